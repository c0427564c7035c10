// Stand-in replacement for the app's backend, which can't be had: HTTP servers on the app's ports (8072 business,
// 12348 video service, 9091 images, 1234 video files) at System property mk.host (default 127.0.0.1). Every port
// answers /Service1.asmx/<method> (the JSON wrapped as an ASMX service wraps it) and serves the stored files.
// main() starts it and blocks; tests call start(), reset() (reload the seed state) and stop() in-process.
package mkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MkServer {
	static final int[] PORTS = { 8072, 12348, 9091, 1234 };
	private static MkServer running;

	private final State state;
	private final Api api;
	private final List<HttpServer> servers = new ArrayList<>();

	private MkServer(String host) {
		state = new State(host);
		state.load();
		api = new Api(state);
		try {
			for (int port : PORTS) {
				HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
				s.createContext("/", this::handle);
				// a thread an exchange, so that one client that stalls holds up no other
				s.setExecutor(Executors.newCachedThreadPool());
				s.start();
				servers.add(s);
			}
		} catch (IOException e) {
			close();
			throw new UncheckedIOException(e);
		}
	}

	/** Starts the servers at mk.host; a second call in the same JVM returns the running one. */
	public static synchronized MkServer start() {
		if (running == null)
			running = new MkServer(System.getProperty("mk.host", "127.0.0.1"));
		return running;
	}

	/** Starts the servers if needed and reloads the seed state (stubs/server/seed.json). */
	public static synchronized MkServer reset() {
		MkServer s = start();
		synchronized (s.state) {
			s.state.load();
		}
		return s;
	}

	public static synchronized void stop() {
		if (running != null)
			running.close();
		running = null;
	}

	private void close() {
		for (HttpServer s : servers)
			s.stop(0);
		servers.clear();
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("mk server on " + System.getProperty("mk.host", "127.0.0.1") + " ports 8072 12348 9091 1234");
		Thread.currentThread().join();
	}

	private static void form(String s, Map<String, Object> into) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			byte[] body = x.getRequestBody().readAllBytes();
			synchronized (state) {
				if (path.startsWith("/Service1.asmx/")) {
					Map<String, Object> q = new LinkedHashMap<>();
					form(x.getRequestURI().getRawQuery(), q);
					form(new String(body, StandardCharsets.UTF_8), q);
					String json = api.call(path.substring("/Service1.asmx/".length()), q);
					if (json != null) {
						send(x, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
								+ "<string xmlns=\"http://tempuri.org/\">" + json + "</string>")
								.getBytes(StandardCharsets.UTF_8));
						return;
					}
				} else if (path.matches("/(uploads/head|upload|upload_sl)/[^/]+")) {
					String name = path.substring(path.lastIndexOf('/') + 1);
					byte[] f = state.files.get(name);
					if (f != null) {
						send(x, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", f);
						return;
					}
				} else if (path.matches("/video/[^/]+") && state.videos.containsKey(path.substring(7))) {
					send(x, 200, "video/mp4", state.videos.get(path.substring(7)));
					return;
				} else if (path.matches("/act/\\d+\\.html")) {
					Map<String, Object> a = State.find(state.activities, "id",
							Integer.parseInt(path.replaceAll("\\D", "")));
					if (a != null) {
						send(x, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>"
								+ State.s(a, "activity_title") + "</title></head><body><h1>"
								+ State.s(a, "activity_title") + "</h1><p>" + State.s(a, "content") + "</p><p>"
								+ State.s(a, "date_st") + " ~ " + State.s(a, "date_end") + "</p></body></html>")
								.getBytes(StandardCharsets.UTF_8));
						return;
					}
				}
			}
			send(x, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
	}
}
