package app.game;

import android.app.AlertDialog;

/** Helpers of the score chart screens. */
public final class ChartHelper {
	/** Key shared with the chart server to sign the chart URL */
	private static final String CHART_KEY = "examplesoft-chart-";

	private ChartHelper() {
	}

	/** Signs the fields of the chart URL (ha=) */
	public static long computeHash(int gameId, int formatVersion, int levelId,
			int score, long playDate, int bestScore, long bestPlayDate) {
		return HashUtil.hashToLong(CHART_KEY + gameId + "," + formatVersion + "," + levelId + ","
			+ score + "," + playDate + "," + bestScore + "," + bestPlayDate);
	}

	/** Shows a dialog */
	public static void show(AlertDialog dialog) {
		dialog.show();
	}
}
