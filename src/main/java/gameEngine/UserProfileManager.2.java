package gameEngine;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.owned.OwnedItem;
import com.dorrano.items.spec.ItemBase;
import com.dorrano.items.spec.ItemSpec;
import com.dorrano.items.spec.ItemSpecManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.collectsuit.CollectSuit;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.BuffItem;
import model.item.itemspec.cn.x6game.gamedesign.item.InlayItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import model.user.UserProfile;

public final class UserProfileManager {
	public static List<ShopItem> shopItemList = new ArrayList<ShopItem>();

	public static UserProfileManager instance = null;

	// 按 id 缓存已查到的 ItemSpec
	private static Hashtable<String, ItemSpec> itemSpecManager = new Hashtable();

	// 根据个人武将数据构建守城武将S
	private String[][] getDefenHerosS() {
		PlayerHero[] heros = getDefencePlayerHeros();
		String[][] s = new String[heros.length][];
		for (int i = 0; i < heros.length; i++) {
			if (heros[i].getStatus() != 3) {
				s[i] = new String[13];
				s[i][0] = heros[i].getUid();
				s[i][1] = heros[i].getSoldierNum() + "";
				s[i][2] = "0";
				s[i][3] = "0";
				s[i][4] = heros[i].getName();
				s[i][5] = "0";
				s[i][6] = heros[i].getItemId() + "";
				s[i][7] = heros[i].getStatus() + "";
				s[i][8] = heros[i].getIcon() + "";
				s[i][9] = heros[i].getIsFamous() + "";
				s[i][12] = heros[i].getActor() + "";
			}
		}
		return s;
	}
	/**
	 * The result is null when the inlay has no mix item id.
	 */
	public static Item getDiamondMix(PlayerItem inlay) {
		InlayItem is = (InlayItem) inlay.getItemSpec();
		Item mix;
		if (StringUtils.isNullOrEmpty(is.getMixItemId())) {
			mix = null;
		} else {
			mix = (Item) getItemSpec(is.getMixItemId());
		}
		return mix;
	}

	/**
	 * Any fight that is not PVP scores 0.
	 */
	public static int getEnemyScoreOfPVPFight(OwnedItem fight) {
		int r = 0;
		if (fight instanceof FightPVP) {
			FightPVP pvp = (FightPVP) fight;
			r = pvp.getTargetFightStrength();
		}
		return r;
	}

	/**
	 * When the equipment has no inlay list, three empty slots are returned. A slot whose id is not
	 * an InlayItem stays null.
	 */
	public static InlayItem[] getEquipmentInlays(PlayerItem equip) {
		InlayItem[] inlays = null;
		if (equip == null) {
			inlays = null;
		} else {
			String[] inlayS = equip.getItems();
			if (inlayS == null) {
				inlayS = new String[3];
			}
			inlays = new InlayItem[inlayS.length];
			for (int i = 0; i < inlays.length; i++) {
				if (inlayS[i] != null) {
					ItemSpec it = (ItemSpec) getItemSpec(inlayS[i]);
					if (it instanceof InlayItem) {
						inlays[i] = (InlayItem) it;
					}
				}
			}
		}
		return inlays;
	}
	/**
	 * A level below 1 is read as level 1, so level 0 maps to "ExpSet-<type>-1".
	 */
	public static ExpSet getExpSet(int type, int level) {
		return (ExpSet) getItemSpec("ExpSet-" + type + "-"
				+ Math.max(level, 1));
	}
	/**
	 * Any fight that is neither PVE nor PVP gets time 0.
	 */
	private static long getFightTime(OwnedItem fight) {
		long time = 0;
		if (fight instanceof FightPVE) {
			time = ((FightPVE) fight).getBegin();
		} else if (fight instanceof FightPVP) {
			time = ((FightPVP) fight).getBegin();
		}
		return time;
	}

