// Stand-in for the game's servers (login gateway and game servers), which are not rebuilt: a plain
// HTTP server on 127.0.0.1 speaking the wire format of com.dorrano.tasks.net.Remoting, so the
// client can run. It keeps accounts and roles in memory, gives a new role the buildings, heroes,
// soldiers and items of its kit (starting-kit.json, or the file the setting a6.kit names), creates
// the kit's other players, records every request, and applies to the roles what each action asks.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in game server. {@link #start()} binds 127.0.0.1 at a free port and returns the base
 * URL (e.g. {@code http://127.0.0.1:41234}) to put in the system property {@code a6.server};
 * {@link #stop()} closes it. Every request is kept in {@link #getRequests()} and logged as one line.
 * <p>
 * Paths: the login gateway answers on any path; service.user.login and service.user.register sent
 * to a game server's path ({@code /GameServer/<areaId>/back}, the gameServerURL of each listed
 * server) log in or register a role of that area instead of an account.
 * <p>
 * Actions answer the generic {user, items}; each area's class ({@link Area}) answers its own
 * actions through the shared helpers below (add, update, remove an item of a role, set a profile
 * field, take or give money), from the request, the stored roles and the design data. Pay actions
 * get a new order id that is never paid. The farm stores sown crops as PlayerCrop items.
 * <p>
 * Rules it decides: a new role's city (XY "x-areaId-y") is the kit's XY, two cells east while
 * another city stands there; a role joining a country gets the kit's countryRewards for that
 * country in countryRewardItem; a crop is ripe when its Crop spec's interval has passed since
 * pTime (the client's LandUnit rule); the QQ checks answer the profile's sqq, sqqType and mqq;
 * the clock (SyncTimeAction) is this machine's time and its zone's raw offset; the sys switches
 * (SyncActivityAction) are the kit's, with areaId the role's area; a kit building whose lastGetTime
 * is 0 gets the time the role is made (the tavern's refresh countdown runs from it), and one upgrading
 * (status 2) with upFinishTime 0 ends its next level's upLevelTime after it.
 */
public class GameServer {

	/** The default kit, next to this class on the classpath or under stubs/ in the working directory. */
	public static final String KIT_RESOURCE = "starting-kit.json";
	public static final String KIT_FILE = "stubs/standin/server/starting-kit.json";
	/** The design data the client ships, read from the working directory. */
	static final String SPECS_FILE = "src/main/assets/data/itemspecs.json";

	static final String GAME_PATH = "/GameServer/";
	static final String ROLE_PASSWORD_PLAIN = "x6game";

	/** One request as the server got it, with the code it answered. */
	public static final class Request {
		public final long time;
		public final String path;
		/** "service", "action", "collection", or null when the body was not a JSON object. */
		public final String kind;
		/** The service command, the action class name or the collection name. */
		public final String name;
		/** The body as JSON text (unzipped). */
		public final String body;
		public final int code;

		Request(long time, String path, String kind, String name, String body, int code) {
			this.time = time;
			this.path = path;
			this.kind = kind;
			this.name = name;
			this.body = body;
			this.code = code;
		}

		public String toString() {
			return path + " " + kind + " " + name + " -> " + code;
		}
	}

	static final class Account {
		String uid;
		String username;
		String password;
		String channelId;
		final List<Role> roles = new ArrayList<Role>();
	}

	static final class Role {
		String uid;
		String username;
		String password;
		String serverId;
		int areaId;
		Account account;
		JSONObject profile;
		final List<JSONObject> items = new ArrayList<JSONObject>();
		/** One of the kit's players, which the server makes at start and no client plays. */
		boolean kit;
	}

	/**
	 * One area's own answers (city, heroes, rewards, battles, social): answers the action into the
	 * generic answer {user, items} it is handed and returns it (or a failure), or returns null for an
	 * action it does not answer.
	 */
	interface Area {
		Answer answer(String action, Role role, JSONObject params, JSONObject answer) throws JSONException;
	}

	/** An answer: code 200 with data, or another code with the player's message. */
	static final class Answer {
		final int code;
		final String message;
		final Object data;

		Answer(int code, String message, Object data) {
			this.code = code;
			this.message = message;
			this.data = data;
		}

		static Answer ok(Object data) {
			return new Answer(200, null, data);
		}

		static Answer fail(int code, String text) {
			return new Answer(code, text + "@" + code, null);
		}
	}

	private final JSONObject kit;
	/** The areas asked in turn for an action's answer. */
	private final List<Area> areas = new ArrayList<Area>();
	private JSONObject specs;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Role> roles = new HashMap<String, Role>();
	private final Map<String, Role> sessions = new HashMap<String, Role>();
	private final Map<String, String> lenovoPids = new HashMap<String, String>();
	private final List<Request> requests = new ArrayList<Request>();
	private int nextId = 10001;

	private HttpServer http;
	private ExecutorService executor;
	private String baseUrl;

	/** A server with the kit the setting a6.kit names, else the default starting kit. */
	public GameServer() throws IOException {
		this(readKit(System.getProperty("a6.kit") == null ? null : new File(System.getProperty("a6.kit"))));
	}

	/** A server whose new roles get the kit in this file. */
	public GameServer(File kitFile) throws IOException {
		this(readKit(kitFile));
	}

	GameServer(JSONObject kit) {
		this.kit = kit;
		// each area's answers: areas.add(new CityActions(this)) ...
		areas.add(new CityActions(this, kit.optJSONObject("sys")));
		areas.add(new HeroActions(this));
		areas.add(new RewardActions(this, kit));
		areas.add(new BattleActions(this));
		areas.add(new SocialActions(this));
		try {
			JSONArray players = kit.optJSONArray("players");
			for (int i = 0; players != null && i < players.length(); i++) {
				addPlayer(players.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("kit players: " + e.getMessage(), e);
		}
	}

	/**
	 * Another player of the kit: an account and a role of the first listed area, with the kit's
	 * profile and the player's own fields over it, and the player's items (or the kit's).
	 */
	private void addPlayer(JSONObject player) throws JSONException {
		Account account = new Account();
		account.uid = newId();
		account.username = "player" + account.uid;
		account.password = ROLE_PASSWORD_PLAIN;
		accounts.put(account.username, account);
		int areaId = kit.getJSONArray("servers").getJSONObject(0).getInt("areaId");
		JSONObject data = copy(player);
		data.put("account", new JSONObject().put("username", account.uid + "_" + areaId).put("password",
				ROLE_PASSWORD_PLAIN));
		roleRegister(areaId, data);
		Role role = roles.get(account.uid + "_" + areaId);
		role.kit = true;
		Iterator<String> keys = player.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!key.equals("items")) {
				role.profile.put(key, player.get(key));
			}
		}
		if (player.has("items")) {
			role.items.clear();
			addKitItems(role, player.getJSONArray("items"));
		}
	}

	private static JSONObject readKit(File file) throws IOException {
		InputStream in;
		if (file != null) {
			in = new FileInputStream(file);
		} else {
			in = GameServer.class.getResourceAsStream(KIT_RESOURCE);
			if (in == null) {
				in = new FileInputStream(KIT_FILE);
			}
		}
		try {
			return new JSONObject(new String(readAll(in), "UTF-8"));
		} catch (JSONException e) {
			throw new IOException("starting kit is not a JSON object: " + e.getMessage(), e);
		} finally {
			in.close();
		}
	}

	/** Starts listening on 127.0.0.1 at a free port; returns the base URL. */
	public synchronized String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "standin-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(executor);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				GameServer.this.handle(exchange);
			}
		});
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		log("listening at " + baseUrl);
		return baseUrl;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
			log("stopped");
		}
	}

	public synchronized String getBaseUrl() {
		return baseUrl;
	}

	public synchronized int getPort() {
		return http == null ? -1 : http.getAddress().getPort();
	}

	/** A copy of the requests received so far, oldest first. */
	public List<Request> getRequests() {
		synchronized (requests) {
			return Collections.unmodifiableList(new ArrayList<Request>(requests));
		}
	}

	private static void log(String line) {
		System.out.println("[standin-server] " + line);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String kind = null;
		String name = null;
		String text = "";
		Answer answer;
		try {
			byte[] raw = readAll(exchange.getRequestBody());
			String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
			if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
				raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
			}
			text = new String(raw, "UTF-8");
			JSONObject body = new JSONObject(text);
			kind = str(body, "kind");
			name = "service".equals(kind) ? str(body, "command")
					: "action".equals(kind) ? str(body, "action") : str(body, "name");
			synchronized (this) {
				answer = answer(path, kind, body);
			}
		} catch (JSONException e) {
			answer = Answer.fail(400, "bad request: " + e.getMessage());
		} catch (RuntimeException e) {
			answer = Answer.fail(500, "stand-in server error: " + e);
		}

		Request request = new Request(System.currentTimeMillis(), path, kind, name, text, answer.code);
		synchronized (requests) {
			requests.add(request);
		}
		log(request.toString());

		JSONObject out = new JSONObject();
		try {
			out.put("code", answer.code);
			out.put("message", answer.message == null ? JSONObject.NULL : answer.message);
			out.put("data", answer.data == null ? JSONObject.NULL : answer.data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		byte[] bytes = out.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private Answer answer(String path, String kind, JSONObject body) throws JSONException {
		if ("service".equals(kind)) {
			JSONObject params = body.optJSONObject("params");
			JSONObject data = params == null ? null : params.optJSONObject("data");
			return service(path, str(body, "command"), data == null ? new JSONObject() : data, str(body, "session"));
		}
		if ("action".equals(kind)) {
			JSONObject params = body.optJSONObject("params");
			return action(str(body, "action"), str(body, "uid"), str(body, "session"),
					params == null ? new JSONObject() : params);
		}
		if ("collection".equals(kind)) {
			return collection(str(body, "uid"), str(body, "session"), str(body, "name"), str(body, "className"));
		}
		return Answer.fail(400, "unknown kind " + kind);
	}

	// ---------------------------------------------------------------- services

	private Answer service(String path, String command, JSONObject data, String session) throws JSONException {
		if (command == null) {
			return Answer.fail(400, "no command");
		}
		int areaId = gameArea(path);
		if (command.equals("service.serverList.pushServerList")) {
			return serverList();
		}
		if (command.equals("service.user.login")) {
			if (areaId >= 0) {
				return roleLogin(areaId, str(data, "username"), str(data, "password"), session);
			}
			return accountLogin(str(data, "username"), str(data, "password"));
		}
		if (command.equals("service.user.register")) {
			if (areaId >= 0) {
				return roleRegister(areaId, data);
			}
			return accountRegister(data);
		}
		if (command.equals("service.platform.regSDK")) {
			return accountRegister(data);
		}
		if (command.equals("service.checkName.UsernameAvailable")
				|| command.equals("service.usernameValidate.UsernameAvailable")
				|| command.equals("service.platformCheckName.usernameAvailable")) {
			String username = str(data, "username");
			if (username == null || accounts.containsKey(username)) {
				return Answer.fail(501, "account exists");
			}
			return Answer.ok(new JSONObject());
		}
		if (command.equals("service.checkName.CheckRoleName")
				|| command.equals("service.playerNameValidate.PlayerNameAvailable")) {
			String name = str(data, "name");
			if (name == null || roleNamed(name) != null) {
				return Answer.fail(501, "name taken");
			}
			return Answer.ok(new JSONObject());
		}
		if (command.equals("service.country.countryInfo")) {
			return Answer.ok(copy(kit.getJSONObject("countryRewards")));
		}
		if (command.equals("service.notice.loginNotice")) {
			JSONObject notice = kit.optJSONObject("loginNotice");
			return Answer.ok(notice == null ? null : copy(notice));
		}
		if (command.equals("service.account.updatePassword")) {
			Account account = accounts.get(str(data, "username"));
			if (account == null) {
				return Answer.fail(502, "no such account");
			}
			if (!account.password.equals(str(data, "oldPassword"))) {
				return Answer.fail(503, "wrong password");
			}
			account.password = str(data, "password");
			return Answer.ok(new JSONObject());
		}
		if (command.equals("service.language.get")) {
			// The stand-in holds no language texts; the client then shows its keys.
			return Answer.ok(new JSONObject());
		}
		if (command.equals("service.active.accountActive")) {
			return Answer.ok(new JSONObject());
		}
		if (command.equals("service.platform.sidValidateSDK")) {
			return platformLogin("uc", str(data, "sid"));
		}
		if (command.equals("service.platform.ndLoginSDK")) {
			return platformLogin("nd", str(data, "uin"));
		}
		if (command.equals("service.platform.dangleLoginSDK")) {
			return platformLogin("dangle", str(data, "MID"));
		}
		if (command.equals("service.platform.xiaomiLoginSDK")) {
			return platformLogin("xiaomi", str(data, "uid"));
		}
		if (command.equals("service.platform.wandoujiaLoginSDK")) {
			return platformLogin("wandoujia", str(data, "uid"));
		}
		if (command.equals("service.platform.lenovoPid")) {
			String st = str(data, "st");
			if (st == null) {
				return Answer.fail(502, "no token");
			}
			String pid = lenovoPids.get(st);
			if (pid == null) {
				pid = newId();
				lenovoPids.put(st, pid);
			}
			JSONObject answer = new JSONObject();
			answer.put("pid", pid);
			return Answer.ok(answer);
		}
		if (command.equals("service.platform.login")) {
			Account account = accountByUid(str(data, "puid"));
			Role role = account == null ? null : roleOf(account, areaId);
			if (role == null) {
				return Answer.fail(502, "no such account");
			}
			return roleLogin(role, session);
		}
		return Answer.fail(404, "unknown service " + command);
	}

	/** The area of a game server path /GameServer/<areaId>/..., or -1 for other paths. */
	private static int gameArea(String path) {
		if (path == null || !path.startsWith(GAME_PATH)) {
			return -1;
		}
		String rest = path.substring(GAME_PATH.length());
		int slash = rest.indexOf('/');
		try {
			return Integer.parseInt(slash < 0 ? rest : rest.substring(0, slash));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private Answer serverList() throws JSONException {
		JSONArray servers = new JSONArray();
		JSONArray listed = kit.getJSONArray("servers");
		for (int i = 0; i < listed.length(); i++) {
			JSONObject server = copy(listed.getJSONObject(i));
			server.put("gameServerURL", baseUrl + GAME_PATH + server.getInt("areaId") + "/back");
			servers.put(server);
		}
		JSONObject answer = new JSONObject();
		answer.put("open", true);
		answer.put("servers", servers);
		return Answer.ok(answer);
	}

	private Answer accountRegister(JSONObject data) throws JSONException {
		JSONObject given = data.optJSONObject("account");
		String username = given == null ? null : str(given, "username");
		String password = given == null ? null : str(given, "password");
		if (username == null || password == null) {
			return Answer.fail(400, "no username or password");
		}
		if (accounts.containsKey(username)) {
			return Answer.fail(501, "account exists");
		}
		Account account = new Account();
		account.uid = newId();
		account.username = username;
		account.password = password;
		account.channelId = str(given, "channelId");
		accounts.put(username, account);
		return Answer.ok(accountProfile(account));
	}

	private Answer accountLogin(String username, String password) throws JSONException {
		Account account = username == null ? null : accounts.get(username);
		if (account == null) {
			return Answer.fail(502, "no such account");
		}
		if (!account.password.equals(password)) {
			return Answer.fail(503, "wrong password");
		}
		return Answer.ok(accountProfile(account));
	}

	/** A channel SDK login: the player the SDK signed in gets an account of that channel. */
	private Answer platformLogin(String channel, String platformId) throws JSONException {
		if (platformId == null) {
			return Answer.fail(502, "no such account");
		}
		String username = channel + ":" + platformId;
		Account account = accounts.get(username);
		if (account == null) {
			account = new Account();
			account.uid = newId();
			account.username = username;
			account.password = "";
			account.channelId = channel;
			accounts.put(username, account);
		}
		return Answer.ok(accountProfile(account));
	}

	/** The account answer the client reads into XUserProfile. */
	private JSONObject accountProfile(Account account) throws JSONException {
		JSONObject p = new JSONObject();
		p.put("uid", account.uid);
		p.put("platformUid", account.uid);
		p.put("platformSid", UUID.randomUUID().toString());
		p.put("continueDays", 1);
		p.put("LoginDays", 1);
		p.put("ChannelId", account.channelId == null ? JSONObject.NULL : account.channelId);
		p.put("lastLoginTime", System.currentTimeMillis());
		p.put("roleNum", account.roles.size());
		JSONArray rows = new JSONArray();
		for (Role role : account.roles) {
			JSONArray row = new JSONArray();
			row.put(role.uid);
			row.put(role.profile.optString("name"));
			row.put(role.serverId);
			row.put(String.valueOf(role.areaId));
			row.put(role.username);
			rows.put(row);
		}
		p.put("roles", rows);
		return p;
	}

	private Answer roleRegister(int areaId, JSONObject data) throws JSONException {
		JSONObject given = data.optJSONObject("account");
		String username = given == null ? null : str(given, "username");
		String password = given == null ? null : str(given, "password");
		if (username == null || password == null) {
			return Answer.fail(400, "no username or password");
		}
		if (roles.containsKey(username)) {
			return Answer.fail(501, "account exists");
		}
		// The role's username is <account uid>_<areaId>.
		int cut = username.lastIndexOf('_');
		Account account = accountByUid(cut < 0 ? null : username.substring(0, cut));
		if (account == null) {
			return Answer.fail(502, "no such account");
		}
		String name = str(data, "name");
		if (name == null || name.length() == 0) {
			return Answer.fail(400, "no name");
		}
		if (roleNamed(name) != null) {
			return Answer.fail(501, "name taken");
		}

		Role role = new Role();
		role.uid = newId();
		role.username = username;
		role.password = password;
		role.serverId = str(data, "serverId") == null ? serverIdOf(areaId) : str(data, "serverId");
		role.areaId = areaId;
		role.account = account;

		JSONObject profile = copy(kit.getJSONObject("profile"));
		profile.put("uid", role.uid);
		profile.put("name", name);
		for (String key : new String[] { "gender", "country", "icon", "rewardCount" }) {
			if (data.has(key)) {
				profile.put(key, data.get(key));
			}
		}
		profile.put("platformUid", account.uid);
		profile.put("channelId", account.channelId == null ? JSONObject.NULL : account.channelId);
		profile.put("registerTime", System.currentTimeMillis());
		// The city's place "x-areaId-y": the kit's XY, two cells east while another city is there.
		String[] xy = profile.optString("XY").split("-");
		if (xy.length == 3) {
			int x = Integer.parseInt(xy[0]);
			while (cityAt(x + "-" + areaId + "-" + xy[2]) != null) {
				x += 2;
			}
			profile.put("XY", x + "-" + areaId + "-" + xy[2]);
		}
		role.profile = profile;

		addKitItems(role, kit.getJSONArray("items"));
		RewardActions.historyOfCountry(this, role);
		// The country's reward for joining (service.country.countryInfo): that many of the kit's countryRewardItem.
		JSONObject rewards = kit.optJSONObject("countryRewards");
		int reward = rewards == null ? 0 : Integer.parseInt(rewards.optString(String.valueOf(profile.optInt("country")), "0"));
		if (reward > 0 && kit.has("countryRewardItem")) {
			giveItem(role, kit.getString("countryRewardItem"), reward, result(new JSONObject(), new JSONArray()));
		}

		roles.put(username, role);
		account.roles.add(role);
		JSONObject answer = new JSONObject();
		answer.put("user", copy(profile));
		return Answer.ok(answer);
	}

	private void addKitItems(Role role, JSONArray kitItems) throws JSONException {
		for (int i = 0; i < kitItems.length(); i++) {
			JSONObject item = ownItem(kitItems.getJSONObject(i), role.uid);
			// A Profile's uid is the role name followed by its key ("%key" in the kit), as the client looks it up.
			if (item.optString("uid").startsWith("%")) {
				item.put("uid", role.profile.getString("name") + item.getString("uid").substring(1));
			}
			// A kit building's lastGetTime 0 is the role's making (the tavern counts its refresh from it).
			if ("PlayerBuilding".equals(item.optString("className")) && item.optLong("lastGetTime", -1) == 0) {
				item.put("lastGetTime", System.currentTimeMillis());
			}
			// A kit building upgrading (status 2) with upFinishTime 0 began it at the role's making: it ends
			// the next level's BuildingSet upLevelTime later.
			if ("PlayerBuilding".equals(item.optString("className")) && item.optInt("status") == 2
					&& item.optLong("upFinishTime", -1) == 0) {
				JSONObject spec = spec(item.optString("itemId"));
				JSONObject row = spec == null ? null
						: spec("BuildingSet-" + spec.optInt("buildingTypeId") + "-" + (item.optInt("level") + 1));
				item.put("upFinishTime", System.currentTimeMillis() + (row == null ? 0 : row.optLong("upLevelTime") * 1000));
			}
			role.items.add(item);
		}
	}

	/** A kit item for a role: string values "@key" become the role's uid for that key. */
	private static JSONObject ownItem(JSONObject kitItem, String roleUid) throws JSONException {
		JSONObject item = new JSONObject();
		Iterator<String> keys = kitItem.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = kitItem.get(key);
			if (value instanceof String && ((String) value).startsWith("@")) {
				value = roleUid + "_" + ((String) value).substring(1);
			} else if (value instanceof JSONObject || value instanceof JSONArray) {
				value = copyValue(value);
			}
			item.put(key, value);
		}
		return item;
	}

	private Answer roleLogin(int areaId, String username, String password, String session) throws JSONException {
		Role role = username == null ? null : roles.get(username);
		if (role == null || role.areaId != areaId) {
			return Answer.fail(502, "no such account");
		}
		if (!role.password.equals(password)) {
			return Answer.fail(503, "wrong password");
		}
		return roleLogin(role, session);
	}

	/**
	 * Logs the role in: lastLoginTime is now (ms), mac its whole-number text, and loginUuid and
	 * loginUuidSyn one new id, which the client compares; collectionsInfo counts the role's items.
	 */
	private Answer roleLogin(Role role, String session) throws JSONException {
		long now = System.currentTimeMillis();
		String loginUuid = UUID.randomUUID().toString();
		JSONObject p = role.profile;
		p.put("lastLoginTime", now);
		p.put("mac", String.valueOf(now));
		p.put("loginUuid", loginUuid);
		p.put("loginUuidSyn", loginUuid);
		p.put("collectionsInfo", collectionsInfo(role));
		if (session != null) {
			sessions.put(session, role);
		}
		JSONObject answer = new JSONObject();
		answer.put("user", copy(p));
		return Answer.ok(answer);
	}

	/** "playerIslands@1|playerBuildings@5|..." for the collections the role has items in. */
	private static String collectionsInfo(Role role) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JSONObject item : role.items) {
			String collection = collectionOf(item.optString("className"));
			Integer n = counts.get(collection);
			counts.put(collection, n == null ? 1 : n + 1);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(e.getKey()).append('@').append(e.getValue());
		}
		return sb.toString();
	}

	/** The profile collection of an item class: PlayerHero -> playerHeros. */
	private static String collectionOf(String className) {
		if (className == null || className.length() == 0) {
			return "";
		}
		return Character.toLowerCase(className.charAt(0)) + className.substring(1) + "s";
	}

	// ---------------------------------------------------------------- actions and collections

	/** Actions that ask for an order id, under linkId, to hand to a channel's pay SDK. */
	private static final List<String> ORDER_ACTIONS = java.util.Arrays.asList("AliPay.AlipayPayAction",
			"MellaLix.NdcomPayAction", "EvriVan.EvriVan_2", "DorreVikAction.DanglePayAction",
			"BraveFen.SelrovanPayAction", "HuaweiTools.HuaweiPayAction", "payaction.gfan.GfanPayAction",
			"payaction.wandoujia.WandoujiaPayAction", "payaction.xiaomi.XiaomiPayAction",
			"pelvaTix.QQAddPayAction");

	/** The country names the client shows (UIConfig.PLAYER_COUNTRY), by country number. */
	static final String[] COUNTRY_NAMES = { "", "魏", "蜀", "吴" };

	private Answer action(String action, String uid, String session, JSONObject params) throws JSONException {
		Role role = loggedIn(uid, session);
		if (role == null) {
			return Answer.fail(401, "not logged in");
		}
		if ("system.LoginDataAction".equals(action)) {
			role.profile.put("collectionsInfo", collectionsInfo(role));
			JSONArray added = new JSONArray();
			for (JSONObject item : role.items) {
				// Mail comes after the city is up (SocialActions: LoginAfterDataAction); the login data's handler needs the scene for it.
				if (!"PlayerMail".equals(item.optString("className"))) {
					added.put(copy(item));
				}
			}
			return Answer.ok(result(copy(role.profile), added));
		}
		if ("system.LoginAction".equals(action)) {
			return Answer.ok(result(copy(role.profile), new JSONArray()));
		}
		if ("system.SyncActivityAction".equals(action)) {
			JSONObject answer = new JSONObject();
			// The kit's switches; areaId, which the client puts in map coordinates, is the role's.
			answer.put("sys", copy(kit.getJSONObject("sys")).put("areaId", role.areaId));
			return Answer.ok(answer);
		}
		if ("system.SyncTimeAction".equals(action)) {
			JSONObject answer = new JSONObject();
			answer.put("serverTime", System.currentTimeMillis());
			answer.put("timeZone", TimeZone.getDefault().getRawOffset());
			return Answer.ok(answer);
		}
		if (action != null && action.startsWith("welvoLin.") && !action.equals("welvoLin.RequestWelvoLin")
				&& !action.startsWith("welvoLin.CropOutput")) {
			return farm(action, role, params);
		}
		JSONObject answer = result(new JSONObject(), new JSONArray());
		for (Area area : areas) {
			Answer own = area.answer(action, role, params, answer);
			if (own != null) {
				return own;
			}
		}
		if (ORDER_ACTIONS.contains(action)) {
			// A new order, never paid: no answer here credits anything.
			answer.put("linkId", newId());
			if ("pelvaTix.QQAddPayAction".equals(action)) {
				answer.put("goodcount", params.optInt("num"));
			}
		} else if ("ZenvaVia.UcPayAction".equals(action)) {
			answer.put("chargeLogId", newId());
		} else if ("ValtaNo.PayAction".equals(action)) {
			// resultCode 1 is a charge the client takes as sent; 0 shows resultMessage: not paid.
			answer.put("resultCode", 0);
			answer.put("resultMessage", "充值未完成");
		} else if ("pelvaTix.CheckSQQAction".equals(action)) {
			// The role's own QQ membership as its profile holds it (sqq, sqqType; 0 = none).
			answer.put("sqqLevel", role.profile.optInt("sqq"));
			answer.put("sqqType", role.profile.optInt("sqqType"));
		} else if ("pelvaTix.CheckMQQAction".equals(action)) {
			answer.put("mqqLevel", role.profile.optInt("mqq"));
		}
		return Answer.ok(answer);
	}

	/**
	 * The farm: sowing stores a PlayerCrop (XY "col,row", itemId the Crop spec, pTime now ms,
	 * status 0); uprooting removes the crop. Harvests are the city's (CityActions).
	 */
	private Answer farm(String action, Role role, JSONObject params) throws JSONException {
		JSONArray added = new JSONArray();
		JSONArray removed = new JSONArray();
		if (action.equals("welvoLin.SowCropAction")) {
			String xy = str(params, "XY");
			String itemId = str(params, "itemId");
			if (xy == null || itemId == null) {
				return Answer.fail(400, "no XY or itemId");
			}
			JSONObject crop = new JSONObject();
			crop.put("className", "PlayerCrop");
			crop.put("uid", newId());
			crop.put("itemId", itemId);
			crop.put("XY", xy);
			crop.put("pTime", System.currentTimeMillis());
			crop.put("status", 0);
			crop.put("helpers", new JSONArray());
			crop.put("stealers", new JSONArray());
			role.items.add(crop);
			added.put(copy(crop));
		} else if (action.equals("welvoLin.RemoveCropAction")) {
			JSONObject crop = itemOf(role, params.optString("cropId"));
			if (crop == null || !"PlayerCrop".equals(crop.optString("className"))) {
				return Answer.fail(404, "no such crop");
			}
			role.items.remove(crop);
			removed.put(crop);
		}
		JSONObject answer = result(new JSONObject(), added);
		answer.getJSONObject("items").put("removed", removed);
		return Answer.ok(answer);
	}

	/** A crop is ripe once its Crop spec's interval (s) has passed since it was sown (pTime), as LandUnit judges. */
	boolean ripe(JSONObject crop, long now) throws JSONException {
		JSONObject spec = spec(crop.optString("itemId"));
		return spec != null && now >= crop.optLong("pTime") + spec.optLong("interval") * 1000;
	}

	/** The generic action result: {user, items: {added, updated, removed}}. */
	static JSONObject result(JSONObject user, JSONArray added) throws JSONException {
		JSONObject items = new JSONObject();
		items.put("added", added);
		items.put("updated", new JSONArray());
		items.put("removed", new JSONArray());
		JSONObject answer = new JSONObject();
		answer.put("user", user);
		answer.put("items", items);
		return answer;
	}

	private Answer collection(String uid, String session, String name, String className) {
		Role role = loggedIn(uid, session);
		if (role == null) {
			return Answer.fail(401, "not logged in");
		}
		JSONArray list = new JSONArray();
		for (JSONObject item : role.items) {
			String itemClass = item.optString("className");
			boolean match = className != null ? className.equals(itemClass) : collectionOf(itemClass).equals(name);
			if (match) {
				list.put(copy(item));
			}
		}
		return Answer.ok(list);
	}

	// ---------------------------------------------------------------- shared helpers of the areas' answers

	/** Adds an item to the role (a new uid when it has none) and to the answer's added items. */
	JSONObject add(Role role, JSONObject item, JSONObject answer) throws JSONException {
		if (!item.has("uid")) {
			item.put("uid", newId());
		}
		role.items.add(item);
		answer.getJSONObject("items").getJSONArray("added").put(copy(item));
		return item;
	}

	/** Puts the role's item, as changed, in the answer's updated items. */
	static void update(JSONObject item, JSONObject answer) throws JSONException {
		answer.getJSONObject("items").getJSONArray("updated").put(copy(item));
	}

	/** Takes the item from the role and puts it in the answer's removed items. */
	static void remove(Role role, JSONObject item, JSONObject answer) throws JSONException {
		role.items.remove(item);
		answer.getJSONObject("items").getJSONArray("removed").put(copy(item));
	}

	/** Sets a profile field of the role and answers it under user. */
	static void set(Role role, String key, Object value, JSONObject answer) throws JSONException {
		role.profile.put(key, value);
		answer.getJSONObject("user").put(key, value);
	}

	/** Takes an amount of a profile number (gold, yuanbao, wood...); false, and nothing taken, when short. */
	static boolean take(Role role, String key, long amount, JSONObject answer) throws JSONException {
		long has = role.profile.optLong(key);
		if (has < amount) {
			return false;
		}
		set(role, key, has - amount, answer);
		return true;
	}

	/** Adds an amount to a profile number. */
	static void give(Role role, String key, long amount, JSONObject answer) throws JSONException {
		set(role, key, role.profile.optLong(key) + amount, answer);
	}

	/**
	 * Gives the lord experience: while it reaches the ExpSet-1-level row's exp, that much is spent and
	 * the level rises (the client counts exp within the level, UIMainUIClosure69).
	 */
	void giveExp(Role role, long exp, JSONObject answer) throws JSONException {
		long have = role.profile.optLong("exp") + exp;
		int level = role.profile.optInt("level", 1);
		JSONObject row = spec("ExpSet-1-" + level);
		while (row != null && row.optLong("exp") > 0 && have >= row.optLong("exp") && spec("ExpSet-1-" + (level + 1)) != null) {
			have -= row.optLong("exp");
			row = spec("ExpSet-1-" + ++level);
		}
		set(role, "exp", have, answer);
		set(role, "level", level, answer);
	}

	/** Gives the role count of an item spec: onto its PlayerItem of that spec, else as a new one. */
	JSONObject giveItem(Role role, String itemId, int count, JSONObject answer) throws JSONException {
		for (JSONObject item : itemsOf(role, "PlayerItem")) {
			if (itemId.equals(item.optString("itemId"))) {
				item.put("number", item.optInt("number") + count);
				update(item, answer);
				return item;
			}
		}
		JSONObject item = new JSONObject().put("className", "PlayerItem").put("itemId", itemId).put("number", count);
		return add(role, item, answer);
	}

	/** Uses up count of the role's PlayerItem (by its uid or its spec id); false when the role has too few. */
	static boolean useItem(Role role, String uidOrItemId, int count, JSONObject answer) throws JSONException {
		for (JSONObject item : itemsOf(role, "PlayerItem")) {
			if (uidOrItemId.equals(item.optString("uid")) || uidOrItemId.equals(item.optString("itemId"))) {
				int left = item.optInt("number", 1) - count;
				if (left < 0) {
					return false;
				}
				if (left == 0) {
					remove(role, item, answer);
				} else {
					item.put("number", left);
					update(item, answer);
				}
				return true;
			}
		}
		return false;
	}

	/** The role's items of this class, in the order they were added. */
	static List<JSONObject> itemsOf(Role role, String className) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : role.items) {
			if (className.equals(item.optString("className"))) {
				list.add(item);
			}
		}
		return list;
	}

	/** Every role the server keeps, the kit's players included. */
	List<Role> roles() {
		return new ArrayList<Role>(roles.values());
	}

	/** A switch of the kit's sys (the Sys fields SyncActivityAction hands the client), or null. */
	Object sys(String key) {
		JSONObject sys = kit.optJSONObject("sys");
		return sys == null ? null : sys.opt(key);
	}

	/** The design data's attributes of an item spec (src/main/assets/data/itemspecs.json), or null. */
	JSONObject spec(String itemId) throws JSONException {
		if (specs == null) {
			specs = new JSONObject();
			JSONArray rows;
			try {
				rows = new JSONObject(new String(readAll(new FileInputStream(SPECS_FILE)), "UTF-8")).getJSONArray("items");
			} catch (IOException e) {
				throw new IllegalStateException("design data: " + e, e);
			}
			for (int i = 0; i < rows.length(); i++) {
				specs.put(rows.getJSONObject(i).getString("itemId"), rows.getJSONObject(i).getJSONObject("itemAttrs"));
			}
		}
		return specs.optJSONObject(itemId);
	}

	/** The spec ids of the design data that start with this prefix ("HeroName-", "Task-"), in file order. */
	List<String> specIds(String prefix) throws JSONException {
		spec("");
		List<String> ids = new ArrayList<String>();
		for (Iterator<String> it = specs.keys(); it.hasNext();) {
			String id = it.next();
			if (id.startsWith(prefix)) {
				ids.add(id);
			}
		}
		return ids;
	}

	// ---------------------------------------------------------------- lookups and helpers

	/** The role an action comes from: by the owner uid it names, else by its session. */
	private Role loggedIn(String uid, String session) {
		Role role = roleByUid(uid);
		if (role != null) {
			return role;
		}
		return session == null ? null : sessions.get(session);
	}

	Role roleByUid(String uid) {
		if (uid != null) {
			for (Role role : roles.values()) {
				if (uid.equals(role.uid)) {
					return role;
				}
			}
		}
		return null;
	}

	/** The role's item with this uid, or null. */
	static JSONObject itemOf(Role role, String uid) {
		for (JSONObject item : role.items) {
			if (uid.equals(item.optString("uid"))) {
				return item;
			}
		}
		return null;
	}

	private Account accountByUid(String uid) {
		if (uid == null) {
			return null;
		}
		for (Account account : accounts.values()) {
			if (uid.equals(account.uid)) {
				return account;
			}
		}
		return null;
	}

	private static Role roleOf(Account account, int areaId) {
		for (Role role : account.roles) {
			if (role.areaId == areaId) {
				return role;
			}
		}
		return null;
	}

	/** The role whose city stands at this XY, or null. */
	Role cityAt(String xy) {
		for (Role role : roles.values()) {
			if (xy.equals(role.profile.optString("XY"))) {
				return role;
			}
		}
		return null;
	}

	Role roleNamed(String name) {
		for (Role role : roles.values()) {
			if (name.equals(role.profile.optString("name"))) {
				return role;
			}
		}
		return null;
	}

	private String serverIdOf(int areaId) throws JSONException {
		JSONArray listed = kit.getJSONArray("servers");
		for (int i = 0; i < listed.length(); i++) {
			if (listed.getJSONObject(i).getInt("areaId") == areaId) {
				return listed.getJSONObject(i).getString("serverId");
			}
		}
		return null;
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	/** The string value of a key, or null when it is missing or JSON null. */
	static String str(JSONObject o, String key) {
		Object v = o.opt(key);
		return v == null || v == JSONObject.NULL ? null : v.toString();
	}

	static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object copyValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return copy((JSONObject) value);
		}
		return new JSONArray(value.toString());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
