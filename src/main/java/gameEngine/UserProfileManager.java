/*
 * Keeps the player's UserProfile in step with server pushes and answers lookups over it.
 * handleActionResult reads an action event's "user", "victories" and "items" properties, and each
 * added, updated or removed record in "items" goes through handleAllKindOfAsObject, which picks
 * the target collection or static list from the record's className. Static helpers resolve
 * ItemSpec ids through a local cache, build and cache sorted NPCGroup arrays on first use, and
 * turn '@' and '|' encoded mail, message and notice strings into display text. Helpers that read
 * instance need instance and its userProfile set first, and the static lists, caches and rank
 * pages are shared by every caller.
 */
package gameEngine;

import battle.WarvictoryTimes;
import cn.belranex.common.pub.Money;
import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.StringUtils;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.owned.OwnedItem;
import com.dorrano.items.spec.AsObject;
import com.dorrano.items.spec.ItemBase;
import com.dorrano.items.spec.ItemSpec;
import com.dorrano.items.spec.ItemSpecManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.message.PlayerMessage;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.building.BuildingSet;
import model.item.itemspec.cn.x6game.gamedesign.collectsuit.CollectSuit;
import model.item.itemspec.cn.x6game.gamedesign.item.BuildingInlay;
import model.item.itemspec.cn.x6game.gamedesign.item.CollectItem;
import model.item.itemspec.cn.x6game.gamedesign.item.DropList;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.user.UserProfile;

import prize.model.Lottey;

import rank.RequestRankingAction;
import ui.loginnew.XUserProfile;
import cn.belranex.common.util.Sys;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.BuffItem;
import model.item.itemspec.cn.x6game.gamedesign.item.InlayItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import cn.belranex.common.alliance.AlliancePosition;
import model.item.cn.x6game.business.mail.PlayerMail;
import UIEditor.unionmine.UIMineAttack;
import UIEditor.unionmine.UIMineBattleTip;
import galdaVan.Alliance;
import galdaVan.AllianceApplicant;
import galdaVan.AllianceMember;
import android.util.Log;
import cn.belranex.common.building.TavernConfig;
import cn.belranex.common.item.ItemConfig;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.users.actions.ActionEvent;
import java.util.Iterator;
import mailaction.ReadMailAction;
import ui.mainui.NoticeManager;
import ui.mainui.UI_MainUI;
import UIEditor.common.OpenTip;
import UIEditor.newguid.UIBigGuidDialog;
import cn.belranex.common.building.BuildingConfig;
import ui.building.UI_ForgingHousePanel;
import ui.expedition.UI_Junqing;
import ui.expedition.UI_March;
import java.util.Date;
import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.island.Island;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import tools.MathTools;
import cn.belranex.common.util.DateUtils;
import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.hero.TavernHero;
import model.item.cn.x6game.business.soldier.PlayerSoldier;
import model.item.itemspec.cn.x6game.gamedesign.soldier.Soldier;
import tools.OtherTools;
import ui.Tools;
import battleaction.BattlePrizeAction;
import buildAction.BuildingBuildAction;
import cn.belranex.common.item.ItemCategory;
import heroAction.HeroFlushAction;
import java.util.Calendar;
import model.item.cn.x6game.business.activity.ActivityPrize;
import model.item.cn.x6game.business.crop.PlayerCrop;
import model.item.cn.x6game.business.friend.PlatformFriend;

/**
 * 用户资料管理器
 * 用户各种物品管理
 */
public final class UserProfileManager {

	/**
	 * The profile that every instance method reads and that handleAllKindOfAsObject adds to,
	 * updates and removes from; this class never assigns it, so it must be set before
	 * handleActionResult or any lookup runs.
	 */
	public UserProfile userProfile = null;

	public XUserProfile x_userProfile = null;

	/**
	 * Four slots indexed by the uid of each WarvictoryTimes record, filled by handleActionResult
	 * and handleAllKindOfAsObject, where a uid outside 0..3 throws ArrayIndexOutOfBoundsException.
	 * getRankingCountryWar only looks at slots 1 to 3, while getNationWarCallAtt,
	 * getNationWarWinTimes and isGetCountryWarPrize index it with a caller's or the player's
	 * country number.
	 */
	private WarvictoryTimes[] wvTimes = new WarvictoryTimes[4];

	/**
	 * Static handle that dealWithMessage, getGainedNewBoxNum and getZhuchengGuanfu read for the
	 * player's profile and that getInstance returns; nothing in this class assigns it.
	 */
	public static UserProfileManager instance = null;

	/**
	 * Only ever cleared, by removeFriendProfile; no method in this class reads it.
	 */
	private static UserProfileManager instanceFriend = null;
	
	/**
	 * Created on the first Lottey record and then refreshed in place by later add or update
	 * records; a remove record leaves it as it is.
	 */
	public Lottey lottey = null;

	/**
	 * Set through setNationWarStart; while true, getMaxWinCountryWar reports the war as running
	 * and isGetCountryWarPrize returns false.
	 */
	private boolean isNationWarStart = false;

	/**
	 * Nine page caches, one per ranking type, indexed 0 to 8 by the type matched in
	 * addRecordToRankArr. Each map goes from page number to that page's Ranking rows and holds at
	 * most 100 pages, after which one page is evicted for each new one.
	 */
	public static HashMap<Integer, Ranking[]>[] rankArr = new HashMap[] { new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(),
			new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(),
			new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>() };

	/**
	 * Set to true the first time handleActionResult sees the level go from below 10 to 10 or more;
	 * this class never resets it.
	 */
	private static boolean upToLevel10 = false;

	/**
	 * Receives every ShopItem record whose category is not Arm, Diamond or Speical, in arrival
	 * order. Entries are only appended, so a repeated record becomes a second entry;
	 * getShopItemByItem searches this list.
	 */
	public static List<ShopItem> shopItemList = new ArrayList<ShopItem>();
	
	/**
	 * Receives the ShopItem records whose category is Arm, Diamond or Speical, also append-only.
	 */
	public static List<ShopItem> shopItemListAlliance = new ArrayList<ShopItem>();
	
	/**
	 * Gates setFightTime and the time resets in the FightPVE branch of handleAllKindOfAsObject; it
	 * starts false and this class only reads it.
	 */
	private static boolean needResetBtlTime = false;

	/**
	 * Raised by tipBattleResult whenever a battle tip has been posted; this class never lowers it.
	 */
	public static boolean actionSuccessTipFlag = false;

	private static boolean hasDissolved = false;

	/**
	 * Notices kept by handleNotice in arrival order. After each notice, entries whose end date
	 * falls within 20 seconds of now are purged, except world chat entries of type 1, which that
	 * purge never removes.
	 */
	public static Vector<Notice> gameNotice = new Vector<Notice>();
	// 按 id 缓存已查到的 ItemSpec
	private static Hashtable<String, ItemSpec> itemSpecManager = new Hashtable<String, ItemSpec>();
	/**
	 * When false, getGrowthAndHistoryTasks drops every task whose item id starts with "Task-x-".
	 */
	public static boolean isContainGuidTask = false;
	/**
	 * Cache for getTiejiangpuNormalItem: the Shop specs whose typeId property is 2, built on the
	 * first call and then returned as is.
	 */
	private static Shop[] tiejiangpuNormalItems = null;
	private static NPCGroup[] allNormalNpc = null;// 打造寺大章节普通NPC数组
	private static NPCGroup[] allHistroyNPC= null;// 历史军事威望副本NPC数组
	private static NPCGroup[] allUnionNPC= null;// 同盟副本NPC数组
	/**
	 * Filled once by getAllBoatNpcs with the NPCGroup5 groups whose middle id field is 1, sorted
	 * by their trailing number, so getBoatNpc can index it by a 1-based position;
	 * getAllDropBoatNpc filters it further.
	 */
	private static NPCGroup[] allBoatNpc = null; // 运输战副本NPC数组

	private static NPCGroup[] allDropBoatNpc = null; // 掉落运输战副本NPC数组

	/**
	 * Built on the first getValleyNpc call from the NPCGroup5 groups whose middle id field is 2,
	 * sorted the same way as the boat list.
	 */
	private static NPCGroup[] allValleyNpc = null; // 征讨战副本NPC数组

	private static NPCGroup[] allDropValleyNpc = null; // 掉落征讨战副本NPC数组

	/**
	 * Activity notices kept by handleActNotice, one per uid where the record carries one.
	 */
	public static List<Notice> actNotices=new ArrayList<Notice>();
	

