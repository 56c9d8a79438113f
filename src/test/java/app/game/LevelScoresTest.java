/*
 * Tests local high scores and the online score chart end to end. setUp stores the chart choice and
 * server address before an activity is built, gameOver starts level 20 and ends it with a score,
 * and tests read the fragment the game-over screen shows. Chart tests run a ChartServer on
 * loopback, which stopServer stops after each test. await polls up to 500 times, 20 ms apart,
 * idling the main looper each time, so slow work gets about ten seconds.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.sunflat.android.sfcave.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cave.CaveActivity;
import app.cave.CaveToolsActivity;
import chart.ChartServer;

@RunWith(RobolectricTestRunner.class)
public class LevelScoresTest {
	/**
	 * Set only by tests that need a server; left null otherwise, so stopServer skips it.
	 */
	ChartServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The player's chart choice and where the chart is, before the app starts */
	private static void setUp(int joinScoreChart, String baseUrl) {
		// Choice 0 makes the first game over ask, 1 joins the chart and 2 declines, as the tests
		// below show.
		prefs().edit().putString("join_score_chart", "" + joinScoreChart)
			.putString("score_chart_base_url", baseUrl).commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the app, plays level 20 and ends the game with the score, as a crash does */
	private static CaveActivity gameOver(int score) {
		CaveActivity activity = Robolectric.buildActivity(CaveActivity.class).setup().get();
		activity.startLevel(20);
		// endGame is called directly, as a crash would, and the idle lets the game-over screen
		// appear.
		activity.getGameContext().getLevelSource().endGame(score);
		idle();
		return activity;
	}

	private static Fragment shown(CaveActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
	}

	private static String loadedUrl(CaveActivity activity) {
		ChartLoader loader = activity.gameOverScreen.getChartLoader();
		// Null until the chart loader is the shown fragment and has a web view, so await can poll
		// it.
		return shown(activity) == loader && loader.webView != null
			? shadowOf(loader.webView).getLastLoadedUrl() : null;
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void localTabListsScoresBestFirstAcrossRestarts() {
		setUp(2, null);
		gameOver(120);
		gameOver(300);
		CaveActivity activity = gameOver(50);
		// Each gameOver builds a new activity, so the list shows that scores persist, best first
		// with their places.
		assertEquals("1st: 300\n2nd: 120\n3rd: 50\n",
			((LocalRankingFragment) shown(activity)).textView.getText().toString());
	}

	@Test
	public void keepsTheTenBestAndNamesTheirPlaces() {
		LevelScores scores = new LevelScores(
			Robolectric.buildActivity(CaveActivity.class).setup().get().getGameContext(), 21);
		// Scores 3, 6, 9 and 12 become 100 while the rest equal their time. The top ten are the
		// four 100s in time order 3, 6, 9, 12, then 11, 10, 8, 7, 5, 4, which drops 1 and 2.
		for (int score = 1; score <= 12; score++)
			scores.addScore(score % 3 == 0 ? 100 : score, score);
		List<LevelScores.ScoreEntry> best = scores.getHighScores();
		assertEquals(10, best.size());
		assertEquals(3, best.get(0).getTimeMs());
		assertEquals(12, best.get(3).getTimeMs());
		assertEquals(4, best.get(9).getScore());
		// ordinalSuffix takes a zero-based place, so 10 gives "11th" and 20 gives "21st".
		assertEquals(Arrays.asList("1st", "2nd", "3rd", "4th", "10th", "11th", "21st"),
			Arrays.asList(LevelScores.ordinalSuffix(0), LevelScores.ordinalSuffix(1), LevelScores.ordinalSuffix(2),
				LevelScores.ordinalSuffix(3), LevelScores.ordinalSuffix(9), LevelScores.ordinalSuffix(10),
				LevelScores.ordinalSuffix(20)));
	}

	@Test
	public void firstGameOverAsksToJoinTheChart() throws Exception {
		server = ChartServer.start(0);
		// Each pair is a dialog button and the choice it stores: Yes 1, No 2, Back 0. Scores 101,
		// 102 and 100 tell the runs apart, and only the Yes run reaches the server.
		int[][] answers = {{AlertDialog.BUTTON_POSITIVE, 1}, {AlertDialog.BUTTON_NEGATIVE, 2}, {AlertDialog.BUTTON_NEUTRAL, 0}};
		for (int[] answer : answers) {
			setUp(0, server.getBaseUrl());
			CaveActivity activity = gameOver(100 + answer[1]);
			press(answer[0]);
			assertEquals(answer[1], activity.getGameContext().getJoinScoreChart());
			assertEquals("" + answer[1], prefs().getString("join_score_chart", null));
			// Waits for the post to finish before the next run, so 101 is on the server before the
			// final check.
			if (answer[1] == 1)
				await(() -> activity.getState().getLevelScores().getLastResult() != null);
		}
		assertEquals(Arrays.asList(101), server.ranking(20));
	}

	@Test
	public void chartTabPostsAndLoadsTheRankedChart() throws Exception {
		server = ChartServer.start(0);
		setUp(1, server.getBaseUrl());
		gameOver(300);
		await(() -> server.ranking(20).size() == 1);
		CaveActivity activity = gameOver(120);
		await(() -> loadedUrl(activity) != null);

		String url = loadedUrl(activity);
		// Dates go into the chart address in seconds. The address swaps "api/" for "chart" and
		// carries ids 12 and 22, level, score, date, best score and its date, and a hash the
		// server checks, answering 403 on mismatch.
		long date = activity.getState().getPlayDate().getTime() / 1000;
		long bestDate = activity.getState().getLevelScores().getHighScores().get(0).getTimeMs() / 1000;
		assertEquals(server.getBaseUrl().replace("api/", "chart") + "?gid=12&fv=22&lid=20&sc=120&dt=" + date
			+ "&hs=300&hdt=" + bestDate + "&ha=" + ChartHelper.computeHash(12, 22, 20, 120, date, 300, bestDate), url);
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The page ranks 120 second of the two posted scores.
			assertTrue(page, page.contains("<ol><li>300</li><li>120</li></ol><p>Your score: 120, rank 2 of 2"));
		}
	}

	@Test
	public void failedPostShowsTheErrorAndRetryLoadsTheChart() throws Exception {
		int port;
		// Binding port 0 and closing it yields a port with nothing listening, so the first post
		// fails.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		setUp(1, "http://127.0.0.1:" + port + "/api/");
		CaveActivity activity = gameOver(120);
		await(() -> shown(activity) instanceof ErrorFragment);
		ErrorFragment error = (ErrorFragment) shown(activity);
		assertTrue(error.textView.getText().toString().startsWith("Could not post the score."));

		// A server started on that same port lets Retry post the score and load the chart.
		server = ChartServer.start(port);
		error.retryButton.performClick();
		await(() -> loadedUrl(activity) != null);
		assertEquals(Arrays.asList(120), server.ranking(20));
	}

	@Test
	public void toolsShowAndDeleteLocalAndChartScores() throws Exception {
		server = ChartServer.start(0);
		setUp(1, server.getBaseUrl());
		// Stored as 20 so the tools activity works on level 20, where the scores below are played.
		prefs().edit().putString("current_level_id", "20").commit();
		gameOver(120);
		gameOver(300);
		await(() -> server.ranking(20).size() == 2);

		CaveToolsActivity tools = Robolectric.buildActivity(CaveToolsActivity.class).setup().get();
		tools.showLocalHighScores();
		assertArrayEquals(new CharSequence[] {"1st: 300", "2nd: 120"},
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

		tools.confirmDeleteLocalScores();
		press(AlertDialog.BUTTON_POSITIVE);
		LevelScores scores = new LevelScores(tools.getAppContext(), 20);
		scores.loadScores();
		assertTrue(scores.getHighScores().isEmpty());

		// The server drops this player's entries on delete, and await waits until level 20 is
		// empty.
		tools.confirmDeleteUserScores();
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> server.ranking(20).isEmpty());
	}
}
