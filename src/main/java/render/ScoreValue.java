package render;

/** A score kept masked with a per-install seed, so it is not held as a plain number. */
public class ScoreValue {
	public static int seed = 0;
	public int mask;
	public int masked;

	public static void setSeed(int value) {
		seed = value;
	}

	public ScoreValue() {
		set(0);
	}

	public int get() {
		return masked ^ mask;
	}

	public void set(int value) {
		mask = seed;
		masked = value ^ mask;
	}

	public void add(int delta) {
		set(get() + delta);
	}
}