	/**
	 * Turns the RANKING_SHOW_STR list of a server result into one page of Ranking rows and files
	 * it in rankArr by ranking type and page number. Every row is stamped with
	 * RequestRankingAction.typeId, so the type and the page key come from that static value rather
	 * than from the rows' own data. A missing property or an empty list stores nothing, and the
	 * method returns false on every path.
	 */
	private static boolean addRecordToRankArr(AsObject ao) {
		if (ao != null && ao.getProperty(PubConfig.RANKING_SHOW_STR) != null) {
			ArrayList temp = (ArrayList) ao.getProperty(PubConfig.RANKING_SHOW_STR);
			Ranking[] rankings = null;
			String rankingItemIds = null;
			if (temp == null) {
				rankings = new Ranking[0];
			} else {
				rankings = new Ranking[temp.size()];
				// Each list element must be an AsObject; it is parsed into a fresh Ranking with a
				// null item-id string.
				for (int i = 0; i < rankings.length; i++) {
					AsObject tempAs = (AsObject) temp.get(i);
					rankings[i] = new Ranking(null);
					rankings[i].parseFromObject(tempAs, rankingItemIds);
					rankings[i].setTypeId(RequestRankingAction.typeId);
				}

			}
			// Only the first row's type is consulted; the branches below map the nine ranking type
			// constants to rankArr indexes 0 to 8 in the order written.
			if (rankings.length > 0 && rankings[0] != null) {
				String typeId = rankings[0].getTypeId();
				int sign = -1;
				if (typeId.equals(PubConfig.RANKING_TYPE_PVP_WIN)) {
					sign = 0;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_PLAYER_LEVEL)) { // 玩家等级排行榜
					sign = 1;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_TOWER_LEVEL)) { // 爬塔排行榜
					sign = 2;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_HERO_LEVEL)) { // 武将等级排行榜
					sign = 3;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_HERO_LEVEL_ATK)) { // 武将攻击等级排行榜
					sign = 4;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_HERO_LEVEL_DEF)) { // 武将防御等级排行榜
					sign = 5;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_HERO_LEVEL_FORCE)) { // 武将武力等级排行榜
					sign = 6;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_HERO_LEVEL_AGILE)) { // 武将智力等级排行榜
					sign = 7;
				} else if (typeId.equals(PubConfig.RANKING_TYPE_UNION)) { // 同盟等级排行榜
					sign = 8;
				}

				HashMap<Integer, Ranking[]> rankItem = sign >= 0 ? rankArr[sign] : null;

				// The page number is derived from the type id by RequestRankingAction.getPageNum,
				// so two results of the same type and page overwrite each other.
				int key = RequestRankingAction.getPageNum(rankings[0].getTypeId());

				boolean inserted = false;
				// An already cached page is replaced whatever the map size, so refreshing a page
				// never triggers eviction.
				if (rankItem.containsKey(key)) {
					rankItem.remove(key);
					rankItem.put(key, rankings);
					inserted = true;
				}
				// 页不存在时：不足100页直接加入，否则先删掉最小页或最大页再加入
				if (!inserted) {
					if (rankItem.size() < 100) {
						rankItem.put(key, rankings);
						inserted = true;
					}
					if (!inserted) {
						// Eviction when the map already holds 100 pages: with cached keys 1 to 100
						// and a new key 101, 101 is above the largest key, so page 100 is dropped
						// and 101 stored; with cached keys 5 to 104 and a new key 2, the smallest
						// page 5 is dropped instead. Either way the map stays at 100 pages.
						int maxKey = Integer.MIN_VALUE;
						for (int page:rankItem.keySet()){
							maxKey = page>maxKey?page:maxKey;
						}
						int minKey = Integer.MAX_VALUE;
						for (int page:rankItem.keySet()){
							minKey = page<minKey?page:minKey;
						}
						rankItem.remove(key > maxKey ? maxKey : minKey);
						rankItem.put(key, rankings);
					}
				}
			}
		}

		return false;
	}

	
	/**
	 * Reacts to a newly pushed PlayerMessage by its type id: private chat goes into the Chat
	 * lists, resource, currency, experience and fame gifts post game messages and resource
	 * animations through Scene, and other types update a building timer or item prices. An empty
	 * text returns at once, and the message itself is not stored in the profile. Fields are split
	 * on '|' between entries and '@' within one; a non-numeric number field throws
	 * NumberFormatException, which only cases 8 and 11 catch.
	 */
	private static void dealWithMessage(PlayerMessage tempMsg) {
		int type = tempMsg.getTypeId();
		String msgStr = tempMsg.getMsg();
		if (StringUtils.isNullOrEmpty(msgStr)) {
			return;
		}
		switch (type) {
		case 1:// 私聊
			UserProfile pro = instance.userProfile;
			// Row layout used by the chat lists: index 1 the sender's sqq, 2 the sender name, 5
			// the receiving player's name, 6 the UTF-8 decoded text after a "说：" prefix, 7 the
			// sender id that Chat.isPrevented checks, 8 the VIP level and 9 the nobility value.
			String[] noticeItem = new String[] { "", String.valueOf(tempMsg.getSqq()), tempMsg.getSenderName(), "对", "", pro.getName(),
					"说：" + StringUtils.deCodeUtf8String(tempMsg.getMsg()), tempMsg.getSenderId(), Integer.toString(tempMsg.getVip()),tempMsg.getNobility() };
			if (!Chat.isPrevented(noticeItem[7])) {
				// The type marker 3 and both rows are added only when the sender is not blocked,
				// so a blocked sender leaves every chat list unchanged.
				Chat.all_per_type.add(Byte.valueOf((byte) 3));
				Chat.gameNotice_single.add(noticeItem);
				// The unread flag is raised only while the chat view shows a type other than 3, so
				// a message arriving while type 3 is displayed is not marked unread.
				if (Chat.CHAT_TYPE_CUR != 3) {
					Chat.hasNewSingleMsg = true;
				}
				String[] noticeSingle_all = new String[] { "[私聊]", String.valueOf(tempMsg.getSqq()), tempMsg.getSenderName(), "对", String.valueOf(pro.getSqq()),
						pro.getName(), "说：" + StringUtils.deCodeUtf8String(tempMsg.getMsg()), tempMsg.getSenderId(), Integer.toString(tempMsg.getVip()),tempMsg.getNobility() };
				Chat.gameNotice_all.add(noticeSingle_all);
			}
			break;
		case 2: // 资源赠送
			if (msgStr != null && msgStr.length() > 0) {
				// Gift format is "resId@count" entries joined by '|'; for "1@500|4@200" two
				// messages post and postResPrice gets the entry count 2 as its third argument each
				// time. Entries without an '@' are skipped, and ids other than 1, 2, 3, 4 and 9
				// post nothing while still counting toward that total.
				String[] tempSResources = msgStr.split("\\|");
				int size = tempSResources.length;
				for (int k = 0; k < tempSResources.length; k++) {
					if (tempSResources[k] != null && tempSResources[k].length() > 0) {
						String[] tempSResource = tempSResources[k].split("@");
						if (tempSResource.length > 1) {
							int resId = Integer.parseInt(tempSResource[0]);
							int resNum = Integer.parseInt(tempSResource[1]);
							// The gift id is translated into the first argument of
							// Scene.postResPrice: 1 to 0, 2 to 1, 3 to 2, 4 to 4 and 9 to 7.
							switch (resId) {
							case 1:
								Scene.postGameMessage("获得粮食 " + resNum);
								Scene.postResPrice(0, resNum, size);
								break;
							case 2:
								Scene.postGameMessage("获得木材 " + resNum);
								Scene.postResPrice(1, resNum, size);
								break;
							case 3:
								Scene.postGameMessage("获得石头 " + resNum);
								Scene.postResPrice(2, resNum, size);
								break;
							case 4:
								Scene.postGameMessage("获得铜钱 " + resNum);
								Scene.postResPrice(4, resNum, size);
								break;
							case 9:
								Scene.postGameMessage("所有武将获得经验 " + resNum);
								Scene.postResPrice(7, resNum, size);
								break;
							default:
								break;
							}
						}
					}
				}
				
			}
			break;
		case 3: // 被攻击
			// Expects the first '|' entry to hold at least two '@' fields; the second one is shown
			// as the taker's name, and a shorter entry throws ArrayIndexOutOfBoundsException.
			Scene.postGameMessage(msgStr.split("\\|")[0].split("@")[1] + " 偷取你的资源");
			break;
		case 4: // 加速升级时间
			// Expects "helperName@buildingUid@finishTime". The building's finish time is set
			// before the message is built; an unknown building uid skips both, so nothing is
			// shown.
			String[] updt = msgStr.split("@");
			PlayerBuilding tempspb = (PlayerBuilding) World.getWorld().userProfile.getPlayerBuildings().getItemByUID(updt[1]);
			if (tempspb != null) {
				tempspb.setUpFinishTime(Long.parseLong(updt[2]));
				Building tempBuilding = (Building) UserProfileManager.getItemSpec(tempspb.getItemId());
				Scene.postGameMessage(updt[0] + "加快了我的" + tempBuilding.getName() + "升级速度");
			}
			break;
		case 5://主城价格推送
			String tempMsgStr = tempMsg.getMsg();
			if (!StringUtils.isNullOrEmpty(tempMsgStr)) {
				// Each "itemId@price" entry is passed to Scene.postItemPrice in order; an entry
				// without a price throws before the remaining entries are posted.
				String[] itemPrice = tempMsgStr.split("\\|");
				for (int j = 0; j < itemPrice.length; j++) {
					String[] tempprice = itemPrice[j].split("@");
					Scene.postItemPrice(tempprice[0], Integer.parseInt(tempprice[1]));
				}
			}
			break;
		case 7: // 货币赠送
			if (msgStr != null && msgStr.length() > 0) {
				String[] bResources = msgStr.split("\\|");
				int sizeb = bResources.length;
				for (int j = 0; j < bResources.length; j++) {
					if (bResources[j] != null && bResources[j].length() > 0) {
						String[] bResource = bResources[j].split("@");
						if (bResource.length > 1) {
							int resId = Integer.parseInt(bResource[0]);
							int resNum = Integer.parseInt(bResource[1]);
							// Currency ids are compared with Money enum ordinals, so the ids on
							// the wire follow the declaration order of Money; an id matching none
							// of the three posts nothing.
							if (resId == Money.Gold.ordinal()) {
								Scene.postGameMessage("获得铜钱 " + resNum);
								Scene.postResPrice(4, resNum, sizeb);
							} else if (resId == Money.Yuanbao.ordinal()) {
								Scene.postGameMessage("获得黄金 " + resNum);
								Scene.postResPrice(10, resNum, sizeb);
							} else if (resId == Money.Coupon.ordinal()) {
								Scene.postGameMessage("获得点券 " + resNum);
								Scene.postResPrice(6, resNum, sizeb);
							}
						}
					}
				}
			}
			break;

		case 8:
			// An unparsable or non-positive amount becomes 0 and posts nothing; case 11 below
			// treats fame the same way.
			int ex = 0;
			try {
				ex = Integer.parseInt(msgStr);
			} catch (Exception e) {
				ex = 0;
			}
			if (ex > 0) {
				Scene.postGameMessage("获得君主经验 " + ex);
				Scene.postResPrice(8, ex);
			}
			break;
		case 11:// 赠送声望
			int fame = 0;
			try {
				fame = Integer.parseInt(msgStr);
			} catch (Exception e) {
				fame = 0;
			}
			if (fame > 0) {
				Scene.postGameMessage("获得声望 " + fame);
				Scene.postResPrice(9, fame);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the boat NPC list on the first call and returns the cached array afterwards; the
	 * cache is only written here. It keeps the NPCGroup5 groups whose middle id field equals type
	 * and bubble-sorts them by the number after the last '-', so numeric order wins over text
	 * order: "NPCGroup5-1-10" lands after "NPCGroup5-1-2".
	 */
	private static NPCGroup[] getAllBoatNpcs() {
		NPCGroup[] allBoatNpc1;
		int         type=1;
		if (UserProfileManager.allBoatNpc != null) {
			allBoatNpc1 = UserProfileManager.allBoatNpc;
		} else {
			ArrayList<ItemBase> temp = ItemSpecManager.getInstance().getItemsInGroup("NPCGroup5");
			Vector<NPCGroup> result = new Vector<NPCGroup>();
			NPCGroup tt = null;
			// The pattern only supplies offsets: ini is 10 and indexLast is 12, so substring(10,
			// 11) reads exactly one character as the middle field and substring(12) reads the
			// order number. "NPCGroup5-1-12" therefore gives type 1 and order 12, and the middle
			// field is fixed at one digit.
			String orderStr = "NPCGroup5-1-1";
			int indexLast = orderStr.lastIndexOf("-") + 1;
			int ini = orderStr.indexOf("-") + 1;
			for (ItemBase nt : temp) {
				NPCGroup t1 = (NPCGroup) nt;
				String clstr = t1.getId();
				// Ids without the "NPCGroup5-" prefix are skipped before parsing, so other groups
				// in the list cannot reach the integer parse.
				if (clstr.startsWith("NPCGroup5-")) {
					int tempType = Integer.valueOf(clstr.substring(ini, indexLast - 1));
					if (type == tempType) {
						result.add(t1);
					}
				}

			}
			UserProfileManager.allBoatNpc = new NPCGroup[result.size()];
			for (int i = 0; i < result.size(); i++) {
				UserProfileManager.allBoatNpc[i] = (NPCGroup) result.elementAt(i);
			}
			// Bubble sort from the end toward the front: each pass carries the smallest remaining
			// order number to position i, leaving the array ascending.
			for (int i = 0; i < UserProfileManager.allBoatNpc.length - 1; i++) {
				for (int j = UserProfileManager.allBoatNpc.length - 1; j > i; j--) {
					int left = Integer.parseInt(UserProfileManager.allBoatNpc[j - 1].getId().substring(indexLast));
					int right = Integer.parseInt(UserProfileManager.allBoatNpc[j].getId().substring(indexLast));

					if (right < left) {
						tt = UserProfileManager.allBoatNpc[j - 1];
						UserProfileManager.allBoatNpc[j - 1] = UserProfileManager.allBoatNpc[j];
						UserProfileManager.allBoatNpc[j] = tt;
					}
				}
			}
			allBoatNpc1 = UserProfileManager.allBoatNpc;
		}
		return allBoatNpc1;
	}

	

	/**
	 * Derives once the subset of boat NPCs whose drop list exists and names at least one drop
	 * item, and caches it. The boat list is built first when needed, since the loop below iterates
	 * allBoatNpc directly.
	 */
	public static NPCGroup[] getAllDropBoatNpc() {
		NPCGroup[] allDropBoatNpc1 = null;
		if (UserProfileManager.allDropBoatNpc != null) {
			allDropBoatNpc1 = UserProfileManager.allDropBoatNpc;
		} else {
			if (UserProfileManager.allBoatNpc == null) {
				getAllBoatNpcs();
			}

			Vector<NPCGroup> result = new Vector<NPCGroup>();
			for (NPCGroup t1 : UserProfileManager.allBoatNpc) {
				// A group without a drop list id, or whose DropList spec is missing or has no drop
				// items, is left out.
				String dropListId = t1.getDropListId(); // 查看配置有无id

				if (dropListId != null) {
					DropList dl = (DropList) UserProfileManager.getItemSpec(dropListId);// 有ID查看配置表

					if (dl != null && dl.getDropItems() != null && dl.getDropItems().length > 0) {
						result.add(t1); // 配置表有配置生产掉落装备的NPC
					}
				}
			}
			UserProfileManager.allDropBoatNpc = new NPCGroup[result.size()];
			for (int i = 0; i < result.size(); i++) {
				UserProfileManager.allDropBoatNpc[i] = result.elementAt(i);
			}
			// 从小到大排列游戏顺序
			for (int i = 0; i < UserProfileManager.allDropBoatNpc.length - 1; i++) {
				for (int j = UserProfileManager.allDropBoatNpc.length - 1; j > i; j--) {

					// Sorted ascending by the number after the last '-' of each id, the same order
					// rule as the boat list.
					int left = Integer.parseInt(UserProfileManager.allDropBoatNpc[j - 1].getId()
							.substring(UserProfileManager.allDropBoatNpc[j - 1].getId().lastIndexOf("-") + 1));
					int right = Integer.parseInt(UserProfileManager.allDropBoatNpc[j].getId()
							.substring(UserProfileManager.allDropBoatNpc[j - 1].getId().lastIndexOf("-") + 1));
					if (right < left) {
						NPCGroup tt = UserProfileManager.allDropBoatNpc[j - 1];
						UserProfileManager.allDropBoatNpc[j - 1] = UserProfileManager.allDropBoatNpc[j];
						UserProfileManager.allDropBoatNpc[j] = tt;
					}
				}
			}
			allDropBoatNpc1 = UserProfileManager.allDropBoatNpc;
		}
		return allDropBoatNpc1;
	}

	/**
	 * Returns every spec in the NPCGroup0 group in the order the spec manager lists them, without
	 * sorting, cached after the first call.
	 */
	public static NPCGroup[] getAllNormalNpc() {
		NPCGroup[] allNormalNpc1;
		if (UserProfileManager.allNormalNpc != null) {
			allNormalNpc1 = UserProfileManager.allNormalNpc;
		} else {
			ArrayList<ItemBase> temp = ItemSpecManager.getInstance().getItemsInGroup("NPCGroup0");
			Vector<NPCGroup> result = new Vector<NPCGroup>();
			for (ItemBase t : temp) {
				result.add((NPCGroup) t);
			}
			allNormalNpc1 = temp.toArray(new NPCGroup[temp.size()]);
			UserProfileManager.allNormalNpc = allNormalNpc1;
		}

		return allNormalNpc1;
	}

	/**
	 * Joins one sentence per hero row: name at index 4, soldiers lost as index 1 minus the sum of
	 * indexes 2 and 3, experience at index 5. Row {uid, "100", "60", "10", "HeroA", "30"} gives
	 * "HeroA损失30兵，获得经验30", with "；" between rows and "。" after the last. A null input returns
	 * null, an empty array returns "", and a row that throws while parsing contributes nothing,
	 * not even its separator.
	 */
	private static String getBattleHeroInfo(String[][] tempBAry) {
		String battleHeroInfo = null;
		if (tempBAry == null) {
			return null;
		}
		battleHeroInfo = "";
		for (int i = 0; i < tempBAry.length; i++) {
			try {
				battleHeroInfo += tempBAry[i][4] + "损失" + (Integer.parseInt(tempBAry[i][1]) - (Integer.parseInt(tempBAry[i][2]) + Integer.parseInt(tempBAry[i][3]))) + "兵，获得经验" + Integer.parseInt(tempBAry[i][5]);
				if (i != tempBAry.length - 1) {
					battleHeroInfo += "；";
				} else {
					battleHeroInfo += "。";
				}
			} catch (NullPointerException e) {
			} catch (RuntimeException re) {
			} catch (Exception e) {
			}
		}
		return battleHeroInfo;
	}

	/**
	 * Anything that is not a FightPVE is cast to FightPVP, so other OwnedItem types throw
	 * ClassCastException.
	 */
	public static boolean getBattleResult(OwnedItem ownedItem) {
		boolean win = false;
		if (ownedItem instanceof FightPVE) {
			win = ((FightPVE) ownedItem).getWin();
		} else {
			win = ((FightPVP) ownedItem).getWin();
		}
		return win;
	}

	/**
	 * Returns the first fight of type 1 in collection order, or null; every entry of the PVE
	 * collection must be a FightPVE for the cast.
	 */
	public static FightPVE getBoatBattle() {
		FightPVE tmp = null;
		ItemsCollection fightPVEs = World.getWorld().userProfile.getFightPVEs();
		for (int i = 0; i < fightPVEs.size(); i++) {
			tmp = (FightPVE) fightPVEs.getItemAt(i);
			if (tmp.getTypeId() == 1) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * Boat NPC ids are 1-based positions in the sorted boat list: id 1 gives element 0, and 0,
	 * negatives or ids past the list length give null.
	 */
	public static NPCGroup getBoatNpc(int boatNpcId) {
		NPCGroup boatNpc = null;
		if (allBoatNpc == null) {
			getAllBoatNpcs();
		}
		if (boatNpcId > 0 && boatNpcId < allBoatNpc.length + 1) {
			boatNpc = allBoatNpc[boatNpcId - 1];
		}
		return boatNpc;
	}

	public static Building getBuildingByPlayBuildingUid(PlayerBuilding pb) {
		return (Building) UserProfileManager.getItemSpec(pb.getItemId());
	}

	/**
	 * The first row of the building's items is read as {inlay spec id, end time}. The spec is
	 * returned only while World.getRestTime reports time left for that end time; an expired,
	 * missing or partly filled row gives null.
	 */
	public static BuildingInlay getBuildingInlay(PlayerBuilding pb) {
		String[][] it = pb.getItems();
		BuildingInlay t = null;
		if (it != null && it[0] != null && it[0][0] != null && it[0][1] != null && World.getRestTime(Long.valueOf(it[0][1])) != 0) {
			t = (BuildingInlay) UserProfileManager.getItemSpec(it[0][0]);
		}
		return t;
	}

	/**
	 * Returns the stored end time of the building's first inlay row as is, or 0 when the row or
	 * either field is missing; unlike getBuildingInlay it does not check whether that time has
	 * passed.
	 */
	public static long getBuildingInlayTime(PlayerBuilding pb) {
		String[][] it = pb.getItems();
		long t = 0;
		if (it != null && it[0] != null && it[0][0] != null && it[0][1] != null) {
			t = Long.parseLong(it[0][1]);
		}
		return t;
	}

	/**
	 * Builds the spec id from kind and level: kind 3 and level 2 look up "BuildingSet-3-2"; a
	 * missing spec returns null.
	 */
	public static BuildingSet getBuildingSet(int buildingKind, int paramU8) {
		return (BuildingSet) UserProfileManager.getItemSpec("BuildingSet-" + buildingKind + "-" + paramU8);
	}

	/**
	 * Column 0 of each collect row is taken as a CollectItem spec id, in row order; an id without
	 * a spec leaves null in its slot.
	 */
	public static CollectItem[] getCollectItems(CollectSuit collectSuit) {
		String[][] cs = collectSuit.getCollect();
		CollectItem[] items = new CollectItem[cs.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = (CollectItem) UserProfileManager.getItemSpec(cs[i][0]);
		}
		return items;
	}

	/**
	 * Only the count in the first collect row is read; a suit with no rows or a non-numeric count
	 * returns -1.
	 */
	public static int getCollectNeedNum(CollectSuit collectSuit) {
		String[][] cs = collectSuit.getCollect();
		int needNum = -1;
		try {
			needNum = Integer.parseInt(cs[0][1]);
		} catch (Exception e) {
			needNum = -1;
		}
		return needNum;
	}
	/**
	 * 按品质获取收集套装
	 */
	@SuppressWarnings("unchecked")
	public static Vector<CollectSuit> getCollectionSuitByQuality(int Quality) {
		// The spec group is named after the class's simple name, "CollectSuit"; only exact quality
		// matches are kept, so an unknown quality yields an empty vector, never null.
		String className = CollectSuit.class.getSimpleName();
		ArrayList<ItemBase> list = ItemSpecManager.getInstance().getItemsInGroup(className);
		
		Vector<CollectSuit> data =new Vector<CollectSuit>();
		for (int i = 0; i < list.size(); i++) {
			CollectSuit itemSpecBase = (CollectSuit)list.get(i);
			if (itemSpecBase.getQuality() == Quality) {
				data.add(itemSpecBase);
			}
		}
		return data;
	}

	// 根据个人武将数据构建守城武将S
	private String[][] getDefenHerosS() {
		// Builds hero rows in the layout that battle records use, so a defender without recorded
		// heroes can still be shown. Indexes 2, 3 and 5 are "0", which makes getBattleHeroInfo
		// report a loss equal to the soldier count minus zero and experience 0; indexes 10 and 11
		// stay null. Defence heroes whose status is 3 leave a null row at their position, so
		// readers must skip null rows.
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
	 * Looks up the item an inlay gem combines into; an inlay with no mix item id returns null. The
	 * player item's spec must be an InlayItem.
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
	 * Only FightPVP records carry a target strength; any other record gives 0.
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
	 * Resolves each inlay slot of an equipment item to its InlayItem spec. A null item list is
	 * treated as three empty slots, so the result then has three null entries; ids that resolve to
	 * something other than an InlayItem also stay null, and a null equipment returns null.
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
	 * Levels below 1 are raised to 1, so level 0 looks up "ExpSet-type-1" rather than a "-0" spec.
	 */
	public static ExpSet getExpSet(int type, int level) {
		return (ExpSet) getItemSpec("ExpSet-" + type + "-"
				+ Math.max(level, 1));
	}
	/**
	 * Returns the begin time of a PVE or PVP fight and 0 for anything else, which places other
	 * records last in the newest-first sorts that use it.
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
	 * Reads "itemId@count" pairs: "I1@2@I2@3" becomes name1 + "X2，" + name2 + "X3。", with "。" only
	 * after the final pair. Any failure, such as an odd number of fields or a missing spec, stops
	 * the loop and returns what was built so far; an empty input returns "".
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
	 * Field 2 of a battle record is "itemId@count" and field 3 holds up to four resource counts
	 * separated by '@'. For "I@1" and "100@0@50" the result is itemName + "X1，铜钱100，矿石50。": zero
	 * or missing counts are skipped, and "，" goes before a resource only when the item count was
	 * positive, so two resources without an item run together.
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
		// The two fields are parsed in separate try blocks, so a bad item field still lets the
		// resources through and the reverse.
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
					res += (itemNumber > 0 ? "，" : "") + resName[i];
				}
			}
		} catch (Exception e) {
		}
		// The closing "。" is added only when at least one part is non-empty; with neither the
		// result is "".
		gainStr = ((StringUtils.isNullOrEmpty(gainStr)) && (StringUtils
				.isNullOrEmpty(res))) ? "" : (gainStr + res + "。");
		return gainStr;
	}

	/**
	 * Counts how many of the three level fields of the "<name>newPLoginPrize" profile are filled,
	 * giving 0 to 3; a missing profile gives 0.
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
	 * Gold cost is the hourly experience of spec "ExpSet-2-type" times (0.1 + (type − 1) × 0.002)
	 * times hours, rounded. With type 11, an hourly value of 100 and 2 hours the factor is 0.12
	 * and the cost 24. Zero or negative hours cost 0 without looking up the spec.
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
			// Level growth is split across the four stats in proportion to their base values. With
			// bases attack 10, defence 10, agility 10, force 20 (sum 50), growth 5 and level 3,
			// attack gains round(5 × 2 × 10 / 50) = 2 and becomes 12, while force gains 4 and
			// becomes 24. A null hero returns null.
			float a = (baseAtt + baseDef + baseAgi + baseForce) * 1.0f;
			int temp = hero.getGrowth();
			int level = hero.getLevel() - 1;
			int strTimes = hero.getStrengthTimes();
			int att = baseAtt + Math.round(temp * level * baseAtt / a);
			int def = baseDef + Math.round(temp * level * baseDef / a);
			int agi = baseAgi + Math.round(temp * level * (baseAgi) / a);
			int stre = baseForce
					+ Math.round(temp * level * baseForce / a);
			// Each grown value is multiplied again by strTimes × Sys.heroStrength and the rounded
			// product added; the extra row is then the runtime value minus this base, floored at 0
			// like the base row.
			att += Math.round(att * strTimes * Sys.heroStrength);
			def += Math.round(def * strTimes * Sys.heroStrength);
			agi += Math.round(agi * strTimes * Sys.heroStrength);
			stre += Math.round(stre * strTimes * Sys.heroStrength);
			r[0][0] = Math.max(0, att);
			r[0][1] = Math.max(0, agi);
			r[0][2] = Math.max(0, def);
			r[0][3] = Math.max(0, stre);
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
	/**
	 * Keeps the array length and positions; null heroes map to null specs.
	 */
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
	 * Returns the first type 8 fight whose status is not 3, in collection order, or null.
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
	 * Column 1 of each completion row names an NPCGroup whose trailing number is its 1-based slot:
	 * an id ending in "-3" lands in s[2]. Slots follow those numbers, not row order, so a number
	 * larger than the row count throws ArrayIndexOutOfBoundsException.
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
	 * Only successful lookups are cached, so an unknown id is asked of ItemSpecManager again on
	 * every call and returns null each time. The cache is a Hashtable, whose containsKey rejects
	 * null, so a null id throws NullPointerException before any lookup.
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
	 * Keeps the shops whose level is at most shopLevel, in input order, and resolves each one's
	 * "itemId" property to an Item; a shop without that property throws NullPointerException on
	 * toString, and an id without a spec adds a null entry.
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
	 * Each equip entry is read as "itemId@description" and the part after '@' is returned. A null
	 * equip array, or any null entry, returns null for the whole call; entries without '@' leave
	 * null in their slot.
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
	 * Uses the part before '@' of each equip entry as an item spec id; empty entries, entries
	 * without '@' and ids without a spec give null slots, and a null equip array gives an empty
	 * result.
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
	 * Picks the newest fight of the given type by UI.getFightBeginTime among the fights
	 * getFightPVEs returns; the strict comparison keeps the earlier one on a tie, and fights with
	 * a begin time of 0 or less are never chosen.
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
	 * Same selection over PVP fights, fixed to type 11.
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
	 * Field 4 of a battle record holds the points; a missing or non-numeric field, or a value of 0
	 * or less, gives "".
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
	 * As in getBattleResult, anything that is not a FightPVE is cast to FightPVP.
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
	 * Scans from the end of the collection, so the last stored fight of the type wins when several
	 * exist.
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
	 * Counts item stacks, not pieces: each PlayerItem of the given type with a positive number
	 * adds one, however large its stack is.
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
	 * Returns the effect value of the last buff whose spec id equals buffType, not a sum; 0 when
	 * the player has none. Every buff's spec must be a BuffItem.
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
	 * Finds the first ShopItem whose item is equal to the given one; an empty list or no match
	 * returns null.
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
	/**
	 * Column 0 of each prize row is an item spec id; a null suit returns null and unknown ids
	 * leave null slots.
	 */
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

	/**
	 * 处理系统邮件，获取发件人、标题、内容等
	 * Builds display text for system mails from their encoded content; every mail type keys off
	 * getTypeId, and each case splits getContent on '@' or '|' by a fixed field layout.
	 */
	public static String[] getSystemMailContent(PlayerMail mail) {
		// Slot 0 is the sender label, 1 the title, 2 the body and 3 usually the first '@' field of
		// the record, or "". The default sender is set before the switch, so every case keeps a
		// sender; case 53 with a quest type other than 5 leaves slots 1 to 3 null.
		String[] content = new String[4];
		content[0] = "系统";

		switch (mail.getTypeId()) {
		case 2:// 出兵通知
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// The content is "x@name@attackType" with an optional flag; the attack type picks
			// wording for 3, 4 and 6, and an unparsable type falls to the generic text. Missing
			// fields leave the blanks set above.
			String[] words_t = mail.getContent().split("\\@");
			int attrType_t = -1;
			try {
				attrType_t = Integer.parseInt(words_t[2]);
			} catch (Exception e) {
			}
			try {
				switch (attrType_t) {
				case 3:
					content[1] = "你出兵抢夺" + words_t[1] + "的藏品";
					content[2] = "你已出兵前去抢夺" + words_t[1] + "的藏品，预计1分钟后到达，将士们定会勇往直前！";
					break;
				case 4:
					if (3 < words_t.length) {
						Boolean.parseBoolean(words_t[3]);
					}
					content[1] = "你出兵掠夺" + words_t[1] + "的资源";
					content[2] = "你已出兵前去掠夺" + words_t[1] + "的资源，预计1分钟后到达，将士们定会勇往直前！";
					break;

				case 6:
					content[1] = "你出兵抢占" + words_t[1] + "的资源点";
					content[2] = "你已出兵前去抢占" + words_t[1] + "的资源点，预计1分钟后到达，将士们定会勇往直前！";
					break;
				default:
					content[1] = "你向" + words_t[1] + "发起了战斗";
					content[2] = "你向" + words_t[1] + "发起了战斗，部队已经出发，将士们定会勇往直前！";
					break;
				}
				content[3] = words_t[0];
			} catch (Exception exception) {
			}

		}
			break;
		case 3:// 被出兵攻击的预警
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Here the fields are split on '|': entry 0 is "x@name" and entry 2 the attack type,
			// so the name needs a second split on '@'.
			String[] temp_w = mail.getContent().split("\\|");
			int attrType_t = -1;
			try {
				attrType_t = Integer.parseInt(temp_w[2]);
			} catch (Exception e) {
			}
			try {
				String[] words_t = temp_w[0].split("\\@");
				switch (attrType_t) {
				case 3:
					content[1] = words_t[1] + "出兵抢夺你的藏品";
					content[2] = words_t[1] + "已出兵前来抢夺你的藏品，预计1分钟后到达，请做好防守部署，保护你的收藏品。";
					break;
				case 4:
					if (3 < temp_w.length) {
						Boolean.parseBoolean(temp_w[3]);
					}
					content[1] = words_t[1] + "出兵掠夺你的资源";
					content[2] = words_t[1] + "已出兵前来掠夺你的资源，预计1分钟后到达，请做好防守部署，保护你的资源！";
					break;

				case 6:
					content[1] = words_t[1] + "出兵抢占你的资源点";
					content[2] = words_t[1] + "已出兵前来抢占你的资源点，预计1分钟后到达，请做好防守部署，保卫你的资源点。";
					break;
				default:
					content[1] = words_t[1] + "向你发起攻击";
					content[2] = words_t[1] + "向你出征，预计1分钟后到达，请做好防守部署。";
					break;
				}

				content[3] = words_t[0];
			} catch (Exception exception) {
			}

		}
			break;
		case 4: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Battle report layout split on '|': entry 0 "x@name", 1 the win flag, 2 and 3 the
			// item and resource gains read by getGainStr, 4 the points read by
			// getMailShengwangStr, 6 the attack type. Any missing entry stops the texts at
			// whatever was built so far.
			String[] temp_q = mail.getContent().split("\\|");
			int attrType_q = -1;
			try {
				attrType_q = Integer.parseInt(temp_q[6]);
			} catch (Exception e) {
			}
			try {
				String[] records_q = temp_q[0].split("\\@");
				boolean isWin_q = Boolean.parseBoolean(temp_q[1]);

				switch (attrType_q) {
				case 3:
					content[1] = "抢夺" + records_q[1] + (isWin_q ? "获胜" : "落败");
					content[2] = "在抢夺" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，这场伟大的战斗将载入史册。" : "不幸落败，没有抢夺到任何藏品。");
					if (isWin_q) {
						String str_d = getGainStr(temp_q);
						if (!StringUtils.isNullOrEmpty(str_d)) {
							content[2] += "抢夺到：" + str_d;
						}
						// 添加声望信息
						String strShengwang_q = getMailShengwangStr(temp_q);
						content[2] += strShengwang_q;
					}
					break;
				case 4: {
					content[1] = (isWin_q ? "成功" : "未能") + "掠夺" + records_q[1] + "的资源";
					content[2] = "在与" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，这场伟大的战斗将载入史册。" : "不幸落败，没有掠夺到任何资源。");
					if (isWin_q) {
						// 战利品处理
						String strTemp_q = getGainStr(temp_q);
						String fullStr_q = "";
						content[2] = fullStr_q + content[2];
						if (!StringUtils.isNullOrEmpty(strTemp_q)) {
							if (!StringUtils.isNullOrEmpty(fullStr_q))
								content[2] += ",";
							content[2] += "掠夺到：" + strTemp_q;
						} else if (!StringUtils.isNullOrEmpty(fullStr_q)) {
							content[2] += "。";
						}

						// 添加声望信息
						String strShengwang_q = getMailShengwangStr(temp_q);
						content[2] += strShengwang_q;
					}
				}
					break;

				case 6:
					content[1] = (isWin_q ? "成功" : "未能") + "抢占" + records_q[1] + "的资源点";
					content[2] = "在抢夺" + records_q[1] + "的资源点战斗中，你" + (isWin_q ? "大获全胜。该资源点现属于你，敌军望风而逃。" : "不幸落败。该资源点仍属于" + records_q[1] + "。");
					break;
				case 9:// 国战
					content[1] = "国战结果";
					content[2] = isWin_q ? "恭喜你在国战中实力突出，赢得了和" + records_q[1] + "战斗的胜利，为国家增加了一场战绩！并获得丰厚战利品。"
							: "你因为实力不强，在国战中攻击敌国" + records_q[1] + "失败，没有为国家赢得荣誉，所幸的是没有任何损失。请不用气馁，认真发展提高战力后，可在国战中大展拳脚。";
					break;
				default:
					content[1] = "你在与" + records_q[1] + "的战斗中" + (isWin_q ? "获胜" : "落败");
					content[2] = "在与" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，敌军一败涂地。" : "不幸落败，没有得到任何战利品。");
					if (isWin_q) {
						String itemStr_q = getGainStr(temp_q);
						if (!StringUtils.isNullOrEmpty(itemStr_q))
							content[2] += "抢得：" + itemStr_q;
					}
					break;
				}
				content[3] = records_q[0];
			} catch (Exception exception3) {
			}
		}
			break;
		case 5: {
			// 防守战报
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Defence reports use the same layout except that the attack type sits in entry 5, and
			// the gain fields are shown as losses, only when the defence failed.
			String[] temp_a = mail.getContent().split("\\|");
			int attrType_a = -1;
			try {
				attrType_a = Integer.parseInt(temp_a[5]);
			} catch (Exception e) {
			}
			try {
				String[] records_a = temp_a[0].split("\\@");
				boolean isWin_a = Boolean.parseBoolean(temp_a[1]);

				switch (attrType_a) {
				case 3:
					content[1] = (isWin_a ? "成功" : "未能") + "防御" + records_a[1] + "的抢夺";
					content[2] = "在防守" + records_a[1] + "对你的抢夺中，你" + (isWin_a ? "大获全胜，藏品毫无损失，敌兵落荒而逃。" : "不幸落败。");
					if (!isWin_a) {
						String itemStr_a = getGainStr(temp_a);
						if (!StringUtils.isNullOrEmpty(itemStr_a))
							content[2] += "损失：" + itemStr_a;
					}
					break;
				case 4: {
					content[1] = (isWin_a ? "成功" : "未能") + "防御" + records_a[1] + "的掠夺";
					content[2] = "在防守" + records_a[1] + "的战斗中，你" + (isWin_a ? "大获全胜，资源毫无损失，敌兵落荒而逃。" : "不幸落败。");
					// 战利品处理
					if (!isWin_a) {
						String strTemp_a = getGainStr(temp_a);
						String fullStr_a = "";
						content[2] = fullStr_a + content[2];
						if (!StringUtils.isNullOrEmpty(strTemp_a)) {
							if (!StringUtils.isNullOrEmpty(fullStr_a))
								content[2] += ",";
							content[2] += "损失：" + strTemp_a;
						} else if (!StringUtils.isNullOrEmpty(fullStr_a)) {
							content[2] += "。";
						}

						// The warehouse hint is appended after any loss list on every failed
						// resource defence.
						content[2] = content[2] + "（提升仓库等级，可以减少战败后被掠夺资源）";
					}
				}

					break;
				case 6:
					content[1] = isWin_a ? "成功保卫了资源点" : "资源点被" + records_a[1] + "抢占";
					content[2] = "在保卫资源点的战斗中，你" + (isWin_a ? "成功击退" : "不幸被") + records_a[1] + (isWin_a ? "。该资源点仍属于你，敌兵落荒而逃。" : "击败，失去该资源点。");
					break;
				case 9:// 国战
					content[1] = "国战结果";
					content[2] = isWin_a ? "恭喜你在国战中实力突出，奋力保卫国家荣誉，赢得一场和" + records_a[1] + "的战斗。"
							: "你因为实力不强，在国战中遭" + records_a[1] + "攻击，不幸败北，没有为国家赢得荣誉，所幸的是没有任何损失。请不用气馁，认真发展提高战力后，可在国战中大展拳脚。";
					break;
				default:
					content[1] = isWin_a ? "你成功防守住" + records_a[1] + "的进攻" : "你在" + records_a[1] + "的进攻中落败";
					content[2] = "在防守" + records_a[1] + "的战斗中，你" + (isWin_a ? "大获全胜，城内的资源毫无损失，敌兵落荒而逃。" : "不幸落败。");
					if (!isWin_a) {
						String strTemp_a2 = getGainStr(temp_a);
						if (!StringUtils.isNullOrEmpty(strTemp_a2))
							content[2] += "损失：" + strTemp_a2;
					}
					break;
				}

				content[3] = records_a[0];
			} catch (Exception exception1) {
			}
		}
			break;
		case 7: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Entry 0 starts with the NPCGroup id, 1 is the win flag, 2 the loot list for
			// getGainItemStr, 3 the tower layer and 4 the battle type. Slot 3 stays "" for these
			// reports, and a missing layer field throws inside the try, leaving the texts filled
			// so far.
			String[] words_d = mail.getContent().split("\\|");
			int attrType_d = -1;
			content[0] = "系统";
			try {
				attrType_d = Integer.parseInt(words_d[4]);
			} catch (Exception e) {
			}
			try {
				boolean isWin_d = Boolean.parseBoolean(words_d[1]);
				NPCGroup itemSpec_d = (NPCGroup) getItemSpec(words_d[0].split("\\@")[0]);
				String boserName_d;
				if (itemSpec_d != null) {
					boserName_d = itemSpec_d.getName();
				} else {
					boserName_d = "";
				}
				String itemStr_d;// 战利品列表
				if (2 < words_d.length) {
					itemStr_d = getGainItemStr(words_d[2]);
				} else {
					itemStr_d = "";
				}
				switch (attrType_d) {
				// Types 1 and 7 share the tower wording; 2 and unknown types fall into the generic
				// NPC wording, and 5 differs from it only in its defeat sentence.
				case 1:// 百战塔
				case 7:
					content[1] = "自动挑战" + words_d[3] + "层" + "百战塔" + (isWin_d ? "获胜" : "落败");
					if (isWin_d) {
						content[2] = "主公挑战百战塔成功挑战到" + words_d[3] + "层。";
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					} else {
						content[2] = "主公在挑战百战塔" + words_d[3] + "层时，不幸落败，没有得到任何战利品，请主公到“沙场”勤加练习，提升战力，他日再战必胜！";
					}
					break;
				case 5:
					content[1] = "攻打" + boserName_d + (isWin_d ? "获胜" : "落败");
					content[2] = "你在与" + boserName_d + "的战斗中" + (isWin_d ? "大获全胜。" : "不幸落败。没有得到任何战利品，请再接再厉。");
					if (isWin_d) {
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					}
					break;
				case 2:
				default:
					content[1] = "攻打" + boserName_d + (isWin_d ? "获胜" : "落败");
					content[2] = "你在与" + boserName_d + "的战斗中" + (isWin_d ? "大获全胜。" : "不幸落败。没有得到任何战利品。");
					if (isWin_d) {
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					}
					break;
				}
			} catch (Exception exception2) {
			}
		}
			break;
		case 8: {
			// Content "x@name": the name fills the title and body and the first field goes to slot
			// 3. This case has no try, so content without '@' throws out of the method.
			String[] words0 = mail.getContent().split("@");
			String otherName2 = words0[1];
			content[1] = otherName2 + "加你为好友";
			content[2] = otherName2 + "加你为好友。点击下方按钮，添加" + otherName2 + "为好友。";
			content[3] = words0[0];
		}
			break;
		// GM mails carry UTF-8 encoded title and content, decoded here; slot 0 becomes "GM".
		case 9:
			content[0] = "GM";
			content[1] = StringUtils.deCodeUtf8String(mail.getTitle());
			content[2] = StringUtils.deCodeUtf8String(mail.getContent());
			content[3] = "";
			break;
		case 10: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] itemName = mail.getContent().split("\\@");
			content[0] = "系统";
			content[1] = itemName[1] + "已经碎裂";
			content[2] = "君主身上的" + itemName[1] + "已经耗尽能量，碎裂了。";
		}
			break;
		case 11: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] itemName2 = mail.getContent().split("\\@");

			// Field 0 is a Building spec id and field 2 the broken item's name; without the
			// building spec the body leaves out the building part.
			Building itemSpec604 = ((Building) getItemSpec(itemName2[0]));
			String boserName = "";
			if (itemSpec604 != null) {
				boserName = itemSpec604.getName();
			}
			content[0] = "系统";
			content[1] = itemName2[2] + "已经碎裂";
			content[2] = (boserName.length() > 0 ? boserName + "上的" : "") + itemName2[2] + "已经耗尽能量，碎裂了。";
		}
			break;
		case 12:// 发起攻城 备战警报邮件
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Field 2 is the declaring side's name and field 1 goes to slot 3.
			String[] strs122 = mail.getContent().split("@");
			String naName = strs122[2];
			content[0] = "系统";
			content[1] = naName + "已向你宣战";
			content[2] = naName + "已向你宣战，请做好防守部署，保护你的资源。同时，你已自动向" + naName + "宣战，可以派兵征讨对方。备战时间20秒结束后，才可向对方出征。";
			content[3] = strs122[1];
		}
			break;
		case 14:
			content[0] = "系统";
			// Content "success@gold[@payStatus]"; on failure payStatus 2, 3 or 4 picks a reason,
			// and a missing or unparsable status shows the unknown reason.
			String[] moneyInfo = mail.getContent().split("@");
			boolean isSuccess = Boolean.parseBoolean(moneyInfo[0]);
			int goldNum = Integer.parseInt(moneyInfo[1]);
			if (isSuccess) {
				content[1] = "恭喜你成功购买" + goldNum + "黄金";
				content[2] = "恭喜你成功购买" + goldNum + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			} else {
				int payStatus = 0;
				try {
					payStatus = Integer.parseInt(moneyInfo[2]);
				} catch (Exception ex) {
				}
				content[1] = "黄金购买失败";
				switch (payStatus) {
				case 2:
					content[2] = "黄金购买失败。失败原因：充值卡失效。如需帮助，请与客服联系。";
					break;
				case 3:
					content[2] = "黄金购买失败。失败原因：系统忙。如需帮助，请与客服联系。";
					break;
				case 4:
					content[2] = "黄金购买失败。失败原因：系统错误。如需帮助，请与客服联系。";
					break;
				default:
					content[2] = "黄金购买失败。失败原因：未知。如需帮助，请与客服联系。";
					break;
				}
			}
			content[3] = "";
			break;
		case 15:
			content[0] = "系统";
			content[1] = "你的新手保护期结束";
			content[2] = "恭喜你，新手保护期已经结束。你已经成为一名优秀的君主，现在开创君临天下的雄伟霸业吧！";
			content[3] = "";
			break;
		case 16:
			content[0] = "系统";
			String[] temp_gold = mail.getContent().split("@");
			int goldNum_r = Integer.parseInt(temp_gold[1]);
			content[1] = "恭喜你获赠" + goldNum_r + "黄金";
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + goldNum_r + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			content[3] = "";
			break;
		case 17:// 物品赠送提示
		{
			content[0] = "系统";
			String[] temp_returnItem = mail.getContent().split("@");
			String itemName_r = "";
			try {
				itemName_r = ((Item) getItemSpec(temp_returnItem[1])).getName();
			} catch (Exception ex) {
			}
			content[1] = "恭喜你获赠" + itemName_r;
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + itemName_r + "，请查询背包。如有疑问，请与客服联系。";
			content[3] = "";
		}
			break;
		case 18:// 部队遭遇天灾撤回的邮件
		{
			String senderName_m2 = "";
			content[3] = "";
			try {
				// Field 1 is the target name and field 0 goes to slot 3; with fewer fields both
				// stay "".
				String[] temp = mail.getContent().split("@");
				senderName_m2 = temp[1];
				content[3] = temp[0];
			} catch (Exception ex) {
			}
			content[0] = "系统";
			content[1] = "部队遭遇天灾，返回城池";
			content[2] = "你的部队在出征" + senderName_m2 + "的途中遭遇天灾，撤回城池，没有和敌军交战。";

		}
			break;
		case 19:// 敌军部队遭遇天灾
		{
			String senderName_m3 = "";
			content[3] = "";
			try {
				String[] temp = mail.getContent().split("@");
				senderName_m3 = temp[1];
				content[3] = temp[0];
			} catch (Exception ex) {
			}
			content[0] = "系统";
			// Without a name in field 1 the text names the enemy generically.
			content[1] = (StringUtils.isNullOrEmpty(senderName_m3) ? "敌军" : senderName_m3) + "的部队遭遇天灾，没有和你发生战斗";
			content[2] = (StringUtils.isNullOrEmpty(senderName_m3) ? "敌军" : senderName_m3) + "的部队遭遇天灾，没有和你发生战斗";
		}
			break;
		case 20:
			content[3] = "";
			content[0] = "联盟";
			try {
				String[] songInfo = mail.getContent().split("@");
				String AllianceName999 = songInfo[1];
				content[1] = "欢迎加入" + AllianceName999 + "联盟";
				content[2] = "你的申请已经通过审批，欢迎加入" + AllianceName999 + "联盟。";
			} catch (Exception ex) {
			}
			break;
		case 21:
			content[3] = "";
			content[0] = "联盟";
			try {
				String AllianceInfo[] = mail.getContent().split("@");
				String operaterName999 = AllianceInfo[3];
				String AllianceName999 = AllianceInfo[1];
				content[1] = "你已被请出" + AllianceName999 + "联盟";
				content[2] = "你已被" + operaterName999 + "请出" + AllianceName999 + "联盟，你在该联盟所捐献的全部荣誉已被清零。";
			} catch (Exception ex) {
			}
			break;
		case 22:
			content[3] = "";
			content[0] = "联盟";
			try {
				String[] songInfo2 = mail.getContent().split("@");
				String AllianceName = songInfo2[1];
				// Field 2 is the position ordinal, converted to its name through
				// AlliancePosition.ordinal.
				int position = Integer.parseInt(songInfo2[2]);
				content[1] = "联盟任命";
				content[2] = "您被" + AllianceName + "任命为" + AlliancePosition.ordinal(position).toString();
			} catch (Exception ex) {
			}
			break;
		case 24:// 消费赠送物品活动
		{
			content[3] = "";
			content[0] = "系统";
			try {
				String[] temp_returnItem2 = mail.getContent().split("@");
				// 0,消费额
				// 1,赠送物品
				String itemName_r2 = "大礼包";
				try {
					itemName_r2 = getItemSpec(temp_returnItem2[1]).getName();
				} catch (Exception ex) {
				}
				content[1] = "恭喜你获赠" + itemName_r2;
				content[2] = "你的单次黄金消费额达到" + temp_returnItem2[0] + "，获赠" + itemName_r2 + "，请在附件中收取。如有疑问，请与客服联系。";
			} catch (Exception ex) {
			}
		}
			break;
		case 25:
			content[3] = "";
			content[0] = "系统";
			content[1] = mail.getTitle();
			content[2] = mail.getContent();
			break;
		case 27:
			content[3] = "";
			content[0] = "系统";
			content[1] = "夺矿成功";
			// Each '|' segment is "name@power@name@power@flag", where flag 1 means a win:
			// "A@100@B@90@1|C@50@D@60@0" yields "A (战力：100) VS B (战力：90)  胜利||C (战力：50) VS D
			// (战力：60)  失败". A segment without exactly five fields adds no text, but the "||"
			// separator is still written. Cases 28 to 30 repeat this loop.
			String[] battles_m = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_m.length; iii++) {
				String[] battle = battles_m[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_m.length - 1)
					content[2] += "||";
			}
			break;
		case 28:
			content[3] = "";
			content[0] = "系统";
			content[1] = "夺矿失败";
			String[] battles_fab = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_fab.length; iii++) {
				String[] battle = battles_fab[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_fab.length - 1)
					content[2] += "||";
			}
			break;

		case 29:
			content[3] = "";
			content[0] = "系统";
			// The opposing side's name comes from the mail title in this case.
			content[1] = "矿脉被" + mail.getTitle() + "夺取";
			String[] battles_fodb = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_fodb.length; iii++) {
				String[] battle = battles_fodb[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_fodb.length - 1)
					content[2] += "||";
			}
			break;
		case 30:
			content[3] = "";
			content[0] = "系统";
			content[1] = "守矿成功";
			String[] battles_shouab = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_shouab.length; iii++) {
				String[] battle = battles_shouab[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_shouab.length - 1)
					content[2] += "||";
			}
			break;

		case 31:// 游戏充值活动赠送邮件
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			int goldNum_act = Integer.parseInt(temp_goldAct[1]);
			content[1] = "游戏充值活动奖励";
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + goldNum_act + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			content[3] = "";
		}
			break;
		case 32://赠送道具
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏充值活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是充值活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 33:
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏充值活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是充值活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 34://赠送消费的道具
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏消费活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是消费活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 35:// 征战榜排行做名次奖励
		{
			String rewardItemName = "";
			content[0] = "系统";
			// Content "rank@itemId@count"; a missing spec leaves the item name empty, but a
			// missing rank or count field throws out of the method.
			String[] itemInfoList22 = mail.getContent().split("@");
			try {
				rewardItemName = ((Item)getItemSpec(itemInfoList22[1])).getName();
			} catch (Exception ex) {
			}
			content[1] = "征战榜奖励";
			content[2] = "恭喜您征战榜排名第" + itemInfoList22[0]+"，获得奖励："+rewardItemName+"*"+itemInfoList22[2]+"个。";
			content[3] = "";
		}
			break;
		case 53:// 历史任务完成邮件
		{
			String[] messages_t = mail.getContent().split("@");
			// Only quest type 5 fills the texts; any other type leaves slots 1 to 3 null.
			int questType = Integer.valueOf(messages_t[2]);
			switch (questType) {
			case 5:
				content[1] = "恭喜你顺利完成历史任务";
				content[2] = "恭喜你已顺利完成了历史任务" + messages_t[1] + "。";
				content[3] = "";
				break;
			}
		}
			break;
		case 54:// 道具失效的邮件
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] words_t = mail.getContent().split("\\@");

			content[0] = "系统";
			content[1] = words_t[1] + "已经失效";
			content[2] = "您使用的" + words_t[1] + "已经失效。";

		}
			break;
		default:
			content[0] = "系统";
			// Unknown types show the mail's own title and content, falling back to a generic title
			// and an empty body.
			content[1] = StringUtils.isNullOrEmpty(mail.getTitle()) ? "系统邮件" : mail.getTitle();
			content[2] = StringUtils.isNullOrEmpty(mail.getContent()) ? "" : mail.getContent();
			content[3] = "";
			break;
		}
		return content;
	}

    /**
     * The floor of 5 × 60 and the final × 1000 treat the interval as seconds: each level above 1
     * subtracts TAVERN_FLUSH_SUBTIME, the result is floored at 300 seconds and converted to
     * milliseconds. If the subtraction leaves 120 seconds, the result is 300000.
     */
    public static long getTavernRefreshTime(PlayerBuilding playerBuild) {
        Building bd = (Building) getItemSpec(playerBuild.getItemId());
        return Math.max(bd.getInterval() - (playerBuild.getLevel() - 1) * TavernConfig.TAVERN_FLUSH_SUBTIME, 5 * 60) * 1000;
    }

    /**
     * Built once from the "Shop" group; a spec whose typeId property is missing or not numeric
     * throws during the build, leaving the cache unset so the next call tries again.
     */
    public static Shop[] getTiejiangpuNormalItem() {
        if (tiejiangpuNormalItems != null) {
            return tiejiangpuNormalItems;
        }
        ArrayList<ItemBase> spec = ItemSpecManager.getInstance().getItemsInGroup("Shop");
        Vector<Shop> normalItem = new Vector<Shop>();
        Iterator iterator = spec.iterator();
        while (iterator.hasNext()) {
            ItemBase object = (ItemBase) iterator.next();
            Shop bt = (Shop) object;
            int type = Integer.parseInt(bt.getProperty("typeId").toString());
            if (type == 2) {
                normalItem.add(bt);
            }
        }
        tiejiangpuNormalItems = new Shop[normalItem.size()];
        for (int i = 0; i < normalItem.size(); i++) {
            tiejiangpuNormalItems[i] = normalItem.elementAt(i);
        }
        return tiejiangpuNormalItems;
    }

    /**
     * Builds the valley NPC list on the first call from NPCGroup5 groups whose middle id field is
     * 2, then returns the element at the 1-based position pNpc, or null when pNpc is 0, negative
     * or past the end. The offsets match getAllBoatNpcs: index 10 for the one-digit middle field
     * and index 12 onward for the order number.
     */
    public static NPCGroup getValleyNpc(int pNpc) {
        int i;
        if (allValleyNpc == null && allValleyNpc == null) {
            ArrayList<ItemBase> spec = ItemSpecManager.getInstance().getItemsInGroup("NPCGroup5");
            Vector normalItem = new Vector();
            String pstable = new String("NPCGroup5-2-1");
            int i1 = pstable.lastIndexOf("-") + 1;
            int i2 = pstable.indexOf("-") + 1;
            Iterator iterator = spec.iterator();
            while (iterator.hasNext()) {
                ItemBase object = (ItemBase) iterator.next();
                NPCGroup bt = (NPCGroup) object;
                // Unlike getAllBoatNpcs, no prefix check runs first, so every id in the group must
                // have a digit at index 10.
                int type = Integer.valueOf(bt.getId().substring(i2, i1 - 1)).intValue();
                if (2 == type) {
                    normalItem.add(bt);
                }
            }
            allValleyNpc = new NPCGroup[normalItem.size()];
            for (i = 0; i < normalItem.size(); i++) {
                allValleyNpc[i] = (NPCGroup) normalItem.elementAt(i);
            }
            // bubble sort by the number after the last '-' of the id
            for (i = 0; i < allValleyNpc.length - 1; i++) {
                for (int j = allValleyNpc.length - 1; j > i; j--) {
                    // substring(i1) reads the trailing number after the last '-' of the
                    // "NPCGroup5-2-1" pattern, so "NPCGroup5-2-10" sorts after "NPCGroup5-2-2".
                    int previousId = Integer.parseInt(allValleyNpc[j - 1].getId().substring(i1));
                    int currentId = Integer.parseInt(allValleyNpc[j].getId().substring(i1));
                    if (currentId < previousId) {
                        NPCGroup temp = allValleyNpc[j - 1];
                        allValleyNpc[j - 1] = allValleyNpc[j];
                        allValleyNpc[j] = temp;
                    }
                }
            }
        }
        if (pNpc > 0 && pNpc < allValleyNpc.length + 1) {
            return allValleyNpc[pNpc - 1];
        }
        return null;
    }

    /**
     * Keeps actNotices in step with one activity record keyed by uid. Actions 0 and 1 both insert
     * or refresh: a known uid is re-parsed in place and an unknown one appended. Action 2 removes
     * the match if any. A record without a uid never matches, so add or update then always appends
     * a new entry; records of other classes are ignored.
     */
    private static void handleActNotice(AsObject itemData, int action) {
        String className = itemData.getProperty("className").toString();
        if (className.equals(Notice.class.getSimpleName())) {
            String uid;
            try {
                uid = itemData.getProperty("uid").toString();
            } catch (Exception e) {
                uid = null;
                Log.d("action", "handleActNotice itemData parse uid error");
            }
            int index = -1;
            if (uid != null) {
                for (int i = 0; i < actNotices.size(); i++) {
                    Notice ntice = actNotices.get(i);
                    if (uid.equals(ntice.getUid())) {
                        index = i;
                        break;
                    }
                }
            }
            switch (action) {
                case 0:
                    if (index < 0) {
                        Notice notice = new Notice(null);
                        notice.parseFromObject(itemData, null);
                        actNotices.add(notice);
                    } else {
                        Notice notice = actNotices.get(index);
                        notice.parseFromObject(itemData, null);
                    }
                    break;
                case 1:
                default:
                    if (index < 0) {
                        Notice notice = new Notice(null);
                        notice.parseFromObject(itemData, null);
                        actNotices.add(notice);
                    } else {
                        Notice notice = actNotices.get(index);
                        notice.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    if (index >= 0) {
                        actNotices.remove(index);
                    }
                    break;
            }
        }
    }

    /**
     * Applies the added, updated and removed lists in that order, so a uid in both the updated and
     * removed lists ends up removed. A result without an "items" property changes nothing.
     */
    public static void handleActNoticeAction(DorraNoEvent<?> event) {
        ActionEvent evt = (ActionEvent) event;
        AsObject actData = (AsObject) evt.getData();
        final AsObject items = (AsObject) actData.getProperty("items");
        if (items != null) {
            List added = (List) items.getProperty("added");
            if (added != null) {
                for (Object aData : added) {
                    AsObject itemData = (AsObject) aData;
                    handleActNotice(itemData, 0);
                }
            }
            List update = (List) items.getProperty("updated");
            if (update != null) {
                for (Object o : update) {
                    AsObject itemData = (AsObject) o;
                    handleActNotice(itemData, 1);
                }
            }
            List removed = (List) items.getProperty("removed");
            if (removed != null) {
                for (Object o : removed) {
                    AsObject itemData = (AsObject) o;
                    handleActNotice(itemData, 2);
                }
            }
        }
    }

    /**
     * Keeps UI.cardApplications in step with one applicant record. An update for a uid not in the
     * list is turned into an add first. An add is skipped only when an entry with the same uid,
     * name, level and apply time exists, so the same uid with a new apply time is appended as a
     * second entry. A remove drops the first entry with the uid.
     */
    private static void handleAllianceApplicationAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardApplications.iterator();
                while (iterator.hasNext()) {
                    AllianceApplicant ca = (AllianceApplicant) iterator.next();
                    if (ca.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                AllianceApplicant ca = new AllianceApplicant(null);
                ca.parseFromObject(itemData, null);
                find = false;
                for (AllianceApplicant c : UI.cardApplications) {
                    if (c.getUid().equals(ca.getUid()) && c.getName().equals(ca.getName()) && c.getLevel() == ca.getLevel() && c.getApplyTime() == ca.getApplyTime()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardApplications.add(ca);
                }
                break;
            case 1:
                for (AllianceApplicant app : UI.cardApplications) {
                    if (app.getUid().equals(uid)) {
                        app.parseFromObject(itemData, null);
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardApplications.size(); i++) {
                    if (UI.cardApplications.get(i).getUid().equals(uid)) {
                        UI.cardApplications.remove(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Same add, update and remove rules for UI.cardAlliances, with duplicates judged by uid, name
     * and level. When the record's uid equals the player's alliance uid, UI.cardAlliance is
     * pointed at the stored object on add and on update.
     */
    private static void handleAllianceAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardAlliances.iterator();
                while (iterator.hasNext()) {
                    Alliance existing = (Alliance) iterator.next();
                    if (existing.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                Alliance newAlliance = new Alliance(null);
                newAlliance.parseFromObject(itemData, null);
                find = false;
                for (Alliance alliance : UI.cardAlliances) {
                    if (alliance.getUid().equals(newAlliance.getUid()) && alliance.getName().equals(newAlliance.getName()) && alliance.getLevel() == newAlliance.getLevel()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardAlliances.add(newAlliance);
                    if (uid.equals(World.getWorld().userProfile.getAllianceUid())) {
                        UI.cardAlliance = newAlliance;
                    }
                }
                break;
            case 1:
                for (Alliance alliance : UI.cardAlliances) {
                    if (alliance.getUid().equals(uid)) {
                        alliance.parseFromObject(itemData, null);
                        if (uid.equals(World.getWorld().userProfile.getAllianceUid())) {
                            UI.cardAlliance = alliance;
                        }
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardAlliances.size(); i++) {
                    Alliance alliance = UI.cardAlliances.get(i);
                    if (alliance.getUid().equals(uid)) {
                        UI.cardAlliances.remove(alliance);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Same rules for UI.cardMember, duplicates judged by uid, name and level; an added member
     * whose uid equals the player's own uid becomes UI.selfAllianceMember, while updates leave
     * that field alone.
     */
    private static void handleAllianceMemberAsObject(AsObject itemData, String uid, int action) {
        boolean find;
        switch (action) {
            case 1:
                find = false;
                Iterator iterator = UI.cardMember.iterator();
                while (iterator.hasNext()) {
                    AllianceMember existing = (AllianceMember) iterator.next();
                    if (existing.getUid().equals(uid)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    action = 0;
                }
                break;
        }
        switch (action) {
            case 0:
                AllianceMember newMember = new AllianceMember(null);
                newMember.parseFromObject(itemData, null);
                find = false;
                for (AllianceMember allianceMember : UI.cardMember) {
                    if (allianceMember.getUid().equals(newMember.getUid()) && allianceMember.getName().equals(newMember.getName()) && allianceMember.getLevel() == newMember.getLevel()) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    UI.cardMember.add(newMember);
                    if (newMember.getUid().equals(World.getWorld().userProfile.getUid())) {
                        UI.selfAllianceMember = newMember;
                    }
                }
                break;
            case 1:
                for (AllianceMember allianceMember : UI.cardMember) {
                    if (allianceMember.getUid().equals(uid)) {
                        allianceMember.parseFromObject(itemData, null);
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < UI.cardMember.size(); i++) {
                    AllianceMember allianceMember = UI.cardMember.get(i);
                    if (allianceMember.getUid().equals(uid)) {
                        UI.cardMember.remove(allianceMember);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Stores or refreshes one pushed notice and then purges notices about to expire. A uid already
     * present is replaced by the freshly parsed notice unless that parse is of type 1, in which
     * case the notice is handled as new. NoticeManager.checkUpdateNotice runs at the end on every
     * path.
     */
    private static void handleNotice(AsObject itemData) {
        boolean findNotice = false;
        Notice notice = null;
        String uid = itemData.getProperty("uid").toString();
        int size = gameNotice.size();
        for (int i = 0; i < size; i++) {
            if (gameNotice.get(i).getUid().equals(uid)) {
                Notice compare = processNotice(itemData);
                // a world chat notice (type 1) is treated as new
                if (compare.getTypeId() != 1) {
                    gameNotice.set(i, compare);
                    notice = gameNotice.get(i);
                    findNotice = true;
                }
                break;
            }
        }
        // A new world chat notice (type 1) from another player is stored only when its publish
        // date is later than Chat.lastWorldSendTime, which it then advances; the player's own
        // world messages and all other types are stored directly. Scene.addNotice receives the
        // notice either way, with sound only for a stored world chat notice from another player.
        if (!findNotice) {
            boolean playMusic = false;
            Notice notice2 = processNotice(itemData);
            if (notice2.getTypeId() == 1 && !World.getWorld().userProfile.getUid().equals(notice2.getSenderId())) {
                if (notice2.getPubDate() > Chat.lastWorldSendTime) {
                    Chat.lastWorldSendTime = notice2.getPubDate();
                    gameNotice.add(notice2);
                    playMusic = true;
                }
            } else {
                gameNotice.add(notice2);
            }

            Scene.addNotice(notice2, playMusic);
            Log.d("notice", "handleNotice not findNotice addNotice type = " + notice2.getTypeId() + ", sneder = " + notice2.getSenderName()
                    + ", content = " + notice2.getContent());
        } else {
            // A replaced notice of type 9 arriving while no system notice is shown becomes the
            // current system notice for 20 seconds and hides the message box; any other replaced
            // notice is rescheduled to show now.
            if (notice.getTypeId() != 1) {
                if (Scene.hasSystemNoticeShow || notice.getTypeId() != 9) {
                    notice.nextShowTime = World.currentTimeMillis();
                } else {
                    Scene.messageBoxHide = true;
                    Scene.hasSystemNoticeShow = true;
                    Scene.currentShowSystemNotice = notice;
                    Scene.currentShowSystemNoticeEndTime = System.currentTimeMillis() + 20000L;
                }
            }
        }
        // Walks backward so removals do not shift entries still to be checked; a notice whose end
        // date is less than 20 seconds away is dropped unless it is world chat.
        for (int i = gameNotice.size() - 1; i >= 0; i--) {
            if (gameNotice.get(i).getEndDate() < World.currentTimeMillis() + 20000L && gameNotice.get(i).getTypeId() != 1) {
                gameNotice.remove(i);
            }
        }
        NoticeManager.checkUpdateNotice();
    }

    /**
     * Applies one mail record to the player's mail collection. An add stores the mail, shows a
     * toast for type 8 and 9 mails once the scene has loaded its other items, refreshes the mail
     * indicators, auto-reads certain report types and drops an "allianceQuit" profile older than a
     * day on mail types 20 and 21. An update re-parses the stored mail and a remove deletes it;
     * the added or updated mail is returned, null otherwise.
     */
    private PlayerMail handlePlayerMailAsObject(AsObject itemData, String uid, int action) {
        PlayerMail mail = null;
        switch (action) {
            case 0:
                mail = new PlayerMail(null);
                mail.parseFromObject(itemData, null);
                userProfile.getPlayerMails().addItem(mail);
                if (World.myScene.hasLoadOtherItems) {
                    switch (mail.getTypeId()) {
                        case 8:
                            UI.postMsg(mail.getContent().split("@")[1] + "加你为好友");
                            break;
                        case 9:
                            UI.postMsg("收到GM邮件 ");
                            break;
                        default:
                    }
                }
                World.myScene.updateMailStatus();
                refreshNewMailNum();
                // Decided once per add: when the UIMineAttack window exists, mine results pop a
                // UIMineBattleTip instead of being queued on UI_MainUI.
                boolean allianceBattlefield = UIMineAttack.getRealInstance() != null;
                switch (mail.getTypeId()) {
                    case 5:
                        String content = mail.getContent();
                        try {
                            // Defence report layout as in getSystemMailContent: entry 5 the attack
                            // type, 1 the result flag, 0 "uid@name". An unread report with type 4
                            // and a false flag stores the first field as UI_MainUI.attackWarnUid
                            // and is marked read locally and through ReadMailAction, so it is
                            // raised only once; parse failures are printed and skipped.
                            String[] args = content.split("\\|");
                            int actionCode = Integer.parseInt(args[5]);
                            boolean isAccepted = Boolean.parseBoolean(args[1]);
                            String[] args1 = (args[0]).split("\\@");
                            if (actionCode == 4 && !isAccepted && !mail.getHasRead()) {
                                UI_MainUI.attackWarnUid = args1[0];
                                mail.setHasRead(true);
                                ReadMailAction.doReadMailAction(mail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 27:
                        // An unread mine report is either shown now or queued on UI_MainUI with
                        // its type, and is then marked read locally and through ReadMailAction; an
                        // already read one is left alone.
                        if (!mail.getHasRead()) {
                            if (allianceBattlefield) {
                                UIMineBattleTip.getInstance().show((byte) 0, "胜利", "您的联盟小队夺矿成功", null);
                            } else {
                                UI_MainUI.attackMineType = 27;
                                UI_MainUI.attackMineMail = mail;
                            }
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;
                    case 28:
                        if (!mail.getHasRead()) {
                            if (allianceBattlefield) {
                                UIMineBattleTip.getInstance().show((byte) 0, "失败", "您的联盟小队夺矿失败", null);
                            } else {
                                UI_MainUI.attackMineType = 28;
                                UI_MainUI.attackMineMail = mail;
                            }
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;

                    case 29:
                        if (!mail.getHasRead()) {
                            UI_MainUI.attackMineType = 29;
                            UI_MainUI.attackMineMail = mail;
                            mail.setHasRead(true);
                            ReadMailAction.doReadMailAction(mail);
                        }
                        break;
                    default:
                }
                try {
                    if (mail.getTypeId() == 20 || mail.getTypeId() == 21) {
                        UserProfile user = World.getWorld().userProfile;
                        Profile pro = (Profile) user.getProfiles().getItemByUID(user.getName() + "allianceQuit");
                        // 86400000 ms is 24 hours, so the quit record is removed only when its
                        // timestamp is more than a day old.
                        if (pro != null && World.currentTimeMillis() > pro.getTimestamp() + 86400000l) {
                            user.getProfiles().removeItem(pro);
                        }
                    }
                } catch (Exception e2) {
                }
                break;
            case 1:
                mail = (PlayerMail) userProfile.getPlayerMails().getItemByUID(uid);
                mail.parseFromObject(itemData, null);
                World.myScene.updateMailStatus();
                break;
            case 2:
                mail = (PlayerMail) userProfile.getPlayerMails().getItemByUID(uid);
                userProfile.getPlayerMails().removeItem(mail);
                World.myScene.updateMailStatus();
                mail = null;
                break;
            default:
                mail = null;
                break;
        }
        return mail;
    }

    /**
     * True when any type 6 PVE or PVP fight still has its begin time in the future; PVE fights are
     * checked first and PVP only when none matched.
     */
    public static boolean hasResFight() {
        boolean has = false;
        UserProfile user = World.getWorld().userProfile;
        int size = user.getFightPVEs().size();
        for (int i = 0; i < size; i++) {
            FightPVE fightPVE = (FightPVE) user.getFightPVEs().getItemAt(i);
            if (fightPVE.getTypeId() == 6) {
                if (World.currentTimeMillis() < fightPVE.getBegin()) {
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            size = user.getFightPVPs().size();
            for (int i = 0; i < size; i++) {
                FightPVP pVP = (FightPVP) user.getFightPVPs().getItemAt(i);
                if (pVP.getTypeId() == 6) {
                    if (World.currentTimeMillis() < pVP.getBegin()) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    public static boolean isHeroInTrain(PlayerHero hero) {
        return hero.getStatus() == 5;
    }

    /**
     * A hero counts as busy when its status is 3, or when its uid appears in column 0 of the boat
     * battle's hero rows during the window noted below; null rows and null uids are skipped.
     */
    public static boolean isHeroInWar(PlayerHero hero) {
        if (hero.getStatus() == 3) {
            return true;
        }
        FightPVE boatBattle = getBoatBattle();
        // heroes count as in war until one minute after the boat battle begins
        if (boatBattle != null && World.currentTimeMillis() < boatBattle.getBegin() + 60000L) {
            String[][] heros = getBoatBattle().getHeros();
            if (heros != null) {
                for (int i = 0; i < heros.length; i++) {
                    if (heros[i] != null && heros[i][0] != null && heros[i][0].equals(hero.getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A package type of -1 is never full; otherwise full means the number of stacks of that type
     * has reached ItemConfig.BAG_MAX.
     */
    public static boolean isPackageFull(int packageType) {
        return packageType != -1 && getPackageSize(packageType) >= ItemConfig.BAG_MAX;
    }

	// ////////////////////////////////////////////////////////////////////// 通告
	/**
	 * 解析通告，并按类型生成显示内容
	 */
	private static Notice processNotice(AsObject passObj) {
		// Parses one notice and rewrites its content for display by type. Most types split the
		// content on '@' and move field 0 into the bind uid; types 1, 18 and 19 differ as written.
		// A missing field or null content returns the notice with whatever content it had, any
		// other failure is swallowed the same way, and a null input returns null.
		Notice notice = null;
		if (passObj != null) {
			// 解析Object
			notice = new Notice(null);
			notice.parseFromObject(passObj, null);
			// 处理不同类型的notice
			String contentDecode;
			String[] params = null;
			String noticePrev = null;
			try {
				switch (notice.getTypeId()) {
				case 1:
					contentDecode = StringUtils.deCodeUtf8String(notice
							.getContent());
					notice.setContent(contentDecode);
					break;
				case 5:
					params = notice.getContent().split("\\@");
					noticePrev = "恭喜玩家" + params[1] + "招募名将" + params[2];
					notice.setBindUId(params[0]);
					notice.setContent(noticePrev);
					break;
				case 6:
					break;
				case 7:
					params = notice.getContent().split("\\@");
					noticePrev = params[2] + "国玩家#FFFF0000" + params[1]
							+ "#FFFFE1A0在国战中表现抢眼，帮助自己的国家赢得一场战役！";
					notice.setBindUId(params[0]);
					notice.setContent(noticePrev);
					break;
				case 10: {
					params = notice.getContent().split("\\@");
					// Layers above 100 belong to the second tower and are renumbered from 1: layer
					// 105 is shown as layer 5 of that tower.
					int layer = Integer.parseInt(params[2]);
					String tower = "百战塔过";
					// 超过100层的属于巨龙之冢
					if (layer > 100) {
						layer -= 100;
						tower = "巨龙之冢过";
					}
					noticePrev = "恭喜" + params[1] + tower + layer + "层，他的英勇无人可及。";
					notice.setBindUId(params[0]);
					notice.setContent(noticePrev);
					break;
				}
				case 11:
					params = notice.getContent().split("\\@");
					noticePrev = "恭喜" + params[1] + "君主等级达到" + params[2] + "，他的名字将被铭记。";
					notice.setBindUId(params[0]);
					notice.setContent(noticePrev);
					break;
				case 12: {
					params = notice.getContent().split("\\@");
					// Field 2 must name an NPCGroup; the reward text is added only when field 3
					// resolves to an item and field 4 is a positive count, otherwise the sentence
					// ends right after the victory.
					String npcName = ((NPCGroup) getItemSpec(params[2])).getName();
					noticePrev = "恭喜" + params[1] + "挑战" + npcName + "胜利";
					String itemName;
					try {
						itemName = ((Item) getItemSpec(params[3])).getName();
					} catch (Exception e) {
						itemName = null;
					}
					int itemNum = -1;
					try {
						itemNum = Integer.parseInt(params[4]);
					} catch (Exception e) {
					}
					notice.setContent(!StringUtils.isNullOrEmpty(itemName) && itemNum > 0
							? noticePrev + "，获得" + itemName + itemNum + "个。" : noticePrev + "。");
					break;
				}
				case 13:
					params = notice.getContent().split("\\@");
					noticePrev = "恭喜玩家" + params[1] + "无双榜上升到第" + params[2]
							+ "位，犹如战神附体霸气外露无双天下。";
					notice.setBindUId(params[0]);
					notice.setContent(noticePrev);
					break;
				case 15:
					params = notice.getContent().split("\\@");
					noticePrev = params[0]
							+ "国"
							+ params[1]
							+ "联盟成功占领龙脉4小时以上，声望大幅提高，乃联盟之楷模";
					notice.setContent(noticePrev);
					break;
				case 16:
					params = notice.getContent().split("\\@");
					noticePrev = params[0] + "国" + params[1] + "联盟联盟上下一心，成功控制龙脉";
					notice.setContent(noticePrev);
					break;
				case 17:
					params = notice.getContent().split("\\@");
					noticePrev = params[1] + "联盟上下一心，一举从" + params[2] + "联盟（被夺方）手中夺下龙脉";
					notice.setContent(noticePrev);
					break;
				case 18:
					params = notice.getContent().split("\\@");
					// Types 18 and 19 bind field 1 rather than field 0 and show field 0 in
					// brackets.
					contentDecode = "[" + params[0] + "]" + params[2]
							+ "驾到，文武百官两厢迎接";
					notice.setBindUId(params[1]);
					notice.setContent(contentDecode);
					break;
				case 19:
					params = notice.getContent().split("\\@");
					contentDecode = "[" + params[0] + "]" + params[2] + "上线";
					notice.setBindUId(params[1]);
					notice.setContent(contentDecode);
					break;
				default:
					break;
				}
			} catch (NullPointerException e) {
				return notice;
			} catch (ArrayIndexOutOfBoundsException e) {
				return notice;
			} catch (Exception e) {

			}
		}
		return notice;
	}

	public static void refreshMap() {
		if (World.worldMapScene != null) {
			World.worldMapScene.removeResourcePointArea();
		}
	}

	public static void removeFriendProfile() {
		instanceFriend = null;
	}

	/**
	 * Only while needResetBtlTime is set: a fight in status 1 gets its begin time moved to now
	 * plus the NPC group's spend time in seconds, and one in status 2 gets its end time moved
	 * instead; a spend time of 30 sets the time 30000 ms from now. Lookup failures leave the fight
	 * unchanged.
	 */
	private static void setFightTime(FightPVE e) {
		if (needResetBtlTime) {
			try {
				int status = e.getStatus();
				NPCGroup npc = (NPCGroup) getItemSpec(e.getNpcGroupId());
				long offset = npc.getSpendTime() * 1000L;
				switch (status) {
				case 1:
					e.setBegin(World.currentTimeMillis() + offset);
					break;
				case 2:
					e.setEnd(World.currentTimeMillis() + offset);
					break;
				}
			} catch (Exception err) {
			}
		}
	}

	/**
	 * Shifts begin and end by the same delay for every fight not in status 3, so durations stay
	 * unchanged. Only fights that getFightPVEs returns are shifted, so the type 1 and 7 fights it
	 * filters out keep their times.
	 */
	public static void setFightsDelay(long delay) {
		UserProfileManager upm = World.getWorld().userProfileManager;
		// 出征ＰＶＥ数据
		FightPVE[] fightPVEs = upm.getFightPVEs();
		for (int i = 0; i < fightPVEs.length; i++) {
			FightPVE fightPVE = fightPVEs[i];
			if (fightPVE.getStatus() != 3) {
				fightPVE.setBegin(fightPVE.getBegin() + delay);
				fightPVE.setEnd(fightPVE.getEnd() + delay);
			}
		}
		// 出征ＰＶＰ数据
		FightPVP[] fightPVPs = upm.getFightPVPs();
		for (int i = 0; i < fightPVPs.length; i++) {
			FightPVP fightPVP = fightPVPs[i];
			if (fightPVP.getStatus() != 3) {
				fightPVP.setBegin(fightPVP.getBegin() + delay);
				fightPVP.setEnd(fightPVP.getEnd() + delay);
			}
		}
	}

	/**
	 * Sums the prosperity, wood and mine of every BuildingSet from level 1 to the building's
	 * level, scales the wood and mine totals by BuildingConfig.BUILDING_UP_CANCEL_RETURN, and
	 * posts them as gains and the prosperity as a loss. A level 2 building whose sets cost 100 and
	 * 200 wood returns the constant times 300 wood. A missing BuildingSet for any level throws
	 * NullPointerException.
	 */
	public static void setRemoveBuildingChange(PlayerBuilding playerBuilding) {
		// 拆除建筑时扣除繁荣度并返还资源
		Building building = (Building) getItemSpec(playerBuilding.getItemId());
		int buildingType = building.getBuildingTypeId();

		int buildingLevel = playerBuilding.getLevel();
		int wood = 0;
		int mine = 0;
		int prosperity = 0;
		// 累计各等级消耗的资源
		for (int i = 1; i <= buildingLevel; i++) {
			BuildingSet set = getBuildingSet(buildingType, i);
			prosperity += set.getProsperity();
			wood += set.getWood();
			mine += set.getMine();
		}
		// 计算该建筑拆除后返还的资源
		wood *= BuildingConfig.BUILDING_UP_CANCEL_RETURN;
		mine *= BuildingConfig.BUILDING_UP_CANCEL_RETURN;
		// 并刷新到客户端
		int count = 1;
		if (wood > 0) {
			count += 1;
		}
		if (mine > 0) {
			count += 1;
		}
		if (wood > 0)
			Scene.postResPrice(1, wood, count);
		if (mine > 0)
			Scene.postResPrice(2, mine, count);
		Scene.postResPrice(3, -prosperity, count);
	}

	/**
	 * 根据君主等级显示新功能提示
	 */
	public static void showFunctionDialogByLevel(int playerLevel) {
		// Only levels 25, 27, 30 and 40 show a tip; level 25 also queues a second tip in
		// UIBigGuidDialog.anotherTip.
		switch (playerLevel) {

		case 25:
			UIBigGuidDialog.getInstance().showTip(OpenTip.XinShouBaoHu);
			UIBigGuidDialog.anotherTip = OpenTip.DongCheng;
			break;
		case 27:
			UIBigGuidDialog.getInstance().showTip(OpenTip.WuShang);
			break;
		case 30:
			UIBigGuidDialog.getInstance().showTip(OpenTip.LianMeng);
			break;
		case 40:
			UIBigGuidDialog.getInstance().showTip(OpenTip.XiCheng);
			break;
		}
	}

	/**
	 * 根据新手任务显示相应的提示
	 */
	public static void showFunctionDialogByTask() {
		// Picks the tip from the profile's function guide step; steps without a case show nothing,
		// and step 20 also resets UI_ForgingHousePanel.
		switch (World.getWorld().userProfile.getFuncGuideVar()) {

		case 6:
			UIBigGuidDialog.getInstance().showTip(OpenTip.ShaChang);
			break;
		case 7:
			UIBigGuidDialog.getInstance().showTip(OpenTip.NongTian);
			break;
		case 15:
			UIBigGuidDialog.getInstance().showTip(OpenTip.PeiYang);
			break;
		case 18:
			UIBigGuidDialog.getInstance().showTip(OpenTip.BaiZhanTa);
			break;
		case 20:
			UIBigGuidDialog.getInstance().showTip(OpenTip.CuiLian);
			UI_ForgingHousePanel.reset();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按开始时间排序战斗
	 * 
	 * @param fightsArr
	 */
	private static void sortFights(ArrayList<OwnedItem> fightsArr) {
		// Bubble sort that moves the later begin time forward, so the list ends newest first;
		// equal times keep their order, and a null list is left alone.
		if (fightsArr != null) {
			for (int i = 0; i < fightsArr.size() - 1; i++) {
				for (int k = fightsArr.size() - 1; k > i; k--) {
					long num1 = UI.getFightBeginTime(fightsArr.get(k));
					long num2 = UI.getFightBeginTime(fightsArr.get(k - 1));
					if (num2 < num1) {
						OwnedItem temp = fightsArr.get(k);
						fightsArr.set(k, fightsArr.get(k - 1));
						fightsArr.set(k - 1, temp);
					}
				}
			}
		}
	}

	/**
	 * 测试获得物品后背包会不会溢出
	 * 
	 * @param itemSpecId
	 *            获得物品的模板id
	 * @return 是否会溢出
	 */
	public static boolean testPackageOverflow(String itemSpecId) {
		// A null id or an unknown spec returns false. When the item's type already holds BAG_MAX
		// stacks, a stackable item still fits if the player owns some of it, while a non-stackable
		// one overflows. Otherwise only a non-stackable item is tested, by counting one more stack
		// against BAG_MAX; items of type -1 skip the full check.
		Item item = null;
		boolean flag = false, boo;
		boo = itemSpecId == null || (item = (Item) getItemSpec(itemSpecId)) == null;
		if (!boo) {
			boolean b = (item.getTypeId() != -1 && getPackageSize(item.getTypeId()) >= ItemConfig.BAG_MAX);
			if (!b) {
				if (!item.getCanStack()) {
					// 不可堆叠,要另占一个栏位
					int size = getPackageSize(item.getTypeId());
					size++;
					if (size > ItemConfig.BAG_MAX)
						flag = true;
				}
			} else {
				// 背包已满，只有已拥有的可堆叠物品能放入
				if (item.getCanStack()) {
					int num = World.getWorld().userProfileManager.getPlayerItemNum(itemSpecId);
					if (num <= 0)
						flag = true;
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 战斗提示
	 * 
	 * @param fight
	 */
	private static void tipBattleResult(OwnedItem fight) {
		// Shows nothing while the fight is null or of another class, the scene or the player items
		// are not loaded yet, a march is being sped up or UIItemCollectionLoaderArr is processing;
		// removed fights reach here as null and are ignored.
		boolean boo = !((fight == null) || !((fight instanceof FightPVE) || (fight instanceof FightPVP))
				|| World.myScene == null || !World.myScene.hasLoadOtherItems || !World.isLoadPlayerItemsSucess
				|| UI_March.IS_SPEEDING_MARCH || UIItemCollectionLoaderArr.isProcessing);
		// 判断是否是战斗出征
		if (boo) {
			String tip = "";
			int type = 0;
			FightPVP fpvp = null;
			FightPVE fpve = null;
			if (fight instanceof FightPVE) {
				fpve = (FightPVE) fight;
				type = fpve.getTypeId();
			} else if (fight instanceof FightPVP) {
				fpvp = (FightPVP) fight;
				type = fpvp.getTypeId();
			}
			switch (type) {
			case 1:
			case 7:
				// 百战塔、巨龙之冢
				if (fpve.getStatus() == 6) {
					String towerName = type == 7 ? "巨龙之冢" : "百战塔";
					boolean win = fpve.getWin();
					tip = "挑战" + towerName + (win ? fpve.getShipLevel() : fpve.getShipLevel() + 1) + "层，"
							+ (win ? "胜利" : "失败") + "。";
					tip += getBattleHeroInfo(fpve.getHeros());
					if (fpve.getWin()) {
						DropList dropList = (DropList) getItemSpec(((NPCGroup) getItemSpec(fpve.getNpcGroupId()))
								.getDropListId());
						// When the NPC drops anything, a reward row with no matching item or a
						// count of 0 or less is taken to mean the bag was full, and a note is
						// appended after a '|'.
						if ((dropList != null) && (dropList.getDropItems() != null)
								&& dropList.getDropItems().length > 0 && dropList.getDropNumber() > 0) {
							String[][] items = fpve.getItems();
							if (items != null) {
								boolean full = false;
								for (int i = 0; i < items.length; i++) {
									Item item = (Item) getItemSpec(items[i][0]);
									int n = Integer.parseInt(items[i][1]);
									if (item == null || n <= 0) {
										full = true;
										break;
									}
								}
								if (full)
									tip += "|由于背包已满，未获得相应奖励";
							}
						}
					}
				}
				break;
			case 2:
			case 5:
				// 出征攻打ＮＰＣ
				tip = tipNormalPVEBattle(fpve);
				break;
			case 3:
				// 提示抢夺结果
				tip = tipSeizeBattle(fpvp);
				break;
			case 8://历史
				tip = tipHositoryPVEBattle(fpve);
				break;
			case 10:
				tip = tipLvbuPVEBattle(fpve);
				break;
			}
			// An empty tip changes nothing; a non-empty one is posted with 5 as its second
			// argument, UI_MainUI.isJunqing is set, UI_Junqing is re-initialised and
			// actionSuccessTipFlag is raised.
			if (!StringUtils.isNullOrEmpty(tip)) {
				UI.postMsg(tip, 5);
				UI_MainUI.isJunqing = true;
				UI_Junqing.initJunqingInfo();
				actionSuccessTipFlag = true;
			}
		}
	}

	/**
	 * 历史战役提示
	 * 
	 * @param ff
	 * @return
	 */
	private static String tipHositoryPVEBattle(final FightPVE ff) {
		// Gives text only for status 2; other statuses yield "".
		String ts = "";
		int status = ff.getStatus();
		try {
			if (status == 2)
				ts = "挑战历史目标" + (ff.getWin() ? "胜利" : "失败");
		} catch (Exception e) {

		}
		return ts;
	}

	private static String tipLvbuPVEBattle(final FightPVE ff) {
		String ts = "";
		int status = ff.getStatus();
		try {
			if (status == 2)
				ts = "挑战吕布" + (ff.getWin() ? "胜利" : "失败");
		} catch (Exception e) {

		}
		return ts;
	}

	/**
	 * 提示普通PVE战斗的结果
	 * 
	 * @param ff
	 * @return
	 */
	private static String tipNormalPVEBattle(final FightPVE ff) {
		// Status 2 only. The reward check mirrors the tower case; a missing NPC spec or a null
		// items array ends in a caught NullPointerException, returning the text built so far.
		String ts = "";
		if (ff.getStatus() == 2)
			try {
				NPCGroup npc = (NPCGroup) getItemSpec(ff.getNpcGroupId());
				ts = "挑战" + npc.getName() + (ff.getWin() ? "胜利" : "失败") + "。";
				String heroTip = getBattleHeroInfo(ff.getHeros());
				ts += heroTip;
				// 有掉落就检查奖励物品是否获得
				if (ff.getWin()) {
					DropList dropList = (DropList) getItemSpec(npc.getDropListId());
					if ((dropList != null) && (dropList.getDropItems() != null) && dropList.getDropItems().length > 0
							&& dropList.getDropNumber() > 0) {
						boolean boo = false;
						String[][] items = ff.getItems();
						for (int i = 0; i < items.length; i++) {
							Item item = (Item) getItemSpec(items[i][0]);
							int n = Integer.parseInt(items[i][1]);
							if (item == null || n <= 0) {
								boo = true;
								break;
							}
						}
						if (boo)
							ts += "|由于背包已满，未获得相应奖励";
					}
				}
			} catch (NullPointerException e) {
			}
		return ts;
	}

	/**
	 * 提示抢夺的结果
	 * 
	 * @param fpvp
	 * @return
	 */
	private static String tipSeizeBattle(final FightPVP fpvp) {
		// Wording depends on whether the player started the fight; only status 2 gives text, and
		// any failure returns what was built so far.
		String ts = "";
		if (fpvp.getStatus() == 2)
			try {
				String targetName = fpvp.getTargetName();
				ts = (fpvp.getIsSponsor() ? "掠夺" + targetName : "被" + targetName + "掠夺") + "的战斗"
						+ (fpvp.getWin() ? "胜利" : "失败") + "。";
				String heroTip = getBattleHeroInfo(fpvp.getHeros());
				ts += heroTip;
			} catch (Exception e) {
			}
		return ts;
	}

	/**
	 * 获取所有战斗
	 * 
	 * @return 战斗数组
	 */
	public final OwnedItem[] getAllFights() {
		// Merges PVE and PVP fights, then orders them twice: sortFights by UI.getFightBeginTime,
		// then a second stable bubble sort by getFightTime, both newest first. The second pass
		// decides the final order, and records with equal begin times keep the order from the
		// first pass.
		FightPVE[] pves = getFightPVEs();
		FightPVP[] pvps = getFightPVPs();
		ArrayList<OwnedItem> sortFightsArr = new ArrayList<OwnedItem>();
		if (pves != null)
			for (int i = 0; i < pves.length; i++)
				sortFightsArr.add(pves[i]);
		if (pvps != null)
			for (int i = 0; i < pvps.length; i++)
				sortFightsArr.add(pvps[i]);
		sortFights(sortFightsArr);
		OwnedItem[] returnItems = new OwnedItem[sortFightsArr.size()];
		sortFightsArr.toArray(returnItems);
		// 使用排序
		for (int i = 0; i < returnItems.length - 1; i++) {
			for (int j = returnItems.length - 1; j > i; j--) {
				long num1 = getFightTime(returnItems[j]);
				long num2 = getFightTime(returnItems[j - 1]);
				if (num1 > num2) {
					OwnedItem temp = returnItems[j];
					returnItems[j] = returnItems[j - 1];
					returnItems[j - 1] = temp;
				}
			}
		}
		return returnItems;
	}

	public final OwnedItem[] getAllJunqingFights() {
		return getAllFights();
	}


    
    /**
     * Packs a battle record into a 4 by 4 table: row 0 the two experience figures, row 1 up to
     * four hero names, row 2 each hero's column 10 or "-1", row 3 tempCurHPT, the resource text
     * and the second '@' field of the record's item id. A null record returns null; a fifth hero
     * row throws ArrayIndexOutOfBoundsException.
     */
    public final String[][] getBattleResultData(OwnedItem o){
        String[][] results=null;
        if(o==null)return null;
        results = new String[4][4];
        String[][] fightHeros = getHerosStr(o);
        // Without hero rows the experience figures are "0" and only PVP records fill row 3, with
        // tempCurHPT "0" and "无" when there are no resources.
        if(fightHeros==null){
        	results[0][0]="0";
            results[0][1]="0";
        	if(o instanceof FightPVP){
        		results[3][0]="0";
                results[3][1]="";
        		FightPVP fp = (FightPVP)o;
	        	String resStr = fp.getRes();
	        	String resTypes[]={"铜钱","粮食","木材","矿石"};
	        	if(!StringUtils.isNullOrEmpty(resStr)){
	        		// Resources are in the order 铜钱, 粮食, 木材, 矿石: "100@50" becomes "铜钱100,粮食50".
	        		// More than four values throws ArrayIndexOutOfBoundsException.
	        		String[] getedRes = resStr.split("@");
	        		
	            	for(int i=0;i<getedRes.length;i++){
	            		results[3][1]+=resTypes[i]+getedRes[i];
	            		if(i<getedRes.length-1){
	            			results[3][1]+=",";
	            		}
	            	}
	        	}else{
	        		results[3][1]="无";
	        	}
        	
	        	resStr = fp.getItemId();
	        	if(!StringUtils.isNullOrEmpty(resStr)){
	        		String[] getedItem = resStr.split("@");
	        		if(getedItem.length>1){
	        			results[3][2]=getedItem[1];
	        		}else{
	        			results[3][2]="";
	        		}
	        	}else{
	        		results[3][2]="";
	        	}
        	}
        }else{
        if(o instanceof FightPVP){
            int tempCurHPT = 0;
            int tempExp = 0;
            FightPVP tempFightPVP = (FightPVP)o;
            for(int i = 0 ; i < fightHeros.length ; i++){
                tempExp += Integer.parseInt(fightHeros[i][5]);
                results[1][i] = fightHeros[i][4];
                // tempCurHPT adds column 1 minus column 2 plus column 3 for each hero: 100, 60 and
                // 10 add 50.
                tempCurHPT += Integer.parseInt(fightHeros[i][1]) - Integer.parseInt(fightHeros[i][2]) + Integer.parseInt(fightHeros[i][3]);
            	if(fightHeros[i].length>10)
            		results[2][i] = fightHeros[i][10];
            	else
            		results[2][i] = "-1";
            }
            results[0][0] = tempFightPVP.getExp()+"";
            results[0][1] = tempExp+"";
            // On a PVP win the figures in row 0 come from the union win string "a@b" instead, or
            // become "0" when that string is empty.
            if(((FightPVP) o).getWin()){
            	if(!StringUtils.isNullOrEmpty(tempFightPVP.getUnionWin())){
            		String[] tempUnions = tempFightPVP.getUnionWin().split("@");
            		results[0][0] = tempUnions[0];
            		results[0][1] = tempUnions[1];
            	}else{
            		results[0][0]= "0";
                    results[0][1] = "0";
            	}
            }
            results[3][0] = tempCurHPT+"";
            results[3][1] = "";
            String resStr = tempFightPVP.getRes();
        	String resTypes[]={"铜钱","粮食","木材","矿石"};
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedRes = resStr.split("@");
        		
            	for(int i=0;i<getedRes.length;i++){
            		results[3][1]+=resTypes[i]+getedRes[i];
            		if(i<getedRes.length-1){
            			results[3][1]+=",";
            		}
            	}
        	}else{
        		results[3][1]="";
        	}
        	resStr = tempFightPVP.getItemId();
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedItem = resStr.split("@");
        		if(getedItem.length>1){
        			results[3][2]=getedItem[1];
        		}else{
        			results[3][2]="";
        		}
        	}else{
        		results[3][2]="";
        	}
        	
        }else{
            // PVE records fill row 3's resource text with "" and take the item figure from the
            // record's item id the same way.
            int tempCurHPT = 0;
            int tempExp = 0;
            FightPVE tempFightPVP = (FightPVE)o;
            for(int i = 0 ; i < fightHeros.length ; i++){
                // Like a PVP report, this sums element 5 over every hero row.
                tempExp += Integer.parseInt(fightHeros[i][5]);
                results[1][i] = fightHeros[i][4];
                tempCurHPT += Integer.parseInt(fightHeros[i][1]) - Integer.parseInt(fightHeros[i][2]) + Integer.parseInt(fightHeros[i][3]);
            	if(fightHeros[i].length>10)
            		results[2][i] = fightHeros[i][10];
            	else
            		results[2][i] = "-1";
            }
            results[0][0] = tempFightPVP.getExp()+"";
            results[0][1] = tempExp+"";
            
            results[3][0] = tempCurHPT+"";
            results[3][1] = "";
            String resStr = tempFightPVP.getItemId();
        	if(!StringUtils.isNullOrEmpty(resStr)){
        		String[] getedItem = resStr.split("@");
        		if(getedItem.length>1){
        			results[3][2]=getedItem[1];
        		}else{
        			results[3][2]="";
        		}
        	}else{
        		results[3][2]="";
        	}
        }
        }
        return results;
    }
      
    /**
     * Counts the buildings in status 2.
     */
    public final int getBuildingCountLeveluping(){
        int tempCount = 0;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            if(tempPlayerBuilding.getStatus() == 2){
                tempCount++;
            }
        }
        return tempCount;
    }
    /**
     * Returns the first building whose spec has building type 8, or null; every building's spec
     * must resolve.
     */
    public final PlayerBuilding getChengQiang(){
        PlayerBuilding tempBuilding = null;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempPlayerBuilding.getItemId());
            if(tempBuildingSpec.getBuildingTypeId() == 8){
                tempBuilding = tempPlayerBuilding;
                break;
            }
        }
        return tempBuilding;
    }
  /**
     * 获取防守阵容英雄
     */
    public final PlayerHero[] getDefencePlayerHeros(){
        // Heroes come from getPlayerHeros, so the defence list is ordered by level, highest first.
        PlayerHero defenceHeros[] = null;
        PlayerHero heros[] = getPlayerHeros();
        Vector tempVec = new Vector();
        PlayerHero h = null;
        for (int j = 0; j < heros.length; j++) {
            h = heros[j];
            if(h.getIsDef()){
                tempVec.add(h);
            }
        }
        defenceHeros = new PlayerHero[tempVec.size()];
        for (int j = 0; j < defenceHeros.length; j++) {
            defenceHeros[j] = (PlayerHero)tempVec.elementAt(j);
        }
        return defenceHeros;
    }
    /**
     * 获取玩家英雄的装备
     */
    
    public final PlayerItem[] getEquipments(PlayerHero heroInHeroView){
        // Each equip entry is looked up as a uid in the player's items; unknown uids leave null
        // slots and a hero without equips gives an empty array.
        PlayerItem[] tempEquipments = null;
        String[] str = heroInHeroView.getEquips();
        if(str==null){
        	str = new String[0];
        }
        tempEquipments = new PlayerItem[str.length];
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        for (int i = 0; i < str.length; i++) {
            tempEquipments[i] = (PlayerItem)itemsCollection.getItemByUID(str[i]);
        }
        return tempEquipments;
    }
    /**
     * 根据装备的portId 获取装备vector
     */
    public final Vector<PlayerItem> getEquipmentsByType(int[] portIds){
        // Starts from type 1 items, then keeps those whose Equipment spec's port id is in portIds;
        // a type 1 spec that is not an Equipment throws ClassCastException.
        Vector<PlayerItem> playerItemVector = getPlayerItems(new int[]{1},false);//分包里面的装备总和
        Vector<PlayerItem> result = new Vector<PlayerItem>();
        Iterator<PlayerItem> evi = playerItemVector.iterator();
        while (evi.hasNext()) {
            PlayerItem pItem = evi.next();
            Equipment itemSpec = pItem==null?null:(Equipment)getItemSpec(pItem.getItemId());
            if(MathTools.getIndexFromArray(portIds, itemSpec.getPortId())>=0){
                result.add(pItem);
            }
        }
        return result;
    }

    /**
     * 获取分城管辖建筑
     */
    public final PlayerBuilding getFenchengGuanfu(String islandId){
        // Returns the first type 3 building standing on the island with this uid, or null.
        PlayerBuilding tempPlayerBuilding = null;
        userProfile.getPlayerIslands().getItemByUID(islandId);
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempBuilding.getItemId());
            if(tempBuildingSpec.getBuildingTypeId() == 3 && tempBuilding.getIslandId().equals(islandId)){
                tempPlayerBuilding = tempBuilding;
                break;
            }
        }
        return tempPlayerBuilding;
    }
    /**
     * Leaves out type 1 and 7 fights that are in status 5 or have no non-null hero row; every
     * other fight is returned in collection order. Methods that go through getFightPVEs, such as
     * getLastBattle, setFightsDelay and getAllFights, see only this filtered set.
     */
    public final FightPVE[] getFightPVEs(){
        FightPVE fightPVEs[] = null;
        ItemsCollection fights = userProfile.getFightPVEs();
        ArrayList tempVector = new ArrayList();
        for (int i = 0; i < fights.size(); i++) {
            FightPVE f = (FightPVE)fights.getItemAt(i);
            boolean isMonsterWar=false;
            if(f.getTypeId()==7||f.getTypeId()==1){
            	if((f.getStatus())==5){
            		isMonsterWar=true;
            	}else{
                    String[][] heros = f.getHeros();
                    if(heros==null||heros.length<=0){
                    	isMonsterWar = true;
                    }else{
                    	isMonsterWar = true;
                    	for (int j = 0; j < heros.length; j++) {
							if(heros[j]!=null){
								isMonsterWar = false;
								break;
							}
						}
                    }
            	}
            }
            if(!isMonsterWar){
            	tempVector.add(f);
            }
        }
        fightPVEs = new FightPVE[tempVector.size()];
        for(int i = 0 ; i < fightPVEs.length ; i++){
            fightPVEs[i] = (FightPVE)tempVector.get(i);
        }
        return fightPVEs;
    }
    public final FightPVP[] getFightPVPs(){
        FightPVP[] fightPVPs = null;
        ItemsCollection fights = userProfile.getFightPVPs();
        fightPVPs = new FightPVP[fights.size()];
        for (int i = 0; i < fightPVPs.length; i++) {
            fightPVPs[i] = (FightPVP)fights.getItemAt(i);
        }
        return fightPVPs;
    }

    /**
     * Goes below 0 when today's count exceeds Sys.enchantingFreeTime.
     */
    public final int getFreeQuenchCount(){
        return Sys.enchantingFreeTime-getQuenchCount();
    }

    public final Friend[] getFriends(){
        ItemsCollection f = userProfile.getFriends();
        Friend[] tempFriends = new Friend[f.size()];
        for (int i = 0; i < tempFriends.length; i++) {
            tempFriends[i] = (Friend)f.getItemAt(i);
        }
        return tempFriends;
    }
    /**
     * Keeps non-status-3 tasks of types 1 and 5, drops "Task-x-" ids unless isContainGuidTask is
     * set, sorts by show order ascending, then moves each status 2 task ahead of status 1 tasks
     * directly before it. A task of another status between them stops that move.
     */
    public final PlayerTask[] getGrowthAndHistoryTasks(){
        Vector tempVec = new Vector();
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask tempPlayerTask = (PlayerTask)userProfile.getPlayerTasks().getItemAt(i);
            Task tempTaskSpec = (Task)getItemSpec(tempPlayerTask.getItemId());
            if((tempTaskSpec.getTaskTypeId() == 1 || tempTaskSpec.getTaskTypeId() == 5) && tempPlayerTask.getStatus()!=3){
                tempVec.add(tempPlayerTask);
            }
            if(tempPlayerTask.getItemId().startsWith("Task-x-")){//引导任务
            	if(!isContainGuidTask){
            		tempVec.remove(tempPlayerTask);
            	}
            }

        }
        PlayerTask[] tempTask = new PlayerTask[tempVec.size()];
        for(int i = 0 ; i < tempTask.length ; i++){
            tempTask[i] = (PlayerTask)tempVec.elementAt(i);
        }
        for (int i = 0 ; i < tempTask.length-1 ; i++) {
			for (int j = tempTask.length-1; j >i; j--) {
				Task tempTaskSpec = (Task)getItemSpec(tempTask[j].getItemId());
				Task tempTaskSpec1 = (Task)getItemSpec(tempTask[j-1].getItemId());
				if(tempTaskSpec.getShowOrder()<tempTaskSpec1.getShowOrder()){
					PlayerTask tempT = tempTask[j];
					tempTask[j] = tempTask[j-1];
					tempTask[j-1] = tempT;
				}
			}
		}
        for (int i = 1; i < tempTask.length; i++) {
			for (int j = i ; j >0; j--) {
				if(tempTask[j].getStatus() == 2 && tempTask[j-1].getStatus() == 1){
					PlayerTask tempT = tempTask[j];
					tempTask[j] = tempTask[j-1];
					tempTask[j-1] = tempT;
				}
			}
		}
        return tempTask;
    }
    /**
     * Level 7 gives 2 heroes and level 35 gives 5 before the bonus; the "heroItemMax" profile's
     * first level field adds to that, and Sys.heroMaxNum caps the total.
     */
    public final int getHeroNumMax(){
    	Profile p = (Profile)userProfile.getProfiles().getItemByUID(userProfile.getName()+"heroItemMax");
    	int level = userProfile.getLevel();
    	int canNum=0;
    	if(level<=10){//1-10级能招募：等级/5+1名英雄
    		canNum=level/5+1;
    	}else{//11级及以上能招募：等级/10+2名英雄
    		canNum=level/10+2;
    	}
    	canNum+=(p!=null?Integer.valueOf(p.getLevel1()).intValue():0);
        return Math.min(canNum,Sys.heroMaxNum);
   }
    /**
     * 根据战报的类型 取到所需要的数据
     */
    public final String[][] getHerosStr(OwnedItem o){
        // A defending PVP record in status 1 that carries no heroes gets rows built from the
        // current defence heroes; other records return their stored rows, possibly null.
        String[][] herosStr = null;
        if(o==null)return null;
        if(o instanceof FightPVP){
            FightPVP temp = (FightPVP)o;
            herosStr = temp.getHeros();
            if(herosStr == null && !temp.getIsSponsor() && temp.getStatus() == 1){//防守方
                herosStr = getDefenHerosS();
            }
        }else{
            FightPVE temp = (FightPVE)o;
            long time = temp.getBegin();
            Date date = new Date(time);
            herosStr = temp.getHeros();
        }
        return herosStr;
    }
    /**
     * 根据PlayerIsland 取到PlayerBuilding的originalIsland对象
     */
    public final Island getIslandByPlayBuilding(PlayerBuilding building){
        Island island = (Island)getItemSpec(userProfile.getPlayerIslands().getItemByUID(building.getIslandId()).getItemId());
        return island;
    }
    /**
     * Same test as the static getIslandExist, on this manager's own profile.
     */
    public final boolean getIslandExist(int islandNum){
        boolean islandExist = false;
        for (int i = 0; i < userProfile.getPlayerIslands().size(); i++) {
            String[] str = ((PlayerIsland)userProfile.getPlayerIslands().getItemAt(i)).getItemId().split("-");
            int num = Integer.parseInt(str[1]);
            if(num == islandNum){
                islandExist = true;
                break;
            }
        }
        return islandExist;
    }
    /**
     * 根据道具id获取道具名
     */
    public final String getItemNameByItemId(String itemId){
        // Returns the spec name of the first owned item with this spec id; items the player does
        // not own give null, even when the spec exists.
        if(itemId!=null){
            ItemsCollection itemCollection = userProfile.getPlayerItems();
            for (int j = 0; j < itemCollection.size(); j++) {
                PlayerItem playerItem = (PlayerItem) itemCollection.getItemAt(j);
                if(playerItem.getItemId().equals(itemId)){
                    return playerItem.getItemSpec().getName();
                }
            }
        }
        return null;
    }
    /**
     * 获取最后一次的排位赛的英雄
     */
    public final PlayerHero[] getLastLadderPlayerHeros(){
    	// Uses the hero uids in column 0 of the last type 11 PVP fight and keeps the player's
    	// heroes with those uids in fight order, dropping uids no longer owned; without such a
    	// fight it falls back to getLastWarPlayerHeros.
    	PlayerHero[] tempHeros = null;
    	FightPVP temp = getLastLadderBattle();
    	if(temp!=null){
    		String[][] str =temp.getHeros();
        	String[] defHeros = new String[str.length];
        	for(int i=0;i<str.length;i++){
        		defHeros[i]=str[i][0];
        	}
            Vector tempVec = new Vector();
            if(defHeros.length>0){
            	PlayerHero[] heros =getPlayerHeros();
                String[] strs = new String[heros.length];
                for (int i = 0; i < strs.length; i++) {
                    strs[i] = heros[i].getUid();
                }
                for (int i = 0; i < defHeros.length; i++) {
                    int index = MathTools.getIndexFromArray(strs,defHeros[i]);
                    if(index >= 0){
                        tempVec.add(heros[index]);
                    }
                }
            }
            tempHeros = new PlayerHero[tempVec.size()];
            for (int i = 0; i < tempHeros.length; i++) {
    			tempHeros[i] = (PlayerHero)tempVec.elementAt(i);
    		}
    	}else{
    		tempHeros = getLastWarPlayerHeros();
    	}
        
        return tempHeros;
    }
    /**
     * 获取玩家最后一次出征的英雄
     */
    public final PlayerHero[] getLastWarPlayerHeros(){
        // Maps the profile's last war hero uids to owned heroes in that order, dropping unknown
        // uids; no record gives an empty array.
        String[] defHeros = userProfile.getLastWarHeros();
        Vector tempVec = new Vector();
        if(defHeros!=null){
        	PlayerHero[] heros = getPlayerHeros();
            String[] strs = new String[heros.length];
            for (int i = 0; i < strs.length; i++) {
                strs[i] = heros[i].getUid();
            }
            for (int i = 0; i < defHeros.length; i++) {
                int index = MathTools.getIndexFromArray(strs,defHeros[i]);
                if(index >= 0){
                    tempVec.add(heros[index]);
                }
            }
        }
        PlayerHero[] tempHeros = new PlayerHero[tempVec.size()];
        for (int i = 0; i < tempHeros.length; i++) {
			tempHeros[i] = (PlayerHero)tempVec.elementAt(i);
		}
        return tempHeros;
    }
    
    /**
     * Type 1 mails form one list and every other type the other; both are sorted newest sendTime
     * first, with equal times keeping collection order.
     */
    public final PlayerMail[] getMail(boolean isInRecMail){
        Vector data = new Vector();
        for (int i = 0; i < userProfile.getPlayerMails().size(); i++) {
            boolean isRecMail = ((PlayerMail)userProfile.getPlayerMails().getItemAt(i)).getTypeId() == 1;
            if(isInRecMail && isRecMail || !isInRecMail && !isRecMail){
                data.add((PlayerMail)userProfile.getPlayerMails().getItemAt(i));
            }
        }
        PlayerMail[] mails = new PlayerMail[data.size()];
        for (int i = 0; i < mails.length; i++) {
            mails[i] = (PlayerMail)data.elementAt(i);
        }
        for (int i = 0; i < mails.length - 1; i++) {
			for (int j = mails.length-1; j > i; j--) {
				if(mails[j].getSendTime()>mails[j-1].getSendTime()){
					PlayerMail temp = mails[j];
					mails[j] = mails[j-1];
					mails[j-1] = temp;
				}
			}
		}
        return mails;
    }
    
    public final String getMaxWinCountryWar(){
    	if(isNationWarStart){
    		return "国战开启中，请踊跃参加";
    	}else{
    		return "国战即将开启，敬请期待";
    	}
    }
    /**
     * Converts the country's buff to thousandths and truncates: a buff of 0.15 gives 150, a
     * missing record 0.
     */
    public final int getNationWarCallAtt(int c){
    	WarvictoryTimes w = wvTimes[c];
    	float f = (w!=null? w.getBuff():0);
    	return (int)(f*1000);
    }
    /**
     * Type 9 PVP fights, ordered newest first by the same two passes as getAllFights.
     */
    public final OwnedItem[] getNationWarFights(){//获得国战战报集合
    	FightPVP[] fightPVPs = getFightPVPs();
    	ArrayList<OwnedItem> fs = new ArrayList<OwnedItem>();
    	if(fightPVPs!=null){
	    	for (int i = 0; i < fightPVPs.length; i++) {
				if(fightPVPs[i].getTypeId()==9){
					fs.add(fightPVPs[i]);
				}
			}
    	}
    	sortFights(fs);
    	OwnedItem[] rtArry = new OwnedItem[fs.size()];
    	fs.toArray(rtArry);
    	for (int i = 0; i < rtArry.length-1; i++) {
    		for (int j = rtArry.length-1; j > i; j--) {
    			if(getFightTime(rtArry[j])>getFightTime(rtArry[j-1])){
    				OwnedItem f = rtArry[j];
    				rtArry[j] = rtArry[j-1];
    				rtArry[j-1] = f;
    			}
			}
		}
    	return rtArry;
    }
    public final int getNationWarWinTimes(int cityColor){//获得当前选中国家的胜利次数
    	WarvictoryTimes wt = wvTimes[cityColor];
    	return wt!=null?wt.getTimes():0;
    }
    /**
     * Stops at the first building whose spec has the given type; every building's spec must
     * resolve.
     */
    public final boolean getOneKindOfBuildingExist(int buildingTypeId){
        boolean buildingExist = false;
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding tempPlayerBuilding = (PlayerBuilding)userProfile.getPlayerBuildings().getItemAt(i);
            Building tempBuildingSpec = (Building)getItemSpec(tempPlayerBuilding.getItemId());
            if(tempBuildingSpec.getBuildingTypeId() == buildingTypeId){
                buildingExist = true;
                break;
            }
        }
        return buildingExist;
    }
    /**
     * 获取buffTypeId==2且未过期的buff数值之和
     */
    public final int getPlayerBuffValue(){
        int tempValue = 0;
        for (int i = 0; i < userProfile.getPlayerBuffs().size(); i++) {
            PlayerBuff tempPlayerBuff = (PlayerBuff)userProfile.getPlayerBuffs().getItemAt(i);
            BuffItem tempBuffItem = (BuffItem)getItemSpec(tempPlayerBuff.getItemId());
            if(tempBuffItem.getBuffTypeId() == 2 && tempPlayerBuff.getEndTime()>World.currentTimeMillis()){
                tempValue += tempBuffItem.getEffectValue();
            }
        }
        return tempValue;
    }
    
    /**
     * For each collect spec, the first owned stack with that id, or null when none; a null spec
     * array returns null.
     */
    public final PlayerItem[] getPlayerCollectItems(CollectItem[] animalPlantCollectItemSpecs){//找到活动中对应的收集品数组
    	PlayerItem[] pI = null;
    	if(animalPlantCollectItemSpecs!=null){
    		pI = new PlayerItem[animalPlantCollectItemSpecs.length];
    	}else{
    		return null;
    	}
    	for (int i = 0; i < pI.length; i++) {
    		Vector<PlayerItem> ve = getPlayerItemByItemId(animalPlantCollectItemSpecs[i].getId());
    		if(ve.size()>0){
    			pI[i] = ve.elementAt(0);
    		}else{
    			pI[i] = null;
    		}
		}
    	return pI;
    }

    /**
     * 根据ID获取PlayerHero对象
     */
    public final PlayerHero getPlayerHeroByUid(String heroId) {
        // A null uid returns null; otherwise the first hero with this uid, or null.
        PlayerHero playerHero = null;
        if (heroId != null) {
            ItemsCollection itemsCollection = userProfile.getPlayerHeros();
            for (int i = 0; i < itemsCollection.size(); i++) {
                playerHero = (PlayerHero) itemsCollection.getItemAt(i);
                if (playerHero.getUid().equals(heroId)) {
                    return playerHero;
                }
            }
            return null;
        }
        return playerHero;
    }

    /**
     * 返回所有武将，  按照等级排序
     * @return 
     */
    public final PlayerHero[] getPlayerHeros() {
        // Stable bubble sort, highest level first; heroes of equal level keep collection order.
        int size = userProfile.getPlayerHeros().size();
        PlayerHero[] result = new PlayerHero[size];
        for (int i = 0; i < size; i++) {
            result[i] = (PlayerHero) userProfile.getPlayerHeros().getItemAt(i);
        }
        for (int i = 0; i < result.length - 1; i++) {
            for (int j = result.length - 1; j > i; j--) {
                if (result[j].getLevel() > result[j - 1].getLevel()) {
                    PlayerHero temp = result[j];
                    result[j] = result[j - 1];
                    result[j - 1] = temp;
                }
            }
        }
        return result;
    }

    /**
     * 从PlayerBag中获取同一种的PlayerItem，以Vector形式返回
     * @param 物品itemId
     * @return - 包含所有该itemId的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItemByItemId(String itemId) {
        // A null id returns null rather than an empty vector, so callers must check;
        // getPlayerItemNum guards against this.
        if (itemId == null) {
            return null;
        }
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        Vector<PlayerItem> vector = new Vector<PlayerItem>();
        for (int i = 0; i < itemsCollection.size(); i++) {
            PlayerItem playerItem = (PlayerItem) itemsCollection.getItemAt(i);
            if (playerItem.getItemId().equals(itemId)) {
                vector.add(playerItem);
            }
        }
        return vector;
    }

    /**
     * 获取玩家拥有某种物品的数量
     * @param 物品itemId
     * @return 数量
     */
    public final int getPlayerItemNum(String itemId) {
        // Reads only the first matching stack's number, so a second stack of the same item is not
        // added in.
        int num = 0;
        if (itemId != null) {
            Vector<PlayerItem> items = getPlayerItemByItemId(itemId);
            if (items.size() > 0) {
                num = items.elementAt(0).getNumber();
            }
        }
        return num;
    }

    /**
     * 从PlayerBag中获取同一类型的PlayerItem，以Vector形式返回
     * @param 一组物品类型ID，Item.java中的static int变量ITEM_TYPE_ID_**
     * @param 是否需要筛选出未强化的物品，默认是不需要的
     * @return - 包含所有符合具体类型的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItems(int[] itemTypeIds, boolean unEnchantedOnly) {
        ItemsCollection itemsCollection = userProfile.getPlayerItems();
        Vector<PlayerItem> vector = new Vector<PlayerItem>();
        for (int i = 0; i < itemsCollection.size(); i++) {
            PlayerItem playerItem = (PlayerItem) itemsCollection.getItemAt(i);
            Item tmpItem = null;
            if (playerItem != null) {
                tmpItem = (Item) getItemSpec(playerItem.getItemId());

            }
            if (tmpItem != null && MathTools.getIndexFromArray(itemTypeIds, tmpItem.getTypeId()) >= 0 && playerItem.getNumber() > 0) {
                // Unenchanted means a strengthening level of 0 or less and all four enchant values
                // zero as judged by Tools.isAllZero; items with a count of 0 or no spec are never
                // returned.
                if (unEnchantedOnly) {
                    boolean unEnchanted = playerItem.getStrengLevel() <= 0
                            && Tools.isAllZero(new int[]{playerItem.getEnchantAlige(), playerItem.getEnchantAtk(), playerItem.getEnchantDef(), playerItem.getEnchantForce()});
                    if (unEnchanted) {
                        vector.add(playerItem);
                    }
                } else {
                    vector.add(playerItem);
                }
            }
        }
        return vector;
    }
    /**
     * 从PlayerBag中获取同一类型的PlayerItem，以Vector形式返回
     * @param 一组物品类型ID，Item.java中的static int变量ITEM_TYPE_ID_**
     * @return - 包含所有符合具体类型的物品的Vector
     */
    public final Vector<PlayerItem> getPlayerItems(int[] itemTypeIds) {
        return getPlayerItems(itemTypeIds, false);
    }

    /**
     * 根据兵种ID获取soldier对象
     * @param careerId
     * @return 
     */
    public final PlayerSoldier getPlayerSoldier(int careerId) {
        // Returns the first soldier whose Soldier spec has this career id, or null.
        ItemsCollection itemsCollection = userProfile.getPlayerSoldiers();
        PlayerSoldier ps;
        for (int i = 0; i < itemsCollection.size(); i++) {
            ps = (PlayerSoldier) itemsCollection.getItemAt(i);
            Soldier soldier = (Soldier) getItemSpec(ps.getItemId());
            if (soldier.getCareerId() == careerId) {
                return ps;
            }
        }
        return null;
    }

    public final PlayerTask getPlayerTaskBuyItemId(String itemId) {
        PlayerTask playerTask;
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            if (playerTask.getItemId().equals(itemId)) {
                return playerTask;
            }

        }
        return null;
    }

    /**
     * 获得与profileId对应的profile
     * @return 
     */
    public final Profile getProfilesCollection(String profieId) {
        // Profile uids are the player name followed by the profile id, so "warPrize" looks up
        // "<name>warPrize".
        ItemsCollection itemsCollection = userProfile.getProfiles();
        return (Profile) itemsCollection.getItemByUID(userProfile.getName() + profieId);
    }

    /**
     * 获得当天的附魔次数，不是当天记录的返回0
     */
    public final int getQuenchCount() {
        // The count in level1 is used only when DateUtils.compareByDay(now, timestamp) is 0 or
        // less; any other stored record counts as 0, and a non-numeric level1 throws
        // NumberFormatException.
        int result = 0;
        Profile dailyEnchantTime = getProfilesCollection("dailyEnchantTime");
        if (dailyEnchantTime != null) {
            int times = Integer.parseInt(dailyEnchantTime.getLevel1());
            long timestamp = dailyEnchantTime.getTimestamp();
            long curTime = World.currentTimeMillis();
            if (DateUtils.compareByDay(curTime, timestamp) <= 0) {
                result = times;
            }
        }
        return result;
    }

    public final String[] getRankingCountryWar() {
        String[] result = new String[]{"X国0胜", "X国0胜", "X国0胜"};
        String[] country = new String[]{"", "魏", "蜀", "吴"};
        // Works on a copy of the array, so the filler records for countries without data never
        // enter wvTimes. Slots 1 to 3 are then sorted by win count, highest first, and formatted
        // with the country name chosen by each record's uid; slot 0 is ignored.
        WarvictoryTimes[] wvts = (WarvictoryTimes[]) wvTimes.clone();
        for (int i = 1; i < wvts.length; i++) {
            if (wvts[i] == null) {
                wvts[i] = new WarvictoryTimes(country[i]);
                wvts[i].setUid(i + "");
                wvts[i].setTimes(0);
            }
        }
        for (int i = 1; i < wvts.length - 1; i++) {
            for (int j = i + 1; j < wvts.length; j++) {
                if (wvts[j].getTimes() > wvts[i].getTimes()) {
                    WarvictoryTimes temp = wvts[j];
                    wvts[j] = wvts[i];
                    wvts[i] = temp;
                }
            }
        }
        for (int i = 0; i < result.length; i++) {
            if (wvts[i + 1].getUid() != null) {
                result[i] = country[Integer.valueOf(wvts[i + 1].getUid())] + "国" + wvts[i + 1].getTimes() + "胜";
            }
        }
        return result;
    }
    
    /**
     * Maps the fight's last ship hero uids to owned heroes in order, dropping unknown uids; a null
     * fight or a missing list gives an empty array.
     */
    public final PlayerHero[] getShipHeros(FightPVE fight){
        
        String[] pids = null;
        if(fight!=null){
            pids = fight.getLastShipHeros();
        }
        
        if(pids==null){
            pids = new String[]{};
        }
        
        ArrayList<PlayerHero> aList = new ArrayList<PlayerHero>();
        for(int i=0;i<pids.length;i++){
            PlayerHero ph = getPlayerHeroByUid(pids[i]);
            if(ph!=null){
                aList.add(ph);
            }
        }
        
        PlayerHero[] phs = new PlayerHero[aList.size()];
        for(int i=0;i<phs.length;i++){
            phs[i] = aList.get(i);
        }
        
        return phs;
    }

    /**
     * 返回指定类型的任务，按照显示顺序排序
     * @param taskTypeId 任务类型
     */
    public final PlayerTask[] getTask(int taskTypeId) {
        Vector<PlayerTask> vector = new Vector<PlayerTask>();
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            // 类型31、32、33的任务包含状态为3的任务
            if (((Task) getItemSpec(playerTask.getItemId())).getTaskTypeId() == taskTypeId
                    && (Tools.isContainInt(new int[]{33, 32, 31}, taskTypeId) || playerTask.getStatus() != 3)) {
                vector.add(playerTask);
            }
        }
        PlayerTask[] result = new PlayerTask[vector.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = vector.elementAt(i);
        }
        // Bubble sort by the spec's show order, smallest first; equal orders keep collection
        // order.
        for (int i = 0; i < result.length - 1; i++) {
            for (int j = result.length - 1; j > i; j--) {
                Task task = (Task) getItemSpec(result[j].getItemId());
                Task prevTask = (Task) getItemSpec(result[j - 1].getItemId());
                if (task.getShowOrder() < prevTask.getShowOrder()) {
                    PlayerTask temp = result[j];
                    result[j] = result[j - 1];
                    result[j - 1] = temp;
                }
            }
        }
        if (taskTypeId == 1) {
            // 状态为2的任务排在状态为1的任务前面
            for (int i = 1; i < result.length; i++) {
                for (int j = i; j > 0; j--) {
                    if (result[j].getStatus() == 2 && result[j - 1].getStatus() == 1) {
                        PlayerTask temp = result[j];
                        result[j] = result[j - 1];
                        result[j - 1] = temp;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取任务状态
     * @param taskId 任务ID
     * @return 1、2、3为任务状态，0为其他状态，-1为没有该任务
     */
    public final int getTaskStatus(String taskId) {
        // Only the first task whose spec id matches is inspected; every task's spec must resolve,
        // since the id compared comes from the spec.
        int status = 0;
        for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
            PlayerTask playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
            Task task = (Task) getItemSpec(playerTask.getItemId());
            if (!task.getId().equals(taskId)) {
                continue;
            }
            task.getTaskTypeId();
            if (playerTask.getStatus() == 1) {
                status = 1;
            } else if (playerTask.getStatus() == 2) {
                status = 2;
            } else if (playerTask.getStatus() == 3) {
                status = 3;
            }
            return status;
        }
        return -1;
    }

    /**
     * 返回类型为0的酒馆武将，最多4个
     * @return 
     */
    public final TavernHero[] getTavernHeros() {
        // Fills the four slots in collection order with heroes of type 0; slots without a hero
        // stay null, and a fifth type 0 hero throws ArrayIndexOutOfBoundsException.
        TavernHero[] result = new TavernHero[4];
        int tavernHeroeIndex = 0;
        for (int i = 0; i < userProfile.getTavernHeros().size(); i++) {
            TavernHero temp = (TavernHero) userProfile.getTavernHeros().getItemAt(i);
            if (temp.getHeroType() == 0) {
                result[tavernHeroeIndex++] = temp;
            }
        }
        return result;
    }
    /**
     * 获取记录中配将头像uid名称，是由team中heros属性确定的
     * @param item
     */
    public final String[] getTeamHeroIcons(OwnedItem item) {
        // Column 8 of each hero row, with null for rows that are null or shorter than nine
        // columns; no rows gives null.
        String[][] heros = getHerosStr(item);
        String[] acs = null;
        if (heros == null || heros.length <= 0) {
            return acs;
        }
        acs = new String[heros.length];
        for (int i = 0; i < heros.length; i++) {
            String[] ss = heros[i];
            if (ss != null && ss.length > 8) {
                acs[i] = getHerosStr(item)[i][8];
            }
        }
        return acs;
    }
    /**
     * 获取记录中带兵将领名称，是由team中heros属性确定的
     * @param item
     */
    public final String[] getTeamLeader(OwnedItem item) {
        // Slot 0 starts as a placeholder name and slot 1 as null. The first hero row supplies slot
        // 0 from column 4 and slot 1 from column 9 when present and non-empty; a FightNotice
        // returns its target name at once.
        String[] acs = {"无将领",null};

        String[][] heros = getHerosStr(item);
        if (item != null) {
            if (item instanceof FightPVE) {
                heros = ((FightPVE) item).getHeros();
            } else if (item instanceof FightPVP) {
                FightPVP pvp = (FightPVP) item;
                heros = pvp.getHeros();
                // 非发起方且没有武将数据时，使用防守武将
                if ((heros == null) && (!pvp.getIsSponsor())
					    && (pvp.getStatus() == 1)) {
                    heros = getDefenHerosS();
                } 
            } else if (item instanceof FightNotice) {
                acs[0] = ((FightNotice) item).getTargetName();
                return acs;
            }
        }

        if (heros != null && heros.length > 0 && heros[0] != null) {
            if (heros[0].length > 9 && !StringUtils.isNullOrEmpty(heros[0][9])) {
                acs[1] = heros[0][9];
            }
            if (heros[0].length > 4 && !StringUtils.isNullOrEmpty(heros[0][4])) {
                acs[0] = heros[0][4];
            }
        }
        return acs;
    }

    /**
     * 获取记录中带兵将领头像uid名称，是由team中heros属性确定的
     * @param item
     */
    public final String getTeamLeaderIcon(OwnedItem item) {
        // Column 8 of the first hero row, or null when there are no rows or the row is too short.
        String[][] heros = getHerosStr(item);
        String acs = null;
        if (heros == null || heros.length <= 0) {
            return acs;
        }
        if (heros[0] != null && heros[0].length > 8) {
            acs = getHerosStr(item)[0][8];
        }
        return acs;
    }

    /**
     * 获取主城官府的建筑
     * @return 
     */
    public final PlayerBuilding getZhuchengGuanfu() {
        // The main city building is the type 3 building on the island whose spec id has 1 as its
        // second '-' field; the island lookup goes through the static instance's profile.
        for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++) {
            PlayerBuilding pb = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
            Building building = (Building) getItemSpec(pb.getItemId());
            String id = ((Island) getItemSpec(instance.userProfile.getPlayerIslands().getItemByUID(pb.getIslandId()).getItemId())).getId();
            if (Integer.parseInt(id.split("-")[1]) - 1 == 0 && building.getBuildingTypeId() == 3) {
                return pb;
            }
        }
        return null;
    }

    /**
     * 更新用户信息和背包的实现
     * @param event
     * @return 返回最后一个更新的物品
     */
    public final OwnedItem handleActionResult(DorraNoEvent<?> event) {
        // Applies one action result: profile fields, ranking pages, war victory records and item
        // changes, in that order. Returns the last non-null value handleAllKindOfAsObject gave for
        // an updated record, or null.
        OwnedItem updatePlayerHero = null;
        ActionEvent e = (ActionEvent) event;
        AsObject evtObj = (AsObject) e.getData();
        if (evtObj != null && evtObj.getProperty("user") != null) {
            AsObject user = (AsObject) evtObj.getProperty("user");
            int oldUserLevel = userProfile.getLevel();   //记录上次用户的等级
            
            // 上次的用户资源坐标
            String[] oldResXY = userProfile.getResXY();
            if(oldResXY!=null) {
                /*
                 * 因为资源点的位置数据有可能都是重新赋值过的，所以这里必须深拷贝，否则指针指向的一直都是同一地址
                 * 就无法判断资源点坐标的变化了
                 */
                String[] temp = new String[oldResXY.length];
                for(int i=0; i<oldResXY.length; i++) {
                    if(oldResXY[i]!=null) {
                        temp[i] = new String(oldResXY[i]);
                    }
                }
                oldResXY = temp;
            }
            
            userProfile.parseFromObject(user, null);
            
            // 新的XY坐标与旧的进行对比
            boolean isXYChange = (!OtherTools.isEqual(oldResXY, userProfile.getResXY()));
            if (isXYChange && World.worldMapScene != null) {
                World.worldMapScene.removeResourcePointArea();
            }
            
            int newUserLevel = userProfile.getLevel();   //记录新的用户等级
            // Each rise in level registers the new level with World.addCurPlayerBigLevelID.
            if (newUserLevel > oldUserLevel) {
                World.addCurPlayerBigLevelID(newUserLevel);
            }
            
            /* 记录新手引导的阶段，第三、四、五步对应服务器中的步骤序号:1、2、3
             * 1,2,3,4,5分别对应第三、四、五、六、七步*/
            /*
             * 把它放在parseFromObject之后，避免因为断线重连的问题导致上报数值太低
             * 例如本来到了第6步，但是断线重连后userProfile还是初始资料，到了第三步，如果这里先上报
             * 就会造成大量的回退上报，
             * 所以必须取服务器返回的ByLevel，而不是接收到xp广播后就获取上传
             */
            int maxLevelThreshHold = 10;    //上报的最高等级阈值
            // Reporting is capped at level 10. Worked cases: old 5 and new 8 report steps 4, 5 and
            // 6 (levels 6 to 8, each minus 2); old 8 and new 12 report steps 7 and 8 for levels 9
            // and 10, then step 9 because the capped level reached 10 from below.
            int reportLevel = Math.min(maxLevelThreshHold, newUserLevel);
            // 要提交新用户所有未提交的阶段,
            // 如:上次只玩到了第5步,下次玩到了第9步,那么需要把第6-9步的数据传出,不然服务器就没有5(2)~9(6)数据
            if ((oldUserLevel >= 3) && (oldUserLevel < 10) && (reportLevel > oldUserLevel)) {
                for (int i = oldUserLevel + 1; i <= reportLevel; i++) {
                    Analysiser.tutorialStepReport(i - 2);
                }
            }

            if (reportLevel > oldUserLevel && (reportLevel == maxLevelThreshHold)) {
                Analysiser.tutorialStepReport(9);
            } else if (oldUserLevel >= 10) {
                Analysiser.tutorialStepReport(9);
            } else {
                if (reportLevel > oldUserLevel && (reportLevel == maxLevelThreshHold)) {
                    Analysiser.tutorialStepReport(9);
                }
            }

            if ((oldUserLevel < 10) && (reportLevel >= 10) && !upToLevel10) {
                upToLevel10 = true;    //已经升到10级了
            }

        }

        /*
         * 宝石名人榜更新
         */
        addRecordToRankArr(evtObj);
        /*
         * 国家胜利次数记录更新
         */
        ArrayList clist = (ArrayList) evtObj.getProperty("victories");
        // Each victory record replaces the slot named by its uid; a uid outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        if (clist != null) {
            for (int i = 0; i < clist.size(); i++) {
                AsObject object = (AsObject) clist.get(i);
                WarvictoryTimes wvt = new WarvictoryTimes(null);
                wvt.parseFromObject(object, null);
                wvTimes[Integer.valueOf(wvt.getUid())] = wvt;
            }
        }
        /*
         * 更新用户背包物品
         */
        AsObject ao = (AsObject) evtObj.getProperty("items");
        // Added records are applied before updated and removed ones, so an update in the same
        // result can refer to an item added just before.
        if (ao != null) {

            ArrayList clist1 = (ArrayList) ao.getProperty("added");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    handleAllKindOfAsObject(object, 0);
                }
            }
            clist1 = (ArrayList) ao.getProperty("updated");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    OwnedItem uiItem = handleAllKindOfAsObject(object, 1);
                    if (uiItem != null) {
                        updatePlayerHero = uiItem;
                    }
                }
            }
            clist1 = (ArrayList) ao.getProperty("removed");
            if (clist1 != null) {
                for (int i = 0; i < clist1.size(); i++) {
                    AsObject object = (AsObject) clist1.get(i);
                    handleAllKindOfAsObject(object, 2);
                }
            }
        }
        return updatePlayerHero;
    }

    // action: 0=新增，1=更新，2=删除；只有新增建筑时返回该建筑，其余返回null
    public final OwnedItem handleAllKindOfAsObject(AsObject itemData, int action) {

        //查询出数据的类型
        OwnedItem ownedItem = null;
        // Dispatches one record by className to the matching profile collection or static list,
        // looking items up by uid for updates and removes. A record without a "uid" property keeps
        // Uid null. Several classes turn an add for an existing uid into an update, or an update
        // for an unknown uid into an add, as noted below.
        String className = itemData.getProperty("className").toString();
        String Uid = null;
        try {
            Uid = itemData.getProperty("uid").toString();
        } catch (Exception e) {
            // 没有uid节点时Uid保持为null
        }

        String msg;

        if(className.equals("PlayerBuilding")){
            PlayerBuilding ownedPlayerBuilding = null;
            switch (action) {
                case 0:
                    // A new building is also published as BuildingBuildAction.newPlayBuilding and
                    // HeroFlushAction.setJiuguan runs; this is the only branch that sets the
                    // return value.
                    ownedPlayerBuilding = new PlayerBuilding("Building-11");
                    ownedPlayerBuilding.parseFromObject(itemData, null);
                    userProfile.getPlayerBuildings().addItem(ownedPlayerBuilding);
                    BuildingBuildAction.newPlayBuilding = ownedPlayerBuilding;
                    HeroFlushAction.setJiuguan();
                    ownedItem = ownedPlayerBuilding;
                    break;
                case 1:
                    ownedPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemByUID(Uid);
                    msg = "playerBuildingUpdated==" + ownedPlayerBuilding + " Uid=" + Uid ;
                    ownedPlayerBuilding.parseFromObject(itemData, null);
                    break;
                case 2:
                    ownedPlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemByUID(Uid);
                    userProfile.getPlayerBuildings().removeItem(ownedPlayerBuilding);
                    break;
            }
        }else if(className.equals("PlayerIsland")){
            PlayerIsland itemPlayerIsland;
            switch (action) {
                case 0:
                    itemPlayerIsland = new PlayerIsland(null);
                    itemPlayerIsland.parseFromObject(itemData, null);
                    userProfile.getPlayerIslands().addItem(itemPlayerIsland);
                    break;
                case 1:
                    itemPlayerIsland = (PlayerIsland) userProfile.getPlayerIslands().getItemByUID(Uid);
					itemPlayerIsland.parseFromObject(itemData, null);

                    break;
                case 2:
                    itemPlayerIsland = (PlayerIsland) userProfile.getPlayerIslands().getItemByUID(Uid);
                    userProfile.getPlayerIslands().removeItem(itemPlayerIsland);
                    break;
            }
        }else if(className.equals("PlayerHero")){
            PlayerHero itemPlayerHero;
            switch (action) {
                case 0:
                    itemPlayerHero = new PlayerHero(null);
                    itemPlayerHero.parseFromObject(itemData, null);
                    userProfile.getPlayerHeros().addItem(itemPlayerHero);
                    break;
                case 1:
                    itemPlayerHero = (PlayerHero) userProfile.getPlayerHeros().getItemByUID(Uid);
                    if(itemPlayerHero!=null){
                    	itemPlayerHero.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    itemPlayerHero = (PlayerHero) userProfile.getPlayerHeros().getItemByUID(Uid);
                    userProfile.getPlayerHeros().removeItem(itemPlayerHero);
                    break;
            }
        }else if(className.equals("TavernHero")){
        	TavernHero tavernHero;
            switch (action) {
                case 0:
                	tavernHero = new TavernHero(null);
                	tavernHero.parseFromObject(itemData, null);
                    userProfile.getTavernHeros().addItem(tavernHero);
                    break;
                case 1:
                	tavernHero = (TavernHero) userProfile.getTavernHeros().getItemByUID(Uid);
                	tavernHero.parseFromObject(itemData, null);
                    break;
                case 2:
                	tavernHero = (TavernHero) userProfile.getTavernHeros().getItemByUID(Uid);
                    userProfile.getTavernHeros().removeItem(tavernHero);
                    break;
            }
        }else if(className.equals("PlayerItem")){
            PlayerItem playerItem;
            switch (action) {
                case 0:
                    playerItem = new PlayerItem(null);
                    playerItem.parseFromObject(itemData, null);
                    userProfile.getPlayerItems().addItem(playerItem);
                    break;
                case 1:
                    playerItem = (PlayerItem) userProfile.getPlayerItems().getItemByUID(Uid);
					msg="Uid = "+ Uid;
					msg="itemDate -=" + itemData;
					msg = "  playerItem=" + playerItem;
					playerItem.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerItem = (PlayerItem) userProfile.getPlayerItems().getItemByUID(Uid);
                    userProfile.getPlayerItems().removeItem(playerItem);
                    break;
            }
        }else if(className.equals("PlayerTask")){
            PlayerTask playerTask; 
            // 要更新的任务不存在时按新增处理
            if (action == 1) {
            	if ((playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid)) == null) {
            		action = 0;
            	}
            }
            switch (action) {
                case 0:
                    playerTask = new PlayerTask(null);
                    playerTask.parseFromObject(itemData, null);
                    userProfile.getPlayerTasks().addItem(playerTask);
                    break;
                case 1:
                    playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid);
                    Task taskSpec = (Task) getItemSpec(playerTask.getItemId());
                    int statusBefore = playerTask.getStatus();
                    playerTask.parseFromObject(itemData, null);
                    int statusAfter = playerTask.getStatus();
                    // A completion toast appears when a task of any type but 2 moves from status 1
                    // to 2, except for "Task-8-" ids; types 1 and 5 also flag UI_MainUI.isTask.
                    // The update returns early after refreshing the prize tip, so the shared
                    // refresh below runs only for add and remove.
                    if (taskSpec.getTaskTypeId() != 2 && statusBefore == 1 && statusAfter == 2) {
                        if (!taskSpec.getId().startsWith("Task-8-")) {
                            UI.postMsg("任务 " + taskSpec.getName() + " 完成", 4);
                        }
                        if (taskSpec.getTaskTypeId() == 1 || taskSpec.getTaskTypeId() == 5) {
							UI_MainUI.isTask = true;
						}
                    }
                    UI.refreshTaskPrizeTip();
                    return null;
                case 2:
                    playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemByUID(Uid);
                    userProfile.getPlayerTasks().removeItem(playerTask);
                    break;
            }
            UI.refreshTaskPrizeTip();
        }else if(className.equals("PlayerSoldier")){
            PlayerSoldier playerSoldier;
            switch (action) {
                case 0:
                    playerSoldier = new PlayerSoldier(null);
                    playerSoldier.parseFromObject(itemData, null);
                    userProfile.getPlayerSoldiers().addItem(playerSoldier);
                    break;
                case 1:
                    playerSoldier = (PlayerSoldier) userProfile.getPlayerSoldiers().getItemByUID(Uid);
                    playerSoldier.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerSoldier = (PlayerSoldier) userProfile.getPlayerSoldiers().getItemByUID(Uid);
                    userProfile.getPlayerSoldiers().removeItem(playerSoldier);
                    break;
            }
        }else if(className.equals("FightPVE")){
            FightPVE fightPVE;
            switch (action) {
                case 0:
                    fightPVE = new FightPVE(null);
                    fightPVE.parseFromObject(itemData, null);
                    // Add and update of a PVE fight can reset its times through setFightTime, the
                    // update only when the status changed; tipBattleResult then sees the stored
                    // fight, or null after a remove.
                    if (needResetBtlTime) {
                        setFightTime(fightPVE);
                    }
                    userProfile.getFightPVEs().addItem(fightPVE);
                    break;
                case 1:
                    fightPVE = (FightPVE) userProfile.getFightPVEs().getItemByUID(Uid);
                    int statusBefore = fightPVE.getStatus();
                    fightPVE.parseFromObject(itemData, null);
                    int statusAfter = fightPVE.getStatus();
                    if (needResetBtlTime && statusBefore != statusAfter) {
                    	setFightTime(fightPVE);
                    }
                    break;
                case 2:
                    fightPVE = (FightPVE) userProfile.getFightPVEs().getItemByUID(Uid);
                    userProfile.getFightPVEs().removeItem(fightPVE);
                    fightPVE = null;
                    break;
                default:
                	fightPVE = null;
                	break;
            }
            tipBattleResult(fightPVE);
        }else if(className.equals("FightPVP")){
            FightPVP fightPVP;
            // An add for a uid already stored is treated as an update, and an update for an
            // unknown uid adds the fight, so repeated pushes never duplicate a PVP record.
            if (action == 0 && (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                	fightPVP = new FightPVP(null);
                	fightPVP.parseFromObject(itemData, null);
                    userProfile.getFightPVPs().addItem(fightPVP);
                    break;
                case 1:
                	fightPVP = (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid);
                	if (fightPVP == null) {
                		fightPVP = new FightPVP(null);
                		fightPVP.parseFromObject(itemData, null);
                		userProfile.getFightPVPs().addItem(fightPVP);
                	} else {
                		fightPVP.parseFromObject(itemData, null);
                	}
                    break;
                case 2:
                	fightPVP = (FightPVP) userProfile.getFightPVPs().getItemByUID(Uid);
                    userProfile.getFightPVPs().removeItem(fightPVP);
                    fightPVP = null;
                    break;
                default:
                	fightPVP = null;
                	break;
            }
            tipBattleResult(fightPVP);
        }else if(className.equals("Friend")){
            Friend friend;
            switch (action) {
                case 0:
                    friend = new Friend(null);
                    friend.parseFromObject(itemData, null);
                    userProfile.getFriends().addItem(friend);
                    break;
                case 1:
                    friend = (Friend) userProfile.getFriends().getItemByUID(Uid);
                    friend.parseFromObject(itemData, null);
                    break;
                case 2:
                    friend = (Friend) userProfile.getFriends().getItemByUID(Uid);
                    userProfile.getFriends().removeItem(friend);
                    break;
            }
        }else if(className.equals("PlayerMail")) {
            handlePlayerMailAsObject(itemData, Uid, action);
        }else if(className.equals("PlayerMessage")) {
            PlayerMessage playerMessage;
            switch (action) {
                case 0:
                    playerMessage = new PlayerMessage(null);
                    playerMessage.parseFromObject(itemData, null);
                    // New messages are acted on by dealWithMessage and not added to the profile's
                    // message collection.
                    dealWithMessage(playerMessage);
                    break;
                case 1:
                    playerMessage = (PlayerMessage) userProfile.getPlayerMessages().getItemByUID(Uid);
                    playerMessage.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerMessage = (PlayerMessage) userProfile.getPlayerMessages().getItemByUID(Uid);
                    userProfile.getPlayerMessages().removeItem(playerMessage);
                    break;
            }
        }else if (className.equals("Notice")) {
            // Notices ignore the action code; handleNotice decides by uid whether to replace or
            // add.
            handleNotice(itemData);
        } else if(className.equals("PlayerBuff")) {
            PlayerBuff playerBuff;
            switch (action) {
                case 0:
                    playerBuff = new PlayerBuff(null);
                    playerBuff.parseFromObject(itemData, null);
                    userProfile.getPlayerBuffs().addItem(playerBuff);
                    break;
                case 1:
                    playerBuff = (PlayerBuff) userProfile.getPlayerBuffs().getItemByUID(Uid);
                    playerBuff.parseFromObject(itemData, null);
                    break;
                case 2:
                    playerBuff = (PlayerBuff) userProfile.getPlayerBuffs().getItemByUID(Uid);
                    if(playerBuff!=null)
                    	userProfile.getPlayerBuffs().removeItem(playerBuff);
                    else
                    	Log.d("action", "remove buff not found");
                    break;
            }
        }else if (className.equals("Lottey")) {
			if (lottey == null) {
				lottey = new Lottey(null);
			}
			switch (action) {
			case 0:
			case 1:
				lottey.parseFromObject(itemData, null);
				break;
			case 2:
				break;
			}
		}else if (className.equals(FightNotice.class.getSimpleName())) {
            FightNotice notice;
            // Same add-to-update rule as FightPVP, here and for platform friends below.
            if (action == 0 && (FightNotice) userProfile.getFightNotices().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                    notice = new FightNotice(null);
                    notice.parseFromObject(itemData, null);
                    userProfile.getFightNotices().addItem(notice);
                    break;
                case 1:
                    notice = (FightNotice) userProfile.getFightNotices().getItemByUID(Uid);
                    notice.parseFromObject(itemData, null);;
                    break;
                case 2:
                    notice = (FightNotice) userProfile.getFightNotices().getItemByUID(Uid);
                    userProfile.getFightNotices().removeItem(notice);
                    break;
            }
		}else if (className.equals(PlatformFriend.class.getSimpleName())) {
            PlatformFriend friend;
            if (action == 0 && (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid) != null) {
                action = 1;
            }
            switch (action) {
                case 0:
                    friend = new PlatformFriend(null);
                    friend.parseFromObject(itemData, null);
                    userProfile.getPlatformFriends().addItem(friend);
                    break;
                case 1:
                    friend = (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid);
                    friend.parseFromObject(itemData, null);;
                    break;
                case 2:
                    friend = (PlatformFriend) userProfile.getPlatformFriends().getItemByUID(Uid);
                    userProfile.getPlatformFriends().removeItem(friend);
                    break;
            }
		}else if (className.equals(PlatformUserInfo.class.getSimpleName())) {
            PlatformUserInfo info = new PlatformUserInfo(null);
            info.parseFromObject(itemData, null);
		}else if (className.equals("Area")) {
			// Map areas are parsed and handed to the world map only when its scene exists;
			// otherwise the record is dropped.
			WorldMapArea area = new WorldMapArea(null);
			area.parseFromObject(itemData, null);
			if (World.worldMapScene != null) {
				World.worldMapScene.putOneAreaInWorldMap(area);
			}
		}else if (className.equals(ActivityPrize.class.getSimpleName())) {
            ActivityPrize activityPrize;
            switch (action) {
                case 0:
                    activityPrize = new ActivityPrize(null);
					activityPrize.parseFromObject(itemData, null);
                    userProfile.getActivityPrizes().addItem(activityPrize);
                    break;
                case 1:
                    activityPrize = (ActivityPrize) userProfile.getActivityPrizes().getItemByUID(Uid);
					activityPrize.parseFromObject(itemData, null);;
                    break;
                case 2:
                    activityPrize = (ActivityPrize) userProfile.getActivityPrizes().getItemByUID(Uid);
                    userProfile.getActivityPrizes().removeItem(activityPrize);
                    break;
            }
		}
        else if (className.equals(ShopItem.class.getSimpleName())) {
            ShopItem shopItem = new ShopItem(null);
            shopItem.parseFromObject(itemData, null);
            // ShopItem records ignore the action code and are always appended, split by category
            // between the two static lists.
            if(shopItem.getCategory()==ItemCategory.Arm.ordinal()||
                    shopItem.getCategory()==ItemCategory.Diamond.ordinal()||
                    shopItem.getCategory()==ItemCategory.Speical.ordinal()){
                shopItemListAlliance.add(shopItem);
            }
            else{
                shopItemList.add(shopItem);
            }
		}
        else if (className.equals(AllianceApplicant.class.getSimpleName())) {
            handleAllianceApplicationAsObject(itemData, Uid, action);
		}else if (className.equals(AllianceMember.class.getSimpleName())) {
            handleAllianceMemberAsObject(itemData, Uid, action);
		}else if (className.equals(Alliance.class.getSimpleName())) {
            handleAllianceAsObject(itemData, Uid, action);
		}else if (className.equals(Profile.class.getSimpleName())) {
            Profile profile;
            switch (action) {
                case 0:
                    profile = new Profile(null);
                    profile.parseFromObject(itemData, null);
                    userProfile.getProfiles().addItem(profile);
                    break;
                case 1:
                    profile = (Profile) userProfile.getProfiles().getItemByUID(Uid);
                    // Profiles tolerate unknown uids on update and remove.
                    if (profile != null) {
                        profile.parseFromObject(itemData, null);
                    }
                    break;
                case 2:
                    profile = (Profile) userProfile.getProfiles().getItemByUID(Uid);
                    if (profile != null) {
                    	userProfile.getProfiles().removeItem(profile);
                    }
                    break;
            }
        }else if(className.equals(PlayerCrop.class.getSimpleName())) {
            PlayerCrop playerCrop;
            switch (action) {
                case 0:
                    playerCrop = new PlayerCrop(null);
                    playerCrop.parseFromObject(itemData, null);
                    userProfile.getPlayerCrops().addItem(playerCrop);
                    break;
                case 1:
                    playerCrop = (PlayerCrop) userProfile.getPlayerCrops().getItemByUID(Uid);
                    playerCrop.parseFromObject(itemData, null);;
                    break;
                case 2:
                    playerCrop = (PlayerCrop) userProfile.getPlayerCrops().getItemByUID(Uid);
                    userProfile.getPlayerCrops().removeItem(playerCrop);
                    break;
            }
        } else if (className.equals(WarvictoryTimes.class.getSimpleName())) {
    	    // Overwrites the slot named by the record's uid, the same way as the victories list in
    	    // handleActionResult.
    	    WarvictoryTimes wvTimes = new WarvictoryTimes(null);
    	    wvTimes.parseFromObject(itemData, null);
    	    this.wvTimes[Integer.valueOf(wvTimes.getUid())] = wvTimes;
        }
        return ownedItem;
    }

	/**
     * 判断当前是否可以领取国战胜利奖励
     */
    public final boolean isGetCountryWarPrize(){
        // Returns true only when no prize was already won through BattlePrizeAction, today is a
        // war day or no war days are set, the war is not running, the time is between 90 seconds
        // and Sys.warPrizesTime seconds after the last war's end, the player's country has a
        // record with wins and winner flag 1, and the "warPrize" profile is missing or stamped no
        // later than the last war's start.
        if(BattlePrizeAction.isWinAndGetPrizeSuccess){
            return false;
        }
        long time = World.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (Scene.dayOfWeedWars == null || Tools.isContainInt(Scene.dayOfWeedWars, calendar.get(Calendar.DAY_OF_WEEK))) {
	    	if (!isNationWarStart) {
		    	int start = Scene.getLastNationWarStartOrEndTime(true);
		    	int end = Scene.getLastNationWarStartOrEndTime(false);
		    	if (World.currentTimeMillis() <= MathTools.formatTimeFromInteger(end) + Sys.warPrizesTime * 1000) {
					if (World.currentTimeMillis() < MathTools.formatTimeFromInteger(end) + 90 * 1000) {
						return false;
					}
					if ((wvTimes[userProfile.getCountry()] == null || wvTimes[userProfile.getCountry()].getTimes() == 0
							? false : wvTimes[userProfile.getCountry()].getWinner() == 1)) {
		        		Profile battlePrize = World.getWorld().userProfileManager.getProfilesCollection("warPrize");
		        		if (battlePrize == null || (MathTools.formatTimeFromInteger(end) >= battlePrize.getTimestamp() &&
		        				battlePrize.getTimestamp() <= MathTools.formatTimeFromInteger(start))) {
		        			return true;
		        		}
		    		}
				} 
	    	}
        }
    	return false;
    }

    /**
     * True as soon as any equip slot resolves to an owned item.
     */
    public final boolean isHeroHaveEquipments(PlayerHero playerHero) {
		PlayerItem[] equipments = getEquipments(playerHero);
        if (equipments != null && equipments.length > 0) {
			for (int index = 0; index < equipments.length; index++) {
				if (equipments[index] != null) {
					return true;
				}
			}
		}
		return false;
	}

    // 返回是否有未读邮件：0=无未读邮件，第一封未读邮件的typeId为1时返回2，否则返回1
    public final int isMailHasNewMail() {
    	int newMail = 0;
		for (int index = 0; index < userProfile.getPlayerMails().size(); index++) {
			PlayerMail playerMail = (PlayerMail) userProfile.getPlayerMails().getItemAt(index);
			if (!playerMail.getHasRead()) {
				if (playerMail.getTypeId() == 1) {
					newMail = 2;
				} else {
					newMail = 1;
				}
				break;
			}
		}
		return newMail;
	}
    
    public final boolean isNationWarStart() {
		return isNationWarStart;
	}
    
    /**
     * Counts unread mails and shows the number on the main UI's mail label, blank when there are
     * none.
     */
    public final void refreshNewMailNum(){
    	int num = 0;
    	for (int i = 0; i < userProfile.getPlayerMails().size(); i++) {
    		PlayerMail mail = (PlayerMail) userProfile.getPlayerMails().getItemAt(i);
    		if(!mail.getHasRead()){
    			num++;
    		}
    	}
    	if (num <= 0) {
    	    UI_MainUI.getmainUI().mailNum.setText("");
        } else if(num > 0){
			UI_MainUI.getmainUI().mailNum.setText(num + "");
		}
	}
    
    public final void removeAutoSendMail() {
        // Walks backward so removing a mail does not shift entries still to be visited; mails
        // whose hasPush flag is false are removed.
        for (int index = userProfile.getPlayerMails().size() - 1; index >= 0; --index) {
            PlayerMail mail = (PlayerMail) userProfile.getPlayerMails().getItemAt(index);
            if (!mail.getHasPush()) {
                userProfile.getPlayerMails().removeItem(mail);
            }
        }
    }
	
    public final void setNationWarStart(boolean isNationWarStart) {
		this.isNationWarStart = isNationWarStart;
	}
}
