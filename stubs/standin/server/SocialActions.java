// Stand-in for the game server's social side (friends, players' cards and cities, a friend's farm,
// mail, chat, rankings, alliances), which is not rebuilt. Everything is computed from the request,
// the stored roles and the alliances kept here. Plain rules used for numbers:
// - a player row (search, recommendation, card) is the card row UIPlayerCard reads; a search by
//   level (attrId 14) finds the roles of that level, by name (15) the roles whose name holds the
//   text; recommendations are the other roles that are not yet friends, nearest in level first,
//   Sys.searchNum (10) of them;
// - mail is stored with its receiver (found by name) and reaches it through its CheckMailAction or
//   the next login's LoginAfterDataAction; the routine sync's mailCheck (mail not handed over yet)
//   and msgCheck (private messages waiting) tell a client in the game to check; an attachment is
//   "itemId@1" of the sender's item, taken from the sender at sending and given to the receiver
//   when collected;
// - a world notice uses one horn (ExpendItem-13, the item UI_Chat counts); every role's notices
//   are handed to each CheckNoticeAction that does not list them yet;
// - rankings order the stored roles by the tab's field, highest first (1 PVP wins, 2 level,
//   3 tower level, 4-8 the best hero's level, attack, defence, force, agility; 9 alliances by
//   level, then members), 100 rows a page;
// - creating an alliance costs 50 yuanbao (UIUnionShow's own check) and makes the role its leader
//   (position 1, AlliancePosition.Tuanzhang); a member joins at position 5 (AlliancePosition.Chengyuan,
//   the lowest rank: UIUinionManage lets one appoint or expel only a higher position number), as
//   does a leader handing over the lead; 10 alliances a page in the list; applying to a
//   foreign country's alliance fails with code 50, applying while in one with 37 (ErrorCodeParse);
//   a leader who leaves hands the lead to the first other member, the last one out closes it;
//   donating gives honour at the client's rates (UIUnionDonation: 50 a yuanbao, 0.012 a coin),
//   which also counts as the alliance's exp; strengthening an equipment costs the next level
//   times 10 honour (ItemConfig) and raises its strengLevel.
// - the world map: an area (6x6 cells) holds the cities standing in it and one resource point at
//   offset (2, 2), of the Resource spec numbered by the area's place ((x/6 + y/6) mod the specs);
//   a point is the role's whose won fight there (FightPVE/FightPVP with its resxy) was fought
//   last (its begin), after that role's last move; the profile's resXY lists the points a role
//   holds (a won resource fight there, typeId 6, adds the point and takes it from its holder, a
//   move empties it); collecting gives the client's own share (UI_ResourcePanel: the spec's
//   outputValue grown evenly over its interval since occupation or the last collection) for one
//   action power; a random move (ExpendItem-15, once in 24 h, randomIslandTime) goes to
//   the first free empty-island cell of the areas east of the city, a move to a chosen empty
//   island uses ExpendItem-16.
// - stealing a friend's ripe crop (pTime + the spec's interval passed) moves a tenth of its yield
//   (the spec's outputValue, at least 1) of the crop type's money to the thief, takes it from the
//   crop and records the thief on it; each thief steals a crop once.
// - helping a friend's upgrading building (the client's rule, HelpBuildingUpAction's success): the
//   helper gets the building's level x 10 lord exp (GameServer.giveExp); while the building has
//   fewer than 5 helpers, a twentieth of the rest of its upgrade time comes off its upFinishTime;
//   the helper is added to its helpers.
package standin.server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.GameServer.Answer;
import standin.server.GameServer.Role;

final class SocialActions implements GameServer.Area {

	static final int SEARCH_NUM = 10;
	static final int ALLIANCES_PAGE = 10;
	static final int RANKING_PAGE = 100;
	static final int ALLIANCE_COST = 50;
	static final String HORN = "ExpendItem-13";
	static final int LEADER = 1;
	static final int MEMBER = 5;

	/** An alliance as the server keeps it: its card, its members' positions, applicants and log. */
	static final class Alliance {
		JSONObject card;
		final Map<String, Integer> positions = new LinkedHashMap<String, Integer>();
		final Map<String, JSONObject> applicants = new LinkedHashMap<String, JSONObject>();
		final List<String> log = new ArrayList<String>();
		final List<JSONObject> messages = new ArrayList<JSONObject>();
		/** Each member's alliance honour (盟贡), from donations. */
		final Map<String, Integer> honer = new LinkedHashMap<String, Integer>();
	}

	private final GameServer server;
	private final Map<String, Alliance> alliances = new LinkedHashMap<String, Alliance>();
	/** World notices every role sent, oldest first. */
	private final List<JSONObject> notices = new ArrayList<JSONObject>();

	SocialActions(GameServer server) {
		this.server = server;
	}

