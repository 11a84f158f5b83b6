package com.dorrano.tasks.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrano.core.Config;
import com.dorrano.items.spec.AsObject;

/**
 * One request to the game server: a JSON body POSTed to a URL, answered by
 * {@code {"code":..,"message":..,"data":..}}. The request runs on a network thread; the callback
 * runs there too, after send has returned.
 * <p>
 * When the system property {@code a6.server} (e.g. {@code http://127.0.0.1:41234}) is set, the
 * scheme, host and port of every request URL are replaced by it.
 */
public class Remoting {

	public enum RemotingMethod {
		GET, POST
	}

	/** Receives a finished request; response is null when the server could not be reached. */
	public interface Callback {
		public void onResponse(Remoting remoting);
	}

	public static final int CODE_SUCCESS = 200;

	public static int SO_TIMEOUT = 30000;
	public static int CONNECTION_TIMEOUT = 30000;
	public static boolean zipRemotingContent = true;

	/** Where requests go instead of the hosts the code names; null to use those. */
	public static final String SERVER = System.getProperty("a6.server");

	private static final ExecutorService NETWORK = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Remoting");
			t.setDaemon(true);
			return t;
		}
	});

	public Response response;
	/** Why the server could not be reached, when response is null. */
	public String errorMessage;

	private final String url;
	private final RemotingMethod method;
	private final AsObject body;

	public Remoting(String url, RemotingMethod method, AsObject body) {
		this.url = url;
		this.method = method;
		this.body = body;
	}

	/** The URL in Config "gateway". */
	public static String gateway() {
		Object gateway = Config.getConfig("gateway");
		return gateway == null ? null : gateway.toString();
	}

	/** The URL with its scheme://host:port replaced by the a6.server setting when it is set. */
	public static String redirect(String url) {
		if (SERVER == null || SERVER.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.length();
		for (char c : new char[] { '/', '?', '#' }) {
			int i = url.indexOf(c, hostStart);
			if (i >= 0 && i < pathStart) {
				pathStart = i;
			}
		}
		String rest = url.substring(pathStart);
		String server = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;
		return server + rest;
	}

	/**
	 * Sends the request on a network thread and returns at once; the callback gets this Remoting
	 * with response (or errorMessage) set.
	 */
	public void send(final Callback callback) {
		NETWORK.execute(new Runnable() {
			public void run() {
				try {
					response = request();
				} catch (Exception e) {
					response = null;
					errorMessage = e.toString();
				}
				callback.onResponse(Remoting.this);
			}
		});
	}

	/** Runs the task on a network thread. */
	public static void post(Runnable task) {
		NETWORK.execute(task);
	}

	private Response request() throws IOException, JSONException {
		if (url == null) {
			throw new IOException("no gateway URL");
		}
		String target = redirect(url);
		byte[] content = body == null ? new byte[0] : body.toJSONString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setReadTimeout(SO_TIMEOUT);
			conn.setUseCaches(false);
			Object onlineHost = Config.getConfig("X-Online-Host");
			if (onlineHost != null) {
				conn.setRequestProperty("X-Online-Host", onlineHost.toString());
			}
			if (method == RemotingMethod.POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				if (zipRemotingContent) {
					conn.setRequestProperty("Content-Encoding", "gzip");
					ByteArrayOutputStream zipped = new ByteArrayOutputStream();
					GZIPOutputStream gz = new GZIPOutputStream(zipped);
					gz.write(content);
					gz.close();
					content = zipped.toByteArray();
				}
				conn.setFixedLengthStreamingMode(content.length);
				OutputStream out = conn.getOutputStream();
				out.write(content);
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " without a body");
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				text.write(buf, 0, n);
			}
			in.close();
			return new Response(new JSONObject(new String(text.toByteArray(), "UTF-8")));
		} finally {
			conn.disconnect();
		}
	}

	/** The server's answer: a code (200 = success), a message and data. */
	public static class Response {
		private final int code;
		private final String message;
		private final Object data;

		public Response(JSONObject json) {
			code = json.optInt("code", -1);
			Object m = json.opt("message");
			message = (m == null || m == JSONObject.NULL) ? null : m.toString();
			data = AsObject.fromJSONValue(json.opt("data"));
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public Object getData() {
			return data;
		}
	}
}
