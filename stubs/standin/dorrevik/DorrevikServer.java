// Stand-in for the web-login SDK's platform server (com.dorrevik, channel YB0258; by default https://connect.sdk.example).
// /open/login.html is a sign-in page: the player typed there is signed in (/open/login.do answers a page that goes to
// djconnect://success?token&mid&nickname&username), and its cancel link goes to djconnect://cancel.
// /open/member/info answers the member of a token it gave out (error_code "0") and error_code "1" for any other token.
// /open/payment.html is a billing stand-in: it shows the order as not paid and leads back to the game's bakurl.
// Point the SDK at it with the system property dorrevik.server=http://127.0.0.1:<port> (read once).
package standin.dorrevik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DorrevikServer {

	private final HttpServer server;
	private final Map<String, String> midOfPlayer = new HashMap<String, String>();
	private final Map<String, String> playerOfToken = new HashMap<String, String>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private int counter = 1;

	private DorrevikServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1; port 0 picks a free port. */
	public static DorrevikServer start(int port) throws IOException {
		DorrevikServer s = new DorrevikServer(port);
		s.server.start();
		return s;
	}

	/** The value for the system property dorrevik.server. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Each request as "path?query". */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		DorrevikServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("dorrevik.server=" + s.address());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(path + (query == null ? "" : "?" + query));
			Map<String, String> q = parse(query);
			if (path.equals("/open/login.html")) {
				send(exchange, "text/html", page("登录",
						"<form action=\"/open/login.do\" method=\"get\">帐号 <input name=\"username\"/>"
								+ "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(value(q, "redirect_uri")) + "\"/>"
								+ "<input type=\"submit\" value=\"登录\"/></form><p><a href=\"djconnect://cancel\">取消</a></p>"));
			} else if (path.equals("/open/login.do")) {
				String player = value(q, "username").trim();
				String target;
				if (player.length() == 0) {
					target = "djconnect://cancel";
				} else {
					String token = signIn(player);
					target = redirect(value(q, "redirect_uri"), "djconnect://success") + "?token=" + enc(token) + "&mid="
							+ enc(mid(player)) + "&nickname=" + enc(player) + "&username=" + enc(player);
				}
				send(exchange, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + html(target)
						+ "\"/></head><body><a href=\"" + html(target) + "\">继续</a></body></html>");
			} else if (path.equals("/open/member/info")) {
				String player = player(value(q, "token"));
				JSONObject out = new JSONObject();
				if (player == null) {
					out.put("error_code", "1");
				} else {
					out.put("error_code", "0");
					out.put("token", signIn(player));
					out.put("memberId", mid(player));
					out.put("nickname", player);
					out.put("gender", "");
					out.put("username", player);
					out.put("level", "");
					out.put("avatar_url", "");
					out.put("created_date", "");
				}
				send(exchange, "application/json", out.toString());
			} else if (path.equals("/open/payment.html")) {
				String back = redirect(value(q, "bakurl"), "djpayment://success") + "?status=unpaid&eif="
						+ enc(value(q, "eif"));
				send(exchange, "text/html", page("支付", "<p>订单 " + html(value(q, "eif")) + "：未支付</p><p><a href=\""
						+ html(back) + "\">返回游戏</a></p>"));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (Exception e) {
			byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, b.length);
			exchange.getResponseBody().write(b);
		} finally {
			exchange.close();
		}
	}

	private synchronized String signIn(String player) {
		String token = "T" + (counter++);
		playerOfToken.put(token, player);
		return token;
	}

	private synchronized String player(String token) {
		return playerOfToken.get(token);
	}

	private synchronized String mid(String player) {
		String mid = midOfPlayer.get(player);
		if (mid == null) {
			mid = String.valueOf(100000 + midOfPlayer.size() + 1);
			midOfPlayer.put(player, mid);
		}
		return mid;
	}

	/** Only the SDK's own callback schemes are followed; anything else falls back to the default. */
	private static String redirect(String uri, String fallback) {
		return uri.startsWith("djconnect://") || uri.startsWith("djpayment://") ? uri : fallback;
	}

	private static String value(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
		Map<String, String> out = new LinkedHashMap<String, String>();
		if (query == null) {
			return out;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return out;
	}

	private static String enc(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, b.length);
		exchange.getResponseBody().write(b);
	}
}
