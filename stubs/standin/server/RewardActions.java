// Stand-in for the game server's rewards and tasks: the newcomer gift, the online timed prize, the
// lucky wheel, the golden eggs, the activity notices, exchange codes, the nation-war and Lü Bu
// prizes, task claims and the daily task refresh.
//
// Rules for the numbers (the client has none of its own for them):
// - A prize row [id, n] (task prizes, exchange codes, battle prizes) gives n of a resource when id
//   is Gold, Coupon, Exp, Wood, Mine or Crop (the ids the task screen, TaskInfo, reads as
//   resources; Exp through GameServer.giveExp), else n of that item spec into the bag.
// - Task claim: only a task of status 2 (done) is claimed; it becomes status 3 (closed), its spec's
//   prize is handed out, and each task its spec names in nextTasks is added at status 1 with the
//   spec's complete rows as its conditions (progress "0"); a type-5 task raises funcGuideVar to the
//   last number of its id, as the client does on sending it.
// - Daily refresh: taskRefreshTime counts the free refreshes used, at most 2 (UIDailyTasks's
//   REFRESH_MAX_COUNT), then refused; each daily type 31, 32, 33 gets the next spec of that type
//   in the design data's order after the one it had (the first after the last), at status 1.
// - Lucky wheel: a draw uses a free draw first, else a paid one, else is refused; the slot is drawn
//   at random weighted by the Lottey's rates (all alike when it has none) and its reward and count
//   go into the bag; lotteyAwardPost is the slot. A refresh costs Sys.lotteyRefreshCost yuanbao and
//   deals the same eight rewards in a new random order; a bought draw costs Sys.lotteyTimeCost
//   yuanbao and adds a paid draw. Too little yuanbao is refused.
// - Golden egg of level 1, 2, 3: costs Sys.eggLowCost, eggMidCost, eggHighCost yuanbao; the prize is
//   a random row of the design data's DropList-<level> (DropList-1 when there is none), its count
//   times the level; eggParam is "itemId@n".
// - Newcomer gift: the Box-60 gift goes into the bag and the role's new_comer profile gets level1.
// - Online prize: the kit's onlinePrizes list gives each stage's wait in minutes and its prize
//   ("itemId@n#..."); a claim (only once pOnlinePrize's timestamp has passed) hands out level3's
//   items and sets the next stage (level1), its prize (level3) and its time (timestamp, now plus
//   its wait); after the last stage level3 is empty.
// - Login time prize (level 1, 2, 3): the Box that Sys.loginTimePrize5, 15 or 30 names goes into the
//   bag; onLinePrizes.level1 becomes the next level, -1 after the third.
// - Activity notices: the kit's notices; the answer adds those the client lacks or holds with an
//   older modifyTime, and removes those no longer listed.
// - Exchange code: the kit's exchangeCodes tie a code to prize rows; each role redeems a code once;
//   an unknown or used code is refused with code 404 ("兑换码无效" / "兑换码已使用").
// - Battle prizes: type 9 (nation war) and 10 (Lü Bu) hand out the kit's battlePrizes rows of that
//   type; the war prize marks warPrize's timestamp now (the client offers it again only for a later
//   war), the Lü Bu prize needs a won FightPVE of typeId 10 and sets challengeGeneral.level3 (taken).
// - History campaign: hisTask is "task@group", the current history task and the NPC group of the
//   furthest open stage, whose last number the client reads as that stage (UI_HistoryTaskPanel). A
//   won stage (FightPVE typeId 8, BattleActions) marks its row of the task done (the task is done
//   when all are) and opens the next row's stage; after the last row the task after it in its
//   PoemTask group (the design data's order, the order the client lists) opens at its first stage,
//   as the specs' nextTasks are empty. A passed stage won again moves nothing. The kit's history
//   task is named by its place in PoemTask1; a new role of country c gets the task at that place of
//   PoemTask<c> (the client lists only its own country's group).
package standin.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RewardActions implements GameServer.Area {
	static final String[] RESOURCES = { "Gold", "gold", "Coupon", "coupon", "Wood", "wood", "Mine", "mine", "Crop", "crop" };
	static final int REFRESH_MAX = 2;

	private final GameServer server;
	private final JSONObject kit;
	private final Random random = new Random();
	/** The design data's spec ids by group, read once. */
	private static Map<String, List<String>> groups;
	/** The codes each role (by uid) has redeemed. */
	private final Set<String> redeemed = new HashSet<String>();

	RewardActions(GameServer server, JSONObject kit) {
		this.server = server;
		this.kit = kit;
	}

	public GameServer.Answer answer(String action, GameServer.Role role, JSONObject params, JSONObject answer)
			throws JSONException {
		if ("taskAction.TaskCompleteAction".equals(action)) {
			return taskComplete(role, params.optString("taskId"), answer);
		}
		if ("taskAction.RefreshDailyTaskAction".equals(action)) {
			return refreshDaily(role, answer);
		}
		if ("promotionAction.DrawLotteyAction".equals(action)) {
			return drawLottey(role, answer);
		}
		if ("promotionAction.RefreshLotteyAction".equals(action)) {
			JSONObject lottey = lottey(role);
			if (lottey == null) {
				return GameServer.Answer.fail(404, "没有抽奖");
			}
			if (!GameServer.take(role, "yuanbao", sys("lotteyRefreshCost"), answer)) {
				return GameServer.Answer.fail(402, "元宝不足");
			}
			shuffle(lottey);
			GameServer.update(lottey, answer);
			return GameServer.Answer.ok(answer);
		}
		if ("promotionAction.AddLotteyTimeAction".equals(action)) {
			if (!GameServer.take(role, "yuanbao", sys("lotteyTimeCost"), answer)) {
				return GameServer.Answer.fail(402, "元宝不足");
			}
			GameServer.set(role, "payLotteyTime", role.profile.optInt("payLotteyTime") + 1, answer);
			return GameServer.Answer.ok(answer);
		}
		if ("promotionAction.SmashGoldenEggAction".equals(action)) {
			return smashEgg(role, params.optInt("level"), answer);
		}
		if ("prize.NewComerPrizeAction".equals(action)) {
			JSONObject profile = profile(role, "new_comer", answer);
			if (profile.optString("level1").length() > 0) {
				return GameServer.Answer.fail(409, "已领取");
			}
			server.giveItem(role, "Box-60", 1, answer);
			profile.put("level1", "1");
			GameServer.update(profile, answer);
			return GameServer.Answer.ok(answer);
		}
		if ("prize.OnlinePrizeAction".equals(action)) {
			return onlinePrize(role, answer);
		}
		if ("system.LoginTimePrizeAction".equals(action)) {
			int level = params.optInt("level");
			String[] keys = { "loginTimePrize5", "loginTimePrize15", "loginTimePrize30" };
			if (level < 1 || level > keys.length) {
				return GameServer.Answer.fail(400, "没有这个奖励");
			}
			String box = kit.getJSONObject("sys").optString(keys[level - 1]);
			if (box.length() > 0) {
				server.giveItem(role, box, 1, answer);
			}
			JSONObject profile = profile(role, "onLinePrizes", answer);
			profile.put("level1", level < keys.length ? String.valueOf(level + 1) : "-1");
			GameServer.update(profile, answer);
			return GameServer.Answer.ok(answer);
		}
		if ("system.ActNoticeAction".equals(action)) {
			return notices(params.optString("noticeIds"), answer);
		}
		if ("system.ExchangeCodeAction".equals(action)) {
			String code = params.optString("code").trim();
			JSONObject codes = kit.optJSONObject("exchangeCodes");
			JSONArray rows = codes == null ? null : codes.optJSONArray(code);
			if (rows == null) {
				return GameServer.Answer.fail(404, "兑换码无效");
			}
			if (!redeemed.add(role.uid + "\n" + code)) {
				return GameServer.Answer.fail(404, "兑换码已使用");
			}
			givePrize(role, rows, answer);
			return GameServer.Answer.ok(answer);
		}
		if ("battleaction.BattlePrizeAction".equals(action)) {
			JSONObject prizes = kit.optJSONObject("battlePrizes");
			JSONArray rows = prizes == null ? null : prizes.optJSONArray(String.valueOf(params.optInt("typeId")));
			if (rows == null) {
				return GameServer.Answer.fail(404, "没有奖励");
			}
			if (params.optInt("typeId") == 10) {
				// Lü Bu's prize: only after a won Lü Bu fight (FightPVE typeId 10) and once (challengeGeneral level3)
				boolean won = false;
				for (JSONObject fight : GameServer.itemsOf(role, "FightPVE")) {
					won |= fight.optInt("typeId") == 10 && fight.optBoolean("win");
				}
				JSONObject profile = profile(role, "challengeGeneral", answer);
				if (!won || profile.has("level3")) {
					return GameServer.Answer.fail(409, "没有奖励");
				}
				profile.put("level1", profile.optString("level1", "0"));
				profile.put("level3", "1");
				GameServer.update(profile, answer);
			} else {
				// the nation war's prize: warPrize's timestamp marks it taken for this war
				JSONObject profile = profile(role, "warPrize", answer);
				profile.put("timestamp", System.currentTimeMillis());
				GameServer.update(profile, answer);
			}
			givePrize(role, rows, answer);
			return GameServer.Answer.ok(answer);
		}
		return null;
	}

	private GameServer.Answer taskComplete(GameServer.Role role, String taskId, JSONObject answer) throws JSONException {
		JSONObject task = GameServer.itemOf(role, taskId);
		if (task == null || !"PlayerTask".equals(task.optString("className"))) {
			return GameServer.Answer.fail(404, "没有这个任务");
		}
		if (task.optInt("status") != 2) {
			return GameServer.Answer.fail(409, "任务未完成");
		}
		task.put("status", 3);
		task.put("compTime", System.currentTimeMillis());
		GameServer.update(task, answer);
		JSONObject spec = server.spec(task.optString("itemId"));
		String itemId = task.optString("itemId");
		if (task.optInt("taskType") == 5 && itemId.matches(".*-\\d+")) {
			// the client's rule (TaskCompleteAction): a type-5 task raises the guide step to its id's last number
			int step = Integer.parseInt(itemId.substring(itemId.lastIndexOf('-') + 1));
			if (role.profile.optInt("funcGuideVar") < step) {
				GameServer.set(role, "funcGuideVar", step, answer);
			}
		}
		if (spec != null) {
			givePrize(role, spec.optJSONArray("prize"), answer);
			JSONArray next = spec.optJSONArray("nextTasks");
			for (int i = 0; next != null && i < next.length(); i++) {
				addTask(server, role, next.getString(i), answer);
			}
		}
		return GameServer.Answer.ok(answer);
	}

	/**
	 * A won history stage (a FightPVE of typeId 8 against this NPC group, BattleActions): the stage's
	 * row of the current history task (hisTask before its '@') is done, the task is done (status 2)
	 * when all its rows are, and hisTask moves on: "task@group" of the next row's NPC group, or after
	 * the last row the next task of its PoemTask group, at its first row. A stage already passed moves nothing.
	 */
	static void historyStageWon(GameServer server, GameServer.Role role, String groupId, JSONObject answer)
			throws JSONException {
		String[] his = role.profile.optString("hisTask").split("@");
		JSONObject spec = server.spec(his[0]);
		JSONArray rows = spec == null ? null : spec.optJSONArray("complete");
		int stage = -1;
		for (int i = 0; rows != null && i < rows.length(); i++) {
			if (groupId.equals(rows.getJSONArray(i).optString(1))) {
				stage = i;
			}
		}
		if (stage < 0) {
			return;
		}
		for (JSONObject task : GameServer.itemsOf(role, "PlayerTask")) {
			JSONArray conditions = task.optJSONArray("compCondition");
			if (!his[0].equals(task.optString("itemId")) || conditions == null || task.optInt("status") > 1) {
				continue;
			}
			boolean done = true;
			for (int i = 0; i < conditions.length(); i++) {
				JSONArray row = conditions.getJSONArray(i);
				if (groupId.equals(row.optString(1))) {
					row.put(3, row.optString(2));
				}
				done &= row.optString(3).equals(row.optString(2));
			}
			task.put("status", done ? 2 : 1);
			GameServer.update(task, answer);
		}
		String reached = his.length > 1 ? his[1] : his[0];
		int open = Integer.parseInt(reached.substring(reached.lastIndexOf('-') + 1));
		if (stage + 1 < open) {
			return;
		}
		if (stage + 1 < rows.length()) {
			GameServer.set(role, "hisTask", his[0] + "@" + rows.getJSONArray(stage + 1).optString(1), answer);
			return;
		}
		String next = null;
		for (int country = 1; country <= 3; country++) {
			List<String> tasks = group("PoemTask" + country);
			int at = tasks.indexOf(his[0]);
			if (at >= 0 && at + 1 < tasks.size()) {
				next = tasks.get(at + 1);
			}
		}
		JSONArray first = next == null ? null : server.spec(next).optJSONArray("complete");
		if (first != null && first.length() > 0) {
			GameServer.set(role, "hisTask", next + "@" + first.getJSONArray(0).optString(1), answer);
			addTask(server, role, next, answer);
		}
	}

	/**
	 * A new role's history task: the kit names it by its place in PoemTask1 (hisTask and its type-5
	 * PlayerTask); a role of another country gets the task at the same place of its own country's
	 * group, as the client lists only that group (UIHistoryTaskMain), the stage kept.
	 */
	static void historyOfCountry(GameServer server, GameServer.Role role) throws JSONException {
		String[] his = role.profile.optString("hisTask").split("@", 2);
		int at = group("PoemTask1").indexOf(his[0]);
		List<String> own = group("PoemTask" + role.profile.optInt("country"));
		if (at < 0 || at >= own.size() || own.get(at).equals(his[0])) {
			return;
		}
		role.profile.put("hisTask", own.get(at) + (his.length > 1 ? "@" + his[1] : ""));
		JSONArray rows = server.spec(own.get(at)).optJSONArray("complete");
		for (JSONObject task : GameServer.itemsOf(role, "PlayerTask")) {
			JSONArray conditions = task.optJSONArray("compCondition");
			if (his[0].equals(task.optString("itemId"))) {
				task.put("itemId", own.get(at));
				for (int i = 0; conditions != null && rows != null && i < conditions.length() && i < rows.length(); i++) {
					conditions.getJSONArray(i).put(1, rows.getJSONArray(i).optString(1));
				}
			}
		}
	}

	/** The design data's spec ids of this group, in file order (the order the client lists them). */
	private static synchronized List<String> group(String groupId) throws JSONException {
		if (groups == null) {
			groups = new HashMap<String, List<String>>();
			JSONArray rows;
			try {
				rows = new JSONObject(new String(Files.readAllBytes(Paths.get(GameServer.SPECS_FILE)), "UTF-8"))
						.getJSONArray("items");
			} catch (IOException e) {
				throw new IllegalStateException("design data: " + e, e);
			}
			for (int i = 0; i < rows.length(); i++) {
				String group = rows.getJSONObject(i).optString("groupId");
				if (!groups.containsKey(group)) {
					groups.put(group, new ArrayList<String>());
				}
				groups.get(group).add(rows.getJSONObject(i).getString("itemId"));
			}
		}
		List<String> ids = groups.get(groupId);
		return ids == null ? new ArrayList<String>() : ids;
	}

	/** Adds a task of this spec at status 1, its conditions the spec's complete rows with progress 0. */
	static JSONObject addTask(GameServer server, GameServer.Role role, String itemId, JSONObject answer) throws JSONException {
		JSONObject spec = server.spec(itemId);
		if (spec == null) {
			return null;
		}
		JSONArray conditions = new JSONArray();
		JSONArray complete = spec.optJSONArray("complete");
		for (int i = 0; complete != null && i < complete.length(); i++) {
			JSONArray row = new JSONArray(complete.getJSONArray(i).toString());
			if (row.length() < 4) {
				row.put("0");
			}
			conditions.put(row);
		}
		JSONObject task = new JSONObject().put("className", "PlayerTask").put("itemId", itemId).put("status", 1)
				.put("taskType", spec.optInt("taskTypeId")).put("compTimes", 0).put("compCondition", conditions);
		return server.add(role, task, answer);
	}

	private GameServer.Answer refreshDaily(GameServer.Role role, JSONObject answer) throws JSONException {
		int used = role.profile.optInt("taskRefreshTime");
		if (used >= REFRESH_MAX) {
			return GameServer.Answer.fail(409, "今日免费刷新次数已用完");
		}
		GameServer.set(role, "taskRefreshTime", used + 1, answer);
		for (int type = 31; type <= 33; type++) {
			List<String> ids = new ArrayList<String>();
			for (String id : server.specIds("Task-")) {
				if (server.spec(id).optInt("taskTypeId") == type) {
					ids.add(id);
				}
			}
			if (ids.isEmpty()) {
				continue;
			}
			int at = -1;
			for (JSONObject task : GameServer.itemsOf(role, "PlayerTask")) {
				int index = ids.indexOf(task.optString("itemId"));
				if (index >= 0) {
					at = index;
					GameServer.remove(role, task, answer);
				}
			}
			addTask(server, role, ids.get((at + 1) % ids.size()), answer);
		}
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer drawLottey(GameServer.Role role, JSONObject answer) throws JSONException {
		JSONObject lottey = lottey(role);
		JSONArray rewards = lottey == null ? null : lottey.optJSONArray("rewards");
		if (rewards == null || rewards.length() == 0) {
			return GameServer.Answer.fail(404, "没有抽奖");
		}
		if (role.profile.optInt("freeLotteyTime") > 0) {
			GameServer.set(role, "freeLotteyTime", role.profile.optInt("freeLotteyTime") - 1, answer);
		} else if (role.profile.optInt("payLotteyTime") > 0) {
			GameServer.set(role, "payLotteyTime", role.profile.optInt("payLotteyTime") - 1, answer);
		} else {
			return GameServer.Answer.fail(409, "抽奖次数已用完");
		}
		JSONArray rates = lottey.optJSONArray("rates");
		int total = 0;
		for (int i = 0; i < rewards.length(); i++) {
			total += rates == null ? 1 : Math.max(0, rates.optInt(i));
		}
		int pick = random.nextInt(Math.max(1, total));
		int slot = 0;
		for (int i = 0; i < rewards.length(); i++) {
			pick -= rates == null ? 1 : Math.max(0, rates.optInt(i));
			if (pick < 0) {
				slot = i;
				break;
			}
		}
		JSONArray nums = lottey.optJSONArray("rewardNums");
		server.giveItem(role, rewards.getString(slot), nums == null ? 1 : Math.max(1, nums.optInt(slot, 1)), answer);
		answer.put("lotteyAwardPost", String.valueOf(slot));
		return GameServer.Answer.ok(answer);
	}

	/** Deals the Lottey's rewards (with their counts and rates) in a new random order. */
	private void shuffle(JSONObject lottey) throws JSONException {
		JSONArray rewards = lottey.getJSONArray("rewards");
		JSONArray nums = lottey.optJSONArray("rewardNums");
		JSONArray rates = lottey.optJSONArray("rates");
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < rewards.length(); i++) {
			order.add(i);
		}
		java.util.Collections.shuffle(order, random);
		JSONArray r = new JSONArray(), n = new JSONArray(), w = new JSONArray();
		for (int i : order) {
			r.put(rewards.get(i));
			n.put(nums == null ? 1 : nums.opt(i));
			w.put(rates == null ? 1 : rates.opt(i));
		}
		lottey.put("rewards", r);
		lottey.put("rewardNums", n);
		lottey.put("rates", w);
	}

	private GameServer.Answer smashEgg(GameServer.Role role, int level, JSONObject answer) throws JSONException {
		String[] costs = { "eggLowCost", "eggMidCost", "eggHighCost" };
		if (level < 1 || level > costs.length) {
			return GameServer.Answer.fail(400, "没有这种金蛋");
		}
		JSONObject drops = server.spec("DropList-" + level);
		if (drops == null) {
			drops = server.spec("DropList-1");
		}
		JSONArray rows = drops == null ? null : drops.optJSONArray("dropItems");
		if (rows == null || rows.length() == 0) {
			return GameServer.Answer.fail(404, "没有奖励");
		}
		if (!GameServer.take(role, "yuanbao", sys(costs[level - 1]), answer)) {
			return GameServer.Answer.fail(402, "元宝不足");
		}
		JSONArray row = rows.getJSONArray(random.nextInt(rows.length()));
		int count = Math.max(1, row.optInt(1, 1)) * level;
		server.giveItem(role, row.getString(0), count, answer);
		answer.put("eggParam", row.getString(0) + "@" + count);
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer onlinePrize(GameServer.Role role, JSONObject answer) throws JSONException {
		JSONObject profile = profile(role, "pOnlinePrize", answer);
		String prize = profile.optString("level3");
		if (prize.length() == 0) {
			return GameServer.Answer.fail(404, "在线奖励已领完");
		}
		long now = System.currentTimeMillis();
		if (profile.optLong("timestamp") > now) {
			return GameServer.Answer.fail(409, "领奖时间未到");
		}
		for (String pair : prize.split("#")) {
			String[] f = pair.split("@");
			if (f.length == 2) {
				server.giveItem(role, f[0], Integer.parseInt(f[1].trim()), answer);
			}
		}
		int stage = profile.optInt("level1", 1);
		JSONArray stages = kit.optJSONArray("onlinePrizes");
		JSONObject next = stages == null ? null : stages.optJSONObject(stage);
		profile.put("level1", String.valueOf(stage + 1));
		profile.put("level3", next == null ? "" : next.optString("prize"));
		profile.put("timestamp", next == null ? 0 : now + next.optLong("minutes") * 60000L);
		GameServer.update(profile, answer);
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer notices(String noticeIds, JSONObject answer) throws JSONException {
		JSONArray notices = kit.optJSONArray("notices");
		List<String> held = new ArrayList<String>();
		for (String pair : noticeIds.split("\\|")) {
			if (pair.length() > 0) {
				held.add(pair);
			}
		}
		JSONArray added = answer.getJSONObject("items").getJSONArray("added");
		JSONArray removed = answer.getJSONObject("items").getJSONArray("removed");
		Set<String> listed = new HashSet<String>();
		for (int i = 0; notices != null && i < notices.length(); i++) {
			JSONObject notice = notices.getJSONObject(i);
			listed.add(notice.optString("uid"));
			if (!held.contains(notice.optString("uid") + "@" + notice.optLong("modifyTime"))) {
				added.put(GameServer.copy(notice));
			}
		}
		for (String pair : held) {
			String uid = pair.substring(0, pair.lastIndexOf('@') < 0 ? pair.length() : pair.lastIndexOf('@'));
			if (!listed.contains(uid)) {
				removed.put(new JSONObject().put("className", "Notice").put("uid", uid));
			}
		}
		return GameServer.Answer.ok(answer);
	}

	/** Hands out prize rows [id, n]: resources to the profile, experience as such, items to the bag. */
	void givePrize(GameServer.Role role, JSONArray rows, JSONObject answer) throws JSONException {
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			String id = row.getString(0);
			int n = row.optInt(1, 1);
			if (n <= 0) {
				continue;
			}
			if (id.equalsIgnoreCase("Exp")) {
				server.giveExp(role, n, answer);
			} else if (java.util.Arrays.asList(RESOURCES).contains(id)) {
				GameServer.give(role, id.toLowerCase(), n, answer);
			} else {
				server.giveItem(role, id, n, answer);
			}
		}
	}

	/** The role's Profile item of this key (uid: role name + key), made when it has none. */
	private JSONObject profile(GameServer.Role role, String key, JSONObject answer) throws JSONException {
		String uid = role.profile.optString("name") + key;
		JSONObject profile = GameServer.itemOf(role, uid);
		if (profile == null) {
			profile = server.add(role, new JSONObject().put("className", "Profile").put("uid", uid), answer);
		}
		return profile;
	}

	private static JSONObject lottey(GameServer.Role role) {
		List<JSONObject> list = GameServer.itemsOf(role, "Lottey");
		return list.isEmpty() ? null : list.get(0);
	}

	private int sys(String key) throws JSONException {
		return kit.getJSONObject("sys").optInt(key);
	}
}
