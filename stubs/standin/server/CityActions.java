// Stand-in for the game server's city and lord answers (buildings, east and west city, soldiers,
// levy, strategies, lord points, heal, the city NPC's gift, harvests). Plain rules, each from the
// client's own code where it has one, else the design data (src/main/assets/data/itemspecs.json),
// else the input:
// - build: the Building-T spec's wood and mine are taken; the building stands at once (level 1,
//   status 1); the lord gets BuildingSet-T-1's exp (giveExp) and prosperity.
// - upgrade: refused at the kit's sys buildiingMaxLevel; BuildingSet-T-(level+1) gives the wood,
//   mine and upLevelTime (seconds): status 2 until then. Finish (at the end time, 2 s leeway)
//   raises the level, sets status 1 and gives that row's exp and prosperity.
// - speed-up: num seconds come off the end time, paid one unit a started 100 s (UISpeedup's rule
//   for buildings): moneyId 2 (yuanbao, 黄金) one each, 3 (coupon) two each. Past the end the
//   upgrade finishes at once.
// - cancel: status 1 again, BUILDING_UP_CANCEL_RETURN (50%) of the row's wood and mine back.
//   Demolish: the building goes, 50% of every level's wood and mine back, its prosperity off
//   (the same sums UserProfileManager.setRemoveBuildingChange shows).
// - inlay: the stone item is used up; the building's items[local] = [stone spec, now + liveTime s].
// - island: Island-N is added (east needs level 25, west level 40 and the east city).
// - soldiers: recruiting n takes 12n gold and 7n crop, mine and wood and n people (SoldierPanelLogic)
//   and adds n to remainSolNum; a forced recruit adds soldierMax/10 for 20 yuanbao (UISoldierPanel).
// - levy: gold + level*500 (TaxationAction's text), 2 action power (UILevy), the %cdTax Profile's
//   level1 count up, cooling (level2 1) for TAX_COOLDOWN s; a forced levy costs (n+1)^2 yuanbao,
//   n the second field of level3, which it raises; clearing takes the moneyNum yuanbao sent.
// - strategy: 屯田 (BuffItem-7) 5 yuanbao, 尚武 (BuffItem-8) 10 (UIStrategy); a PlayerBuff ending
//   after the spec's liveTime s.
// - lord points: power/polity go up from attrPoint; down (washing) one wash card a point
//   (ExpendItem-7 power, ExpendItem-8 polity, UIMaster), the points back to attrPoint.
// - heal: health 100 for (100-health)*((level-1)*sys heroRecoverInjureGold+10) gold (UI.getNeedGoldArr).
// - NPC gift: the item and count the kit's sys normalNPC ("itemId@count") names, once a role.
// - harvest (收获, 一键收获): a ripe crop (the client's rule, LandUnit: pTime + the Crop spec's
//   interval passed) gives its yield, the spec's outputValue less what thieves took (the yield a
//   steal takes its tenth of, SocialActions), of its cropType's money (1 crop, 2 wood, 3 mine),
//   and goes; an unripe crop yields nothing (一键收获 leaves it).
package standin.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.GameServer.Answer;
import standin.server.GameServer.Role;

class CityActions implements GameServer.Area {
	/** Seconds a levy cools down. */
	static final int TAX_COOLDOWN = 600;
	/** Seconds one unit of money takes off a building's upgrade (UISpeedup's payForSpeed for buildings). */
	static final int SPEED_SECONDS = 100;

	private final GameServer server;
	private final JSONObject sys;
	/** The roles that took the city NPC's gift. */
	private final Set<String> npcTaken = new HashSet<String>();

	CityActions(GameServer server, JSONObject sys) {
		this.server = server;
		this.sys = sys == null ? new JSONObject() : sys;
	}

