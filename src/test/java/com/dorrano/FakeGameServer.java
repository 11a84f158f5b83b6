package com.dorrano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: an HTTP server on 127.0.0.1 that answers each request with the next queued JSON
 * text and records the request bodies.
 */
public class FakeGameServer {

	private final HttpServer server;
	private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	public final List<String> requests = new ArrayList<String>();

	public FakeGameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				InputStream in = ex.getRequestBody();
				if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				synchronized (requests) {
					requests.add(new String(body.toByteArray(), "UTF-8"));
				}
				String answer = answers.poll();
				byte[] out = (answer == null ? "{\"code\":500,\"message\":\"no answer@500\"}" : answer).getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
	}

	public void answer(String json) {
		answers.add(json);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/game/back";
	}

	public void stop() {
		server.stop(0);
	}
}
