/*
 * Comparator that orders Comparable values opposite to their natural order by calling
 * b.compareTo(a) after Checks.checkNotNull on both arguments. reversed returns the NaturalOrder
 * singleton.
 */
package sorting;

import java.util.Comparator;

import checks.Checks;

public final class ReverseOrder implements Comparator<Comparable<Object>> {
	/** The only instance. */
	public static final ReverseOrder INSTANCE = new ReverseOrder();

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Comparable<Object> a, Comparable<Object> b) {
		Checks.checkNotNull(a, "a");
		Checks.checkNotNull(b, "b");
		return b.compareTo(a);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Comparator<Comparable<Object>> reversed() {
		return (Comparator<Comparable<Object>>) (Comparator<?>) NaturalOrder.INSTANCE;
	}
}
