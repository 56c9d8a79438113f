package app.game;

/** An activity that keeps the state of the game just played. */
public interface GameState {
	GameSession getState();
}