	public Answer answer(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action == null) {
			return null;
		}
		if (action.startsWith("socialAction.")) {
			return friends(action.substring(13), role, params, answer);
		}
		if (action.startsWith("mailaction.") || action.equals("system.LoginAfterDataAction")) {
			return mail(action, role, params, answer);
		}
		if (action.startsWith("VelnoLia.")) {
			return alliance(action.substring(9), role, params, answer);
		}
		if (action.equals("welvoLin.RequestWelvoLin")) {
			// The other role's crops, each as {attrs: crop}.
			Role target = server.roleByUid(params.optString("targetUid"));
			JSONArray search = new JSONArray();
			for (JSONObject crop : target == null ? new ArrayList<JSONObject>() : GameServer.itemsOf(target, "PlayerCrop")) {
				search.put(new JSONObject().put("attrs", GameServer.copy(crop)));
			}
			answer.put("search", search);
			return Answer.ok(answer);
		}
		if (action.startsWith("galbeVo.")) {
			return map(action.substring(8), role, params, answer);
		}
		if (action.equals("rank.RequestRankingAction")) {
			return ranking(params, answer);
		}
		if (action.equals("system.SendNoticeAction") || action.equals("system.CheckNoticeAction")) {
			return notice(action, role, params, answer);
		}
		if (action.equals("system.SendPersonalMessageAction") || action.equals("system.RequestMessageAction")) {
			return message(action, role, params, answer);
		}
		if (action.equals("system.RoutineAction")) {
			// The routine sync tells the client of mail and private messages waiting for it (the profile's
			// mailCheck and msgCheck, on which the city sends CheckMailAction and RequestMessageAction); the
			// rest of its answer is left to the server.
			boolean mail = false;
			for (JSONObject m : GameServer.itemsOf(role, "PlayerMail")) {
				mail |= !m.optBoolean("hasPush");
			}
			answer.getJSONObject("user").put("mailCheck", mail)
					.put("msgCheck", !GameServer.itemsOf(role, "PlayerMessage").isEmpty());
			return null;
		}
		if (action.equals("elveDor.SendAllianceMsgAction") || action.equals("elveDor.CheckAllianceMsgAction")
				|| action.equals("elveDor.AllianceListAction") || action.equals("elveDor.AllianceSearchAction")) {
			return allianceChat(action, role, params, answer);
		}
		return null;
	}

	// ---------------------------------------------------------------- friends and players

	private Answer friends(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action.equals("InfoViewAction")) {
			Role target = server.roleByUid(params.optString("infoId"));
			if (target == null) {
				return Answer.fail(502, "no such player");
			}
			answer.put("view", playerRow(target));
		} else if (action.equals("SearchAction")) {
			int attrId = params.optInt("attrId");
			String val = decode(params.optString("val"));
			JSONArray search = new JSONArray();
			for (Role other : others(role)) {
				JSONObject p = other.profile;
				if (attrId == 14 ? String.valueOf(p.optInt("level")).equals(val)
						: attrId == 15 && val.length() > 0 && p.optString("name").contains(val)) {
					search.put(playerRow(other));
				}
			}
			answer.put("search", search);
		} else if (action.equals("PushPlayerAction")) {
			final int level = role.profile.optInt("level");
			List<Role> list = new ArrayList<Role>();
			for (Role other : others(role)) {
				if (friendOf(role, other.uid) == null) {
					list.add(other);
				}
			}
			Collections.sort(list, new Comparator<Role>() {
				public int compare(Role a, Role b) {
					return Math.abs(a.profile.optInt("level") - level) - Math.abs(b.profile.optInt("level") - level);
				}
			});
			JSONArray search = new JSONArray();
			for (int i = 0; i < list.size() && i < SEARCH_NUM; i++) {
				search.put(playerRow(list.get(i)));
			}
			answer.put("search", search);
		} else if (action.equals("AddFriendAction")) {
			Role target = server.roleByUid(params.optString("targetUid"));
			if (target == null || target == role) {
				return Answer.fail(502, "没有这个玩家");
			}
			if (friendOf(role, target.uid) != null) {
				return Answer.fail(503, "已经是好友");
			}
			JSONObject p = target.profile;
			JSONObject friend = new JSONObject().put("className", "Friend").put("friendId", target.uid)
					.put("name", p.optString("name")).put("level", p.optInt("level")).put("icon", p.optInt("icon"))
					.put("gender", p.optBoolean("gender")).put("islandLevel", p.optInt("islandLevel"))
					.put("shipLevel", p.optInt("shipLevel")).put("prosperity", p.optInt("islandProsperity"))
					.put("pvpWinTimes", p.optInt("PVPWinTimes")).put("refreshTime", System.currentTimeMillis());
			server.add(role, friend, answer);
		} else if (action.equals("RemoveFriendAction")) {
			// friendId is the Friend item's uid (UIPlayerCard.checkFriend).
			JSONObject friend = GameServer.itemOf(role, params.optString("friendId"));
			if (friend == null || !"Friend".equals(friend.optString("className"))) {
				return Answer.fail(404, "不是好友");
			}
			GameServer.remove(role, friend, answer);
		} else if (action.equals("RequestIslandInfoAction")) {
			// The other role's islands and buildings, or only the island asked for and its buildings.
			Role target = server.roleByUid(params.optString("targetUid"));
			String islandUid = GameServer.str(params, "islandUid");
			JSONArray added = answer.getJSONObject("items").getJSONArray("added");
			for (JSONObject item : target == null ? new ArrayList<JSONObject>() : target.items) {
				String className = item.optString("className");
				if (className.equals("PlayerIsland") ? islandUid == null || islandUid.equals(item.optString("uid"))
						: className.equals("PlayerBuilding")
								&& (islandUid == null || islandUid.equals(item.optString("islandId")))) {
					added.put(GameServer.copy(item));
				}
			}
			answer.put("sqqLevel", target == null ? 0 : target.profile.optInt("sqq"));
		} else if (action.equals("StealResourceAction")) {
			return steal(role, params, answer);
		} else if (action.equals("HelpBuildingUpAction")) {
			return help(role, params, answer);
		} else {
			return null;
		}
		return Answer.ok(answer);
	}

	/**
	 * A ripe crop of another role (its spec's growing time passed since pTime) gives the thief a
	 * tenth of the spec's yield (at least 1) of the money the spec names; the crop records the thief
	 * and loses that much of its yield.
	 */
	private Answer steal(Role role, JSONObject params, JSONObject answer) throws JSONException {
		Role target = server.roleByUid(params.optString("targetUid"));
		JSONObject crop = target == null ? null : GameServer.itemOf(target, params.optString("cropId"));
		if (crop == null || !"PlayerCrop".equals(crop.optString("className"))) {
			return Answer.fail(404, "作物不存在");
		}
		JSONArray stealers = crop.optJSONArray("stealers");
		if (stealers == null) {
			stealers = new JSONArray();
			crop.put("stealers", stealers);
		}
		for (int i = 0; i < stealers.length(); i++) {
			if (role.uid.equals(stealers.optString(i))) {
				return Answer.fail(505, "已经偷过了");
			}
		}
		JSONObject spec = server.spec(crop.optString("itemId"));
		if (spec == null) {
			return Answer.fail(404, "作物不存在");
		}
		long ripe = crop.optLong("pTime") + spec.optLong("interval") * 1000L;
		if (System.currentTimeMillis() < ripe) {
			return Answer.fail(506, "作物还没成熟");
		}
		int type = spec.optInt("cropType");
		if (type < 1 || type > 3) {
			return Answer.fail(404, "作物不存在");
		}
		int yield = crop.has("output") ? crop.optInt("output") : spec.optInt("outputValue");
		int amount = Math.max(1, yield / 10);
		stealers.put(role.uid);
		crop.put("output", Math.max(0, yield - amount));
		GameServer.give(role, CROP_MONEY[type], amount, answer);
		// The resource message (type 2, "resId@amount") the client shows as 获得粮食 N.
		answer.getJSONObject("items").getJSONArray("added").put(new JSONObject().put("className", "PlayerMessage")
				.put("uid", server.newId()).put("typeId", 2).put("msg", type + "@" + amount)
				.put("senderId", target.uid).put("senderName", target.profile.optString("name"))
				.put("sendTime", System.currentTimeMillis()));
		return Answer.ok(answer);
	}

	/**
	 * Helping another role's upgrading building (the client's rule, HelpBuildingUpAction): the helper
	 * gets the building's level x 10 lord exp; while the building has fewer than 5 helpers a twentieth
	 * of the rest of its upgrade time comes off; the helper joins its helpers.
	 */
	private Answer help(Role role, JSONObject params, JSONObject answer) throws JSONException {
		Role target = server.roleByUid(params.optString("targetUid"));
		JSONObject building = target == null ? null : GameServer.itemOf(target, params.optString("buildingId"));
		if (building == null || !"PlayerBuilding".equals(building.optString("className"))) {
			return Answer.fail(404, "没有这个建筑");
		}
		long rest = building.optLong("upFinishTime") - System.currentTimeMillis();
		if (building.optInt("status") != 2 || rest <= 0) {
			return Answer.fail(409, "建筑不在升级中");
		}
		JSONArray helpers = building.optJSONArray("helpers");
		if (helpers == null) {
			helpers = new JSONArray();
			building.put("helpers", helpers);
		}
		if (helpers.length() < 5) {
			building.put("upFinishTime", building.optLong("upFinishTime") - rest / 20);
		}
		helpers.put(role.uid);
		server.giveExp(role, building.optInt("level") * 10L, answer);
		return Answer.ok(answer);
	}

	/** The profile money of a crop type (Crop.cropType 1 grain, 2 wood, 3 stone, as UIStore counts them). */
	static final String[] CROP_MONEY = { "", "crop", "wood", "mine" };

	/**
	 * The player card row UIPlayerCard and UI_FriendSearch read, "@"-joined: 0 uid, 1 name, 2 level,
	 * 5 shipLevel, 6 gender, 10 PVP wins, 11 protection end time (none), 14 alliance name, 17 country
	 * name, 18 icon, 19 battle power (not computed), 20 vip, 21 position name; the rest 0. A last
	 * field, the last login time, keeps split from dropping an empty position name.
	 */
	static String playerRow(Role target) {
		JSONObject p = target.profile;
		String[] row = new String[23];
		Arrays.fill(row, "0");
		int country = p.optInt("country");
		row[0] = target.uid;
		row[1] = p.optString("name");
		row[2] = String.valueOf(p.optInt("level"));
		row[5] = String.valueOf(p.optInt("shipLevel"));
		row[6] = p.optString("gender", "false");
		row[10] = String.valueOf(p.optInt("PVPWinTimes"));
		row[14] = p.isNull("allianceName") ? "" : p.optString("allianceName");
		row[17] = country >= 0 && country < GameServer.COUNTRY_NAMES.length ? GameServer.COUNTRY_NAMES[country] : "";
		row[18] = String.valueOf(p.optInt("icon"));
		row[20] = String.valueOf(p.optInt("vip"));
		row[21] = p.optString("positionName");
		row[22] = String.valueOf(p.optLong("lastLoginTime"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.length; i++) {
			sb.append(i == 0 ? "" : "@").append(row[i]);
		}
		return sb.toString();
	}

	/** Every stored role but this one. */
	private List<Role> others(Role role) {
		List<Role> list = new ArrayList<Role>();
		for (Role other : server.roles()) {
			if (other != role && other.profile != null) {
				list.add(other);
			}
		}
		return list;
	}

	/** The role's Friend item for this other role, or null. */
	private static JSONObject friendOf(Role role, String otherUid) {
		for (JSONObject friend : GameServer.itemsOf(role, "Friend")) {
			if (otherUid.equals(friend.optString("friendId"))) {
				return friend;
			}
		}
		return null;
	}

	private static String encode(String s) {
		try {
			return java.net.URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- mail

	private Answer mail(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action.equals("mailaction.SendMailAction")) {
			String name = decode(params.optString("receiverId"));
			Role receiver = name.length() == 0 ? null : server.roleNamed(name);
			if (receiver == null) {
				return Answer.fail(404, "接收人不存在");
			}
			if (receiver == role) {
				return Answer.fail(400, "不能给自己发送邮件");
			}
			String attachment = "";
			String itemUid = GameServer.str(params, "itemId");
			if (itemUid != null) {
				JSONObject item = GameServer.itemOf(role, itemUid);
				if (item == null || !GameServer.useItem(role, itemUid, 1, answer)) {
					return Answer.fail(404, "附件不存在");
				}
				attachment = item.optString("itemId") + "@1";
			}
			mail(server, receiver, 1, params.optString("title"), params.optString("content")).put("senderId", role.uid)
					.put("senderName", role.profile.optString("name")).put("itemId", attachment);
		} else if (action.equals("mailaction.CheckMailAction") || action.equals("system.LoginAfterDataAction")) {
			// The mails not handed to the client yet (at login: all of them, the login data leaves them out).
			boolean all = action.equals("system.LoginAfterDataAction");
			JSONArray added = answer.getJSONObject("items").getJSONArray("added");
			for (JSONObject mail : GameServer.itemsOf(role, "PlayerMail")) {
				if (all || !mail.optBoolean("hasPush")) {
					mail.put("hasPush", true);
					added.put(GameServer.copy(mail));
				}
			}
		} else if (action.equals("mailaction.ReadMailAction")) {
			JSONObject mail = mailOf(role, params.optString("mailId"));
			if (mail == null) {
				return Answer.fail(404, "邮件不存在");
			}
			mail.put("hasRead", true);
			GameServer.update(mail, answer);
		} else if (action.equals("mailaction.RemoveMailAction")) {
			for (String uid : params.optString("mailIds").split("\\|")) {
				JSONObject mail = mailOf(role, uid);
				if (mail != null) {
					GameServer.remove(role, mail, answer);
				}
			}
		} else if (action.equals("mailaction.AcceAttachmentAction")) {
			JSONObject mail = mailOf(role, params.optString("mailId"));
			String attachment = mail == null ? "" : mail.optString("itemId");
			if (attachment.indexOf('@') < 0) {
				return Answer.fail(404, "没有附件");
			}
			String[] f = attachment.split("@");
			server.giveItem(role, f[0], Integer.parseInt(f[1]), answer);
			mail.put("itemId", "");
			GameServer.update(mail, answer);
		} else {
			return null;
		}
		return Answer.ok(answer);
	}

	/** A mail of this type stored with its receiver, not handed over yet. */
	static JSONObject mail(GameServer server, Role receiver, int typeId, String title, String content)
			throws JSONException {
		JSONObject mail = new JSONObject().put("className", "PlayerMail").put("uid", server.newId()).put("typeId", typeId)
				.put("title", title).put("content", content).put("sendTime", System.currentTimeMillis())
				.put("hasRead", false).put("hasPush", false).put("itemId", "");
		receiver.items.add(mail);
		return mail;
	}

	private static JSONObject mailOf(Role role, String uid) {
		JSONObject mail = GameServer.itemOf(role, uid);
		return mail != null && "PlayerMail".equals(mail.optString("className")) ? mail : null;
	}

	// ---------------------------------------------------------------- chat

	private Answer notice(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action.equals("system.SendNoticeAction")) {
			if (!GameServer.useItem(role, HORN, 1, answer)) {
				return Answer.fail(2, "喇叭不足");
			}
			long now = System.currentTimeMillis();
			JSONObject p = role.profile;
			JSONObject notice = new JSONObject().put("className", "Notice").put("uid", server.newId()).put("typeId", 1)
					.put("content", params.optString("content")).put("senderName", p.optString("name"))
					.put("senderId", role.uid).put("bindUId", role.uid).put("pubDate", now).put("modifyTime", now)
					.put("endDate", now + 24L * 3600 * 1000).put("enable", true).put("interval", 0)
					.put("vip", p.optInt("vip")).put("nobility", p.optString("positionName"))
					.put("icon", String.valueOf(p.optInt("icon")));
			notices.add(notice);
		} else {
			// noticeIds: "uid@modifyTime|..." the client holds; every other notice is handed out.
			String held = "|" + params.optString("noticeIds") + "|";
			JSONArray added = answer.getJSONObject("items").getJSONArray("added");
			for (JSONObject notice : notices) {
				if (!held.contains("|" + notice.optString("uid") + "@")) {
					added.put(GameServer.copy(notice));
				}
			}
		}
		return Answer.ok(answer);
	}

	/**
	 * A private message waits with its receiver (receiverId is the receiver's uid) as a PlayerMessage
	 * of type 1 until the receiver's RequestMessageAction hands it over.
	 */
	private Answer message(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action.equals("system.SendPersonalMessageAction")) {
			Role receiver = server.roleByUid(params.optString("receiverId"));
			if (receiver == null) {
				return Answer.fail(404, "玩家不存在");
			}
			JSONObject p = role.profile;
			receiver.items.add(new JSONObject().put("className", "PlayerMessage").put("uid", server.newId())
					.put("typeId", 1).put("msg", params.optString("content")).put("senderId", role.uid)
					.put("senderName", p.optString("name")).put("sendTime", System.currentTimeMillis())
					.put("vip", p.optInt("vip")).put("sqq", p.optInt("sqq")).put("nobility", p.optString("positionName")));
		} else {
			for (JSONObject message : GameServer.itemsOf(role, "PlayerMessage")) {
				role.items.remove(message);
				answer.getJSONObject("items").getJSONArray("added").put(message);
			}
		}
		return Answer.ok(answer);
	}

	/**
	 * Alliance chat: a message is "senderId@name@content@time@vip@icon" (CheckAllianceMsgAction's
	 * order), kept with the alliance; a check hands out those after lastCheckTime. The other
	 * alliance list (elveDor, read into UI.galdaVan) rows are
	 * "uid@leaderUid@leaderName@country@icon@level@exp@memberCount@name" with the name encoded.
	 */
	private Answer allianceChat(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		Alliance own = allianceOf(role);
		if (action.equals("elveDor.SendAllianceMsgAction")) {
			if (own == null) {
				return Answer.fail(404, "您还没有加入联盟");
			}
			JSONObject p = role.profile;
			own.messages.add(new JSONObject().put("time", System.currentTimeMillis()).put("row", role.uid + "@"
					+ p.optString("name") + "@" + params.optString("content") + "@" + System.currentTimeMillis() + "@"
					+ p.optInt("vip") + "@" + p.optInt("icon")));
		} else if (action.equals("elveDor.CheckAllianceMsgAction")) {
			JSONArray rows = new JSONArray();
			long after = params.optLong("lastCheckTime");
			for (JSONObject m : own == null ? new ArrayList<JSONObject>() : own.messages) {
				if (m.optLong("time") > after) {
					rows.put(m.optString("row"));
				}
			}
			answer.put("allianceMsg", rows);
		} else {
			String name = decode(params.optString("name"));
			List<Alliance> list = new ArrayList<Alliance>();
			for (Alliance a : alliances.values()) {
				if (action.equals("elveDor.AllianceListAction") || name.length() > 0 && a.card.optString("name").contains(name)) {
					list.add(a);
				}
			}
			int page = action.equals("elveDor.AllianceListAction") ? Math.max(1, params.optInt("pageNum", 1)) : 1;
			JSONArray rows = new JSONArray();
			for (int i = (page - 1) * ALLIANCES_PAGE; i < list.size() && i < page * ALLIANCES_PAGE; i++) {
				JSONObject c = card(list.get(i));
				rows.put(c.optString("uid") + "@" + c.optString("leaderUid") + "@" + c.optString("leaderName") + "@"
						+ c.optInt("country") + "@" + c.optInt("icon") + "@" + c.optInt("level") + "@" + c.optInt("exp") + "@"
						+ c.optInt("memberCount") + "@" + encode(c.optString("name")));
			}
			answer.put("", rows);
		}
		return Answer.ok(answer);
	}

	// ---------------------------------------------------------------- world map

	private Answer map(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONArray added = answer.getJSONObject("items").getJSONArray("added");
		if (action.equals("RequestMapAction")) {
			for (String uid : params.optString("areaUids").split("@")) {
				JSONObject area = area(uid);
				if (area != null) {
					added.put(area);
				}
			}
		} else if (action.equals("SyncMapAction")) {
			// "uid@changeTime|...": the areas whose content changed since.
			for (String held : params.optString("areaUids").split("\\|")) {
				String[] f = held.split("@");
				JSONObject area = area(f[0]);
				if (area != null && (f.length < 2 || !f[1].equals(String.valueOf(area.optLong("changeTime"))))) {
					added.put(area);
				}
			}
		} else if (action.equals("MoveIslandAction")) {
			long now = System.currentTimeMillis();
			if (now < role.profile.optLong("randomIslandTime") + DAY) {
				return Answer.fail(507, "每24小时只能进行一次随机迁城");
			}
			String to = freeCellEast(role);
			if (!GameServer.useItem(role, "ExpendItem-15", 1, answer)) {
				return Answer.fail(2, "迁城令不足");
			}
			GameServer.set(role, "randomIslandTime", now, answer);
			move(role, to, answer);
		} else if (action.equals("MoveIslandXYAction")) {
			String[] xy = params.optString("xy").split("-");
			if (xy.length != 2) {
				return Answer.fail(400, "no xy");
			}
			int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
			String to = x + "-" + role.areaId + "-" + y;
			if (!emptyCell(x, y) || server.cityAt(to) != null) {
				return Answer.fail(508, "这里不能迁城");
			}
			if (!GameServer.useItem(role, "ExpendItem-16", 1, answer)) {
				return Answer.fail(2, "高级迁城令不足");
			}
			move(role, to, answer);
		} else if (action.equals("CollectResAction")) {
			// The client's own rule (UI_ResourcePanel): the spec's output grows evenly over its
			// interval since the last collection (or the occupation), up to the whole output.
			String xy = params.optString("xy");
			JSONObject point = resourcePoint(xy);
			if (point == null || !role.uid.equals(point.optString("ownerUid"))) {
				return Answer.fail(404, "不是您的资源点");
			}
			JSONObject spec = server.spec(point.optString("resId"));
			long period = spec.optLong("interval") * 1000L;
			long since = System.currentTimeMillis() - point.optLong("outTime");
			long amount = period <= 0 || since >= period ? spec.optLong("outputValue") : since * spec.optLong("outputValue") / period;
			int type = spec.optInt("outputTypeId");
			if (amount <= 0 || type < 1 || type > 4) {
				return Answer.fail(509, "未产出资源,无法采集");
			}
			if (!GameServer.take(role, "actionPower", 1, answer)) {
				return Answer.fail(510, "行动力不足");
			}
			collected.put(xy, System.currentTimeMillis());
			GameServer.give(role, RES_MONEY[type], amount, answer);
			added.put(new JSONObject().put("className", "PlayerMessage").put("uid", server.newId()).put("typeId", 2)
					.put("msg", type + "@" + amount).put("senderId", role.uid).put("senderName", role.profile.optString("name"))
					.put("sendTime", System.currentTimeMillis()));
		} else {
			return null;
		}
		return Answer.ok(answer);
	}

	static final long DAY = 24L * 3600 * 1000;
	/** The profile money of a resource output type (as the resource message names them: 1 grain, 2 wood, 3 stone, 4 coins). */
	static final String[] RES_MONEY = { "", "crop", "wood", "mine", "gold" };
	/** When each resource point (by "x-areaId-y") was last collected. */
	private final Map<String, Long> collected = new LinkedHashMap<String, Long>();

	/**
	 * An area "x-areaId-y" (x, y multiples of 6, the 6x6 cells from there): the cities standing in
	 * it, and its resource point at offset (2, 2), of the Resource spec numbered by the area's
	 * place; changeTime is the content's hash, so a sync hands back only what changed.
	 */
	private JSONObject area(String uid) throws JSONException {
		String[] f = uid.split("-");
		if (f.length != 3) {
			return null;
		}
		int lx = Integer.parseInt(f[0]), ly = Integer.parseInt(f[2]);
		JSONArray userUids = new JSONArray(), userXY = new JSONArray(), names = new JSONArray(), levels = new JSONArray(),
				islandLevels = new JSONArray(), icons = new JSONArray(), ganders = new JSONArray(),
				islandNums = new JSONArray(), unfightEnd = new JSONArray();
		for (Role other : server.roles()) {
			String[] xy = other.profile == null ? new String[0] : other.profile.optString("XY").split("-");
			if (xy.length != 3 || !xy[1].equals(f[1])) {
				continue;
			}
			int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[2]);
			if (x >= lx && x < lx + 6 && y >= ly && y < ly + 6) {
				JSONObject p = other.profile;
				userUids.put(other.uid);
				userXY.put(p.optString("XY"));
				names.put(p.optString("name"));
				levels.put(p.optInt("level"));
				islandLevels.put(p.optInt("islandLevel"));
				icons.put(String.valueOf(p.optInt("icon")));
				ganders.put(p.optBoolean("gender"));
				islandNums.put(GameServer.itemsOf(other, "PlayerIsland").size());
				unfightEnd.put(p.optLong("unfightEnd"));
			}
		}
		JSONArray resXY = new JSONArray(), resId = new JSONArray(), resOutTime = new JSONArray(),
				resUnfightEnd = new JSONArray(), resFightEnd = new JSONArray(), resOwnerName = new JSONArray(),
				resOwnerUid = new JSONArray();
		JSONObject point = resourcePoint((lx + 2) + "-" + f[1] + "-" + (ly + 2));
		if (point != null) {
			resXY.put(point.getString("xy"));
			resId.put(point.getString("resId"));
			resOutTime.put(point.optLong("outTime"));
			resUnfightEnd.put(0L);
			resFightEnd.put(0L);
			resOwnerName.put(point.optString("ownerName"));
			resOwnerUid.put(point.optString("ownerUid"));
		}
		JSONObject area = new JSONObject().put("className", "Area").put("uid", uid).put("userUids", userUids)
				.put("userXY", userXY).put("names", names).put("levels", levels).put("islandLevels", islandLevels)
				.put("icons", icons).put("ganders", ganders).put("islandNums", islandNums).put("unfightEnd", unfightEnd)
				.put("resXY", resXY).put("resId", resId).put("resOutTime", resOutTime).put("resUnfightEnd", resUnfightEnd)
				.put("resFightEnd", resFightEnd).put("resOwnerName", resOwnerName).put("resOwnerUid", resOwnerUid);
		area.put("changeTime", area.toString().hashCode() & 0xffffffffL);
		return area;
	}

	/**
	 * The resource point at "x-areaId-y" (offset (2, 2) of an area), or null: its spec is the
	 * Resource spec numbered by the area's place; its owner is the role whose won fight there
	 * (a FightPVE or FightPVP with that resxy) was fought last, after that role's last move; its
	 * output counts from then, or from its last collection.
	 */
	private JSONObject resourcePoint(String xy) throws JSONException {
		String[] f = xy.split("-");
		if (f.length != 3) {
			return null;
		}
		int x = Integer.parseInt(f[0]), y = Integer.parseInt(f[2]);
		List<String> specs = server.specIds("Resource-");
		if (specs.isEmpty() || Math.floorMod(x, 6) != 2 || Math.floorMod(y, 6) != 2) {
			return null;
		}
		String resId = specs.get(Math.floorMod((x - 2) / 6 + (y - 2) / 6, specs.size()));
		Role owner = null;
		long since = 0;
		for (Role other : server.roles()) {
			for (JSONObject fight : other.items) {
				String kind = fight.optString("className");
				if ((kind.equals("FightPVE") || kind.equals("FightPVP")) && xy.equals(fight.optString("resxy"))
						&& fight.optBoolean("win") && fight.optLong("begin") > since
						&& fight.optLong("begin") >= other.profile.optLong("moveIslandTime")) {
					owner = other;
					since = fight.optLong("begin");
				}
			}
		}
		Long collectedAt = collected.get(xy);
		return new JSONObject().put("xy", xy).put("resId", resId).put("ownerUid", owner == null ? "" : owner.uid)
				.put("ownerName", owner == null ? "" : owner.profile.optString("name"))
				.put("outTime", collectedAt != null && collectedAt > since ? collectedAt : since);
	}

	/** Whether (x, y) is one of an area's empty-island cells (odd offsets, as WorldMapScene lays them). */
	private static boolean emptyCell(int x, int y) {
		return Math.floorMod(x, 6) % 2 == 1 && Math.floorMod(y, 6) % 2 == 1;
	}

	/** The first free empty-island cell east of the role's city, row by row of the areas eastward. */
	private String freeCellEast(Role role) {
		String[] xy = role.profile.optString("XY").split("-");
		int x0 = xy.length == 3 ? Integer.parseInt(xy[0]) : 1, y0 = xy.length == 3 ? Integer.parseInt(xy[2]) : 1;
		int lx = x0 - Math.floorMod(x0, 6) + 6, ly = y0 - Math.floorMod(y0, 6);
		for (;; lx += 6) {
			for (int dy = 1; dy < 6; dy += 2) {
				for (int dx = 1; dx < 6; dx += 2) {
					String to = (lx + dx) + "-" + role.areaId + "-" + (ly + dy);
					if (server.cityAt(to) == null) {
						return to;
					}
				}
			}
		}
	}

	/** Moves the role's city; its resource points are lost (a point's owner must have won it after the move). */
	private static void move(Role role, String to, JSONObject answer) throws JSONException {
		GameServer.set(role, "XY", to, answer);
		GameServer.set(role, "resXY", new JSONArray(), answer);
		role.profile.put("moveIslandTime", System.currentTimeMillis());
	}

	/**
	 * A won resource fight (typeId 6) at the point "x-areaId-y" makes it the role's: it leaves the
	 * resXY of the role holding it and joins the role's own (answered, so the client reloads the
	 * point's area).
	 */
	static void occupy(GameServer server, Role role, String xy, JSONObject answer) throws JSONException {
		for (Role other : server.roles()) {
			JSONArray held = other.profile == null ? null : other.profile.optJSONArray("resXY");
			for (int i = held == null ? -1 : held.length() - 1; i >= 0; i--) {
				if (xy.equals(held.optString(i))) {
					held.remove(i);
				}
			}
		}
		JSONArray held = role.profile.optJSONArray("resXY");
		GameServer.set(role, "resXY", (held == null ? new JSONArray() : held).put(xy), answer);
	}

	// ---------------------------------------------------------------- rankings

	private Answer ranking(JSONObject params, JSONObject answer) throws JSONException {
		final String typeId = params.optString("typeId");
		int page = Math.max(1, params.optInt("pageNum", 1));
		int size = params.optInt("pageSize", RANKING_PAGE) > 0 ? params.optInt("pageSize", RANKING_PAGE) : RANKING_PAGE;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (typeId.equals("9")) {
			for (Alliance a : alliances.values()) {
				rows.add(new JSONObject().put("userUid", a.card.optString("uid")).put("name", a.card.optString("name"))
						.put("leaderName", a.card.optString("leaderName")).put("val", a.card.optInt("level"))
						.put("other", a.positions.size()).put("icon", a.card.optInt("icon")));
			}
		} else {
			for (Role role : server.roles()) {
				if (role.profile == null) {
					continue;
				}
				JSONObject p = role.profile;
				JSONObject row = new JSONObject().put("userUid", role.uid).put("name", p.optString("name"))
						.put("icon", p.optInt("icon"));
				if (typeId.equals("1")) {
					row.put("val", p.optInt("PVPWinTimes")).put("other", p.optInt("PVPWinTimes") + p.optInt("PVPLoseTimes"));
				} else if (typeId.equals("2")) {
					row.put("val", p.optInt("level")).put("other", p.optLong("exp"));
				} else if (typeId.equals("3")) {
					row.put("val", p.optInt("towerLevel"));
				} else {
					String field = heroField(typeId);
					if (field == null) {
						return Answer.fail(400, "no such ranking " + typeId);
					}
					JSONObject best = null;
					for (JSONObject hero : GameServer.itemsOf(role, "PlayerHero")) {
						if (best == null || hero.optInt(field) > best.optInt(field)) {
							best = hero;
						}
					}
					if (best == null) {
						continue;
					}
					row.put("val", best.optInt(field)).put("heroId", best.optString("uid"))
							.put("heroName", best.optString("name")).put("leaderName", p.optString("name"))
							.put("level", best.optInt("level")).put("atk", best.optInt("runtimeAtk"))
							.put("def", best.optInt("runtimeDef")).put("force", best.optInt("runtimeForce"))
							.put("agile", best.optInt("runtimeAgile")).put("growth", best.optInt("growth"));
				}
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = b.optInt("val") - a.optInt("val");
				return c != 0 ? c : Long.signum(b.optLong("other") - a.optLong("other"));
			}
		});
		JSONArray rankings = new JSONArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			rankings.put(rows.get(i).put("order", i + 1));
		}
		answer.put("rankings", rankings);
		return Answer.ok(answer);
	}

	/** The hero field a hero ranking orders by (4 level, 5 attack, 6 defence, 7 force, 8 agility). */
	private static String heroField(String typeId) {
		int i = "45678".indexOf(typeId);
		return typeId.length() != 1 || i < 0 ? null
				: new String[] { "level", "runtimeAtk", "runtimeDef", "runtimeForce", "runtimeAgile" }[i];
	}

	// ---------------------------------------------------------------- alliances

	private Answer alliance(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		Alliance own = allianceOf(role);
		JSONArray added = answer.getJSONObject("items").getJSONArray("added");
		if (action.equals("CreateElveDor")) {
			String name = decode(params.optString("alliaName")).trim();
			if (own != null) {
				return Answer.fail(37, "您已经加入了联盟");
			}
			if (name.length() == 0) {
				return Answer.fail(400, "联盟名称不能为空");
			}
			for (Alliance a : alliances.values()) {
				if (name.equals(a.card.optString("name"))) {
					return Answer.fail(501, "联盟名称已存在");
				}
			}
			if (!GameServer.take(role, "yuanbao", ALLIANCE_COST, answer)) {
				return Answer.fail(502, "创建联盟需要" + ALLIANCE_COST + "黄金");
			}
			Alliance a = new Alliance();
			a.card = new JSONObject().put("className", "Alliance").put("uid", server.newId()).put("name", name)
					.put("leaderUid", role.uid).put("leaderName", role.profile.optString("name"))
					.put("country", role.profile.optInt("country")).put("icon", role.profile.optInt("icon"))
					.put("level", 1).put("exp", 0).put("description", "").put("declaration", "");
			alliances.put(a.card.getString("uid"), a);
			join(a, role, LEADER, answer);
			a.log.add(role.profile.optString("name") + " 创建了联盟 " + name);
			added.put(card(a));
			added.put(member(a, role));
		} else if (action.equals("ApplyElveDor")) {
			Alliance a = alliances.get(params.optString("alliaUid"));
			if (a == null) {
				return Answer.fail(404, "联盟不存在");
			}
			if (own != null) {
				return Answer.fail(37, "您已经加入了联盟");
			}
			if (a.card.optInt("country") != role.profile.optInt("country")) {
				return Answer.fail(50, "不能申请加入其他国家的联盟");
			}
			if (!a.applicants.containsKey(role.uid)) {
				a.applicants.put(role.uid, new JSONObject().put("className", "AllianceApplicant").put("uid", role.uid)
						.put("playerUid", role.uid).put("name", role.profile.optString("name"))
						.put("level", role.profile.optInt("level")).put("battlePower", role.profile.optInt("power"))
						.put("applyTime", System.currentTimeMillis()));
			}
			answer.put("selfAppStr", appliedTo(role));
		} else if (action.equals("ListAlliancesAction")) {
			List<Alliance> list = new ArrayList<Alliance>(alliances.values());
			int page = Math.max(1, params.optInt("pageNum", 1));
			for (int i = (page - 1) * ALLIANCES_PAGE; i < list.size() && i < page * ALLIANCES_PAGE; i++) {
				added.put(card(list.get(i)));
			}
			answer.put("totalPage", String.valueOf(Math.max(1, (list.size() + ALLIANCES_PAGE - 1) / ALLIANCES_PAGE)));
			answer.put("selfAppStr", appliedTo(role));
		} else if (action.equals("SearchElveDor")) {
			String name = decode(params.optString("alliaName"));
			for (Alliance a : alliances.values()) {
				if (name.length() > 0 && a.card.optString("name").contains(name)) {
					added.put(card(a));
				}
			}
		} else if (action.equals("RequestAllianceInfoAction")) {
			Alliance a = alliances.get(params.optString("alliaUid"));
			if (a == null) {
				return Answer.fail(404, "联盟不存在");
			}
			added.put(card(a));
		} else if (action.equals("RequestSelfMemberInfoAction")) {
			if (own != null) {
				added.put(member(own, role));
			}
		} else if (action.equals("ListMembersAction")) {
			Alliance a = alliances.get(params.optString("alliaUid"));
			if (a == null) {
				a = own;
			}
			if (a == null) {
				return Answer.fail(404, "联盟不存在");
			}
			for (String uid : a.positions.keySet()) {
				added.put(member(a, server.roleByUid(uid)));
			}
		} else if (action.equals("RequestAllianceLogAction")) {
			answer.put("allianceLog", new JSONArray(own == null ? new ArrayList<String>() : own.log));
		} else if (own == null) {
			return Answer.fail(404, "您还没有加入联盟");
		} else if (action.equals("DevoteHonerAction")) {
			// The client's rates (UIUnionDonation): 50 honour a yuanbao, 0.012 a coin (money ids Money.Yuanbao, Money.Gold).
			int moneyId = params.optInt("moneyId");
			long num = params.optLong("num");
			String key = moneyId == 2 ? "yuanbao" : moneyId == 0 ? "gold" : null;
			if (key == null || num <= 0) {
				return Answer.fail(400, "不能捐献这种货币");
			}
			if (!GameServer.take(role, key, num, answer)) {
				return Answer.fail(2, "货币不足");
			}
			int got = (int) (moneyId == 2 ? num * 50 : num * 12 / 1000);
			own.honer.put(role.uid, honer(own, role) + got);
			own.card.put("exp", own.card.optInt("exp") + got);
			own.log.add(role.profile.optString("name") + " 捐献了 " + got + " 盟贡");
			GameServer.update(member(own, role), answer);
			GameServer.update(card(own), answer);
		} else if (action.equals("StrengEquipAction")) {
			// The client's cost (ItemConfig): the next strengthening level times 10 honour.
			JSONObject equip = GameServer.itemOf(role, params.optString("equipUid"));
			if (equip == null || !"PlayerItem".equals(equip.optString("className"))) {
				return Answer.fail(404, "装备不存在");
			}
			int level = equip.optInt("strengLevel") + 1;
			if (honer(own, role) < level * 10) {
				return Answer.fail(3, "盟贡不足");
			}
			own.honer.put(role.uid, honer(own, role) - level * 10);
			equip.put("strengLevel", level);
			GameServer.update(equip, answer);
			GameServer.update(member(own, role), answer);
		} else if (action.equals("ListApplicantsAction") || action.equals("RequestApplicationsAction")) {
			for (JSONObject applicant : own.applicants.values()) {
				added.put(GameServer.copy(applicant));
			}
		} else if (action.equals("AllowApplicantsAction") || action.equals("RefuseApplicantsAction")) {
			if (!leads(own, role)) {
				return Answer.fail(403, "只有团长和副团长可以审批");
			}
			boolean allow = action.equals("AllowApplicantsAction");
			for (String uid : params.optString("appUids").split("@")) {
				JSONObject applicant = own.applicants.remove(uid);
				if (applicant == null) {
					continue;
				}
				answer.getJSONObject("items").getJSONArray("removed").put(applicant);
				Role other = server.roleByUid(uid);
				if (allow && other != null && allianceOf(other) == null) {
					join(own, other, MEMBER, null);
					for (Alliance a : alliances.values()) {
						a.applicants.remove(uid);
					}
					own.log.add(other.profile.optString("name") + " 加入了联盟");
					added.put(member(own, other));
				}
			}
			GameServer.update(card(own), answer);
		} else if (action.equals("ChangePositionAction")) {
			Role other = server.roleByUid(params.optString("memberUid"));
			int position = params.optInt("position");
			if (other == null || !own.positions.containsKey(other.uid)) {
				return Answer.fail(404, "不是本联盟成员");
			}
			if (own.positions.get(role.uid) != LEADER || other == role) {
				return Answer.fail(403, "只有团长可以任命");
			}
			if (position == LEADER) {
				own.positions.put(role.uid, MEMBER);
				own.card.put("leaderUid", other.uid).put("leaderName", other.profile.optString("name"));
				GameServer.update(member(own, role), answer);
				GameServer.update(card(own), answer);
			}
			own.positions.put(other.uid, position);
			own.log.add(other.profile.optString("name") + " 被任命为 " + POSITION_NAMES[Math.min(position, MEMBER)]);
			GameServer.update(member(own, other), answer);
		} else if (action.equals("RemoveMemberAction")) {
			Role other = server.roleByUid(params.optString("memberUid"));
			if (other == null || other == role || !own.positions.containsKey(other.uid)) {
				return Answer.fail(404, "不是本联盟成员");
			}
			if (!leads(own, role) || own.positions.get(other.uid) == LEADER) {
				return Answer.fail(403, "没有开除的权限");
			}
			JSONObject gone = member(own, other);
			leave(own, other, null);
			own.log.add(other.profile.optString("name") + " 被开除出联盟");
			answer.getJSONObject("items").getJSONArray("removed").put(gone);
			GameServer.update(card(own), answer);
		} else if (action.equals("LeaveElveDor")) {
			JSONObject gone = member(own, role);
			leave(own, role, answer);
			own.log.add(role.profile.optString("name") + " 离开了联盟");
			answer.getJSONObject("items").getJSONArray("removed").put(gone);
		} else if (action.equals("UpdateDeclarationAction") || action.equals("UpdateAllianceDescAction")) {
			if (!leads(own, role)) {
				return Answer.fail(403, "只有团长和副团长可以修改");
			}
			own.card.put(action.equals("UpdateDeclarationAction") ? "declaration" : "description",
					decode(params.optString("content")));
			GameServer.update(card(own), answer);
		} else {
			return null;
		}
		return Answer.ok(answer);
	}

	static final String[] POSITION_NAMES = { "无", "团长", "副团长", "督军", "军师", "成员" };

	/** Makes the role a member at this position; its profile names the alliance. */
	private static void join(Alliance a, Role role, int position, JSONObject answer) throws JSONException {
		a.positions.put(role.uid, position);
		if (answer != null) {
			GameServer.set(role, "allianceUid", a.card.getString("uid"), answer);
			GameServer.set(role, "allianceName", a.card.getString("name"), answer);
		} else {
			role.profile.put("allianceUid", a.card.getString("uid")).put("allianceName", a.card.getString("name"));
		}
	}

	/** Takes the role out; a leader hands the lead to the first other member, the last one out closes it. */
	private void leave(Alliance a, Role role, JSONObject answer) throws JSONException {
		Integer position = a.positions.remove(role.uid);
		if (answer != null) {
			GameServer.set(role, "allianceUid", JSONObject.NULL, answer);
			GameServer.set(role, "allianceName", "", answer);
		} else {
			role.profile.put("allianceUid", JSONObject.NULL).put("allianceName", "");
		}
		if (a.positions.isEmpty()) {
			alliances.remove(a.card.getString("uid"));
		} else if (position != null && position == LEADER) {
			String next = a.positions.keySet().iterator().next();
			a.positions.put(next, LEADER);
			Role leader = server.roleByUid(next);
			a.card.put("leaderUid", next).put("leaderName", leader == null ? "" : leader.profile.optString("name"));
		}
	}

	private static boolean leads(Alliance a, Role role) {
		Integer position = a.positions.get(role.uid);
		return position != null && (position == LEADER || position == 2);
	}

	/** The alliance the role's profile names, or null. */
	Alliance allianceOf(Role role) {
		Alliance a = alliances.get(role.profile.optString("allianceUid"));
		return a != null && a.positions.containsKey(role.uid) ? a : null;
	}

	/** The alliance card with its member count. */
	private static JSONObject card(Alliance a) throws JSONException {
		return GameServer.copy(a.card).put("memberCount", a.positions.size());
	}

	/** The AllianceMember item of a member role. */
	private static JSONObject member(Alliance a, Role role) throws JSONException {
		JSONObject p = role.profile;
		Integer position = a.positions.get(role.uid);
		return new JSONObject().put("className", "AllianceMember").put("uid", role.uid)
				.put("allianceUid", a.card.getString("uid")).put("name", p.optString("name"))
				.put("level", p.optInt("level")).put("icon", p.optInt("icon")).put("gender", p.optBoolean("gender"))
				.put("position", position == null ? 0 : position).put("honer", honer(a, role))
				.put("dailyHoner", 0).put("allHoner", honer(a, role));
	}

	private static int honer(Alliance a, Role role) {
		Integer honer = a.honer.get(role.uid);
		return honer == null ? 0 : honer;
	}

	/** The alliances the role has applied to, "@"-joined. */
	private String appliedTo(Role role) {
		StringBuilder sb = new StringBuilder();
		for (Alliance a : alliances.values()) {
			if (a.applicants.containsKey(role.uid)) {
				sb.append(sb.length() == 0 ? "" : "@").append(a.card.optString("uid"));
			}
		}
		return sb.toString();
	}
}
