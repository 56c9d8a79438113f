package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import net.sunflat.android.sfcave.R;

import render.ListEntry;
import render.ListModel;

/** Provides level selector */
public abstract class LevelSelectScreen extends Scene {
	public static final String LOG_TAG = "b2";
	/** Level selector button */
	public Button levelButton = null;
	/** Items to populate */
	public ArrayList<ListEntry> levels;
	/** Index of current selection */
	public int selectedIndex;

	/**
	 * Opens the level picker dialog.
	 */
	public void showLevelPicker() {
		// The count is captured when the picker opens. A later setupLevelSelector does not change
		// it.
		int itemCount = levels.size();

		new ListPickerDialog() {
			/**
			 * Selection handler.
			 * @param index index of the picked entry
			 */
			@Override
			public void onItemPicked(int index) {
				ListEntry entry = levels.get(index);
				// Entries with a value only show their description. In debug mode they are also
				// selected.
				if(entry.hasValue()) {
					String description = entry.getValue();
					String title = entry.getText();

					new AlertDialog.Builder(getContext())
						.setTitle(title)
						.setMessage(description)
						.setNegativeButton("Cancel", null)
						.show();

					// Only in debug mode is such an entry selected as well
					if(getGameContext().isDebug()) {
						selectedIndex = index;
						applySelectedLevel();
					}
				}
				else {
					String title = entry.getText();
					String description = entry.getLabel();

					// The label is shown only when non-empty. Selection happens either way.
					if(description != null && description.length() > 0) {
						new AlertDialog.Builder(getContext())
							.setTitle(title)
							.setMessage(description)
							.setPositiveButton("Ok", null)
							.show();
					}
					selectedIndex = index;
					applySelectedLevel();
				}
			}

			@Override
			public String getItemText(int index) {
				return levels.get(index).getText();
			}
			@Override
			public int getItemCount() {
				return itemCount;
			}
		}.show(
			getContext(),
			"Select a Level",
			selectedIndex
			);
	}

	/** Initializes the level selector button and sync with engine */
	public final void setupLevelSelector() {
		ListModel levels = getGameContext().getLevelSource().getModel();

		// Syncs registered levels over
		this.levels = levels.getEntries();

		// Resolves the stored level id against the available levels
		getGameContext().setCurrentLevelId(
			levels.findMatchingId(
				getGameContext().getCurrentLevelId()
				)
			);
		selectedIndex = Math.max(0,
			levels.indexOfEntryId(
				getGameContext().getCurrentLevelId()
				)
			);

		this.levelButton = (Button) findView(R.id.selectLevelButton);
		if (this.levelButton != null) {
			// Registers handler
			this.levelButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showLevelPicker();
						}
					}
					);
			// With fewer than two levels the button is hidden and the field cleared, so
			// applySelectedLevel stops updating its label.
			if (this.levels.size() < 2) {
				// Hide control
				this.levelButton.setVisibility(View.GONE);
				// Stop updating its label
				this.levelButton = null;
			} else {
				this.levelButton.setVisibility(View.VISIBLE);
			}
		}

		// Pushes level select across
		applySelectedLevel();
	}

	/** Opens tools */
	public void openTools() {
		// The tools activity receives this activity's class under "backActivityClass".
		getActivity().finish();

		Intent intent = new Intent(getContext(), getToolsActivityClass());
		intent.putExtra("backActivityClass", getActivity().getClass());
		getActivity().startActivity(intent);
	}

	/** Retrieves tools activity class */
	public abstract Class<? extends Activity> getToolsActivityClass();

	/** Applies the selected entry's level and updates the button label */
	public void applySelectedLevel() {
		// Requires at least one entry: on an empty list, get(0) throws.
		ListEntry selectedEntry = this.levels.get(this.selectedIndex);
		getGameContext().setCurrentLevelId(selectedEntry.getItem().getId());

		if(levelButton != null)
			levelButton.setText(selectedEntry.getPrefixedName());
		onLevelSelected();
	}

	/** Subclass optional override point */
	public void onLevelSelected() { }

	/** Shows level data. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateView(R.layout.my_title_activity);

		if (getGameContext().isDebug())
			((Button) findView(R.id.toolsButton)).setText("Tools(D)");

		findView(R.id.startGameButton).setOnClickListener(
		new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clears the remembered local-tab choice, so the next game-over opens on the
					// chart tab when joined.
					getGameContext().setStopRequested(false);
					startLevel(getGameContext().getCurrentLevelId());
				}
			}
		);
		findView(R.id.helpButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getGameContext().openDefaultUrl(1);
					}
				});
		findView(R.id.otherGamesButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getGameContext().openDefaultUrl(2);
					}
				});
		findView(R.id.toolsButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openTools();
					}
				});
	}

	/** Refreshes button label from current setting */
	@Override
	public void onShow() {
		super.onShow();

		// Sync levels
		getGameContext().log(LOG_TAG, "setupLevelSelector");
		// Runs on every show, so the list and the selection follow the current level source.
		setupLevelSelector();
	}

	/** Starts a game session */
	public void startLevel(int levelId) {
		getHostActivity().startLevel(levelId);
	}

	@Override
	public void update() {
		super.update();
	}
}
