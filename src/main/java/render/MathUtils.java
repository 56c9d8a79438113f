/*
 * Small numeric helpers: ratio(10, 3, 2) gives 10 * 3 / 5 = 6, and randomBetween returns a value
 * from start inclusive up to end exclusive.
 */
package render;

public class MathUtils {
	public static float ratio(float total, float count, float item) {
		return total * count / (count + item);
	}

	public static boolean isBitSet(int flags, int bit) {
		return (flags & (1 << bit)) != 0;
	}

	public static int randomBelow(int limit) {
		return (int) (Math.random() * limit);
	}

	public static int randomBetween(int start, int end) {
		return start + randomBelow(end - start);
	}
}
