// Stand-in for the app-store cashier's billing servers (com.selrovan SDK, channel YB0253): the main protocol
// (POST /passport, /account, /charge with the JSON envelope CommandID/MsgID/TokenID/RetCode/ErrorMsg/Body and a
// Body-Sign header), the UI resource query (GET /qryConfig/...) and the report uploads (/channel, /useractive,
// /statistics). A billing stand-in: it opens sessions and prices the item so the cashier shows its screens, but every
// payment, charge and coin payment is refused (a game card order is taken) and every pay-result query answers "not paid".
// Point the SDK at it with the system property selrovan.server=http://127.0.0.1:<port> (read once).
package standin.selrovan;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelrovanServer {

	/** One request as received: path and body (JSON text for the main protocol). */
	public static final class Request {
		public final String path;
		public final int commandId;
		public final String body;

		Request(String path, int commandId, String body) {
			this.path = path;
			this.commandId = commandId;
			this.body = body;
		}

		public String toString() {
			return path + " " + commandId + " " + body;
		}
	}

	private static final class Device {
		String publicKey;
		String modulus;
		String lastDeviceKey = "";
		String userId = "";
	}

	private final HttpServer server;
	private final String[] serverRsa = UseDes.createClientRsa().split("\\|");
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final Map<String, String> sessionKeys = new HashMap<String, String>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final AtomicInteger counter = new AtomicInteger(1);

	private SelrovanServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1; port 0 picks a free port. */
	public static SelrovanServer start(int port) throws IOException {
		SelrovanServer s = new SelrovanServer(port);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for the system property selrovan.server. */
	public String address() {
		return "http://127.0.0.1:" + getPort();
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		SelrovanServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("selrovan.server=" + s.address());
	}

	// ------------------------------------------------------------------------------------------

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String body = read(exchange.getRequestBody());
			if (path.startsWith("/qryConfig/")) {
				// the UI resources are up to date
				requests.add(new Request(path, 0, exchange.getRequestURI().getRawQuery()));
				exchange.sendResponseHeaders(204, -1);
				return;
			}
			if (path.equals("/passport") || path.equals("/account") || path.equals("/charge")) {
				JSONObject req = new JSONObject(body);
				int cmd = req.optInt("CommandID");
				requests.add(new Request(path, cmd, body));
				answer(exchange, req, cmd);
				return;
			}
			// /channel, /useractive, /statistics and anything else: accepted and recorded
			requests.add(new Request(path, 0, body));
			send(exchange, "{}", null);
		} catch (Exception e) {
			byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, b.length);
			exchange.getResponseBody().write(b);
		} finally {
			exchange.close();
		}
	}

	private void answer(HttpExchange exchange, JSONObject req, int cmd) throws Exception {
		JSONObject in = req.optJSONObject("Body");
		if (in == null) {
			in = new JSONObject();
		}
		String token = req.optString("TokenID", "");
		String deviceKey = sessionKeys.get(token);
		JSONObject out = new JSONObject();
		int retCode = 0;
		String errorMsg = "";
		switch (cmd) {
		case 769: { // Init: key exchange
			Device d = device(in.optString("DeviceSignature"));
			d.publicKey = in.optString("ClientPublicKey");
			d.modulus = in.optString("ClientModKey");
			deviceKey = ""; // the client checks this reply before it has a session key
			out.put("SignKeySeq", in.optInt("KeySeq"));
			out.put("ServPublicKey", serverRsa[0]);
			out.put("ServModKey", serverRsa[1]);
			out.put("VersionURL", "");
			break;
		}
		case 1: { // BeginSession: session key encrypted with the client's private key
			Device d = device(in.optString("DeviceSignature"));
			String key = d.publicKey == null ? null
					: UseDes.DecSignBegMsg(in.optString("EncryptedKey"), d.publicKey, d.modulus);
			if (key == null) {
				retCode = 32768;
				errorMsg = "key expired";
				break;
			}
			d.lastDeviceKey = key;
			deviceKey = key;
			token = "T" + counter.getAndIncrement();
			sessionKeys.put(token, key);
			out.put("ServerTime", String.valueOf(System.currentTimeMillis() / 1000));
			out.put("CfgVersion", "2.0");
			out.put("UserID", d.userId);
			out.put("HelpVersion", "1.0");
			out.put("VersionURL", "");
			out.put("IfMust", 0);
			out.put("KeyVersion", "1");
			out.put("UI_Version", "");
			out.put("UI_Chnl_Version", "");
			break;
		}
		case 2: // EndSession
			sessionKeys.remove(token);
			break;
		case 6: { // Register: a new user for this session's device
			Device d = deviceOfKey(deviceKey);
			String userId = "U" + counter.getAndIncrement();
			if (d != null) {
				d.userId = userId;
			}
			out.put("UserID", userId);
			out.put("UserDC", des(userId + "DC", deviceKey));
			out.put("IfGetMsisdn", 0);
			out.put("ChannelInfo", "");
			out.put("ExAccountID", "");
			break;
		}
		case 7: // Auth: the user is known, not activated, no new user DC
			out.put("UserType", 1);
			out.put("NeedUpdateDc", 0);
			out.put("IfGetMsisdn", 0);
			out.put("UserDC", "");
			out.put("ChannelInfo", "");
			out.put("IfActive", 0);
			out.put("LoginName", "");
			break;
		case 17: // GetConfig (asked for once: BeginSession announces a newer version than the client's "1.0")
			out.put("CfgVersion", "2.0");
			out.put("ParamList", config());
			out.put("ParamNum", config().length());
			break;
		case 23: { // Passport login/register: signs in the player it is given
			String user = in.optString("Username");
			out.put("NeedUpdateDc", 1);
			out.put("UserDC", des(user + "DC", deviceKey));
			break;
		}
		case 258: // Pricing: the item costs the asked price; pay by coin balance or game card
			pricing(in, out, deviceKey);
			break;
		case 262: // consume history: none
			out.put("TotalNum", 0);
			out.put("RecordNum", 0);
			out.put("SubHisList", new JSONArray());
			break;
		case 537: // game card order: taken; the pay-result query below then answers
			break;
		case 272: // pay-result query: not paid
			errorMsg = "payment not completed";
			out.put("Result", 1);
			out.put("errCode", 1);
			break;
		default: // PayConfirm, CoinPay, other card orders, charges and anything else: refused
			retCode = 1;
			errorMsg = "payment not accepted";
			break;
		}
		JSONObject env = new JSONObject();
		env.put("CommandID", cmd | 0x8000);
		env.put("MsgID", req.optInt("MsgID"));
		env.put("NodeType", 1);
		env.put("NodeID", "standin");
		env.put("Version", "1.0");
		env.put("TokenID", token);
		env.put("RetCode", retCode);
		env.put("ErrorMsg", errorMsg);
		env.put("Body", out);
		String text = env.toString();
		String key = deviceKey == null ? "" : deviceKey;
		send(exchange, text, UseDes.md5(key + text + key));
	}

	private void pricing(JSONObject in, JSONObject out, String deviceKey) throws Exception {
		int price = in.optInt("Price", 100);
		out.put("FeeType", "0");
		out.put("FreeuseCount", 0);
		out.put("EndTime", "");
		out.put("Tips", "");
		out.put("TransID", "O" + counter.getAndIncrement());
		out.put("CpName", "Stand-in CP");
		out.put("WaresName", "Gold");
		out.put("ChargePointName", "Gold x" + price / 10);
		JSONArray fees = new JSONArray();
		JSONObject fee = new JSONObject();
		fee.put("FeeID", "1");
		fee.put("FeeUrl", "");
		fee.put("FeeTip", "");
		fee.put("FeeType", 0);
		fee.put("Price", price);
		fee.put("Count", 1);
		fee.put("Unit", 1);
		fees.put(fee);
		out.put("FeeinfoList", fees);
		JSONArray types = new JSONArray();
		types.put(payType(7, "Coins"));
		types.put(payType(8, "Game card"));
		out.put("PaytypeNum", types.length());
		out.put("PaytypeList", types);
		out.put("ActivityNum", 0);
		out.put("ActivityList", new JSONArray());
		out.put("CpTipsNum", 0);
		out.put("CpTipsList", new JSONArray());
		out.put("AccountNum", 0);
		out.put("AccountList", new JSONArray());
		out.put("AppRespKey", des(serverRsa[2], deviceKey));
		out.put("AppModKey", des(serverRsa[1], deviceKey));
		out.put("ExCpId", "");
		out.put("CacheFlag", 0);
		out.put("SyncRespFlag", 1);
		out.put("CpServiceNo", "000-0000000");
		out.put("CpServiceEmail", "service@paystore.example");
		out.put("CpServiceTime", "9:00-18:00");
		out.put("CpHelpInfo", "");
	}

	private static JSONObject payType(int type, String desc) throws Exception {
		JSONObject t = new JSONObject();
		t.put("PayAccount", type);
		t.put("PayAccountDesc", desc);
		t.put("Amount", 0);
		t.put("Discount", 100);
		t.put("IfWait", 1);
		return t;
	}

	private static JSONArray config() throws Exception {
		String[][] params = { { "charge_type_list", "8:Game card" }, { "yingyongdou_rate", "10" },
				{ "yingyongdou_decimal", "1" }, { "yingyongdou_unit", "Coins" }, { "reg_fee_type", "" },
				{ "MaxLocCheck", "5" }, { "dianka_num", "1" }, { "dianka_0", "1#Game card" } };
		JSONArray list = new JSONArray();
		for (String[] p : params) {
			JSONObject o = new JSONObject();
			o.put("ParamName", p[0]);
			o.put("ParamValue", p[1]);
			list.put(o);
		}
		return list;
	}

	private synchronized Device device(String signature) {
		Device d = devices.get(signature);
		if (d == null) {
			d = new Device();
			devices.put(signature, d);
		}
		return d;
	}

	private synchronized Device deviceOfKey(String key) {
		for (Device d : devices.values()) {
			if (key != null && key.equals(d.lastDeviceKey)) {
				return d;
			}
		}
		return null;
	}

	private static String des(String text, String key) {
		return UseDes.desEcb(text, text.length(), key == null ? "" : key);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, String text, String sign) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (sign != null) {
			exchange.getResponseHeaders().set("Body-Sign", sign);
		}
		exchange.sendResponseHeaders(200, b.length);
		OutputStream os = exchange.getResponseBody();
		os.write(b);
	}
}