	public Answer answer(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		if (action == null) {
			return null;
		}
		if (action.equals("buildAction.BuildingBuildAction")) {
			return build(role, params, answer);
		}
		if (action.startsWith("buildAction.BuildingUp") || action.equals("buildAction.BuildingRemoveAction")
				|| action.equals("buildAction.BuildingInlayAction")) {
			JSONObject building = GameServer.itemOf(role,
					GameServer.str(params, action.endsWith("InlayAction") ? "itemId" : "buildingId") + "");
			if (building == null || !"PlayerBuilding".equals(building.optString("className"))) {
				return Answer.fail(404, "没有这个建筑");
			}
			if (action.equals("buildAction.BuildingUpBeginAction")) {
				return upBegin(role, building, answer);
			}
			if (action.equals("buildAction.BuildingUpFinishAction")) {
				if (building.optInt("status") != 2 || building.optLong("upFinishTime") > System.currentTimeMillis() + 2000) {
					return Answer.fail(409, "建筑升级未完成");
				}
				finish(role, building, answer);
				return Answer.ok(answer);
			}
			if (action.equals("buildAction.BuildingUpSpeedAction")) {
				return speedUp(role, building, params, answer);
			}
			if (action.equals("buildAction.BuildingUpCancelAction")) {
				return cancel(role, building, answer);
			}
			if (action.equals("buildAction.BuildingRemoveAction")) {
				return demolish(role, building, answer);
			}
			if (action.equals("buildAction.BuildingInlayAction")) {
				return inlay(role, building, params, answer);
			}
			return null;
		}
		if (action.equals("buildAction.IslandBuildAction")) {
			return island(role, params, answer);
		}
		if (action.equals("welvoLin.CropOutputAction") || action.equals("welvoLin.CropOutputAllAction")) {
			return harvest(action, role, params, answer);
		}
		if (action.equals("rallatro.SoldierRecruitAction")) {
			int n = params.optInt("num");
			JSONObject p = role.profile;
			if (n <= 0 || p.optInt("people") < n || p.optLong("gold") < 12L * n || p.optLong("crop") < 7L * n
					|| p.optLong("mine") < 7L * n || p.optLong("wood") < 7L * n) {
				return Answer.fail(2, "资源不足");
			}
			GameServer.take(role, "gold", 12L * n, answer);
			GameServer.take(role, "crop", 7L * n, answer);
			GameServer.take(role, "mine", 7L * n, answer);
			GameServer.take(role, "wood", 7L * n, answer);
			GameServer.take(role, "people", n, answer);
			GameServer.give(role, "remainSolNum", n, answer);
			return Answer.ok(answer);
		}
		if (action.equals("rallatro.ForcedRecruitAction")) {
			if (!GameServer.take(role, "yuanbao", 20, answer)) {
				return Answer.fail(2, "黄金不足");
			}
			GameServer.give(role, "remainSolNum", role.profile.optInt("soldierMax") / 10, answer);
			return Answer.ok(answer);
		}
		if (action.equals("masteraction.TaxationAction") || action.equals("masteraction.ForcedTaxAction")
				|| action.equals("masteraction.CleanTaxCDAction")) {
			return levy(action, role, params, answer);
		}
		if (action.equals("masteraction.AssignPointAndInlayAction")) {
			return points(role, params, answer);
		}
		if (action.equals("buff.UseStrategyAction")) {
			String itemId = GameServer.str(params, "itemId");
			JSONObject spec = itemId == null ? null : server.spec(itemId);
			if (spec == null || !(itemId.equals("BuffItem-7") || itemId.equals("BuffItem-8"))) {
				return Answer.fail(404, "没有这个策略");
			}
			long now = System.currentTimeMillis();
			for (JSONObject buff : GameServer.itemsOf(role, "PlayerBuff")) {
				String id = buff.optString("itemId");
				if ((id.equals("BuffItem-7") || id.equals("BuffItem-8")) && buff.optLong("endTime") > now) {
					return Answer.fail(409, "策略时间未结束,不可再次使用.");
				}
			}
			if (!GameServer.take(role, "yuanbao", itemId.equals("BuffItem-8") ? 10 : 5, answer)) {
				return Answer.fail(2, "黄金不足");
			}
			for (JSONObject buff : GameServer.itemsOf(role, "PlayerBuff")) {
				String id = buff.optString("itemId");
				if (id.equals("BuffItem-7") || id.equals("BuffItem-8")) {
					GameServer.remove(role, buff, answer);
				}
			}
			server.add(role, new JSONObject().put("className", "PlayerBuff").put("itemId", itemId)
					.put("endTime", now + spec.optLong("liveTime") * 1000), answer);
			return Answer.ok(answer);
		}
		if (action.equals("buff.RemoveBuffAction")) {
			JSONObject buff = GameServer.itemOf(role, params.optString("buffUid"));
			if (buff != null && "PlayerBuff".equals(buff.optString("className"))) {
				GameServer.remove(role, buff, answer);
			}
			return Answer.ok(answer);
		}
		if (action.equals("heroAction.RecoverInjureAction") || action.equals("heroAction.RecoverInjureAllAction")) {
			return heal(action, role, params, answer);
		}
		if (action.equals("system.RequestNormalNPCAction")) {
			String[] gift = sys.optString("normalNPC").split("@");
			if (gift.length < 2 || server.spec(gift[0]) == null) {
				return Answer.fail(404, "没有奖励");
			}
			if (!npcTaken.add(role.uid)) {
				return Answer.fail(409, "已经领取过了");
			}
			server.giveItem(role, gift[0], Integer.parseInt(gift[1]), answer);
			return Answer.ok(answer);
		}
		return null;
	}

