package app.game;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import render.RenderContext;

/**
 * An activity that runs a game: it owns the title (level select), play and game-over scenes and
 * switches between them.
 */
public abstract class GameHostActivity extends GameActivity implements GameState {
	public GameContext gameContext;
	public LevelSelectScreen titleScreen;
	public GameActivity2 playScene;
	public GameOverScreen gameOverScreen;
	/** The game last played */
	public GameSession session;
	/** Level of the game being played */
	public int startLevelId;

	public abstract GameContext createGameContext();

	public abstract LevelSelectScreen createTitleScreen();

	public abstract GameOverScreen createGameOverScreen();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		gameContext = createGameContext();
		gameContext.loadPreferences();
		gameContext.applyOrientation(this);

		titleScreen = createTitleScreen();
		titleScreen.attach(this);
		playScene = new GameActivity2();
		playScene.attach(this);
		gameOverScreen = createGameOverScreen();
		gameOverScreen.attach(this);

		setScene(titleScreen);
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/** A VIEW intent is a deep link. */
	public void handleIntent(Intent intent) {
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null)
			gameContext.handleDeepLink(this, intent.getData());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gameContext.release();
	}

	@Override
	public boolean isContentResetNeeded() {
		return false;
	}

	public GameContext getGameContext() {
		return gameContext;
	}

	@Override
	public GameSession getState() {
		return session;
	}

	public void showTitle() {
		leaveGame();
		setScene(titleScreen);
	}

	/** Shows the play scene and loads the level: its screen starts. */
	public void startLevel(int levelId) {
		startLevelId = levelId;
		setScene(playScene);
		RenderContext context = gameContext.getLevelSource();
		if (context.getScene() != playScene)
			context.attachScene(playScene);
		context.loadItem(levelId);
	}

	public void restartLevel(int levelId) {
		startLevel(levelId);
	}

	public void finishGame() {
		showTitle();
	}

	/** The game ended: its score is kept and the game-over scene shows it. */
	public void onGameOver(int score) {
		if (scene != playScene)
			return;
		session = new GameSession(gameContext, startLevelId, score);
		leaveGame();
		setScene(gameOverScreen);
	}

	/** The play scene's screen is left. */
	public void leaveGame() {
		playScene.applyLayout(null);
	}
}
