// Stand-in answers of the heroes, bag, forge, mall and prize actions of the game server, which is
// not rebuilt. Each answer changes the role's stored heroes, items and profile as the action asks
// and hands the change back in {user, items}. The numbers it decides, and the rules it uses:
// - Tavern: a flush takes one of the refresh item it names (ExpendItem-11 or -37), or is the free
//   one (no item; the tavern's lastGetTime becomes now, restarting its countdown), and offers the
//   next four HeroName specs after the last one offered, in design-data order (wrapping round),
//   in the same four slots;
//   stats, growth, icon, sex and isFamous come from the HeroName spec, the career name from its
//   careerId (1 步兵, 2 弓兵, 3 骑兵). A recruit makes a PlayerHero of the Hero-<careerId> spec
//   from the offer (level 1) and marks the offer taken (status 0).
// - 援军令 (ExpendItem-19) raises the hero limit by one (Profile heroItemMax, level1).
// - Equipping: the equipment leaves the bag (number 0) and its uid goes in the hero's equips at
//   the slot asked (5 slots); its atk, def, agile and force are added to the hero's runtime
//   figures. Unequipping does the reverse. Dismissing a hero gives its equipment back to the bag.
// - Using an item: a box gives its boxGold/Wood/Mine/Crop/Yuanbao and one of its drop list's
//   items per box; a buff item adds a PlayerBuff ending liveTime seconds from now; other items
//   are used up. Selling gives the copper the client shows: half the spec's gold.
// - Mall: the shop lists one ShopItem per Shop spec of typeId 1 (typeId 2 are the blacksmith's),
//   its money the spec's money rows, its category (the mall tab) by the item's kind: Equipment
//   装备, InlayItem 宝石, Box or Resource 资源, others 道具. Buying takes price × num of the money
//   asked (code 2 when short) and adds the item, unless the bag already holds 400 items (code 100,
//   the client's bag-full line).
// - Forge: buying (a blacksmith's Shop spec) takes the item's gold × num copper, as the client
//   does; mixing takes 3 gems and gives 1 of the gem's mixItemId (code 1 when fewer); inlaying
//   moves gems from the bag into the equipment's items at their holes, unlaying moves one back; an
//   equipment has 3 sockets, as the client shows (its items one gem id or "" a socket).
//   Quenching (enchant) costs Sys enchantingCostMoney gold (twice that in coupons) after the free
//   count and rolls each of atk, def, agile, force not locked to a whole number from 0 to
//   2 × (the spec's value + its level), kept as temp figures; saving makes them the enchant figures.
// - Train: HeroTrainAction takes TrainHour's cost for the hero's level in its money and sets the
//   end time hours from now with trainExp = expHour (ExpSet-2-level) × hours. Special training
//   costs the client's yuanbao rule (1, then 2 × count, at most 10) and gives one hour's share of
//   the plan's exp (trainExp / trainHour), raising the level by the ExpSet-2 rows. A new training
//   slot costs Sys open_third/open_fourth_train_position_cost yuanbao.
// - Develop: costs Sys heroDevYuanbaoCost yuanbao (or heroDevCouponCost coupons) and rolls each of
//   atk, def, agile, force by a whole number from -2 to +3, kept between 0 and HeroConfig's cap;
//   the roll waits in Profile pHeroDev (level1 hero uid, level2 "atk@def@agile@force") until saved.
// - Inheritance (type 1..3): the receiver gets the higher of its own and the giver's level and
//   developed figures times 50%, 75% or 100%; the giver goes back to level 1 with no developed
//   figures. It costs the client's fee, round(level² × 0.1 / 0.25 / 0.5) yuanbao, at least 10.
// - Prizes: the first-charge prize (type 1) gives Sys firstTimeChargeReturnItem once the role's
//   rmbAmount is above 0 and marks Profile first_charge; the rebate (type 2) gives backPayGoldUnit
//   yuanbao while backPayHaveCharged, backPayDaysLeft and backPayCanGet allow. Billing stays
//   unpaid, so both refuse unless the role's state says it recharged.
package standin.server;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.hero.TrainHour;

class HeroActions implements GameServer.Area {

