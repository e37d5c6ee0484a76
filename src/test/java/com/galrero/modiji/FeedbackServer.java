package com.galrero.modiji;

import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The Parse Server that server/start.sh runs, reached over its REST API at the address the app's
 * settings give, to put ModiData in a known state and read it back.
 */
final class FeedbackServer {

	private static final String MASTER_KEY = System.getenv().getOrDefault("PARSE_MASTER_KEY",
			"modiji-master");

	private FeedbackServer() {
	}

	/** Deletes every ModiData row. */
	static void clear() throws Exception {
		call("DELETE", "purge/ModiData", null);
	}

	/** Adds one row; rows added one after another are ordered by their creation time. */
	static void add(String name, String like) throws Exception {
		call("POST", "classes/ModiData", new JSONObject().put("Name", name).put("Like", like));
	}

	/** Every ModiData row, oldest first. */
	static JSONArray rows() throws Exception {
		return new JSONObject(call("GET", "classes/ModiData?order=createdAt", null))
				.getJSONArray("results");
	}

	private static String call(String method, String path, JSONObject body) throws Exception {
		String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
		HttpURLConnection http = (HttpURLConnection) new URL(server + path).openConnection();
		http.setRequestMethod(method);
		http.setRequestProperty("X-Parse-Application-Id",
				RuntimeEnvironment.getApplication().getString(R.string.parse_app_id));
		http.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
		if (body != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = http.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		assertTrue(method + " " + path + ": " + http.getResponseCode(), http.getResponseCode() < 300);
		try (InputStream in = http.getInputStream()) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			in.transferTo(text);
			return text.toString("UTF-8");
		}
	}
}
