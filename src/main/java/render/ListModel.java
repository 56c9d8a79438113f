/*
 * Base data source for lists. loadItems fills the raw items, buildEntries turns them into
 * ListEntry rows, and getEntries rebuilds those rows lazily whenever reload or markDirty has set
 * the dirty flag. getItemById checks the context's current item before searching the items.
 * showMessage shows an alert at once, or, after beginPending, queues title/message pairs until
 * takePendingPairs collects them.
 */
package render;

import java.util.ArrayList;

public abstract class ListModel {
	public RenderContext context;

	public ArrayList<ListItem> items = new ArrayList<ListItem>();
	public int defaultId = 0;
	public String prefix = null;
	public ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
	public boolean dirty = true;
	public ArrayList<String> pendingPairs = null;

	public final RenderContext getContext() {
		return context;
	}

	public final ArrayList<ListItem> getItems() {
		return items;
	}

	public ListModel(RenderContext context) {
		this.context = context;
	}

	public String getPrefixedName(ListItem item) {
		return prefix == null ? item.getName() : (prefix + item.getName());
	}

	public ListItem createItem(int id) {
		return new ListItem(context, id);
	}

	public final int getDefaultId() {
		return defaultId;
	}

	/**
	 * Returns the matching id if found; otherwise the default id if it is among the eligible
	 * entries, otherwise the first nonzero eligible id, and 0 when nothing qualifies. Example:
	 * with entry ids 3, 5, 7 and defaultId 5, asking for 7 returns 7 and asking for 9 returns 5.
	 */
	public final int findMatchingId(int id) {
		int result = 0;
		ArrayList<ListEntry> entries = getEntries();
		int count = entries.size();
		for (int i = 0; i < count; i++) {
			ListEntry e = entries.get(i);
			if (e.hasValue() && !getContext().isDebug())
				continue;
			int itemId = e.getItem().getId();
			if (itemId == id) {
				result = itemId;
				break;
			}

			if (itemId == defaultId || result == 0) {
				result = itemId;
			}
		}

		return result;
	}

	public final int indexOfEntryId(int id) {
		ArrayList<ListEntry> entries = getEntries();
		int count = entries.size();
		for (int i = 0; i < count; i++) {
			ListEntry e = entries.get(i);
			if (e.getItem().getId() == id) {
				return i;
			}
		}

		return -1;
	}

	public final ArrayList<ListEntry> getEntries() {
		if (dirty) {
			ArrayList<ListEntry> entries = this.entries;
			// The same list instance is cleared and refilled, so references taken from earlier
			// calls see the new rows.
			entries.clear();
			buildEntries(getItems(), entries);
			dirty = false;
		}

		return entries;
	}

	public void reload() {
		ArrayList<ListItem> items = this.items;
		items.clear();
		loadItems(items);
		dirty = true;
	}

	public abstract void loadItems(ArrayList<ListItem> items);

	public void buildEntries(ArrayList<ListItem> items, ArrayList<ListEntry> entries) {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			// createEntry may return null to leave an item out of the rows.
			ListEntry entry = createEntry(i, items.get(i));
			if (entry != null)
				entries.add(entry);
		}
	}

	public ListEntry createEntry(int i, ListItem item) {
		return new ListEntry(this, item);
	}

	public String getLabel(ListItem item) {
		return item.getLabel();
	}

	public String getDisplayName(ListItem item) {
		return item.getName();
	}

	public String getSummary(ListItem item) {
		return item.getName();
	}

	public final ListItem getItemById(int id) {
		if (context != null) {
			ListItem currentItem = context.getCurrentItem();

			if (currentItem != null && currentItem.getId() == id)
				return currentItem;
		}

		int index = indexOfId(id);
		if (index < 0)
			return null;
		else
			return items.get(index);
	}

	public int indexOfId(int id) {
		ArrayList<ListItem> items = this.items;
		// Searches from the end, so with duplicate ids the last item wins, unlike indexOfEntryId,
		// which returns the first match.
		for (int i = items.size() - 1; i >= 0; i--)
			if (items.get(i).getId() == id)
				return i;

		return -1;
	}

	public final void markDirty() {
		this.dirty = true;
	}

	public void showMessage(String title, String message) {
		if (pendingPairs != null) {
			pendingPairs.add(title);
			pendingPairs.add(message);
		} else {
			getContext().showAlert(title, message);
		}
	}

	public boolean hasPendingPairs() {
		return pendingPairs != null && pendingPairs.size() > 0;
	}

	public String[] takePendingPairs() {
		String[] result = null;
		if (hasPendingPairs()) {
			// The pairs come out flattened as title, message, title, message.
			result = pendingPairs.toArray(new String[pendingPairs.size()]);
		}
		// Queuing stops after every take, even when nothing was queued and null is returned.
		pendingPairs = null;
		return result;
	}

	public void beginPending() {
		pendingPairs = new ArrayList<String>();
	}

	public abstract void select(int id);

	public void onGameOver(int levelId, int score) {

	}
}
