/*
 * Round-trips an IntMapStore through a RenderContext hosted by a CaveGameContext. A first load
 * under an unused name returns false, saved entries with a negative key and a zero value load back
 * equal, and a lookup of a missing key returns the default.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cave.CaveGameContext;

@RunWith(RobolectricTestRunner.class)
public class IntMapStoreTest {
	@Test
	public void savesAndLoadsBack() {
		RenderContext context = new RenderContext();
		context.setHost(new CaveGameContext(RuntimeEnvironment.getApplication()));

		IntMapStore store = new IntMapStore();
		assertFalse(store.load(context, "best"));
		store.put(20, 1234);
		store.put(-31, 0);
		store.save(context, "best");

		IntMapStore loaded = new IntMapStore();
		assertTrue(loaded.load(context, "best"));
		assertEquals(store.map, loaded.map);
		// Key 99 was never put, so lookup returns the 7 passed in.
		assertEquals(7, loaded.lookup(99, 7));
	}
}
