package gameEngine;

import UIEditor.common.OpenTip;
import UIEditor.newguid.UIBigGuidDialog;
import cn.belranex.common.building.BuildingConfig;
import cn.belranex.common.item.ItemConfig;
import cn.belranex.common.util.StringUtils;
import com.dorrano.items.owned.OwnedItem;
import com.dorrano.items.spec.AsObject;
import java.util.ArrayList;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.building.BuildingSet;
import model.item.itemspec.cn.x6game.gamedesign.item.DropList;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import ui.building.UI_ForgingHousePanel;
import ui.expedition.UI_Junqing;
import ui.expedition.UI_March;
import ui.mainui.UI_MainUI;

/**
 * 用户各种物品管理
 */
public final class UserProfileManager {

	/**
	 * 好友的用户数据
	 */
	private static UserProfileManager instanceFriend = null;

	public static boolean actionSuccessTipFlag = false;

	// ////////////////////////////////////////////////////////////////////// 通告
	/**
	 * 解析通告，并按类型生成显示内容
	 */
	private static Notice processNotice(AsObject passObj) {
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

	private static boolean needResetBtlTime = false;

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
	public static boolean testPackageOverflow$505cff18(String itemSpecId) {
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

}