	/**
	 * 收获 (one crop) and 一键收获 (every ripe crop): a ripe crop gives its yield of its cropType's
	 * money and goes; an unripe one asked for goes with nothing.
	 */
	private Answer harvest(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		long now = System.currentTimeMillis();
		List<JSONObject> crops = new ArrayList<JSONObject>();
		if (action.equals("welvoLin.CropOutputAction")) {
			JSONObject crop = GameServer.itemOf(role, params.optString("cropId"));
			if (crop == null || !"PlayerCrop".equals(crop.optString("className"))) {
				return Answer.fail(404, "no such crop");
			}
			crops.add(crop);
		} else {
			for (JSONObject crop : GameServer.itemsOf(role, "PlayerCrop")) {
				if (server.ripe(crop, now)) {
					crops.add(crop);
				}
			}
		}
		for (JSONObject crop : crops) {
			JSONObject spec = server.spec(crop.optString("itemId"));
			int type = spec == null ? 0 : spec.optInt("cropType");
			if (server.ripe(crop, now) && type >= 1 && type < SocialActions.CROP_MONEY.length) {
				GameServer.give(role, SocialActions.CROP_MONEY[type],
						crop.has("output") ? crop.optInt("output") : spec.optInt("outputValue"), answer);
			}
			GameServer.remove(role, crop, answer);
		}
		return Answer.ok(answer);
	}

	/** The type of a building, from its spec (Building-T). */
	private int typeOf(JSONObject building) throws JSONException {
		JSONObject spec = server.spec(building.optString("itemId"));
		return spec == null ? 0 : spec.optInt("buildingTypeId");
	}

	private Answer build(Role role, JSONObject params, JSONObject answer) throws JSONException {
		String itemId = GameServer.str(params, "itemId");
		String islandId = GameServer.str(params, "islandId");
		int local = params.optInt("local", -1);
		JSONObject spec = itemId == null ? null : server.spec(itemId);
		JSONObject island = islandId == null ? null : GameServer.itemOf(role, islandId);
		if (spec == null || island == null || local < 0) {
			return Answer.fail(404, "没有找到这个城");
		}
		for (JSONObject b : GameServer.itemsOf(role, "PlayerBuilding")) {
			if (islandId.equals(b.optString("islandId")) && b.optInt("local") == local) {
				return Answer.fail(409, "这里已经有建筑了");
			}
		}
		if (role.profile.optLong("wood") < spec.optLong("wood") || role.profile.optLong("mine") < spec.optLong("mine")) {
			return Answer.fail(2, "资源不足");
		}
		GameServer.take(role, "wood", spec.optLong("wood"), answer);
		GameServer.take(role, "mine", spec.optLong("mine"), answer);
		JSONObject building = new JSONObject().put("className", "PlayerBuilding").put("itemId", itemId)
				.put("islandId", islandId).put("local", local).put("level", 1).put("status", 1)
				.put("upFinishTime", 0).put("lastGetTime", System.currentTimeMillis());
		server.add(role, building, answer);
		reward(role, spec.optInt("buildingTypeId"), 1, answer);
		return Answer.ok(answer);
	}

