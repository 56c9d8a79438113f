/*
 * Stand-in for the score chart server (a game's server that can't be had here).
 * A small HTTP server on loopback for runs and tests: it stores the posted scores,
 * ranks them per level, serves the chart page that the app loads and drops a
 * player's scores on request. The app reaches it through the preference
 * "score_chart_base_url" set to getBaseUrl().
 */
package chart;

import app.game.ChartHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartServer {
	/** One posted score */
	static class Entry {
		String playerId;
		int score;
		long playDate;
	}

	public final HttpServer server;
	/** Posted scores per level id */
	final Map<Integer, List<Entry>> levels = new HashMap<>();

	ChartServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/scores", ex -> reply(ex, 200, postScore(form(ex))));
		server.createContext("/api/delete", ex -> reply(ex, 200, deleteScores(form(ex))));
		server.createContext("/chart", ex -> chartPage(ex, parse(ex.getRequestURI().getRawQuery())));
		server.start();
	}

	/** Starts a server on the port (0: any free one) */
	public static ChartServer start(int port) throws IOException {
		return new ChartServer(port);
	}

	public static void main(String[] args) throws IOException {
		ChartServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Score chart stand-in: " + s.getBaseUrl());
	}

	public void stop() {
		server.stop(0);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	/** Scores of a level, best first */
	public synchronized List<Integer> ranking(int levelId) {
		List<Integer> result = new ArrayList<>();
		for (Entry e : levels.getOrDefault(levelId, new ArrayList<>()))
			result.add(e.score);
		return result;
	}

	synchronized String postScore(Map<String, String> f) {
		Entry e = new Entry();
		e.playerId = f.get("pid");
		e.score = Integer.parseInt(f.get("sc"));
		e.playDate = Long.parseLong(f.get("dt"));
		List<Entry> list = levels.computeIfAbsent(Integer.parseInt(f.get("lid")), k -> new ArrayList<>());
		int i = 0;
		while (i < list.size() && list.get(i).score >= e.score)
			i++;
		list.add(i, e);
		return "{\"result\":\"ok\",\"embeddedUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/chart\"}";
	}

	synchronized String deleteScores(Map<String, String> f) {
		levels.getOrDefault(Integer.parseInt(f.get("lid")), new ArrayList<>())
			.removeIf(e -> e.playerId.equals(f.get("pid")));
		return "{\"result\":\"ok\"}";
	}

	/** The chart page of a level: the ranking, with the rank of the score in the URL */
	void chartPage(HttpExchange ex, Map<String, String> q) throws IOException {
		long ha = ChartHelper.computeHash(Integer.parseInt(q.get("gid")), Integer.parseInt(q.get("fv")),
			Integer.parseInt(q.get("lid")), Integer.parseInt(q.get("sc")), Long.parseLong(q.get("dt")),
			Integer.parseInt(q.get("hs")), Long.parseLong(q.get("hdt")));
		if (!Long.toString(ha).equals(q.get("ha"))) {
			reply(ex, 403, "bad signature");
			return;
		}
		List<Integer> scores = ranking(Integer.parseInt(q.get("lid")));
		int score = Integer.parseInt(q.get("sc"));
		int rank = 1;
		StringBuilder sb = new StringBuilder("<html><body><h1>Level " + q.get("lid") + "</h1><ol>");
		for (int s : scores) {
			sb.append("<li>").append(s).append("</li>");
			if (s > score)
				rank++;
		}
		sb.append("</ol><p>Your score: ").append(score).append(", rank ").append(rank)
			.append(" of ").append(scores.size()).append("</p></body></html>");
		reply(ex, 200, sb.toString());
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		return parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	static Map<String, String> parse(String s) {
		Map<String, String> map = new HashMap<>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				map.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return map;
	}

	static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
