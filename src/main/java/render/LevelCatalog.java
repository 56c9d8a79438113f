package render;

import java.util.ArrayList;

/** The level list of a game: its levels, the rules that unlock them and the best score of each level. */
public abstract class LevelCatalog extends ListModel {
	public static final String SCORES_NAME = "level_best_scores";
	public ArrayList<LevelUnlock> unlocks = new ArrayList<LevelUnlock>();
	public IntMapStore bestScores = new IntMapStore();

	public LevelCatalog(RenderContext context) {
		super(context);
	}

	public abstract void buildLevels(ArrayList<LevelUnlock> out);

	public abstract void buildLevelInfos(ArrayList<ListItem> out);

	public abstract void createScreen(int level);

	@Override
	public void loadItems(ArrayList<ListItem> items) {
		buildLevelInfos(items);
		// Cleared first, so a reload doesn't duplicate rules.
		unlocks.clear();
		buildLevels(unlocks);
		bestScores.load(getContext(), SCORES_NAME);
	}

	/** Returns the rule that keeps a level locked, or null when it is open. */
	public LevelUnlock findLock(int levelId) {
		for (LevelUnlock rule : unlocks) {
			// Every rule into a level must be met. A level with no best score counts as 0.
			if (rule.toLevel == levelId && bestScores.lookup(rule.fromLevel, 0) < rule.score)
				return rule;
		}
		return null;
	}

	public String getLevelName(int levelId) {
		ListItem item = getItemById(levelId);
		return item == null ? Integer.toString(levelId) : item.getName();
	}

	@Override
	public ListEntry createEntry(int i, ListItem item) {
		ListEntry entry = super.createEntry(i, item);
		LevelUnlock rule = findLock(item.getId());
		if (rule != null)
			entry.setValue("Score " + rule.score + " pts. in " + getLevelName(rule.fromLevel) + " to unlock this level.");
		return entry;
	}

	@Override
	public void select(int id) {
		createScreen(id);
	}

	/** Keeps the best score of a finished game and announces the levels it unlocks. */
	@Override
	public void onGameOver(int levelId, int score) {
		int best = bestScores.lookup(levelId, 0);
		// An equal or lower score changes nothing and isn't saved.
		if (score <= best)
			return;
		bestScores.put(levelId, score);
		bestScores.save(getContext(), SCORES_NAME);
		markDirty();
		for (LevelUnlock rule : unlocks) {
			// A level is announced only for rules this score crossed, and only when no other rule
			// still locks it.
			if (rule.fromLevel == levelId && best < rule.score && rule.score <= score && findLock(rule.toLevel) == null)
				showMessage("Level unlocked!", getLevelName(rule.toLevel) + " is now available.");
		}
	}
}