	/** Profile keys of the Money kinds, by ordinal: Gold (copper), Shengwang, Yuanbao, Coupon. */
	static final String[] MONEY = { "gold", "shengwang", "yuanbao", "coupon" };
	static final String[] CAREERS = { "", "步兵", "弓兵", "骑兵" };
	/** The bag holds up to this many items (the client's bag-full warning, UIPackageFull). */
	static final int BAG_MAX = 400;
	static final String[] FIGURES = { "Atk", "Def", "Agile", "Force" };
	/** Gem sockets an equipment has on the client's forge screen. */
	static final int SOCKETS = 3;

	private final GameServer server;
	private final Random random = new Random();

	HeroActions(GameServer server) {
		this.server = server;
	}

	public GameServer.Answer answer(String action, GameServer.Role role, JSONObject params, JSONObject answer)
			throws JSONException {
		if (action == null) {
			return null;
		}
		if (action.equals("heroAction.HeroFlushAction")) {
			return flush(role, params, answer);
		} else if (action.equals("heroAction.HeroRecruitAction")) {
			return recruit(role, params, answer);
		} else if (action.equals("heroAction.EquipItemAction")) {
			return equip(role, params, answer);
		} else if (action.equals("heroAction.UnEquipItemAction")) {
			JSONObject hero = GameServer.itemOf(role, params.optString("heroId"));
			if (hero == null || !unequip(role, hero, params.optInt("local"), answer)) {
				return GameServer.Answer.fail(1, "no such equipment");
			}
			GameServer.update(hero, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("heroAction.HeroRemoveAction")) {
			JSONObject hero = GameServer.itemOf(role, params.optString("heroId"));
			if (hero == null) {
				return GameServer.Answer.fail(1, "no such hero");
			}
			for (int i = 0; i < 5; i++) {
				unequip(role, hero, i, answer);
			}
			GameServer.remove(role, hero, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("itemaction.UseItemAction")) {
			return use(role, params, answer);
		} else if (action.equals("itemaction.SellItemAction")) {
			JSONObject item = GameServer.itemOf(role, params.optString("itemId"));
			int num = Math.max(1, params.optInt("num", 1));
			if (item == null || item.optInt("number", 1) < num) {
				return GameServer.Answer.fail(1, "no such item");
			}
			JSONObject spec = server.spec(item.optString("itemId"));
			GameServer.useItem(role, item.optString("uid"), num, answer);
			GameServer.give(role, "gold", spec == null ? 0 : spec.optInt("gold") / 2, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("mall.RequestShopAction")) {
			return shop(params, answer);
		} else if (action.equals("mall.BuyShopItemAction")) {
			return buyShopItem(role, params, answer);
		} else if (action.equals("itemaction.BuyItemAction")) {
			// itemId names the blacksmith's Shop spec; the price is the item's gold × num (UIBuyNormalItem)
			JSONObject shop = server.spec(params.optString("itemId"));
			String itemId = shop == null ? null : shop.optString("itemId");
			JSONObject spec = itemId == null ? null : server.spec(itemId);
			int num = Math.max(1, params.optInt("num", 1));
			int moneyId = params.optInt("moneyId");
			if (spec == null || moneyId < 0 || moneyId >= MONEY.length) {
				return GameServer.Answer.fail(104, "no such item");
			}
			if (!GameServer.take(role, MONEY[moneyId], (long) spec.optInt("gold") * num, answer)) {
				return GameServer.Answer.fail(2, "money short");
			}
			giveItems(role, itemId, num, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("itemaction.MixItemAction")) {
			String itemId = params.optString("itemId");
			JSONObject spec = server.spec(itemId);
			String mix = spec == null ? "" : spec.optString("mixItemId");
			if (mix.length() == 0 || !GameServer.useItem(role, itemId, 3, answer)) {
				return GameServer.Answer.fail(1, "too few gems");
			}
			server.giveItem(role, mix, 1, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("itemaction.InlayItemAction")) {
			return inlay(role, params, answer);
		} else if (action.equals("itemaction.UnInlayItemAction")) {
			JSONObject equip = GameServer.itemOf(role, params.optString("itemId"));
			int local = params.optInt("local");
			JSONArray holes = equip == null ? null : equip.optJSONArray("items");
			if (holes == null || local < 0 || local >= holes.length() || holes.optString(local).length() == 0) {
				return GameServer.Answer.fail(1, "no gem there");
			}
			server.giveItem(role, holes.getString(local), 1, answer);
			holes.put(local, "");
			GameServer.update(equip, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("mall.EnchantItemAction")) {
			return enchant(role, params, answer);
		} else if (action.equals("mall.SaveEnchantItemAction")) {
			JSONObject item = GameServer.itemOf(role, params.optString("itemId"));
			if (item == null) {
				return GameServer.Answer.fail(1, "no such item");
			}
			for (String f : new String[] { "Atk", "Def", "Alige", "Force" }) {
				item.put("enchant" + f, item.optInt("temp" + f));
				item.put("temp" + f, 0);
			}
			GameServer.update(item, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("heroAction.HeroTrainAction")) {
			return train(role, params, answer);
		} else if (action.equals("heroAction.HeroSpecialTrainAction")) {
			return specialTrain(role, params, answer);
		} else if (action.equals("heroAction.OpenTrainPositionAction")) {
			int open = role.profile.optInt("trainPosition", 2);
			int cost = sysInt(open < 3 ? "open_third_train_position_cost" : "open_fourth_train_position_cost");
			if (open >= 4) {
				return GameServer.Answer.fail(1, "every slot open");
			}
			if (!GameServer.take(role, "yuanbao", cost, answer)) {
				return GameServer.Answer.fail(2, "yuanbao short");
			}
			GameServer.set(role, "trainPosition", open + 1, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("heroAction.HeroDevelopAction")) {
			return develop(role, params, answer);
		} else if (action.equals("heroAction.SaveHeroDevelopAction")) {
			JSONObject dev = profile(role, "pHeroDev", null);
			JSONObject hero = GameServer.itemOf(role, params.optString("heroUid"));
			if (hero == null || dev == null || !hero.optString("uid").equals(dev.optString("level1"))) {
				return GameServer.Answer.fail(1, "nothing to save");
			}
			String[] deltas = dev.optString("level2").split("@");
			for (int i = 0; i < FIGURES.length && i < deltas.length; i++) {
				addFigure(hero, FIGURES[i], Integer.parseInt(deltas[i]));
			}
			GameServer.update(hero, answer);
			dev.put("level1", "").put("level2", "");
			GameServer.update(dev, answer);
			return GameServer.Answer.ok(answer);
		} else if (action.equals("heroAction.PreviewInheritanceAction")
				|| action.equals("heroAction.HeroInheritanceAction")) {
			return inherit(action.endsWith("PreviewInheritanceAction"), role, params, answer);
		} else if (action.equals("prize.RequestPrizeAction")) {
			return prize(role, params.optInt("type"), answer);
		}
		return null;
	}

	// ---------------------------------------------------------------- tavern

	private GameServer.Answer flush(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		String refresh = params.optString("itemId");
		if (params.optBoolean("isUseItem")) {
			if (!GameServer.useItem(role, refresh, 1, answer)) {
				return GameServer.Answer.fail(1, "no " + refresh);
			}
		} else {
			// the free flush: the tavern's refresh countdown starts again
			JSONObject tavern = GameServer.itemOf(role, params.optString("buildingId"));
			if (tavern != null) {
				tavern.put("lastGetTime", System.currentTimeMillis());
				GameServer.update(tavern, answer);
			}
		}
		List<String> names = server.specIds("HeroName-");
		List<JSONObject> offers = GameServer.itemsOf(role, "TavernHero");
		int next = 0;
		if (!offers.isEmpty()) {
			next = names.indexOf(offers.get(offers.size() - 1).optString("itemId")) + 1;
		}
		// The four slots keep their uids (the tavern's hire buttons hold the slot's offer) and get new heroes.
		for (int i = 0; i < 4 && !names.isEmpty(); i++) {
			String id = names.get((next + i) % names.size());
			JSONObject spec = server.spec(id);
			JSONObject offer = i < offers.size() ? offers.get(i) : new JSONObject().put("className", "TavernHero");
			offer.put("itemId", id).put("name", spec.optString("name")).put("heroType", 0).put("status", 1);
			offer.put("isFamous", spec.optInt("isFamous")).put("icon", spec.optInt("icon")).put("sex", spec.optInt("sex"));
			int career = spec.optInt("careerId");
			offer.put("career", career > 0 && career < CAREERS.length ? CAREERS[career] : "");
			for (String key : new String[] { "atk", "def", "force", "agile", "growth" }) {
				offer.put(key, spec.optInt(key));
			}
			if (i < offers.size()) {
				GameServer.update(offer, answer);
			} else {
				server.add(role, offer, answer);
			}
		}
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer recruit(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject offer = GameServer.itemOf(role, params.optString("heroId"));
		if (offer == null || !"TavernHero".equals(offer.optString("className")) || offer.optInt("status") != 1) {
			return GameServer.Answer.fail(1, "no such offer");
		}
		JSONObject spec = server.spec(offer.optString("itemId"));
		int career = spec == null ? 1 : spec.optInt("careerId", 1);
		JSONObject hero = new JSONObject().put("className", "PlayerHero").put("itemId", "Hero-" + career);
		hero.put("heroNameId", offer.optString("itemId"));
		String name = GameServer.str(params, "name");
		hero.put("name", name != null && name.length() > 0 ? name : offer.optString("name"));
		hero.put("icon", String.valueOf(offer.optInt("icon"))).put("actor", spec == null ? 0 : spec.optInt("actor"));
		hero.put("sex", offer.optInt("sex")).put("isFamous", offer.optInt("isFamous"));
		hero.put("level", 1).put("exp", 0).put("status", 2).put("health", 100).put("growth", offer.optInt("growth"));
		hero.put("soldierNum", 0).put("equips", new JSONArray());
		for (int i = 0; i < FIGURES.length; i++) {
			int value = offer.optInt(FIGURES[i].toLowerCase());
			hero.put("base" + FIGURES[i], value).put("runtime" + FIGURES[i], value);
		}
		server.add(role, hero, answer);
		offer.put("status", 0);
		GameServer.update(offer, answer);
		return GameServer.Answer.ok(answer);
	}

	// ---------------------------------------------------------------- equipment

	private GameServer.Answer equip(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject hero = GameServer.itemOf(role, params.optString("heroId"));
		JSONObject item = GameServer.itemOf(role, params.optString("itemId"));
		int local = params.optInt("local");
		if (hero == null || item == null || item.optInt("number", 1) < 1 || local < 0 || local >= 5) {
			return GameServer.Answer.fail(1, "no such hero or equipment");
		}
		unequip(role, hero, local, answer);
		JSONArray equips = slots(hero);
		equips.put(local, item.getString("uid"));
		item.put("number", 0);
		GameServer.update(item, answer);
		addEquipment(hero, item, 1);
		GameServer.update(hero, answer);
		return GameServer.Answer.ok(answer);
	}

	/** Takes the equipment at this slot off the hero back into the bag; false when the slot is empty. */
	private boolean unequip(GameServer.Role role, JSONObject hero, int local, JSONObject answer) throws JSONException {
		JSONArray equips = slots(hero);
		String uid = local >= 0 && local < equips.length() ? equips.optString(local) : "";
		JSONObject item = uid.length() == 0 ? null : GameServer.itemOf(role, uid);
		if (item == null) {
			return false;
		}
		equips.put(local, "");
		item.put("number", 1);
		GameServer.update(item, answer);
		addEquipment(hero, item, -1);
		return true;
	}

	/** The hero's five equipment slots (uids, "" when empty). */
	private static JSONArray slots(JSONObject hero) throws JSONException {
		JSONArray equips = hero.optJSONArray("equips");
		if (equips == null) {
			equips = new JSONArray();
			hero.put("equips", equips);
		}
		while (equips.length() < 5) {
			equips.put("");
		}
		return equips;
	}

	private void addEquipment(JSONObject hero, JSONObject item, int sign) throws JSONException {
		JSONObject spec = server.spec(item.optString("itemId"));
		for (String f : FIGURES) {
			int value = spec == null ? 0 : spec.optInt(f.toLowerCase());
			hero.put("runtime" + f, hero.optInt("runtime" + f) + sign * value);
		}
	}

	// ---------------------------------------------------------------- bag

	private GameServer.Answer use(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject item = GameServer.itemOf(role, params.optString("itemId"));
		int num = Math.max(1, params.optInt("num", 1));
		if (item == null || !GameServer.useItem(role, item.optString("uid"), num, answer)) {
			return GameServer.Answer.fail(1, "no such item");
		}
		String itemId = item.optString("itemId");
		JSONObject spec = server.spec(itemId);
		if (itemId.equals("ExpendItem-19")) {
			JSONObject max = profile(role, "heroItemMax", answer);
			max.put("level1", String.valueOf(Integer.parseInt(max.optString("level1", "0").length() == 0 ? "0"
					: max.optString("level1", "0")) + num));
			GameServer.update(max, answer);
		} else if (itemId.startsWith("Box-") && spec != null) {
			for (String res : new String[] { "Gold", "Wood", "Mine", "Crop", "Yuanbao" }) {
				GameServer.give(role, res.toLowerCase(), (long) spec.optInt("box" + res) * num, answer);
			}
			JSONObject drops = server.spec(spec.optString("dropListId"));
			JSONArray rows = drops == null ? null : drops.optJSONArray("dropItems");
			for (int i = 0; rows != null && rows.length() > 0 && i < num; i++) {
				JSONArray row = rows.getJSONArray(random.nextInt(rows.length()));
				giveItems(role, row.getString(0), Integer.parseInt(row.getString(1)), answer);
			}
		} else if (itemId.startsWith("BuffItem-") && spec != null) {
			JSONObject buff = new JSONObject().put("className", "PlayerBuff").put("itemId", itemId);
			buff.put("endTime", System.currentTimeMillis() + spec.optLong("liveTime") * 1000L * num);
			server.add(role, buff, answer);
		}
		return GameServer.Answer.ok(answer);
	}

	/** Gives items: stackable ones onto the role's stack, others one PlayerItem each. */
	private void giveItems(GameServer.Role role, String itemId, int num, JSONObject answer) throws JSONException {
		JSONObject spec = server.spec(itemId);
		if (spec == null || spec.optBoolean("canStack", true)) {
			server.giveItem(role, itemId, num, answer);
			return;
		}
		for (int i = 0; i < num; i++) {
			server.add(role, new JSONObject().put("className", "PlayerItem").put("itemId", itemId).put("number", 1)
					.put("items", new JSONArray()), answer);
		}
	}

	// ---------------------------------------------------------------- mall

	private GameServer.Answer shop(JSONObject params, JSONObject answer) throws JSONException {
		JSONArray added = answer.getJSONObject("items").getJSONArray("added");
		for (String id : mallShops()) {
			JSONObject spec = server.spec(id);
			String itemId = spec.optString("itemId");
			JSONObject shopItem = new JSONObject().put("className", "ShopItem").put("uid", id);
			shopItem.put("itemId", itemId).put("index", spec.optInt("index"));
			// the mall tab (ItemCategory): 道具 Prop, 资源 Resources, 装备 PopuArm, 宝石 PopuDiamond
			int category = itemId.startsWith("Equipment-") ? 2 : itemId.startsWith("InlayItem-") ? 3
					: itemId.startsWith("Box-") || itemId.startsWith("Resource-") ? 1 : 0;
			shopItem.put("category", category).put("shopId", params.optInt("shopId"));
			shopItem.put("money", money(spec));
			added.put(shopItem);
		}
		return GameServer.Answer.ok(answer);
	}

	/** The mall's Shop specs: typeId 1 (typeId 2 are the blacksmith's, UserProfileManager.getTiejiangpuNormalItem). */
	private List<String> mallShops() throws JSONException {
		List<String> ids = new java.util.ArrayList<String>();
		for (String id : server.specIds("Shop-")) {
			if (server.spec(id).optInt("typeId") == 1) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** A Shop spec's money as the rows {Money ordinal, price} ShopItem reads. */
	private static JSONArray money(JSONObject spec) throws JSONException {
		JSONArray rows = new JSONArray();
		JSONObject money = spec.optJSONObject("money");
		for (java.util.Iterator<String> it = money == null ? null : money.keys(); it != null && it.hasNext();) {
			String kind = it.next();
			rows.put(new JSONArray().put(Integer.parseInt(kind)).put(money.getInt(kind)));
		}
		return rows;
	}

	private GameServer.Answer buyShopItem(GameServer.Role role, JSONObject params, JSONObject answer)
			throws JSONException {
		String itemId = params.optString("itemId");
		int num = params.optInt("num");
		int moneyId = params.optInt("moneyId");
		JSONObject spec = null;
		for (String id : mallShops()) {
			if (itemId.equals(server.spec(id).optString("itemId"))) {
				spec = server.spec(id);
			}
		}
		if (spec == null || num <= 0) {
			return GameServer.Answer.fail(104, "not on sale");
		}
		JSONObject money = spec.optJSONObject("money");
		if (money == null || !money.has(String.valueOf(moneyId)) || moneyId < 0 || moneyId >= MONEY.length) {
			return GameServer.Answer.fail(106, "not sold for this money");
		}
		int price = money.getInt(String.valueOf(moneyId));
		if (params.optInt("price") != price) {
			return GameServer.Answer.fail(106, "price changed");
		}
		if (GameServer.itemsOf(role, "PlayerItem").size() >= BAG_MAX) {
			return GameServer.Answer.fail(100, "bag full");
		}
		if (!GameServer.take(role, MONEY[moneyId], (long) price * num, answer)) {
			return GameServer.Answer.fail(2, "money short");
		}
		giveItems(role, itemId, num, answer);
		return GameServer.Answer.ok(answer);
	}

	// ---------------------------------------------------------------- forge

	private GameServer.Answer inlay(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject equip = GameServer.itemOf(role, params.optString("itemId"));
		if (equip == null) {
			return GameServer.Answer.fail(1, "no such equipment");
		}
		JSONArray holes = equip.optJSONArray("items");
		if (holes == null) {
			holes = new JSONArray();
			equip.put("items", holes);
		}
		String[] stones = params.optString("stones").split("\\|", -1);
		// the client shows and reads SOCKETS sockets an equipment (UI_ForgingHousePanel.btnsHole)
		while (holes.length() < Math.max(SOCKETS, stones.length)) {
			holes.put("");
		}
		for (int i = 0; i < stones.length; i++) {
			JSONObject gem = stones[i].length() == 0 ? null : GameServer.itemOf(role, stones[i]);
			if (gem == null) {
				continue;
			}
			if (holes.optString(i).length() > 0) {
				server.giveItem(role, holes.getString(i), 1, answer);
			}
			GameServer.useItem(role, gem.optString("uid"), 1, answer);
			holes.put(i, gem.optString("itemId"));
		}
		GameServer.update(equip, answer);
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer enchant(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject item = GameServer.itemOf(role, params.optString("itemId"));
		if (item == null) {
			return GameServer.Answer.fail(1, "no such item");
		}
		JSONObject count = profile(role, "dailyEnchantTime", answer);
		boolean today = count.optLong("timestamp") / 86400000L == System.currentTimeMillis() / 86400000L;
		int times = today && count.optString("level1").length() > 0 ? Integer.parseInt(count.optString("level1")) : 0;
		int cost = sysInt("enchantingCostMoney");
		int moneyId = params.optInt("moneyId");
		long price = times < sysInt("enchantingFreeTime") ? 0 : moneyId == 3 ? cost * 2L : cost;
		if (moneyId < 0 || moneyId >= MONEY.length || !GameServer.take(role, MONEY[moneyId], price, answer)) {
			return GameServer.Answer.fail(2, "money short");
		}
		count.put("level1", String.valueOf(times + 1)).put("timestamp", System.currentTimeMillis());
		GameServer.update(count, answer);
		JSONObject spec = server.spec(item.optString("itemId"));
		String[] locks = params.optString("lockedIds").split("@");
		String[] specKeys = { "atk", "def", "agile", "force" };
		String[] itemKeys = { "Atk", "Def", "Alige", "Force" };
		for (int i = 0; i < 4; i++) {
			if (i < locks.length && locks[i].equals("1")) {
				item.put("temp" + itemKeys[i], item.optInt("enchant" + itemKeys[i]));
				continue;
			}
			int top = 2 * ((spec == null ? 0 : spec.optInt(specKeys[i]) + spec.optInt("level")));
			item.put("temp" + itemKeys[i], random.nextInt(top + 1));
		}
		GameServer.update(item, answer);
		return GameServer.Answer.ok(answer);
	}

	// ---------------------------------------------------------------- train, develop, inherit

	private GameServer.Answer train(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject hero = GameServer.itemOf(role, params.optString("heroId"));
		int id = params.optInt("trainHourId", -1);
		if (hero == null || id < 0 || id >= TrainHour.values().length) {
			return GameServer.Answer.fail(1, "no such hero or plan");
		}
		TrainHour plan = TrainHour.getTrainHourById(id);
		int level = hero.optInt("level", 1);
		if (!GameServer.take(role, MONEY[plan.getMoneyType()], plan.getCost(level), answer)) {
			return GameServer.Answer.fail(2, "money short");
		}
		JSONObject row = server.spec("ExpSet-2-" + level);
		hero.put("trainHour", plan.getHour());
		hero.put("trainExp", Math.round((row == null ? 0 : row.optDouble("expHour")) * plan.getHour()));
		hero.put("trainFinishTime", System.currentTimeMillis() + plan.getHour() * 3600000L);
		GameServer.update(hero, answer);
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer specialTrain(GameServer.Role role, JSONObject params, JSONObject answer)
			throws JSONException {
		JSONObject hero = GameServer.itemOf(role, params.optString("heroId"));
		if (hero == null) {
			return GameServer.Answer.fail(1, "no such hero");
		}
		int times = hero.optInt("dailySTtime");
		int cost = times == 0 ? 1 : times <= 4 ? times * 2 : 10;
		if (!GameServer.take(role, "yuanbao", cost, answer)) {
			return GameServer.Answer.fail(2, "yuanbao short");
		}
		hero.put("dailySTtime", times + 1);
		double hours = hero.optDouble("trainHour", 0);
		long exp = hero.optLong("exp") + (hours > 0 ? Math.round(hero.optLong("trainExp") / hours) : 0);
		int level = hero.optInt("level", 1);
		JSONObject row = server.spec("ExpSet-2-" + level);
		while (row != null && row.optLong("exp") > 0 && exp >= row.optLong("exp")
				&& server.spec("ExpSet-2-" + (level + 1)) != null) {
			exp -= row.optLong("exp");
			row = server.spec("ExpSet-2-" + ++level);
		}
		hero.put("exp", exp).put("level", level);
		GameServer.update(hero, answer);
		return GameServer.Answer.ok(answer);
	}

	private GameServer.Answer develop(GameServer.Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject hero = GameServer.itemOf(role, params.optString("heroUid"));
		int moneyId = params.optInt("moneyId");
		if (hero == null || (moneyId != 2 && moneyId != 3)) {
			return GameServer.Answer.fail(1, "no such hero or money");
		}
		int cost = sysInt(moneyId == 2 ? "heroDevYuanbaoCost" : "heroDevCouponCost");
		if (!GameServer.take(role, MONEY[moneyId], cost, answer)) {
			return GameServer.Answer.fail(2, "money short");
		}
		int cap = HeroConfig.getMaxHeroDevAttrByHeroLevelAndFamous(hero.optInt("level", 1), hero.optInt("isFamous"));
		StringBuilder roll = new StringBuilder();
		for (String f : FIGURES) {
			int now = hero.optInt("dev" + f);
			int next = Math.max(0, Math.min(cap, now + random.nextInt(6) - 2));
			roll.append(roll.length() == 0 ? "" : "@").append(next - now);
		}
		JSONObject dev = profile(role, "pHeroDev", answer);
		dev.put("level1", hero.optString("uid")).put("level2", roll.toString()).put("timestamp", System.currentTimeMillis());
		GameServer.update(dev, answer);
		return GameServer.Answer.ok(answer);
	}

	/** Adds a developed figure: dev and runtime rise together. */
	private static void addFigure(JSONObject hero, String figure, int delta) throws JSONException {
		hero.put("dev" + figure, hero.optInt("dev" + figure) + delta);
		hero.put("runtime" + figure, hero.optInt("runtime" + figure) + delta);
	}

	private GameServer.Answer inherit(boolean preview, GameServer.Role role, JSONObject params, JSONObject answer)
			throws JSONException {
		JSONObject source = GameServer.itemOf(role, params.optString("sourceHeroId"));
		JSONObject target = GameServer.itemOf(role, params.optString("targetHeroId"));
		int type = params.optInt("type");
		if (source == null || target == null || source == target || type < 1 || type > 3) {
			return GameServer.Answer.fail(1, "no such hero");
		}
		double share = new double[] { 0.5, 0.75, 1.0 }[type - 1];
		int level = Math.max(target.optInt("level", 1), (int) Math.round(source.optInt("level", 1) * share));
		int[] dev = new int[FIGURES.length];
		for (int i = 0; i < FIGURES.length; i++) {
			dev[i] = Math.max(target.optInt("dev" + FIGURES[i]), (int) Math.round(source.optInt("dev" + FIGURES[i]) * share));
		}
		if (preview) {
			answer.put("heroInheritance", level + "@" + dev[0] + "@" + dev[1] + "@" + dev[2] + "@" + dev[3]);
			return GameServer.Answer.ok(answer);
		}
		int sourceLevel = source.optInt("level", 1);
		int fee = Math.max(10, Math.round(sourceLevel * sourceLevel * new float[] { 0.1f, 0.25f, 0.5f }[type - 1]));
		if (!GameServer.take(role, "yuanbao", fee, answer)) {
			return GameServer.Answer.fail(2, "yuanbao short");
		}
		target.put("level", level);
		for (int i = 0; i < FIGURES.length; i++) {
			addFigure(target, FIGURES[i], dev[i] - target.optInt("dev" + FIGURES[i]));
			addFigure(source, FIGURES[i], -source.optInt("dev" + FIGURES[i]));
		}
		source.put("level", 1).put("exp", 0);
		GameServer.update(target, answer);
		GameServer.update(source, answer);
		return GameServer.Answer.ok(answer);
	}

	// ---------------------------------------------------------------- prizes

	private GameServer.Answer prize(GameServer.Role role, int type, JSONObject answer) throws JSONException {
		JSONObject p = role.profile;
		if (type == 1) {
			JSONObject got = profile(role, "first_charge", null);
			Object prizes = sys("firstTimeChargeReturnItem");
			if (p.optInt("rmbAmount") <= 0) {
				return GameServer.Answer.fail(1, "请先充值");
			}
			if (got != null && got.optString("level1").length() > 0 || prizes == null) {
				return GameServer.Answer.fail(2, "已领取");
			}
			for (String entry : prizes.toString().split("\\|")) {
				String[] f = entry.split("@");
				if (f.length == 2) {
					giveItems(role, f[0], Integer.parseInt(f[1]), answer);
				}
			}
			got = profile(role, "first_charge", answer);
			got.put("level1", "1").put("timestamp", System.currentTimeMillis());
			GameServer.update(got, answer);
			return GameServer.Answer.ok(answer);
		}
		if (type == 2) {
			if (p.optInt("backPayHaveCharged") <= 0 || p.optInt("backPayDaysLeft") <= 0 || p.optInt("backPayCanGet") != 1) {
				return GameServer.Answer.fail(1, "请先充值");
			}
			GameServer.give(role, "yuanbao", p.optInt("backPayGoldUnit"), answer);
			GameServer.set(role, "backPayDaysLeft", p.optInt("backPayDaysLeft") - 1, answer);
			GameServer.set(role, "backPayCanGet", 0, answer);
			return GameServer.Answer.ok(answer);
		}
		return GameServer.Answer.fail(1, "no such prize");
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The role's Profile item of this key (uid = role name + key), made and answered as added when
	 * it is missing and an answer is given; null when missing and no answer is given.
	 */
	private JSONObject profile(GameServer.Role role, String key, JSONObject answer) throws JSONException {
		JSONObject item = GameServer.itemOf(role, role.profile.optString("name") + key);
		if (item == null && answer != null) {
			item = new JSONObject().put("className", "Profile").put("uid", role.profile.optString("name") + key);
			item.put("level1", "").put("level2", "").put("level3", "").put("timestamp", 0);
			server.add(role, item, answer);
			// the caller changes it and answers it as updated too
		}
		return item;
	}

	/** A switch of the kit's sys (what SyncActivityAction hands the client's Sys), or null. */
	private Object sys(String key) {
		return server.sys(key);
	}

	/** A number of the kit's sys, 0 when it is not set. */
	private int sysInt(String key) {
		Object value = server.sys(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
