/*
 * Comparator for Comparable values in their natural order. Both arguments pass through
 * Checks.checkNotNull first, and reversed returns the ReverseOrder singleton instead of wrapping
 * this one.
 */
package sorting;

import java.util.Comparator;

import checks.Checks;

public final class NaturalOrder implements Comparator<Comparable<Object>> {
	/** The only instance. */
	public static final NaturalOrder INSTANCE = new NaturalOrder();

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Comparable<Object> a, Comparable<Object> b) {
		Checks.checkNotNull(a, "a");
		Checks.checkNotNull(b, "b");
		return a.compareTo(b);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Comparator<Comparable<Object>> reversed() {
		return (Comparator<Comparable<Object>>) (Comparator<?>) ReverseOrder.INSTANCE;
	}
}
