package app.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.sunflat.android.sfcave.R;

/**
 * Scene shown after a game ends. The join choice is 0 when not yet chosen, 1 when joined and 2
 * when declined.
 */
public abstract class GameOverScreen extends Scene {
	public static final String LOG_TAG = "b0";
	public LocalRankingFragment localScores = null;

	/** Reference to chart loader fragment */
	public ChartLoader chartLoader = null;

	/** Error display */
	public ErrorFragment errorFragment = new ErrorFragment();

	/** Callback to run when post result arrives */
	public Runnable pendingCallback = null;

	/** Retries chart load */
	private void retryChartLoad(LevelScores levelScores, View view) {
		// Ignores callbacks for a LevelScores the session has already replaced.
		if(levelScores != getGameState().getLevelScores())
			return;
		levelScores.requestPosting();
		getChartLoader().retry();
		refreshTabs();
	}

	/** Resumes processing the chart load after post */
	private void resumeChartCheck(LevelScores levelScores) {
		// Cleared first, so a later refreshTabs can register a new after-post listener.
		pendingCallback = null;
		// Might have changed while waiting for the post, need to re-validate
		checkChartState(levelScores);
	}

	/** Called when the error fragment retry button is clicked */
	private void onErrorRetry(View view) {
		reloadChart();
	}

