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

public final class UserProfileManager {

	public UserProfile userProfile = null;

	public XUserProfile x_userProfile = null;

	private WarvictoryTimes[] wvTimes = new WarvictoryTimes[4];

	public static UserProfileManager instance = null;

	private static UserProfileManager instanceFriend = null;
	
	public Lottey lottey = null;

	private boolean isNationWarStart = false;

	public static HashMap<Integer, Ranking[]>[] rankArr = new HashMap[] { new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(),
			new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(),
			new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>(), new HashMap<Integer, Ranking[]>() };

	private static boolean upToLevel10 = false;

	public static List<ShopItem> shopItemList = new ArrayList<ShopItem>();
	
	public static List<ShopItem> shopItemListAlliance = new ArrayList<ShopItem>();
	
	private static boolean needResetBtlTime = false;

	public static boolean actionSuccessTipFlag = false;

	private static boolean hasDissolved = false;

	public static Vector<Notice> gameNotice = new Vector<Notice>();
	private static Hashtable<String, ItemSpec> itemSpecManager = new Hashtable<String, ItemSpec>();
	public static boolean isContainGuidTask = false;
	private static Shop[] tiejiangpuNormalItems = null;
	private static NPCGroup[] allNormalNpc = null;// 打造寺大章节普通NPC数组
	private static NPCGroup[] allHistroyNPC= null;// 历史军事威望副本NPC数组
	private static NPCGroup[] allUnionNPC= null;// 同盟副本NPC数组
	private static NPCGroup[] allBoatNpc = null; // 运输战副本NPC数组

	private static NPCGroup[] allDropBoatNpc = null; // 掉落运输战副本NPC数组

	private static NPCGroup[] allValleyNpc = null; // 征讨战副本NPC数组

	private static NPCGroup[] allDropValleyNpc = null; // 掉落征讨战副本NPC数组

	public static List<Notice> actNotices=new ArrayList<Notice>();
	

