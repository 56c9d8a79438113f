/*
 * Checks level unlocking in the level list model, where an entry's value is its lock text, or null
 * when the level is open. A level 20 score of 1000 or more unlocks level 21, is reported once as
 * pending, and still holds in a newly built model.
 */
package render;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cave.CaveGameContext;

@RunWith(RobolectricTestRunner.class)
public class LevelCatalogTest {
	static ListModel levels() {
		return new CaveGameContext(RuntimeEnvironment.getApplication()).getLevelSource().getModel();
	}

	static String lockOf(ListModel model, int id) {
		return model.getEntries().get(model.indexOfEntryId(id)).getValue();
	}

	@Test
	public void scoreUnlocksNextLevelAnnouncesAndPersists() {
		ListModel model = levels();
		assertNull(lockOf(model, 20));
		assertTrue(lockOf(model, 21).contains("1000"));

		// Unlocks are collected between beginPending and takePendingPairs. A score of 999 is below
		// the 1000 in level 21's lock, so nothing is collected yet.
		model.beginPending();
		model.onGameOver(20, 999);
		assertTrue(lockOf(model, 21) != null);
		assertFalse(model.hasPendingPairs());

		model.onGameOver(20, 1000);
		// A later low score does not lock level 21 again, and level 24 stays locked.
		model.onGameOver(20, 5);
		assertNull(lockOf(model, 21));
		assertTrue(lockOf(model, 24) != null);
		String[] pairs = model.takePendingPairs();
		assertTrue(pairs.length == 2 && pairs[1].contains("2D-Reverse"));

		// A freshly built context reloads the model from storage, and level 21 is still open.
		assertNull(lockOf(levels(), 21));
	}
}
