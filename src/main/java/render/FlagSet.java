/*
 * Holds an int bit mask: addBits sets bits with OR, removeBits clears them with AND NOT, and
 * bitOf(3) gives 8.
 */
package render;

public class FlagSet {
	public int bits;

	public RenderContext owner;

	public FlagSet(RenderContext owner) {
		this.owner = owner;
	}

	public int getBits() {
		return bits;
	}

	public void clearBits() {
		bits = 0;
	}

	public void addBits(int toAdd) {
		bits = bits | toAdd;
	}

	public void removeBits(int toRemove) {
		bits = bits & ~toRemove;
	}

	public static int bitOf(int index) {
		return 1 << index;
	}
}