	/**
	 * Caches one page of ranking rows from a server object, keyed by page number inside the map
	 * for the ranking's type. Always returns false, whatever was stored.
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
				for (int i = 0; i < rankings.length; i++) {
					AsObject tempAs = (AsObject) temp.get(i);
					rankings[i] = new Ranking(null);
					rankings[i].parseFromObject(tempAs, rankingItemIds);
					// Every row is tagged with the current typeId from RequestRankingAction, so
					// the branch below picks the map from that value and not from the payload.
					rankings[i].setTypeId(RequestRankingAction.typeId);
				}

			}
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

				// sign stays -1 for a type id not listed above, which leaves rankItem null and
				// makes the containsKey call below throw.
				HashMap<Integer, Ranking[]> rankItem = sign >= 0 ? rankArr[sign] : null;

				// The page key comes from RequestRankingAction, not from the rows themselves, so
				// every row on a page shares one key.
				int key = RequestRankingAction.getPageNum(rankings[0].getTypeId());

				boolean inserted = false;
				// Replacing an existing page keeps the map size unchanged, so the size cap below
				// only applies to new pages.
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
						int maxKey = Integer.MIN_VALUE;
						for (int page:rankItem.keySet()){
							maxKey = page>maxKey?page:maxKey;
						}
						int minKey = Integer.MAX_VALUE;
						for (int page:rankItem.keySet()){
							minKey = page<minKey?page:minKey;
						}
						// When the map holds 100 pages, a key beyond the largest page evicts the
						// largest page, and any other key evicts the smallest. For example, with
						// pages 1..100 stored, adding page 101 drops page 100, and adding page 0
						// drops page 1.
						rankItem.remove(key > maxKey ? maxKey : minKey);
						rankItem.put(key, rankings);
					}
				}
			}
		}

		return false;
	}

	
	/**
	 * Dispatches one pushed player message by its type id. An empty message text is ignored for
	 * every type.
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
			String[] noticeItem = new String[] { "", String.valueOf(tempMsg.getSqq()), tempMsg.getSenderName(), "对", "", pro.getName(),
					"说：" + StringUtils.deCodeUtf8String(tempMsg.getMsg()), tempMsg.getSenderId(), Integer.toString(tempMsg.getVip()),tempMsg.getNobility() };
			// Index 7 is the sender id. Messages from senders that Chat blocks are dropped before
			// anything is queued.
			if (!Chat.isPrevented(noticeItem[7])) {
				Chat.all_per_type.add(Byte.valueOf((byte) 3));
				Chat.gameNotice_single.add(noticeItem);
				// The unread flag is set only while the private chat tab (type 3) is not the one
				// showing.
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
				// The text has the form "id@amount|id@amount". For example, "1@500|3@20" posts 500
				// grain and 20 stone. The entry count is passed on to postResPrice with each
				// amount.
				String[] tempSResources = msgStr.split("\\|");
				int size = tempSResources.length;
				for (int k = 0; k < tempSResources.length; k++) {
					if (tempSResources[k] != null && tempSResources[k].length() > 0) {
						String[] tempSResource = tempSResources[k].split("@");
						if (tempSResource.length > 1) {
							// A non-numeric id or amount throws NumberFormatException, which this
							// method does not catch.
							int resId = Integer.parseInt(tempSResource[0]);
							int resNum = Integer.parseInt(tempSResource[1]);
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
			// This expects at least one '@' in the first '|' segment. The text after that '@' is
			// shown as the attacker's name.
			Scene.postGameMessage(msgStr.split("\\|")[0].split("@")[1] + " 偷取你的资源");
			break;
		case 4: // 加速升级时间
			// Fields are name@buildingUid@finishTimeMillis. Fewer than three fields throws
			// ArrayIndexOutOfBoundsException.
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
				String[] itemPrice = tempMsgStr.split("\\|");
				for (int j = 0; j < itemPrice.length; j++) {
					String[] tempprice = itemPrice[j].split("@");
					// Each entry must be itemId@price. An entry without '@' throws.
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
							// Currency ids are matched against Money ordinals, so reordering the
							// Money enum changes how these messages are read.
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
			int ex = 0;
			// Text that does not parse counts as 0, so nothing is shown for it.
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
	 * Loads and caches the boat-battle NPC groups, which are the "NPCGroup5-1-n" ids. The cached
	 * array is returned on later calls without rebuilding.
	 */
	private static NPCGroup[] getAllBoatNpcs$3ba6078f() {
		NPCGroup[] allBoatNpc1;
		int         type=1;
		if (UserProfileManager.allBoatNpc != null) {
			allBoatNpc1 = UserProfileManager.allBoatNpc;
		} else {
			ArrayList<ItemBase> temp = ItemSpecManager.getInstance().getItemsInGroup("NPCGroup5");
			Vector<NPCGroup> result = new Vector<NPCGroup>();
			NPCGroup tt = null;
			// This is only a template for the index math. ini is 9 and indexLast is 11, so
			// substring(9, 10) reads the single-digit middle field, and substring(11) reads the
			// trailing number. Ids with a middle field longer than one digit are parsed at the
			// wrong positions.
			String orderStr = "NPCGroup5-1-1";
			int indexLast = orderStr.lastIndexOf("-") + 1;
			int ini = orderStr.indexOf("-") + 1;
			for (ItemBase nt : temp) {
				NPCGroup t1 = (NPCGroup) nt;
				String clstr = t1.getId();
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
			// A bubble sort by the trailing number puts the groups in ascending order. For
			// example, -1-10 comes after -1-2, which a plain string sort would not give.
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
	 * Filters the boat NPCs down to those whose drop list has at least one item. The result is
	 * cached the same way as the boat NPCs.
	 */
	public static NPCGroup[] getAllDropBoatNpc() {
		NPCGroup[] allDropBoatNpc1 = null;
		if (UserProfileManager.allDropBoatNpc != null) {
			allDropBoatNpc1 = UserProfileManager.allDropBoatNpc;
		} else {
			if (UserProfileManager.allBoatNpc == null) {
				getAllBoatNpcs$3ba6078f();
			}

			Vector<NPCGroup> result = new Vector<NPCGroup>();
			for (NPCGroup t1 : UserProfileManager.allBoatNpc) {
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
			// The array is built from temp. The result vector is filled but never read.
			allNormalNpc1 = temp.toArray(new NPCGroup[temp.size()]);
			UserProfileManager.allNormalNpc = allNormalNpc1;
		}

		return allNormalNpc1;
	}

	/**
	 * Each row is read as name at index 4, troops at 1, survivors at 2 and 3, and experience at 5.
	 * Loss equals [1] minus ([2] plus [3]). For example, 1000 - (600 + 100) gives 300. A row that
	 * fails to parse is skipped, and then no separator is added for it.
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
	 * Anything that is not a FightPVE is cast to FightPVP, so any other OwnedItem throws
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
	 * Returns the first PVE fight with type id 1, or null if there is none.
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

	public static NPCGroup getBoatNpc(int boatNpcId) {
		NPCGroup boatNpc = null;
		if (allBoatNpc == null) {
			getAllBoatNpcs$3ba6078f();
		}
		// boatNpcId is 1-based. Valid values run from 1 to length, and anything else gives null.
		if (boatNpcId > 0 && boatNpcId < allBoatNpc.length + 1) {
			boatNpc = allBoatNpc[boatNpcId - 1];
		}
		return boatNpc;
	}

	public static Building getBuildingByPlayBuildingUid(PlayerBuilding pb) {
		return (Building) UserProfileManager.getItemSpec(pb.getItemId());
	}

	public static BuildingInlay getBuildingInlay(PlayerBuilding pb) {
		String[][] it = pb.getItems();
		BuildingInlay t = null;
		// Only slot 0 is checked. The inlay counts only while its end time still has rest time
		// left, as World.getRestTime reports it.
		if (it != null && it[0] != null && it[0][0] != null && it[0][1] != null && World.getRestTime(Long.valueOf(it[0][1])) != 0) {
			t = (BuildingInlay) UserProfileManager.getItemSpec(it[0][0]);
		}
		return t;
	}

	public static long getBuildingInlayTime(PlayerBuilding pb) {
		String[][] it = pb.getItems();
		long t = 0;
		// Returns the raw stored end time of slot 0, or 0 when that slot is missing, without
		// checking whether it has expired.
		if (it != null && it[0] != null && it[0][0] != null && it[0][1] != null) {
			t = Long.parseLong(it[0][1]);
		}
		return t;
	}

	public static BuildingSet getBuildingSet(int buildingKind, int paramU8) {
		// Spec ids have the form "BuildingSet-kind-level". For example, (2, 5) looks up
		// "BuildingSet-2-5".
		return (BuildingSet) UserProfileManager.getItemSpec("BuildingSet-" + buildingKind + "-" + paramU8);
	}

	public static CollectItem[] getCollectItems(CollectSuit collectSuit) {
		String[][] cs = collectSuit.getCollect();
		CollectItem[] items = new CollectItem[cs.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = (CollectItem) UserProfileManager.getItemSpec(cs[i][0]);
		}
		return items;
	}

	/**
	 * Takes the needed count from the first collect entry only. It returns -1 when that entry is
	 * missing or not a number.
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

}
