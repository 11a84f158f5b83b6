// Stand-in for the channel SDKs' own servers that helper J2's part talks to over HTTP, all on one port:
//   Huawei trade server (POST /TradeServer/...): every call is refused (returnCode "1"), so the cashier shows
//     "安全服务验证失败" and closes; nothing is signed or paid.
//   Yeepay plug-in server (POST /mobile-app-server/consult.action, mobileBiz.action): no session is ever agreed
//     ("NO CONSULT DATA"), so each plug-in request fails and nothing is paid; the upgrade download (/download/) 404s.
//   Wandoujia pay server (POST /pay/...): every order call answers {"resultStatus":"FAIL"} (unpaid, no order).
//   Wandoujia account server (POST /v1/user/register.json): registration refused; captcha images (/v1/seccode/) 404.
//   QQ account-manager plug-in download (/resource/android_plugin/...): 404, so no plug-in is installed.
//   Feedback server (/feedback/...): 404.
// Point the SDKs at it with the system properties huawei.server, yeepay.server, wandoujia.server, qq.plugin.server and dramenia.server
// (each read once) set to address(). Each request is recorded.
package standin.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SdkServer {
	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private SdkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1; port 0 picks a free port. */
	public static SdkServer start(int port) throws IOException {
		SdkServer s = new SdkServer(port);
		s.server.start();
		return s;
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Each request as "METHOD path body". */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		requests.add(ex.getRequestMethod() + " " + path + " " + new String(body.toByteArray(), StandardCharsets.UTF_8));
		if (path.startsWith("/TradeServer/")) {
			reply(ex, 200, "{\"returnCode\":\"1\",\"returnDesc\":\"denied\",\"huaweiSDKKey\":\"\",\"payTypeList\":\"null\"}");
		} else if (path.endsWith("/consult.action") || path.endsWith("/mobileBiz.action")) {
			reply(ex, 200, "NO CONSULT DATA");
		} else if (path.startsWith("/pay/")) {
			reply(ex, 200, "{\"resultStatus\":\"FAIL\"}");
		} else if (path.equals("/v1/user/register.json")) {
			reply(ex, 200, "{\"error\":1,\"msg\":\"注册已关闭\"}");
		} else {
			reply(ex, 404, "");
		}
	}

	private static void reply(HttpExchange ex, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.address());
	}
}