	/**
	 * The input is a flat list of id@count pairs. Each pair becomes "nameXcount". Pairs are
	 * separated by "，" and the last one ends with "。". If a lookup or an index fails, the text
	 * built so far is returned.
	 */
	private static String getGainItemStr(String gainItem) {
		if (StringUtils.isNullOrEmpty(gainItem)) {
			return "";
		}
		String gainStr = "";
		try {
			String[] gainS = gainItem.split("\\@");
			for (int i = 0; i < gainS.length; i += 2) {
				Item item = (Item) getItemSpec(gainS[i]);
				gainStr += item.getName() + "X" + gainS[i + 1];
				gainStr += (i == gainS.length - 2) ? "。" : "，";
			}
		} catch (Exception e) {
		}
		return gainStr;
	}

	/**
	 * str[2] holds one "itemId@count" item reward. str[3] holds resource amounts in the same order
	 * as resName. The result is "" when neither part yields anything, and otherwise ends with "。".
	 */
	private static String getGainStr(String[] str) {
		String gainStr = "";
		Item item = null;
		int itemNumber = 0;
		try {
			String[] gainItem = str[2].split("\\@");
			item = (Item) getItemSpec(gainItem[0]);
			itemNumber = Integer.parseInt(gainItem[1]);
			if (itemNumber > 0) {
				gainStr = item.getName() + "X" + itemNumber;
			} else {
				gainStr = "";
			}
		} catch (Exception e) {
		}
		String res = "";
		try {
			String[] gainRes = str[3].split("\\@");
			String[] resName = { "铜钱", "木材", "矿石", "粮食" };
			for (int i = 0; i < resName.length; i++) {
				String resNumber = "0";
				if (i < gainRes.length
						&& !StringUtils.isNullOrEmpty(gainRes[i])) {
					resNumber = gainRes[i];
				}
				if (Integer.parseInt(resNumber) > 0) {
					resName[i] = resName[i] + resNumber;
					// The "，" separator goes in only when an item part was written. Resources that
					// follow one another with no item part are joined with no separator.
					res += (itemNumber > 0 ? "，" : "") + resName[i];
				}
			}
		} catch (Exception e) {
		}
		gainStr = ((StringUtils.isNullOrEmpty(gainStr)) && (StringUtils
				.isNullOrEmpty(res))) ? "" : (gainStr + res + "。");
		return gainStr;
	}