	/**
	 * Shows a fragment in place of local scores fragment.
	 *
	 * @param fragment the fragment to show instead
	 */
	public final void showFragment(Fragment fragment) {
		// Committing a transaction after state is saved throws IllegalStateException, so in that
		// state, or when inactive, the fragment is simply not shown.
		if(! isActive())
			return;

		GameActivity activity = getHostActivity();

		if(activity.getSupportFragmentManager()
		.isStateSaved())
			return;

		activity.getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.fragmentContainerView, fragment)
		.commit();
	}

	private void showLoadError() {
		if(getChartLoader().hasError()) {
			errorFragment.showError("Error.\n(" +
				"Details: " + getChartLoader().getErrorDetails()
				+")",
				view -> onErrorRetry(view)
				);
			showFragment(errorFragment);
		}
	}

	public final void loadChartUrl() {
		LevelScores levelScores = getGameState().getLevelScores();
		if(levelScores == null)
			return;

		LevelScores.PostResult lastResult = levelScores.getLastResult();
		if(lastResult == null) {
			// Not posted yet
			return;
		}

		// Failed posts are shown by checkChartState. Here they only stop the chart load.
		if(! lastResult.success) {
			return;
		}

		int thisScore = getGameState().getScore();
		// Play dates are sent in seconds.
		long thisPlayDate = getGameState().getPlayDate().getTime() / 1000;
		int bestScore = thisScore;
		long bestPlayDate = thisPlayDate;

		// Without high scores, the best values are those of this play. Otherwise the first
		// high-score entry is used.
		if (!levelScores.getHighScores().isEmpty()) {
			bestScore = levelScores.getHighScores().get( 0) .getScore();
			bestPlayDate = levelScores.getHighScores().get( 0) .getTimeMs() / 1000;
		}

		// Hashes the same values, in the same order, as the query below, including the literal 22
		// that is also sent as fv. A change to one must be made to both.
		long h = ChartHelper.computeHash(
			getGameContext().getLevelCount(),
			22,
			levelScores.getLevelId(),
			thisScore,
			thisPlayDate,
			bestScore,
			bestPlayDate
		);

		String url = lastResult.embeddedUrl + "?" +
			"gid=" + getGameContext().getLevelCount()
			+ "&"
			+ "fv=22"
			+ "&"
			+ "lid=" + levelScores.getLevelId()
			+ "&"
			+ "sc=" + (thisScore)
			+ "&"
			+ "dt=" + thisPlayDate
			+ "&"
			+ "hs=" + bestScore
			+ "&"
			+ "hdt=" + bestPlayDate
			+ "&"
			+ "ha=" + h
			;

		getGameContext().log(LOG_TAG, "url: " + url);

		getChartLoader().load(url, () -> showLoadError() );
	}

	public final void checkChartState(LevelScores levelScores) {
		if(levelScores != getGameState().getLevelScores())
			return;

		LevelScores.PostResult lastResult = levelScores.getLastResult();
		if(lastResult == null) {
			// Not posted yet
			return;
		}

		if(lastResult.success) {
			loadChartUrl();
		} else {
			// A failed post shows its error text. Retry requests posting again and re-registers
			// through refreshTabs.
			errorFragment.showError(lastResult.getErrorText(),
				view -> retryChartLoad(levelScores, view)
				);
			showFragment(errorFragment);
		}
	}

	/** Processes join score result */
	private void onChartAccepted(final Runnable callback, DialogInterface dialog, int which) {
		// Allows scores to be posted
		getGameContext().setJoinScoreChart(1);
		// Triggers post
		LevelScores levelScores = getGameState().getLevelScores();
		if (levelScores != null) {
			// Start pending score submission
			levelScores.requestPosting();
		}
		refreshTabs();

		if (callback != null)
			callback.run();
	}


	/** Processes join score result */
	private void onChartRejected(final Runnable callback, DialogInterface dialog, int which) {
		// Ignores scores
		getGameContext().setJoinScoreChart(2);
		if (callback != null)
			callback.run();
	}

	/**
	 * Runs the callback when the choice is postponed
	 */
	public static void onChartLater(final Runnable callback, DialogInterface dialog, int which) {
		if (callback != null)
			callback.run();
	}

	/**
	 * Runs the callback when the dialog is cancelled
	 */
	public static void onChartDismissed(final Runnable callback, DialogInterface dialog) {
		if (callback != null)
			callback.run();
	}

	/** Shows the join score chart dialog */
	public final void showJoinScoreDialog(final Runnable callback) {
		// Set the up the layout for your dialog
		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.join_score_chart_dialog, null);
		Drawable drawable = getActivity().getResources().getDrawable(
			R.drawable.chart_image, getActivity().getTheme());
		// Only an AnimationDrawable is set and started. Any other drawable leaves the layout's
		// image as it is.
		if(drawable instanceof AnimationDrawable) {
			((ImageView)dialogView.findViewById(R.id.imageView)).setImageDrawable(drawable);
			((AnimationDrawable) drawable).start();
		}

		// Show join score dialog
		ChartHelper.show(new AlertDialog.Builder(getGameContext().getContext())
			.setView(dialogView)
			.setPositiveButton("Yes", (dialog, which) -> onChartAccepted(callback, dialog, which))
			.setNegativeButton("No", (dialog, which) -> onChartRejected(callback, dialog, which))
			.setNeutralButton("Later", (dialog, which) -> onChartLater(callback, dialog, which))
			.setOnCancelListener(dialog -> onChartDismissed(callback, dialog))
			.create()
		);
	}

	/** Achieves theme-specific colors */
	public int getColorCompat(int id) {
		// getColor(int, Theme) exists from API 23 on. Older devices use the single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return getActivity().getResources().getColor(id, getActivity().getTheme());
		} else {
			return getActivity().getResources().getColor(id);
		}
	}

	/** Lazy local scores fragment accessor */
	public final LocalRankingFragment getLocalScoresFragment() {
		if (this.localScores == null)
			this.localScores = new LocalRankingFragment();

		return this.localScores;
	}

	/** Lazy chart loader fragment accessor */
	public final ChartLoader getChartLoader() {
		if (this.chartLoader == null)
			this.chartLoader = new ChartLoader(this);

		return this.chartLoader;
	}

	/** Finds the active scroll view, or null if there is none */
	public final ViewGroup findScrollView() {
		ViewGroup vScrollView = (ViewGroup)findView(R.id.scrollView);
		if (vScrollView == null)
			vScrollView = (ViewGroup)findView(R.id.horizontalScrollView);

		return vScrollView;
	}

	/** Makes tab chart active */
	public void refreshTabs() {
		if(! isActive())
			return;

		// Every choice other than 1, including a decline, brings the prompt back here, with no
		// callback.
		if(getGameContext().getJoinScoreChart() != 1) {
			// Un-joined, we should show the join score dialog instead
			showJoinScoreDialog(null);
			return;
		}

		findView(R.id.chartTabButton)
			.setBackgroundTintList(ColorStateList.valueOf(getColorCompat(R.color.yellow)));
		findView(R.id.chartTabButton).setEnabled(false);
		findView(R.id.localTabButton).setBackgroundTintList(null);
		findView(R.id.localTabButton).setEnabled(true);

		LevelScores levelScores = getGameState().getLevelScores();
		if (levelScores != null) {
			showFragment(getChartLoader());
			// Wait for post to proceed/complete
			if(pendingCallback == null) {
				pendingCallback = () -> resumeChartCheck(levelScores);
				levelScores.runAfterPost(pendingCallback);
			}
		}
	}

	/** Shows the current set of local scores */
	public void showLocalTab() {
		// Shows local scores, and also paints local tab as active
		showFragment(getLocalScoresFragment());
		getLocalScoresFragment().refreshScores();

		findView(R.id.chartTabButton).setBackgroundTintList(null);
		findView(R.id.chartTabButton).setEnabled(true);
		findView(R.id.localTabButton)
			.setBackgroundTintList(ColorStateList.valueOf(getColorCompat(R.color.yellow)));
		findView(R.id.localTabButton).setEnabled(false);
	}

	/** Forces reloading the chart. */
	public void reloadChart() {
		refreshTabs();
		loadChartUrl();
	}

	@Override
	public boolean onBackPressed() {
		try {
			ViewGroup layout = findScrollView();
			// Diagnostic logging only. Any exception is logged, and back always finishes the game.
			if (layout != null && layout.getChildCount() >= 1) {
				float density = getContext()
				.getResources()
				.getDisplayMetrics()
				.density;

				// First child
				View child = layout.getChildAt( 0);

				// Logs its dimensions
				getGameContext().log(LOG_TAG, "scroolView.child"
					+ " width: " + (child.getWidth() / density)
					+ " height: " + (child.getHeight() / density)
					);
			}
		}
		catch (Exception exp) {
			Log.w(LOG_TAG, exp);
		}

		getHostActivity().finishGame();
		return true;
	}

	@Override
	public void update() {
		super.update();
	}


	/** Shows level data. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateView(R.layout.my_game_over_activity);

		// Sets-up button handlers
		findView(R.id.restartButton).setOnClickListener(
				view -> onRestartClicked(view)
				);
		findView(R.id.quitButton).setOnClickListener(
				view -> onQuitClicked(view)
				);
		findView(R.id.otherGamesButton).setOnClickListener(
				view -> onOtherGamesClicked(view)
				);
	}

	/** Shows the pending alerts once the join chart dialog is done */
	private void showAlertsAfterJoin() {
		showPendingAlerts();
	}

	/** Shows the alerts pending in the level model */
	public final void showPendingAlerts() {
		// Entries come in pairs, shown as one alert each
		String[] pendingAlerts = getGameContext().getLevelSource().getModel().takePendingPairs();
		if(pendingAlerts != null) {
			for(int index = 0; index < pendingAlerts.length / 2; index++) {
				getGameContext().getLevelSource().showAlert(
					pendingAlerts[index * 2 + 0],
					pendingAlerts[index * 2 + 1]
					);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		int joinChoice = getGameContext().getJoinScoreChart();
		if (joinChoice == 0) {
			// Hasn't chosen yet, show the join prompt
			showJoinScoreDialog(() -> showAlertsAfterJoin());
			showLocalTab();
		} else if (joinChoice == 1) { // Chart enabled
			// The stop flag remembers that the user picked the local tab, so it stays selected on
			// resume.
			if(getGameContext().isStopRequested()) {
				showLocalTab();
			}
			else {
				refreshTabs();
			}

			showPendingAlerts();
		} else { // Chart disabled
			showLocalTab();
			showPendingAlerts();
		}
	}

	/** Called on game over */
	@Override
	public void onShow() {
		super.onShow();

		View layout = findScrollView();
		if (layout != null)
			layout.scrollTo(0, 0);

		// Shows score
		int score = getGameState().getScore();
		((TextView)findView(R.id.scoreText)).setText(score + " pts.");

		// Tab button handlers
		findView(R.id.chartTabButton).setOnClickListener(
				view -> onChartTabClick(view)
				);
		findView(R.id.localTabButton).setOnClickListener(
				view -> onLocalTabClick(view)
				);
	}

	private void onRestartClicked(View view) {
		getHostActivity().restartLevel(getGameState().getStartLevel());
	}

	private void onQuitClicked(View view) {
		getHostActivity().finishGame();
	}

	private void onOtherGamesClicked(View view) {
		getGameContext().openDefaultUrl(3);
	}

	private void onChartTabClick(View view) {
		getGameContext().setStopRequested(false);
		refreshTabs();
	}

	private void onLocalTabClick(View view) {
		if(getGameContext().getJoinScoreChart() == 1) {
			// Only a joined player's tab choice is remembered.
			getGameContext().setStopRequested(true);
		}
		showLocalTab();
	}

	@Override
	public void onHide() {
		if(pendingCallback != null) {
			LevelScores levelScores = getGameState().getLevelScores();
			// Without a LevelScores the listener cannot be removed, so pendingCallback is kept.
			if(levelScores != null) {
				levelScores.removeAfterPostListener(pendingCallback);
				pendingCallback = null;
			}
		}
		super.onHide();
	}

	public GameSession getGameState() {
		// The hosting activity must implement GameState.
		return ((GameState)getActivity()).getState();
	}
}
