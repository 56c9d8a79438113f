package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Local high scores of one level for one player id, and their score chart side:
 * posting the newest score and dropping the player's scores from the chart.
 */
public class LevelScores {
	public static final String TAG = "ls";

	/** One kept score */
	public static class ScoreEntry {
		public int score;
		public long timeMs;

		public ScoreEntry(int score, long timeMs) {
			this.score = score;
			this.timeMs = timeMs;
		}

		public int getScore() {
			return score;
		}

		public long getTimeMs() {
			return timeMs;
		}
	}

	/** Result of posting a score to the chart */
	public static class PostResult {
		public boolean success;
		/** Chart page to show, when posted */
		public String embeddedUrl;
		public String errorText;

		public String getErrorText() {
			return errorText;
		}
	}

	public GameContext context;
	public int levelId;
	public String playerId;
	/** Best first, at most getDefaultLimit() entries */
	public List<ScoreEntry> highScores = new ArrayList<>();
	/** Score added last; the one to post */
	public ScoreEntry newest = null;
	public PostResult lastResult = null;
	public boolean posting = false;
	/** Callbacks run on the main thread when the post completes */
	public List<Runnable> afterPost = new ArrayList<>();
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public LevelScores(GameContext context, int levelId) {
		this.context = context;
		this.levelId = levelId;
		this.playerId = context.getServerKey();
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public int getLevelId() {
		return levelId;
	}

	public List<ScoreEntry> getHighScores() {
		return highScores;
	}

	/** "1st", "2nd", ... for the index 0, 1, ... */
	public static String ordinalSuffix(int i) {
		int n = i + 1;
		// The 11th to 19th of every hundred take "th", for example 11, 12, 113; 21 gives "21st".
		if (n / 10 % 10 == 1 || n % 10 == 0 || n % 10 > 3)
			return n + "th";
		return n + (n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : "rd");
	}

	private SharedPreferences getPrefs() {
		return context.getContext().getSharedPreferences("level_scores", Context.MODE_PRIVATE);
	}

	private String getKey() {
		// Scores are stored per player and level, so changing playerId switches to another set.
		return playerId + "_" + levelId;
	}

	/** Reads the kept scores; false when none are stored */
	public boolean loadScores() {
		highScores.clear();
		String stored = getPrefs().getString(getKey(), null);
		if (stored == null)
			return false;
		// The format is "score:timeMs," per entry; the trailing comma leaves an empty item, which
		// is skipped. A malformed item throws.
		for (String item : stored.split(",")) {
			if (item.isEmpty())
				continue;
			String[] parts = item.split(":");
			highScores.add(new ScoreEntry(Integer.parseInt(parts[0]), Long.parseLong(parts[1])));
		}
		return true;
	}

	public void saveScores() {
		StringBuilder sb = new StringBuilder();
		for (ScoreEntry entry : highScores)
			sb.append(entry.score).append(':').append(entry.timeMs).append(',');
		// commit writes synchronously.
		getPrefs().edit().putString(getKey(), sb.toString()).commit();
	}

	public void clearScores() {
		highScores.clear();
	}

	/** Keeps the score among the best ones and makes it the one to post */
	public void addScore(int score, long timeMs) {
		newest = new ScoreEntry(score, timeMs);
		int i = 0;
		// A new score goes after equal ones, so an earlier equal score keeps its rank.
		while (i < highScores.size() && highScores.get(i).score >= score)
			i++;
		highScores.add(i, newest);
		// Trimming can drop the new entry itself; it is still the one to post.
		while (highScores.size() > context.getDefaultLimit())
			highScores.remove(highScores.size() - 1);
	}

	public PostResult getLastResult() {
		return lastResult;
	}

	/** Posts the newest score in the background when the player joined the chart */
	public void requestPosting() {
		// One post at a time. After a success this object posts nothing more, since lastResult is
		// only replaced by a post.
		if (posting || newest == null || context.getJoinScoreChart() != 1
			|| (lastResult != null && lastResult.success))
			return;
		posting = true;
		// The entry is captured so a later addScore doesn't change what this post sends.
		final ScoreEntry entry = newest;
		new Thread(() -> {
			PostResult result = new PostResult();
			try {
				JSONObject reply = new JSONObject(post("scores",
					"&sc=" + entry.score + "&dt=" + entry.timeMs / 1000));
				result.embeddedUrl = reply.getString("embeddedUrl");
				result.success = true;
			} catch (Exception e) {
				// Any failure ends here, including a reply without embeddedUrl.
				result.errorText = "Could not post the score.\n(" + e.getMessage() + ")";
			}
			// The result is handed to the main thread; posting, lastResult and afterPost are only
			// changed there.
			mainHandler.post(() -> onPosted(result));
		}).start();
	}

	private void onPosted(PostResult result) {
		lastResult = result;
		posting = false;
		// A copy is used so callbacks can add or remove listeners while they run.
		List<Runnable> callbacks = new ArrayList<>(afterPost);
		afterPost.clear();
		for (Runnable r : callbacks)
			r.run();
	}

	/** Runs r on the main thread once the newest score is posted (now when it already is) */
	public void runAfterPost(Runnable r) {
		// Before the first post lastResult is null, so r waits for one.
		if (!posting && lastResult != null) {
			r.run();
			return;
		}
		afterPost.add(r);
	}

	public void removeAfterPostListener(Runnable r) {
		afterPost.remove(r);
	}

	/** Asks the chart to drop this player's scores of this level */
	public void deleteChartScores() {
		new Thread(() -> {
			try {
				post("delete", "");
			} catch (IOException e) {
				Log.w(TAG, e);
			}
		}).start();
	}

	private String post(String path, String params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(context.getBaseUrl() + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		String body = "gid=" + context.getLevelCount() + "&lid=" + levelId
			+ "&pid=" + URLEncoder.encode(playerId, "UTF-8") + params;
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// A reply other than 200 fails the call.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode());
		return new String(HashUtil.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
	}
}