	/**
	 * This counts the filled level fields of the "<name>newPLoginPrize" profile, so the result is
	 * 0..3. If that profile is absent, it returns 0.
	 */
	public static int getGainedNewBoxNum() {
		int tt = 0;
		Profile pro = (Profile) instance.userProfile.getProfiles().getItemByUID(instance.userProfile
				.getName() + "newPLoginPrize");
		String[] date = null;
		if (pro == null) {
			return 0;
		} else {
			date = new String[] { pro.getLevel1(), pro.getLevel2(),
					pro.getLevel3() };
		}
		for (int i = 0; i < date.length; i++) {
			if (!StringUtils.isNullOrEmpty(date[i])) {
				tt++;
			}
		}
		return tt;

	}
	/**
	 * The gold rate is 0.1 at type 1 and rises by 0.002 per type. For example, expHour 100, type 1
	 * and 2 hours give round(100 × 0.1 × 2) = 20. If hours is 0 or less, no ExpSet is looked up
	 * and the result is 0.
	 */
	public static int getGoldOfTrain(int type, int hours) {
		int r = 0;
		if (hours > 0) {
			r = Math.round(((ExpSet) getItemSpec("ExpSet-2-" + type))
							.getExpHour()
					* (float) (0.1 + (type - 1) * 0.002)
					* hours);
		}
		return r;
	}
	// r[0] 为基础属性，r[1] 为额外属性；列依次为攻、敏、防、力
	public static int[][] getHeroBaseAndExtraAttr(PlayerHero hero) {
		int[][] r = null;
		if (hero == null) {
			r = null;
		} else {
			r = new int[2][4];
			int baseAtt = hero.getBaseAtk();
			int baseDef = hero.getBaseDef();
			int baseAgi = hero.getBaseAgile();
			int baseForce = hero.getBaseForce();
			float a = (baseAtt + baseDef + baseAgi + baseForce) * 1.0f;
			int temp = hero.getGrowth();
			int level = hero.getLevel() - 1;
			int strTimes = hero.getStrengthTimes();
			// temp * level * baseAtt is multiplied as an int and only turns into a float when
			// divided by a.
			int att = baseAtt + Math.round(temp * level * baseAtt / a);
			int def = baseDef + Math.round(temp * level * baseDef / a);
			int agi = baseAgi + Math.round(temp * level * (baseAgi) / a);
			int stre = baseForce
					+ Math.round(temp * level * baseForce / a);
			// Strengthening scales the value that already includes growth, so it compounds on top
			// of the level bonus.
			att += Math.round(att * strTimes * Sys.heroStrength);
			def += Math.round(def * strTimes * Sys.heroStrength);
			agi += Math.round(agi * strTimes * Sys.heroStrength);
			stre += Math.round(stre * strTimes * Sys.heroStrength);
			r[0][0] = Math.max(0, att);
			r[0][1] = Math.max(0, agi);
			r[0][2] = Math.max(0, def);
			r[0][3] = Math.max(0, stre);
			// The extra part is the runtime stat minus the computed base. It is clamped at 0 so it
			// never shows as negative.
			r[1][0] = Math.max(0, hero.getRuntimeAtk() - r[0][0]);
			r[1][1] = Math.max(0, hero.getRuntimeAgile() - r[0][1]);
			r[1][2] = Math.max(0, hero.getRuntimeDef() - r[0][2]);
			r[1][3] = Math.max(0, hero.getRuntimeForce() - r[0][3]);
		}
		return r;
	}
	public static Hero getHeroFromPlayerHero(PlayerHero hero) {
		Hero h = null;
		if (hero != null) {
			h = (Hero) getItemSpec(hero.getItemId());
		}
		return h;
	}
	public static Hero[] getHeroFromPlayerHero(PlayerHero[] heros) {
		Hero[] hs = new Hero[heros.length];
		for (int i = 0; i < heros.length; i++) {
			if (heros[i] != null) {
				hs[i] = (Hero) getItemSpec(heros[i].getItemId());
			} else {
				hs[i] = null;
			}
		}
		return hs;
	}
	/**
	 * This returns the first fight in collection order that has type 8 and a status other than 3.
	 */
	public static FightPVE getHistoryBattle() {
		ItemsCollection fights = World.getWorld().userProfile
				.getFightPVEs();
		FightPVE resFight;
		for (int i = 0; i < fights.size(); i++) {
			resFight = (FightPVE) fights.getItemAt(i);
			if (resFight.getTypeId() == 8
					&& resFight.getStatus() != 3) {
				return resFight;
			}
		}
		return null;
	}
	/**
	 * The number after the last '-' in each NPC group id gives its slot, counted from 1. Ids with
	 * suffixes 1..n fill the whole array. Entries that share a suffix overwrite each other.
	 */
	public static NPCGroup[] getHistoryNPCGroups(Task task) {
		String[][] taskSS = task.getComplete();
		NPCGroup[] s = new NPCGroup[taskSS.length];
		for (int i = 0; i < taskSS.length; i++) {
			String str = taskSS[i][1];
			int ii = Integer.parseInt(str.substring(str.lastIndexOf('-') + 1));
			s[ii - 1] = (NPCGroup) getItemSpec(taskSS[i][1]);
		}
		return s;
	}
	public static UserProfileManager getInstance() {
		return instance;
	}
	/**
	 * 判断岛屿是否被解锁
	 */
	public static boolean getIslandExist(UserProfile userProfile, int islandId){
		boolean flag = false;
		PlayerIsland pi = null;
		for (int k = 0; k < userProfile.getPlayerIslands().size(); k++) {
			pi = (PlayerIsland) userProfile.getPlayerIslands().getItemAt(k);
			if (Integer.parseInt(pi.getItemId().split("-")[1]) == islandId) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	public static Item getItemByPlayItem(PlayerItem playItem) {
		Item item = null;
		if (playItem != null) {
			item = (Item) getItemSpec(playItem.getItemId());
		}
		return item;
	}
	/**
	 * Only specs that were found are cached. An id that is not found is queried from
	 * ItemSpecManager again on every call.
	 */
	public static ItemSpec getItemSpec(String id) {
		ItemSpec it = null;
		if (itemSpecManager.containsKey(id)) {
			it = (ItemSpec) itemSpecManager.get(id);
		} else {
			it = (ItemSpec) ItemSpecManager.getInstance().getItem(id);
			if (it != null) {
				itemSpecManager.put(id, it);
			} else {
				String msg = "找不到ItemSpec " + id;
			}
		}
		return it;
	}
	/**
	 * 
	 * @param packageType
	 *            根据表名称取得表数据
	 */
	public static ArrayList<ItemBase> getItemSpecList(String packageType) {
		return ItemSpecManager.getInstance().getGroup(packageType, false)
				.getChildren();
	}
	/**
	 * Shops above shopLevel are skipped. An id with no spec still adds a null entry.
	 */
	public static Item[] getItemsByShops(Shop[] shops, int shopLevel) {
		Item[] items = null;
		if (shops == null) {
			items = null;
		} else {
			Item temp;
			ArrayList<Item> result = new ArrayList<Item>();
			for (int i = 0; i < shops.length; i++) {
				String itemId = shops[i].getProperty("itemId").toString();
				if (shops[i].getLevel() <= shopLevel) {
					temp = (Item) getItemSpec(itemId);
					result.add(temp);
				}
			}
			items = new Item[result.size()];
			for (int j = 0; j < items.length; j++) {
				items[j] = (Item) result.get(j);
			}
		}
		return items;
	}
	/**
	 * Equipment entries have the form "id@desc", and this returns the part after '@'. If any entry
	 * is null, the whole result is null. An entry without '@' leaves its slot null.
	 */
	public static String[] getLadderEquipmentDesc(PlayerHero playerHero) {
		String[] equipsDesc = playerHero.getEquips();
		String[] rs = null;
		if(equipsDesc != null) {
			rs = new String[equipsDesc.length];
		} else {
			return null;
		}
		for (int i = 0; i < rs.length; i++) {
			if(equipsDesc[i] == null){
				return null;
			}
			if (equipsDesc[i].contains("@")) {
				rs[i] = equipsDesc[i].split("@")[1];
			}
		}
		return rs;
	}
	/**
	 * This takes the id before '@' in each equipment entry. Empty entries and entries without '@'
	 * give null slots, and a null list gives an empty array.
	 */
	public static Item[] getLadderEquipments(PlayerHero playerHero) {
		Item[] r = null;
		String[] equips = playerHero.getEquips();
		if(equips == null){
			equips = new String[0];
		}
		String[] equipSS = new String[equips.length];
		for (int i = 0; i < equipSS.length; i++) {
			if (!StringUtils.isNullOrEmpty(equips[i])) {
				if (equips[i].contains("@")) {
					equipSS[i] = equips[i].split("@")[0];
				}
			}
		}
		r = new Item[equipSS.length];
		for (int i = 0; i < r.length; i++) {
			if (!StringUtils.isNullOrEmpty(equipSS[i])) {
				r[i] = (Item) getItemSpec(equipSS[i]);
			}
		}
		return r;
	}
	/**
	 * This picks the fight of the given type with the latest begin time. A fight whose begin time
	 * is 0 or less is never chosen.
	 */
	public static FightPVE getLastBattle(int npcType) {
		FightPVE result = null;
		long currentTime = 0;
		FightPVE[] fights = World.getWorld().userProfileManager.getFightPVEs();
		for (FightPVE f : fights) {
			long fightTime = UI.getFightBeginTime(f);
			if (currentTime < fightTime && f.getTypeId() == npcType) {
				result = f;
				currentTime = fightTime;
			}
		}
		return result;
	}
	/**
	 * This is the same rule as getLastBattle, fixed to fight type 11.
	 */
	public static FightPVP getLastLadderBattle() {
		FightPVP result = null;
		long currentTime = 0;
		FightPVP[] fights = World.getWorld().userProfileManager.getFightPVPs();
		for (FightPVP f : fights) {
			long fightTime = UI.getFightBeginTime(f);
			if (currentTime < fightTime && f.getTypeId() == 11) {
				result = (FightPVP) f;
				currentTime = fightTime;
			}
		}
		return result;
	}
	/**
	 * str[4] holds the alliance contribution. If it is missing or not a number, it counts as 0 and
	 * gives "".
	 */
	private static String getMailShengwangStr(String[] str) {
		String shengwangStr = "";
		int shengwang = 0;
		try {
			shengwang = Integer.parseInt(str[4]);
		} catch (Exception e) {
		}
		shengwangStr = (shengwang > 0 ? ("获得盟贡" + shengwang + "。") : "");
		return shengwangStr;
	}
	public static NPCGroup getNPCGroupById(String npcId) {
		NPCGroup r = null;
		r = npcId == null ? null : (NPCGroup) getItemSpec(npcId);
		return r;
	}
	/**
	 * Any fight that is not a FightPVE is cast to FightPVP.
	 */
	public static int getOwnScoreOfFight(OwnedItem fight) {
		int r = 0;
		if (fight instanceof FightPVE) {
			FightPVE pve = (FightPVE) fight;
			r = pve.getSelfFightStrength();
		} else {
			FightPVP pvp = (FightPVP) fight;
			r = pvp.getSelfFightStrength();
		}
		return r;
	}
	/**
	 * The collection is scanned from its end, so the last matching entry in collection order wins.
	 */
	public static FightPVE getPVEBattle(int npcType) {
		FightPVE resFight;
		ItemsCollection fights = World.getWorld().userProfile
				.getFightPVEs();

		for (int i = fights.size() - 1; i >= 0; i--) {
			resFight = (FightPVE) fights.getItemAt(i);
			if (resFight.getTypeId() == npcType) {
				return resFight;
			}
		}
		return null;
	}
	/**
	 * This counts stacks with a positive number whose spec type matches, not the total quantity.
	 */
	private static int getPackageSize(int filterType) {
		UserProfile up = World.getWorld().userProfile;
		ItemsCollection packageItems = up.getPlayerItems();
		int size = 0;
		PlayerItem pi = null;
		Item item;
		if (packageItems != null) {
			for (int i = 0; i < packageItems.size(); i++) {
				pi = (PlayerItem) packageItems.getItemAt(i);
				if (pi != null && pi.getNumber() > 0) {
					item = (Item) pi.getItemSpec();
					if (item != null && item.getTypeId() == filterType) {
						size++;
					}
				}
			}
		}
		return size;
	}
	/**
	 * This is not a sum: if several buffs match, the last one's effect value is returned.
	 */
	public static int getPlayerBuffsNums(String buffType) {
		ItemsCollection itemsColl = World.getWorld().userProfile.getPlayerBuffs();
		PlayerBuff playerBuff = null;
		BuffItem pb = null;
		int buffNum = 0;
		for (int i = 0; i < itemsColl.size(); i++) {
			playerBuff = (PlayerBuff) itemsColl.getItemAt(i);
			pb = (BuffItem) playerBuff.getItemSpec();
			if (pb.getId().equals(buffType)) {
				buffNum = pb.getEffectValue();
			}
		}
		return buffNum;
	}
	/**
	 * This returns the first ShopItem whose item equals the given one, or null if none matches.
	 */
	public static ShopItem getShopItemByItem(Item item) {
		if (shopItemList.size() > 0) {
			for (int i = 0; i < shopItemList.size(); i++) {
				if (((ShopItem) shopItemList.get(i)).getItem().equals(item)) {
					return (ShopItem) shopItemList.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}
	public static Item[] getSuitPrize(CollectSuit cs) {
		Item[] r = null;
		if (cs == null) {
			r = null;
		} else {
			String[][] prizeS = cs.getPrize();
			r = new Item[prizeS.length];
			for (int i = 0; i < prizeS.length; i++) {
				r[i] = (Item) getItemSpec(prizeS[i][0]);
			}
		}
		return r;
	}
}
