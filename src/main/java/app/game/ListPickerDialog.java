/*
 * Builds a single-choice AlertDialog from getItemCount and getItemText. A tap closes it and passes
 * the index to onItemPicked; Cancel closes it with no callback.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;

/** A dialog that lists getItemCount() items and reports the one picked. */
public abstract class ListPickerDialog {
	public abstract int getItemCount();

	public abstract String getItemText(int index);

	public abstract void onItemPicked(int index);

	public void show(Context context, String title, int selectedIndex) {
		// Texts are read once here, so item changes show only on the next call to show.
		String[] items = new String[getItemCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = getItemText(i);

		new AlertDialog.Builder(context)
			.setTitle(title)
			.setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
				dialog.dismiss();
				onItemPicked(which);
			})
			.setNegativeButton("Cancel", null)
			.show();
	}
}
