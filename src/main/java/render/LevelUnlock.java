package render;

/** A rule of the level list: toLevel stays locked until fromLevel's best score reaches score. */
public class LevelUnlock {
	public int fromLevel;
	public int score;
	public int toLevel;

	public LevelUnlock(int fromLevel, int score, int toLevel) {
		this.fromLevel = fromLevel;
		this.score = score;
		this.toLevel = toLevel;
	}
}
