/*
 * Checks the NaturalOrder and ReverseOrder comparators by sorting small lists, including through
 * reversed(). Comparing with a null throws NullPointerException with a message naming the
 * argument: "a" for the first, "b" for the second.
 */
package sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class OrderTest {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<Object> sort(Comparator order, Object... values) {
		List<Object> list = new ArrayList<Object>(Arrays.asList(values));
		list.sort(order);
		return list;
	}

	@Test
	public void sortsBothWays() {
		assertEquals(Arrays.asList(1, 2, 3), sort(NaturalOrder.INSTANCE, 3, 1, 2));
		assertEquals(Arrays.asList(3, 2, 1), sort(ReverseOrder.INSTANCE, 3, 1, 2));
		assertEquals(Arrays.asList("c", "b", "a"), sort(NaturalOrder.INSTANCE.reversed(), "b", "c", "a"));
	}

	@Test
	public void refusesNullsByName() {
		assertNullNamed(NaturalOrder.INSTANCE, null, 1, "a");
		assertNullNamed(NaturalOrder.INSTANCE, 1, null, "b");
		assertNullNamed(ReverseOrder.INSTANCE, null, 1, "a");
		assertNullNamed(ReverseOrder.INSTANCE, 1, null, "b");
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void assertNullNamed(Comparator order, Object a, Object b, String name) {
		try {
			order.compare(a, b);
			// Reached only when compare returns normally; any other exception type fails the test
			// as well.
			fail("no exception");
		} catch (NullPointerException e) {
			assertEquals(name + " must not be null", e.getMessage());
		}
	}
}
