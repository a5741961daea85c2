/*
 * Stand-in for the game's leaderboard server (http://slots-backend.example:3006/api/players), which
 * can't be had here. It keeps the players in memory:
 *   GET  /api/players         -> [{"_id","name","score"}, ...] for all players
 *   GET  /api/players/{IMEI}  -> the same, for that IMEI's player only
 *   POST /api/players         (form: IMEI, name, score) -> creates or updates that IMEI's player
 *        and answers it with its "_id"; when another IMEI holds the name, {"message":"Name taken"}.
 * Run it with: java stubs/server/backend/LeaderboardServer.java [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

public class LeaderboardServer {
	private static final String PATH = "/api/players";

	static class Player {
		final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		String name;
		long score;

		String toJson() {
			return "{\"_id\":\"" + id + "\",\"name\":" + quote(name) + ",\"score\":" + score + "}";
		}
	}

	/** Players by IMEI, in the order they joined. */
	private final Map<String, Player> mPlayers = new LinkedHashMap<>();

	public static HttpServer start(int port) throws IOException {
		LeaderboardServer backend = new LeaderboardServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, backend::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 3006;
		start(port);
		System.out.println("Leaderboard stand-in listening on http://127.0.0.1:" + port + PATH);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String imei = path.length() > PATH.length() + 1 ? path.substring(PATH.length() + 1) : null;
		String body;
		int status = 200;
		if ("GET".equals(exchange.getRequestMethod())) {
			StringJoiner list = new StringJoiner(",", "[", "]");
			for (Map.Entry<String, Player> entry : mPlayers.entrySet()) {
				if (imei == null || imei.equals(entry.getKey())) {
					list.add(entry.getValue().toJson());
				}
			}
			body = list.toString();
		} else if ("POST".equals(exchange.getRequestMethod()) && imei == null) {
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			body = record(form.get("IMEI"), form.get("name"), form.get("score"));
		} else {
			status = 405;
			body = "{\"message\":\"Method not allowed\"}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String record(String imei, String name, String score) {
		if (imei == null || name == null || name.trim().isEmpty()) {
			return "{\"message\":\"IMEI and name are required\"}";
		}
		for (Map.Entry<String, Player> entry : mPlayers.entrySet()) {
			if (!entry.getKey().equals(imei) && entry.getValue().name.equalsIgnoreCase(name)) {
				return "{\"message\":\"Name taken\"}";
			}
		}
		Player player = mPlayers.computeIfAbsent(imei, key -> new Player());
		player.name = name;
		try {
			player.score = Math.round(Double.parseDouble(score));
		} catch (RuntimeException e) {
			player.score = 0;
		}
		return player.toJson();
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