	/** The exp and prosperity of the BuildingSet row of this type and level. */
	private void reward(Role role, int type, int level, JSONObject answer) throws JSONException {
		JSONObject row = server.spec("BuildingSet-" + type + "-" + level);
		if (row != null) {
			GameServer.give(role, "islandProsperity", row.optLong("prosperity"), answer);
			server.giveExp(role, row.optLong("exp"), answer);
		}
	}

	private Answer upBegin(Role role, JSONObject building, JSONObject answer) throws JSONException {
		int level = building.optInt("level");
		JSONObject row = server.spec("BuildingSet-" + typeOf(building) + "-" + (level + 1));
		if (level >= sys.optInt("buildiingMaxLevel") || row == null) {
			return Answer.fail(409, "该建筑已达当前等级上限");
		}
		if (building.optInt("status") != 1) {
			return Answer.fail(409, "建筑正在升级");
		}
		int upgrading = 0;
		for (JSONObject b : GameServer.itemsOf(role, "PlayerBuilding")) {
			upgrading += b.optInt("status") == 2 ? 1 : 0;
		}
		if (upgrading >= Math.max(1, sys.optInt("buildingUpMax"))) {
			return Answer.fail(409, "只能同时升级" + sys.optInt("buildingUpMax") + "个建筑");
		}
		if (role.profile.optLong("wood") < row.optLong("wood") || role.profile.optLong("mine") < row.optLong("mine")) {
			return Answer.fail(2, "资源不足");
		}
		GameServer.take(role, "wood", row.optLong("wood"), answer);
		GameServer.take(role, "mine", row.optLong("mine"), answer);
		building.put("status", 2);
		building.put("upFinishTime", System.currentTimeMillis() + row.optLong("upLevelTime") * 1000);
		GameServer.update(building, answer);
		return Answer.ok(answer);
	}

	/** Ends an upgrade: the level rises, status 1, the new level's exp and prosperity. */
	private void finish(Role role, JSONObject building, JSONObject answer) throws JSONException {
		int level = building.optInt("level") + 1;
		building.put("level", level);
		building.put("status", 1);
		building.put("upFinishTime", 0);
		GameServer.update(building, answer);
		reward(role, typeOf(building), level, answer);
	}

	private Answer speedUp(Role role, JSONObject building, JSONObject params, JSONObject answer) throws JSONException {
		if (building.optInt("status") != 2) {
			return Answer.fail(409, "建筑未在升级");
		}
		int seconds = params.optInt("num");
		int moneyId = params.optInt("moneyId");
		long units = Math.max(1, (seconds + SPEED_SECONDS - 1) / SPEED_SECONDS);
		if (seconds <= 0 || moneyId != 2 && moneyId != 3) {
			return Answer.fail(400, "加速参数不对");
		}
		if (!GameServer.take(role, moneyId == 2 ? "yuanbao" : "coupon", moneyId == 2 ? units : units * 2, answer)) {
			return Answer.fail(2, moneyId == 2 ? "您拥有的黄金不足" : "您拥有的点卷不足");
		}
		long end = building.optLong("upFinishTime") - seconds * 1000L;
		if (end <= System.currentTimeMillis()) {
			finish(role, building, answer);
		} else {
			building.put("upFinishTime", end);
			GameServer.update(building, answer);
		}
		return Answer.ok(answer);
	}

