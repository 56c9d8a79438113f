package app.cave;

import app.game.GameOverScreen;

/** SFCave's game-over scene. */
public class CaveGameOverScreen extends GameOverScreen {
}
