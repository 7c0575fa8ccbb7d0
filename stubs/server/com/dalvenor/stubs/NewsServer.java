/*
 * Stand-in for the news API server, which cannot be had here: a small server on the JDK's own
 * HTTP server, at the address that the app's api_url names. It answers GET news (all the news in
 * news.json beside it) and GET news/{id} (that one, 404 for an unknown id), each as
 * {"news":[...]}, and serves the other files beside it, such as placeholder.png.
 */
package com.dalvenor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {
	public static final int PORT = 8089;
	private static final File HOME = new File("stubs/server");

	public static HttpServer start() throws IOException, JSONException {
		final JSONArray news = new JSONObject(new String(Files.readAllBytes(
				new File(HOME, "news.json").toPath()), StandardCharsets.UTF_8)).getJSONArray("news");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/api/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath().substring("/api/".length());
				byte[] body = null;
				if (path.startsWith("news")) {
					JSONArray found = new JSONArray();
					for (int i = 0; i < news.length(); i++) {
						JSONObject item = news.optJSONObject(i);
						if (path.equals("news") || path.equals("news/" + item.optLong("id"))) {
							found.put(item);
						}
					}
					if (path.equals("news") || found.length() > 0) {
						body = ("{\"news\":" + found + "}").getBytes(StandardCharsets.UTF_8);
						exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					}
				} else if (new File(HOME, path).isFile()) {
					body = Files.readAllBytes(new File(HOME, path).toPath());
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					OutputStream out = exchange.getResponseBody();
					out.write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