	private Answer cancel(Role role, JSONObject building, JSONObject answer) throws JSONException {
		if (building.optInt("status") != 2) {
			return Answer.fail(409, "建筑未在升级");
		}
		JSONObject row = server.spec("BuildingSet-" + typeOf(building) + "-" + (building.optInt("level") + 1));
		building.put("status", 1);
		building.put("upFinishTime", 0);
		GameServer.update(building, answer);
		if (row != null) {
			GameServer.give(role, "wood", row.optLong("wood") / 2, answer);
			GameServer.give(role, "mine", row.optLong("mine") / 2, answer);
		}
		return Answer.ok(answer);
	}

	private Answer demolish(Role role, JSONObject building, JSONObject answer) throws JSONException {
		if (building.optInt("status") != 1) {
			return Answer.fail(409, "处于建造或升级状态的建筑不可拆除");
		}
		long wood = 0, mine = 0, prosperity = 0;
		for (int i = 1; i <= building.optInt("level"); i++) {
			JSONObject row = server.spec("BuildingSet-" + typeOf(building) + "-" + i);
			if (row != null) {
				wood += row.optLong("wood");
				mine += row.optLong("mine");
				prosperity += row.optLong("prosperity");
			}
		}
		GameServer.remove(role, building, answer);
		GameServer.give(role, "wood", wood / 2, answer);
		GameServer.give(role, "mine", mine / 2, answer);
		GameServer.set(role, "islandProsperity", Math.max(0, role.profile.optLong("islandProsperity") - prosperity), answer);
		return Answer.ok(answer);
	}

	private Answer inlay(Role role, JSONObject building, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject stone = GameServer.itemOf(role, params.optString("stoneId"));
		JSONObject spec = stone == null ? null : server.spec(stone.optString("itemId"));
		int local = params.optInt("local");
		if (spec == null || local < 0 || local > 8) {
			return Answer.fail(404, "没有这个宝石");
		}
		String stoneItemId = stone.optString("itemId");
		if (!GameServer.useItem(role, stone.optString("uid"), 1, answer)) {
			return Answer.fail(404, "没有这个宝石");
		}
		JSONArray items = building.optJSONArray("items");
		if (items == null) {
			items = new JSONArray();
		}
		long end = spec.optBoolean("isForever") ? Long.MAX_VALUE / 2 : System.currentTimeMillis() + spec.optLong("liveTime") * 1000;
		for (int i = items.length(); i < local; i++) {
			items.put(new JSONArray());
		}
		items.put(local, new JSONArray().put(stoneItemId).put(String.valueOf(end)));
		building.put("items", items);
		GameServer.update(building, answer);
		return Answer.ok(answer);
	}

	private Answer island(Role role, JSONObject params, JSONObject answer) throws JSONException {
		String itemId = GameServer.str(params, "itemId");
		if (itemId == null || server.spec(itemId) == null || itemId.equals("Island-1")) {
			return Answer.fail(404, "没有这个城");
		}
		boolean east = false;
		for (JSONObject island : GameServer.itemsOf(role, "PlayerIsland")) {
			if (itemId.equals(island.optString("itemId"))) {
				return Answer.fail(409, "城池已经建好了");
			}
			east |= "Island-2".equals(island.optString("itemId"));
		}
		int level = role.profile.optInt("level");
		if (itemId.equals("Island-2") && level < 25) {
			return Answer.fail(409, "建造东城需君主等级25级");
		}
		if (itemId.equals("Island-3") && (!east || level < 40)) {
			return Answer.fail(409, east ? "建造西城需君主40级" : "建造西城需要先建筑好东城");
		}
		server.add(role, new JSONObject().put("className", "PlayerIsland").put("itemId", itemId)
				.put("position", itemId.substring(itemId.indexOf('-') + 1)), answer);
		return Answer.ok(answer);
	}

