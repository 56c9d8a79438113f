package app.game;

import java.util.Date;

/** One finished game: its level, score and date; the score is added to the level's local high scores. */
public class GameSession {
	public int startLevel;
	public int score;
	public Date playDate = new Date();
	public LevelScores levelScores;

	public GameSession(GameContext context, int startLevel, int score) {
		this.startLevel = startLevel;
		this.score = score;
		levelScores = new LevelScores(context, startLevel);
		levelScores.loadScores();
		levelScores.addScore(score, playDate.getTime());
		levelScores.saveScores();
		levelScores.requestPosting();
	}

	public int getScore() {
		return score;
	}

	public Date getPlayDate() {
		return playDate;
	}

	public int getStartLevel() {
		return startLevel;
	}

	public LevelScores getLevelScores() {
		return levelScores;
	}
}