	private Answer levy(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject cd = null;
		for (JSONObject profile : GameServer.itemsOf(role, "Profile")) {
			if (profile.optString("uid").equals(role.profile.optString("name") + "cdTax")) {
				cd = profile;
			}
		}
		if (cd == null) {
			return Answer.fail(404, "没有征税记录");
		}
		long now = System.currentTimeMillis();
		String[] limits = cd.optString("level3", "0|0").split("\\|");
		int forced = limits.length > 1 ? Integer.parseInt(limits[1]) : 0;
		long income = role.profile.optLong("level") * 500;
		if (action.equals("masteraction.TaxationAction")) {
			int used = Integer.parseInt(cd.optString("level1", "0"));
			if (used >= Integer.parseInt(limits[0])) {
				return Answer.fail(409, "你的免费征税次数已经用完");
			}
			if (cd.optLong("timestamp") > now) {
				return Answer.fail(409, "当前冷却时间未结束");
			}
			if (!GameServer.take(role, "actionPower", 2, answer)) {
				return Answer.fail(2, "行动力不足");
			}
			cd.put("level1", String.valueOf(used + 1));
			cd.put("level2", "1");
			cd.put("timestamp", now + TAX_COOLDOWN * 1000L);
			GameServer.give(role, "gold", income, answer);
		} else if (action.equals("masteraction.ForcedTaxAction")) {
			if (!GameServer.take(role, "yuanbao", (forced + 1) * (forced + 1), answer)) {
				return Answer.fail(2, "您拥有的黄金不足");
			}
			cd.put("level3", limits[0] + "|" + (forced + 1));
			GameServer.give(role, "gold", income, answer);
		} else {
			if (cd.optLong("timestamp") <= now) {
				return Answer.fail(409, "未冷却,无需要清除.");
			}
			if (!GameServer.take(role, "yuanbao", Math.max(1, params.optInt("moneyNum")), answer)) {
				return Answer.fail(2, "您拥有的黄金不足");
			}
			cd.put("level2", "0");
			cd.put("timestamp", now);
		}
		GameServer.update(cd, answer);
		return Answer.ok(answer);
	}

	private Answer points(Role role, JSONObject params, JSONObject answer) throws JSONException {
		int power = params.optInt("power");
		int polity = params.optInt("polity");
		JSONObject p = role.profile;
		int add = Math.max(0, power) + Math.max(0, polity);
		if (add > p.optInt("attrPoint")) {
			return Answer.fail(409, "已经没有可分配点数了");
		}
		if (-power > p.optInt("power") || -polity > p.optInt("polity")) {
			return Answer.fail(409, "没有点可洗");
		}
		if (power < 0 && !GameServer.useItem(role, "ExpendItem-7", -power, answer)
				|| polity < 0 && !GameServer.useItem(role, "ExpendItem-8", -polity, answer)) {
			return Answer.fail(409, "没有洗点卡了");
		}
		GameServer.set(role, "power", p.optInt("power") + power, answer);
		GameServer.set(role, "polity", p.optInt("polity") + polity, answer);
		GameServer.set(role, "attrPoint", p.optInt("attrPoint") - power - polity, answer);
		return Answer.ok(answer);
	}

	private Answer heal(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		String heroId = GameServer.str(params, "heroId");
		long cost = 0;
		java.util.List<JSONObject> heroes = new java.util.ArrayList<JSONObject>();
		for (JSONObject hero : GameServer.itemsOf(role, "PlayerHero")) {
			int status = hero.optInt("status");
			boolean asked = action.endsWith("AllAction") ? hero.optInt("health", 100) < 100 && (status == 2 || status == 5)
					: hero.optString("uid").equals(heroId);
			if (asked) {
				heroes.add(hero);
				cost += (100 - hero.optInt("health", 100))
						* ((hero.optInt("level", 1) - 1) * sys.optLong("heroRecoverInjureGold") + 10);
			}
		}
		if (heroes.isEmpty()) {
			return Answer.fail(404, "无受伤武将，无法进行医疗");
		}
		if (!GameServer.take(role, "gold", cost, answer)) {
			return Answer.fail(2, "铜钱不足，无法医疗。");
		}
		for (JSONObject hero : heroes) {
			hero.put("health", 100);
			GameServer.update(hero, answer);
		}
		return Answer.ok(answer);
	}
}
