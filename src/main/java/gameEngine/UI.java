/*
 * Static helpers behind the game's screens, which fall into three kinds: timed on-screen messages,
 * blocking loops that redraw and wait, and rule checks run before server actions. postMsg stores
 * the message text and its end time in shared static fields for the drawing code to read.
 * doAction, showConfirm, showMessageConfirm, showLogo and showWaitingServerList each spin on
 * GameView.draw() until a flag, a touch or a timer ends them, so they block the calling thread for
 * that whole time. The checks for declaring war, seizing, entering the tower and sending chat post
 * their own failure message and return false, so callers need not explain a refusal. showConfirm
 * and drawUIBackGround share one screen-sized bitmap, and setReloaded/setReloadSuccess must run
 * before sendEnterActionLogic for its reload branch to apply.
 */
package gameEngine;

import UIEditor.common.ArmyManager;

import jaldeLio.WorldMapResourcePointLogic;

import elveDor.CheckAllianceMsgAction;
import elveDor.SendAllianceMsgAction;

import galdaVan.Alliance;
import galdaVan.AllianceApplicant;
import galdaVan.AllianceLog;
import galdaVan.AllianceMember;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import battle.GroupType;

import battleaction.DeclareWarAction;
import battleaction.EnterShipAction;
import battleaction.FightBeginPVEAction;

import cn.belranex.common.item.ItemCategory;
import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.items.owned.OwnedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import mine.Mine;
import mine.MineLot;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.friend.PlatformFriend;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.soldier.PlayerSoldier;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.collectsuit.CollectSuit;
import model.item.itemspec.cn.x6game.gamedesign.item.BuffItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.InlayItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.item.itemspec.cn.x6game.gamedesign.question.Question;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;
import model.user.UserProfile;

import services.PushServerListService;

import socialAction.RefreshFriendAction;

import system.CheckNoticeAction;
import system.RequestMessageAction;
import system.SendNoticeAction;
import system.SendPersonalMessageAction;

import tools.DataCostTools;
import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_WaitingPanel;

import uiLogic.UIBottomBoardAndContainer;

import vallaRel.X6Actor;
import vallaRel.X6Canvas;

public final class UI {
	/** Anchor bits for X6Component.setLocation. */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * Last text given to postErrorMsg; it is kept here as well as shown through postMsg.
	 */
	private static String actionErrorString;
	/**
	 * Text of the current on-screen message, set only through postMsg; how long it shows is
	 * decided by postMsgFinishTime or, for a negative wait, by isDrawOneFrame.
	 */
	public static String postMsg;
	public static long postMsgFinishTime = 0;

	public static AllianceMember selfAllianceMember;

	public static boolean isDrawOneFrame = false;
	/**
	 * Default message duration in seconds; postMsg multiplies it by 1000, so 2 gives a 2000 ms
	 * display.
	 */
	private static int MSG_WAIT_TIME = 2;

	/**
	 * Set by doAction when its wait loop starts; the loop itself clears it only after its
	 * 180-second timeout, so other code must clear it (and set isActionSucess) when the server
	 * answers.
	 */
	public static boolean isDoingAction = false;
	public static boolean isActionSucess = false;
	private static long beginTime = 0;

	private static int todayAskIndex = 0;
	private static int correctAnswer = 0;
	private static Question[] todayQuestion = null;

	private static boolean autoRefreshFriendList = true;

	public static boolean isCheckingPlayerName = true;
	public static boolean isPlayerNameCanUse = true;
	public static boolean isCheckingId = true;
	public static boolean idCanUse = false;
	private static boolean isCheckingCode = true;
	private static boolean codeCanUse = false;
	private static boolean isGettingQuestion = false;
	private static String coverQuestion = "";
	private static ArrayList<String[]> friendSearchList = new ArrayList<String[]>();;
	public static Vector<String> galdaVan = new Vector<String>();
	private static Vector<String> allianceSearchData = new Vector<String>();
	public static Alliance cardAlliance = null;
	public static List<AllianceMember> cardMember = new ArrayList<AllianceMember>();
	public static List<AllianceLog> cardLog = new ArrayList<AllianceLog>();
	public static List<AllianceApplicant> cardApplications = new ArrayList<AllianceApplicant>();
	public static List<Alliance> cardAlliances = new ArrayList<Alliance>();
	public static String[] selfApplyAlliancesUid = null;
	public static int allianceTotalPage = 1;

	public static boolean hasEnterJunqing = false;

	public static String[] playerInfoArr = null;

	private static String sendMailTargetName = "";
	private static String sendMailTitle = "";
	private static String sendMailContext = "";
	private static String newMailSelectName = "";
	private static String sendGmMailTitle = "";
	private static String sendGmMailContent = "";

	public static ArrayList<String[]> targetList = new ArrayList<String[]>();

	private static boolean isOK = false;

	public static boolean needRefeshIfFriend = false;

	private static String[] introStrArr = new String[] {

	};




	private static boolean reloaded = false;// 重载过地图
	/**
	 * Result of the last reload, read by sendEnterActionLogic only while the reloaded flag is set.
	 */
	private static boolean reloadSuccess = false;

	public static boolean hasSetIndex = false;

	private static List<Task> poemTaskList = null;
	private static boolean hasTaskPrizeTip = false;
	@SuppressWarnings({ "unused", "unused" })
	private static int todayActivityTopY = 0;

	private static int[] btnIds = null;
	private static String[] btnTexts = null;

	public static Map<String, String> unionAttackMap = new HashMap<String, String>();
	public static MineLot unionMineLot = null;
	public static Mine unionSingleMine = null;

	/**
	 * Lazily created RGB_565 copy of the full screen; showConfirm copies each finished frame into
	 * it, and drawUIBackGround with type 2 paints it back as the background.
	 */
	private static Bitmap uiBottomBufferBitmap;
	private static Canvas uiBottomBufferCanvas;
	/**
	 * Moves the finish time 100 ms into the past, so a message with a timed end is already over on
	 * the next frame, without clearing its text.
	 */
	public static void clearPostMsg() {
		postMsgFinishTime = System.currentTimeMillis() - 100;
	}

	/**
	 * Checks run in this order, and the first failure posts its own message: the target is not the
	 * player, no declaration is still pending, and isUnfightSeize allows the fight; only then is
	 * the declaration sent. s and s2 are the target's level and protection end time as text.
	 */
	public static boolean declareWarLogic(String idx, String s, String s2) {

		if (!StringUtils.isNullOrEmpty(idx)) {
			String targetUid = idx;
			if (targetUid.equals(World.getWorld().userProfile.getUid())) {
				postMsg("不能对自己宣战", MSG_WAIT_TIME);
				return false;
			}

			boolean isNoNeedTip = false;
			UserProfile userProfile = World.getWorld().userProfile;

			long curServerTime = World.currentTimeMillis();
			for (int i = 0; i < userProfile.getFightNotices().size(); i++) {
				FightNotice noticeItem = (FightNotice) userProfile.getFightNotices().getItemAt(i);
				// 判断是否存在，并且检测是否未到期（只看第一条同目标的记录）
				if (noticeItem.getTargetUid().equals(targetUid)) {
					// Only the first notice for this target is looked at; it counts as pending for
					// 90000 * 1000 ms, which is 25 hours after its notice time, so a second
					// declaration inside that window is refused.
					if (curServerTime < noticeItem.getNoticeTime() + 90000 * 1000L) {
						isNoNeedTip = true;
					}
					break;
				}
			}

			int targetPlayerLevel = 1;
			long targetPlayerEndTime = 0;
			boolean canDeclareWar = true;

			// Text that cannot be parsed leaves the defaults, level 1 and end time 0; level 1 is
			// below 25, so isUnfightSeize then refuses the fight for a too-low target level.
			try {
				targetPlayerLevel = Integer.parseInt(s);
				targetPlayerEndTime = Long.parseLong(s2);
			} catch (Exception e) {
			}

			if (isNoNeedTip) {
				canDeclareWar = false;
				postMsg("已宣战，无需重复宣战", MSG_WAIT_TIME);
			} else if (isUnfightSeize(targetPlayerLevel, targetPlayerEndTime)) {
				canDeclareWar = false;
			}

			if (canDeclareWar) {
				boolean declareOk = DeclareWarAction.doDeclareWarAction(targetUid);
				// The friend refresh runs whether or not the declaration succeeded, but only if a
				// caller set needRefeshIfFriend beforehand.
				if (needRefeshIfFriend) {
					refreshSingleFriendIfNeed(targetUid);
				}
				return declareOk;
			}
		}

		return false;
	}

	/**
	 * Same as doAction(waitingString, true): blocks until the running action finishes or times
	 * out.
	 */
	public static boolean doAction(String waitingString) {
		return doAction(waitingString, true);
	}

	/**
	 * With onlyDoing false it only opens the waiting panel and returns true at once; otherwise it
	 * blocks the caller, drawing the loading animation every pass until isDoingAction goes false,
	 * and returns isActionSucess.
	 */
	public static boolean doAction(String waitingString, boolean onlyDoing) {
		if (!onlyDoing) {
			UI_WaitingPanel.showPanel(null, waitingString);
			return true;
		}

		if (EngineConstant.isTestNetwork) {
			DataCostTools.updateOurActivityNetCost(false, 0);
		}

		UI.isDoingAction = true;
		UI.isActionSucess = false;
		beginTime = System.currentTimeMillis();
		X6Actor actionActor = new X6Actor(EngineConstant.isSmall ? "/sa_loading" : "/a_loading", 0);
		long diffTime = 0;
		// The elapsed seconds come from beginTime in local time, or, while the item collection
		// loader is processing, from the loader's own begTime in server time, so loader time is
		// counted separately.
		while (UI.isDoingAction) {
			if (!UIItemCollectionLoaderArr.isProcessing) {
				diffTime = (System.currentTimeMillis() - beginTime) / 1000;
			} else {
				diffTime = (World.currentTimeMillis() - UIItemCollectionLoaderArr.begTime) / 1000;
			}
			GameView.isDrawCoverImg = true;
			Page.drawActionDoing(GameView.coverCanvas, actionActor, diffTime);
			GameView.draw();
			// When the loader asks, the user picks continue or cover, and begTime is reset so that
			// the 180-second timeout starts over after the answer.
			if (UIItemCollectionLoaderArr.isProcessing && UIItemCollectionLoaderArr.isAsking) {
				UIItemCollectionLoaderArr.isContine = UI.showConfirm(World.getUICanvas(), "数据载入失败，继续还是返回封面？", "继续", "封面", 0);
				UIItemCollectionLoaderArr.begTime = World.currentTimeMillis();
				UIItemCollectionLoaderArr.isAsking = false;
			} else if (diffTime > 3 * 60) {
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
		}

		// The network cost is only recorded on success, with the local time spent since beginTime.
		if (UI.isActionSucess) {
			if (!UserProfileManager.actionSuccessTipFlag) {
				postMsg("操作成功", MSG_WAIT_TIME);
				UserProfileManager.actionSuccessTipFlag = false;
			}

			if (EngineConstant.isTestNetwork) {
				DataCostTools.updateOurActivityNetCost(true, System.currentTimeMillis() - beginTime);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Paints the background under a modal dialog: type 1 draws the running scene, type 2 the saved
	 * screen copy plus the focused container's focus, type 100 fills black, and types 0 and 3 (or
	 * any other value) draw nothing.
	 */
	private static void drawUIBackGround(Canvas canvas, int bgType) {
		// 0是不处理，1是drawScene主，2是uiBottom，3是用上一张图像处理，100是黑色
		if (bgType == 0) {

		} else if (bgType == 1) {
			World.currentRunScene.draw();
		} else if (bgType == 2) {
			// Created on first use at screen size; if showConfirm has not copied a frame into it
			// yet, this paints the new bitmap's initial contents.
			if (uiBottomBufferBitmap == null) {
				uiBottomBufferBitmap = Bitmap.createBitmap(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT, Bitmap.Config.RGB_565);
				uiBottomBufferCanvas = new Canvas(uiBottomBufferBitmap);
			}
			X6Canvas.drawBitmap(canvas, uiBottomBufferBitmap, 0, 0, 0, 0);
			if (GameView.focusUbc != null) {
				GameView.focusUbc.drawFocus(canvas);
			}
		} else if (bgType == 3) {

		} else if (bgType == 100) {
			canvas.drawColor(0xff000000);
		}
	}

	public static void flush() {
		GameView.draw();
	}

	/**
	 * Returns one remaining time in milliseconds per notice, in the same order, with -1 where
	 * there is nothing to count down. Status 1 counts to begin, 2 to end, 6 to one minute after
	 * begin, 3 to 5 give -1, and any other status leaves the array default of 0.
	 */
	public static long[] getAllRestTime(OwnedItem[] notices) {

		long[] restTimeArr = new long[notices.length];
		for (int i = 0; i < restTimeArr.length; i++) {
			OwnedItem notice = notices[i];
			if (notice instanceof FightPVP || notice instanceof FightPVE) {
				int status;
				long begin;
				long end;
				if (notice instanceof FightPVE) {
					status = ((FightPVE) notice).getStatus();
				} else {
					status = ((FightPVP) notice).getStatus();
				}
				if (notice instanceof FightPVE) {
					begin = ((FightPVE) notice).getBegin();
				} else {
					begin = ((FightPVP) notice).getBegin();
				}
				if (notice instanceof FightPVE) {
					end = ((FightPVE) notice).getEnd();
				} else {
					end = ((FightPVP) notice).getEnd();
				}
				// Example: a FightPVE with status 6 that began 20 s ago gives 60000 + begin - now
				// = 40000 ms.
				switch (status) {
				case 1:
					restTimeArr[i] = begin - World.currentTimeMillis();
					break;
				case 2:
					restTimeArr[i] = end - World.currentTimeMillis();
					break;
				case 3:
					restTimeArr[i] = -1;
					break;
				case 4:
					restTimeArr[i] = -1;
					break;
				case 5:
					restTimeArr[i] = -1;
					break;
				case 6:
					restTimeArr[i] = 1000 * 60 + begin - World.currentTimeMillis();
					break;
				default:
					break;
				}
			} else {
				// A FightNotice counts down 20 seconds from its notice time, and only when the
				// player did not send it; e.g. received 5 s ago gives 15000 ms, while a sent one
				// gives -1.
				if (notice instanceof FightNotice) {
					FightNotice fightNotice = (FightNotice) notice;
					if (!fightNotice.getIsSponsor() && World.currentTimeMillis() < fightNotice.getNoticeTime() + 1000 * 20) {
						restTimeArr[i] = fightNotice.getNoticeTime() + 1000 * 20 - World.currentTimeMillis();
					} else {
						restTimeArr[i] = -1;
					}
				} else {
					restTimeArr[i] = -1;
				}
			}
		}

		return restTimeArr;
	}

	/**
	 * Builds one display name per item: the NPC group name for FightPVE (a fixed label for type
	 * 10), the target name for FightPVP and FightNotice, and a single space for anything else.
	 */
	public static String[] getAllTargetNames(OwnedItem[] noticesVector) {

		String[] nameStr = new String[noticesVector.length];
		for (int i = 0; i < nameStr.length; i++) {
			OwnedItem notice = noticesVector[i];
			if (notice instanceof FightPVE) {
				NPCGroup npc = (NPCGroup) UserProfileManager.getItemSpec(((FightPVE) notice).getNpcGroupId());
				if (((FightPVE) notice).getTypeId() == 10) {// 类型10使用固定称呼
					nameStr[i] = "吕布军";
				} else {
					nameStr[i] = npc.getName();
				}
			} else if (notice instanceof FightPVP) {
				nameStr[i] = ((FightPVP) notice).getTargetName();
			} else if (notice instanceof FightNotice) {
				nameStr[i] = ((FightNotice) notice).getTargetName();
			} else {
				nameStr[i] = " ";
			}
		}

		return nameStr;
	}

	public static String getArmTypeStr(int type) {
		switch (type) {
		case 0:
			return "头盔";
		case 1:
			return "武器";
		case 2:
			return "衣服";
		case 3:
			return "鞋子";
		case 4:
			return "饰品";
		default:
			return "";
		}
	}

	/**
	 * Returns the item if it can be mailed, or null after posting the reason: not giveable, an
	 * equipment with any gem in its inlay slots, or any enchant value above 0. A null input
	 * returns null without any message.
	 */
	public static PlayerItem getAttachment(PlayerItem pi) {

		if (pi != null) {
			if (!UserProfileManager.getItemByPlayItem(pi).getGiveable()) {
				postMsg("绑定的物品不可邮寄", MSG_WAIT_TIME);
				pi = null;
				return null;
			}

			Item item = UserProfileManager.getItemByPlayItem(pi);
			boolean hasInlay = false;
			if (item != null && item instanceof Equipment) {
				InlayItem[] slot = UserProfileManager.getEquipmentInlays(pi);
				for (int j = 0; j < slot.length; j++) {
					if (slot[j] != null) {
						hasInlay = true;
						break;
					}

				}
			}
			if (hasInlay) {
				postMsg("镶嵌有宝石的装备不可邮寄", MSG_WAIT_TIME);
				pi = null;
				return null;
			} else {
				boolean hasCompose = false;
				// Each enchant value is tested on its own, so one of them at 1 is enough to block
				// mailing.
				int[] composeArr = { pi.getEnchantAlige(), pi.getEnchantAtk(), pi.getEnchantDef(), pi.getEnchantForce() };
				for (int j = 0; j < composeArr.length; j++) {
					if (composeArr[j] > 0) {
						hasCompose = true;
						break;
					}
				}
				if (hasCompose) {
					postMsg("淬炼装备不可邮寄", MSG_WAIT_TIME);
					pi = null;
					return null;
				}
			}
		}
		return pi;
	}

	/**
	 * Changes fp: a begin time in the future is pulled back to now. The result counts down one
	 * minute from begin, e.g. begin 20 s ago gives 40000 ms, and begin now gives 60000.
	 */
	public static long getBoatRestTime(FightPVE fp) {

		if (fp.getBegin() > World.currentTimeMillis()) {
			fp.setBegin(World.currentTimeMillis());
		}
		return fp.getBegin() + 60000L - World.currentTimeMillis();
	}

	/**
	 * One minute after begin the shown floor is one above the ship level; the result is then held
	 * to the range 1 to 100.
	 */
	public static int getDisplayFloor(FightPVE fp) {
		int level = fp.getShipLevel();
		if (World.currentTimeMillis() > fp.getBegin() + 60000L) {
			level += 1;
		}
		return MathTools.limit(level, 1, 100);
	}

	/**
	 * Any item that is not a FightPVE is cast to FightPVP, so the caller must pass one of these
	 * two types or the cast throws; the same holds for getFightEndTime and getFightStatus.
	 */
	public static long getFightBeginTime(OwnedItem fightItem) {
		if (fightItem instanceof FightPVE) {
			return ((FightPVE) fightItem).getBegin();
		} else {
			return ((FightPVP) fightItem).getBegin();
		}
	}

	public static long getFightEndTime(OwnedItem fightItem) {
		if (fightItem instanceof FightPVE) {
			return ((FightPVE) fightItem).getEnd();
		} else {
			return ((FightPVP) fightItem).getEnd();
		}
	}

	public static int getFightStatus(OwnedItem fightItem) {
		if (fightItem instanceof FightPVE) {
			return ((FightPVE) fightItem).getStatus();
		} else {
			return ((FightPVP) fightItem).getStatus();
		}
	}

	/**
	 * Type 1 gives musketeers and 3 riders; 2 and every unknown type give archers.
	 */
	public static GroupType getGroupTypeFromHeroType(int type) {
		GroupType groupType = GroupType.TYPE_ARCHER;
		switch (type) {
		case 1:
			groupType = GroupType.TYPE_MUSKETEER;
			break;
		case 2:
			groupType = GroupType.TYPE_ARCHER;
			break;
		case 3:
			groupType = GroupType.TYPE_RIDER;
			break;
		default:
			break;
		}
		return groupType;
	}

	/**
	 * The growth, strengthen and upgrade counters below are shown from a base: growth times + 1,
	 * strengthen (times + 1) * 2 - 1 giving 1, 3, 5, and upgrade times + 3.
	 */
	public static int getGrowthNum(PlayerHero userHero) {
		return userHero.getGrowthUpTimes() + 1;
	}

	/**
	 * Picks the heroes below full health (100) whose status is 2 or 5, keeping the manager's
	 * order; the result may be empty.
	 */
	public static PlayerHero[] getIllPlayerHeros() {
		PlayerHero playerHeros[] = World.getWorld().userProfileManager.getPlayerHeros();
		ArrayList<PlayerHero> heroList = new ArrayList<PlayerHero>();
		for (int i = 0; i < playerHeros.length; i++) {
			PlayerHero p = playerHeros[i];
			if (p.getHealth() < 100 && (p.getStatus() == 2 || p.getStatus() == 5)) {
				heroList.add(p);
			}
		}
		PlayerHero[] illHeros = new PlayerHero[heroList.size()];
		for (int i = 0; i < illHeros.length; i++) {
			illHeros[i] = heroList.get(i);
		}
		return illHeros;
	}

	/**
	 * Page 0 to 2 uses the same index, page 3 adds pathType (e.g. pathType 2 reads index 5), and
	 * page 4 reads index 8. Any other page, or an index outside the array, gives null because the
	 * exception is swallowed.
	 */
	public static HashMap<Integer, Ranking[]> getMap(HashMap<Integer, Ranking[]>[] rankings, int page, int pathType) {

		HashMap<Integer, Ranking[]> map = null;
		try {
			if (page <= 2) {
				map = rankings[page];
			} else if (page == 3) {
				map = rankings[page + pathType];
			} else if (page == 4) {
				map = rankings[8];
			}
		} catch (Exception ex) {

		}

		return map;
	}

	/**
	 * Healing cost per hero is the missing health times a per-point price that rises with level:
	 * health 60 at level 1 costs 40 * 10 = 400, and at level 3 with heroRecoverInjureGold 5 it
	 * costs 40 * 20 = 800.
	 */
	public static int[] getNeedGoldArr(PlayerHero[] userHeros) {
		int[] needGoldAttr = new int[userHeros.length];
		for (int i = 0; i < userHeros.length; i++) {
			needGoldAttr[i] = (100 - userHeros[i].getHealth()) * ((userHeros[i].getLevel() - 1) * Sys.heroRecoverInjureGold + 10);
		}
		return needGoldAttr;
	}

	/**
	 * Gives one item vector per row of ids; the boolean passed to the manager is true only for
	 * package type 1.
	 */
	public static Vector<PlayerItem>[] getPackageItemArr(int[][] packageItemIds, int currentPackageType) {

		UserProfileManager userProfileManager = World.getWorld().userProfileManager;

		Vector<PlayerItem> items;
		Vector<PlayerItem>[] currentItemsArr = new Vector[packageItemIds.length];
		for (int j = 0; j < packageItemIds.length; j++) {
			items = userProfileManager.getPlayerItems(packageItemIds[j], currentPackageType == 1);
			currentItemsArr[j] = items;
		}
		return currentItemsArr;
	}

	/**
	 * Masks a password with one '*' per character; null or empty input gives an empty string.
	 */
	public static String getPassword(String psw) {

		String password = "";
		if (psw != null && psw.length() != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < psw.length(); i++) {
				sb.append("*");
			}
			password = sb.toString();
		}

		return password;
	}

	public static PlayerSoldier[] getPlayerSoldiers(int[] ids) {
		UserProfileManager userProfileManager = World.getWorld().userProfileManager;
		PlayerSoldier[] soldiers = new PlayerSoldier[ids.length];
		for (int j = 0; j < soldiers.length; j++) {
			soldiers[j] = userProfileManager.getPlayerSoldier(ids[j]);
		}

		return soldiers;
	}

	public static int getPracticeNeedGold(PlayerHero[] ph, int addP) {

		int gold = 0;
		for (int i = 0; i < ph.length; i++) {
			gold += UserProfileManager.getGoldOfTrain(ph[i].getLevel(), addP);
		}

		return gold;
	}

	/**
	 * States 0 and 1 get the occupy label, 3 collect, and 4 to 6 attack; 2 and 7 (out of range)
	 * fall to the default close label.
	 */
	public static String getResBtnText(byte logicState) {

		String btnText = "";
		switch (logicState) {
		case 0:// 可占领
		case 1:// 还在战斗时间
			btnText = "占领";
			break;
		case 3:// 采集
			btnText = "收取";
			break;
		case 4:// 可攻打
		case 5:// 攻打中
		case 6:// 免战中
			btnText = "攻打";
			break;
		default:// 超出距离
			btnText = "关闭";
			break;
		}

		return btnText;
	}

	/**
	 * Codes: 0 free and in range, 1 free but its fight time still runs, 2 free and out of range, 3
	 * the player's own point, 4 enemy point that can be attacked, 5 enemy still in fight time, 6
	 * enemy still protected, 7 enemy out of range. Protection is checked before fight time.
	 */
	public static byte getResLogicState(WorldMapResourcePointLogic ulDetail) {

		int logicState = 2;
		if (StringUtils.isNullOrEmpty(ulDetail.ownerUid)) {// 未被占领
			if (ulDetail.isInPlayerPowerArea()) {
				if (ulDetail.resFightEnd > World.currentTimeMillis()) {
					logicState = 1;
				} else {
					logicState = 0;
				}
			} else {
				logicState = 2;
			}
		} else {// 被占领
			UserProfile u = World.getWorld().userProfile;
			if (ulDetail.ownerUid.equals(u.getUid())) {
				logicState = 3;// 自己资源
			} else {
				if (ulDetail.isInPlayerPowerArea()) {
					if (ulDetail.resUnfightEnd > World.currentTimeMillis()) {
						logicState = 6;// 还在免战时间
					} else if (ulDetail.resFightEnd > World.currentTimeMillis()) {
						logicState = 5;// 还在战斗时间
					} else {
						logicState = 4;// 已经到了可攻打时间
					}
				} else {
					logicState = 7;
				}
			}

		}

		return (byte) logicState;
	}

	public static String getResStateStr(WorldMapResourcePointLogic logicDetail) {

		String stateStr = "";
		byte state = getResLogicState(logicDetail);
		switch (state) {
		case 0:
			stateStr = "可占领";
			break;
		case 1:
			stateStr = "战斗倒计时:" + MathTools.formatTimeFromLong(logicDetail.resFightEnd - World.currentTimeMillis());
			break;
		case 3:
			stateStr = "可采集(消耗1点行动力)";
			// With action power of 1 or less the text changes to say power is short, though
			// collecting is described as costing 1 point.
			if (World.getWorld().userProfile.getActionPower() <= 1) {
				stateStr = "可采集(行动力不足)";
			}
			break;
		case 4:
			stateStr = "可攻打";
			break;
		case 5:
			stateStr = "战斗倒计时:" + MathTools.formatTimeFromLong(logicDetail.resFightEnd - World.currentTimeMillis());
			break;
		case 6:
			stateStr = "免战倒计时:" + MathTools.formatTimeFromLong(logicDetail.resUnfightEnd - World.currentTimeMillis());
			break;
		case 7:
			stateStr = "已被占领 超出距离";
			break;
		case 2:
			stateStr = "未被占领 超出距离";
			break;
		default:
			stateStr = "未知";
			break;
		}

		return stateStr;
	}

	/**
	 * Keeps shop items whose flag matches the tab: 0 pushed, 1 new, 2 to 7 one ItemCategory each.
	 * A type outside 0 to 7 gives an empty list.
	 */
	public static List<ShopItem> getShopItems(byte type) {

		List<ShopItem> items = new ArrayList<ShopItem>();
		List<ShopItem> sets = UserProfileManager.shopItemList;

		String s = "getShopItems false " + " type " + type + " " + sets.size();

		for (int i = 0; i < sets.size(); i++) {
			ShopItem vsi = sets.get(i);
			boolean flag = false;

			if (vsi != null && type >= 0 && type <= 7) {
				switch (type) {
				case 0:// 推荐商品
					flag = vsi.getPush();
					break;
				case 1:// 最新商品
					flag = vsi.getIsnew();
					break;
				case 2:// 道具
					flag = ItemCategory.Prop == ItemCategory.ordinal(vsi.getCategory());
					break;
				case 3:// 资源
					flag = ItemCategory.Resources == ItemCategory.ordinal(vsi.getCategory());
					break;
				case 4:
					flag = ItemCategory.PopuArm == ItemCategory.ordinal(vsi.getCategory());
					break;
				case 5:
					flag = ItemCategory.PopuDiamond == ItemCategory.ordinal(vsi.getCategory());
					break;
				case 6:
					flag = ItemCategory.Diamond == ItemCategory.ordinal(vsi.getCategory());
					break;
				case 7:
					flag = ItemCategory.Speical == ItemCategory.ordinal(vsi.getCategory());
					break;
				}
			}
			if (flag) {
				items.add(vsi);
			}
		}

		// Only the recommended and newest tabs are sorted, by a bubble sort on getIndex in
		// ascending order; it swaps only on strictly greater values, so items with equal index
		// keep their list order.
		switch (type) {
		case 0:// 推荐商品
		case 1:// 最新商品
			for (int i = 0; i < items.size() - 1; i++) {
				for (int j = items.size() - 1; j > i; j--) {
					int ij = items.get(j - 1).getIndex();
					int jindex = items.get(j).getIndex();
					if (ij > jindex) {
						ShopItem tempSi = items.get(j);
						items.set(j, items.get(j - 1));
						items.set(j - 1, tempSi);
					}

				}
			}
			break;
		}

		return items;
	}

	public static int getStrengthNum(PlayerHero userHero) {
		return (userHero.getStrengthTimes() + 1) * 2 - 1;
	}

	public static Vector<CollectSuit>[] getSuitArr(int[] info) {

		Vector<CollectSuit>[] result = new Vector[info.length];

		for (int i = 0; i < info.length; i++) {
			result[i] = UserProfileManager.getCollectionSuitByQuality(info[i]);
		}

		return result;
	}

	public static String getTargetName(OwnedItem fightItem) {
		String nameStr = "";
		if (fightItem instanceof FightPVE) {
			NPCGroup npc = (NPCGroup) UserProfileManager.getItemSpec(((FightPVE) fightItem).getNpcGroupId());
			if (((FightPVE) fightItem).getTypeId() == 10) {// 类型10使用固定称呼
				nameStr = "吕布军";
			} else {
				nameStr = npc.getName();
			}
		} else if (fightItem instanceof FightPVP) {
			nameStr = ((FightPVP) fightItem).getTargetName();
		} else if (fightItem instanceof FightNotice) {
			nameStr = ((FightNotice) fightItem).getTargetName();
		} else {
			nameStr = " ";
		}
		return nameStr;
	}

	public static int getTotalNeedGold(int[] needGold) {

		int totalGold = 0;
		for (int i = 0; i < needGold.length; i++) {
			totalGold += needGold[i];
		}

		return totalGold;
	}

	public static int getUpgradeNum(PlayerHero userHero) {
		return userHero.getUpgradeTimes() + 3;
	}

	/**
	 * VIP levels 1 to 7 load their frame bitmap by name; 0, negative values and values above 7
	 * give null.
	 */
	public static Bitmap getVip(int level) {

		Bitmap vipBitmap = null;
		if (level > 0 && level <= 7) {
			vipBitmap = BitmapManager.getBitmap("u6_kuang_" + level + ".png");
		}
		return vipBitmap;
	}

	/**
	 * Returns true, after posting why, when the fight is blocked. The player's level is checked
	 * first, then the player's own protection buff, then the target's level, then the target's
	 * protection end time; 25 is the minimum level on both sides.
	 */
	private static boolean isUnfightSeize(int targetPlayerLevel, long targetPlayerEndTime) {

		boolean cannotSeize = false;
		int userLevel = World.getWorld().userProfile.getLevel();
		long myUnFightSeizeTime = 0;

		UserProfile userProfile = World.getWorld().userProfile;
		// Only the first buff whose spec has type 4 is used for the player's protection end; with
		// none the end stays 0, which never blocks.
		for (int i = 0; i < userProfile.getPlayerBuffs().size(); i++) {
			PlayerBuff vpb = (PlayerBuff) userProfile.getPlayerBuffs().getItemAt(i);
			if (((BuffItem) vpb.getItemSpec()).getTypeId() == 4) {
				myUnFightSeizeTime = vpb.getEndTime();
				break;
			}
		}
		if (userLevel < 25) {
			UI.postMsg("您的君主未到25级，处于新手保护中，不能发起战斗", MSG_WAIT_TIME);
			cannotSeize = true;
		} else if (World.currentTimeMillis() < myUnFightSeizeTime) {
			UI.postMsg("您处于免战状态，不能发起战斗", MSG_WAIT_TIME);
			cannotSeize = true;
		} else if (targetPlayerLevel < 25) {
			UI.postMsg("对方君主未到25级，处于新手保护中，不能发起战斗", MSG_WAIT_TIME);
			cannotSeize = true;
		} else if (World.currentTimeMillis() < targetPlayerEndTime) {
			UI.postMsg("对方处于免战状态，不能发起战斗", MSG_WAIT_TIME);
			cannotSeize = true;
		}

		return cannotSeize;
	}

	public static void postErrorMsg(String errorMsg) {
		actionErrorString = errorMsg;
		postMsg(errorMsg, MSG_WAIT_TIME);
	}

	public static void postMsg(String msg) {
		postMsg(msg, MSG_WAIT_TIME);
	}

	/**
	 * A negative waitTime shows the message without a timed end and sets isDrawOneFrame; otherwise
	 * the message ends waitTime seconds from now, e.g. 3 gives now + 3000 ms.
	 */
	public static void postMsg(String msg, int waitTime) {
		String s = "postMsg " + msg;

		if (waitTime < 0) {
			// 不设结束时间
			postMsg = msg;
			UI.isDrawOneFrame = true;
		} else {
			// 用于显示持续一段时间的提示信息
			postMsg = msg;
			UI.isDrawOneFrame = false;
			postMsgFinishTime = System.currentTimeMillis() + waitTime * 1000;
		}
	}

	/**
	 * Does nothing unless needRefeshIfFriend is set, and clears the flag on every other path. A
	 * uid found in both the friend list and the platform friend list gets two refreshes, with
	 * false and true as the second argument.
	 */
	public static void refreshSingleFriendIfNeed(String uid) {
		if (!needRefeshIfFriend) {
			return;
		}

		if (StringUtils.isNullOrEmpty(uid)) {
			needRefeshIfFriend = false;
			return;
		}

		UserProfile userProfile = World.getWorld().userProfile;
		// 是否好友
		for (int i = 0; i < userProfile.getFriends().size(); i++) {
			Friend friend = (Friend) userProfile.getFriends().getItemAt(i);
			if (friend != null) {
				if (friend.getUid() != null && friend.getUid().equals(uid)) {
					RefreshFriendAction.doRefreshFriendActionUnSync(new String[] { uid }, false);
					break;
				}
			}
		}

		for (int i = 0; i < userProfile.getPlatformFriends().size(); i++) {
			PlatformFriend friend = (PlatformFriend) userProfile.getPlatformFriends().getItemAt(i);
			if (friend != null) {
				if (friend.getUid() != null && friend.getUid().equals(uid)) {
					RefreshFriendAction.doRefreshFriendActionUnSync(new String[] { uid }, true);
					break;
				}
			}
		}

		needRefeshIfFriend = false;
	}

	/**
	 * The prize tip is set when any task, other than those of type 5 or without a spec, has status
	 * 2.
	 */
	public static void refreshTaskPrizeTip() {
		hasTaskPrizeTip = false;
		UserProfile userProfile = World.getWorld().userProfile;
		for (int i = 0; i < userProfile.getPlayerTasks().size(); i++) {
			PlayerTask playerTask = (PlayerTask) userProfile.getPlayerTasks().getItemAt(i);
			Task task = (Task) playerTask.getItemSpec();
			if (task == null || task.getTaskTypeId() == 5) {
				continue;
			}

			if (playerTask != null && playerTask.getStatus() == 2) {
				hasTaskPrizeTip = true;
				break;
			}
		}
	}

	/**
	 * Stops the running scene, waits for the user to read the network message and press, then sets
	 * world mode 2.
	 */
	public static void returnToCover() {
		World.myScene.isRun = false;
		UI.showMessageAndWait("网络状况不好，请检查网路");
		World.getWorld().setMode(2);
	}

	/**
	 * Returns true when the caller may go on to seize: the target is not the player and
	 * isUnfightSeize passes. targetTargetId and targetTargetBegin are handed on as the target's
	 * level and protection end time.
	 */
	public static boolean seizeLogic(String idx, int targetTargetId, long targetTargetBegin) {
		boolean seize = false;
		if (!StringUtils.isNullOrEmpty(idx)) {
			String targetUid = idx;
			if (targetUid.equals(World.getWorld().userProfile.getUid())) {
				postMsg("不能抢夺自己", MSG_WAIT_TIME);
			} else if (!isUnfightSeize(targetTargetId, targetTargetBegin)) {
				UserProfile userProfile = World.getWorld().userProfile;
				// If the last seize time lies on an earlier server day, today's seize count and
				// seize item count are reset to 0 before the caller uses them.
				if (DateUtils.compareByDayWithServerRawOffset(World.currentTimeMillis(), userProfile.getFightSeizeTime()) > 0) {
					userProfile.setFightSeizeTimes(0);
					userProfile.setFightSeizeItem(0);
				}

				seize = true;
			}
		}
		return seize;
	}

	/**
	 * Only tag 1 does anything, and the result is always true, so callers cannot tell from it
	 * whether the ship was entered.
	 */
	protected static boolean sendEnterActionLogic(int tag) {
		if (tag == 1) {
			if (EnterShipAction.doEnterShipAction()) {
				Scene.initAutoBtl();
			} else {

				// When entering fails, the reload branch runs only if setReloaded was called; a
				// successful reload still starts the auto battle, a failed one leaves as
				// returnToCover does, and the flag is then cleared for the next call.
				if (reloaded) {
					if (reloadSuccess) {
						Scene.initAutoBtl();
						if (Scene.autoBoatBtl.getStatus() != 4) {
						}
					} else {
						World.myScene.isRun = false;
						UI.showMessageAndWait("网络状况不好，请检查网路");
						World.getWorld().setMode(2);
					}

					reloaded = false;
				}
			}
		}

		return true;
	}

	/**
	 * Sends one chat message: type 2 to the alliance, 1 to the world (needs the item
	 * ExpendItem-13), 3 privately to targetUid. On any failure the reason is posted and false
	 * returned; every channel's check flag is cleared before a refresh and refreshed again
	 * afterward unless it was set back meanwhile.
	 */
	public static boolean sendNoticeLogic(String noticeText, String itemName, byte type, String targetUid, String position) {
		String noticeText2 = "";
		boolean flag = false;
		UserProfileManager userProfileManager = World.getWorld().userProfileManager;

		switch (type) {
		case 2:
			boolean hasAlliance = true;
			if (StringUtils.isNullOrEmpty(userProfileManager.userProfile.getAllianceUid())) {
				hasAlliance = false;
			}

			String s = "hasAlliance=" + hasAlliance;

			if (!hasAlliance) {
				noticeText2 = "对不起，您没有加入任何联盟";
			} else {
				Chat.isCheckingAlliance = false;
				CheckAllianceMsgAction.doCheckAllianceMsgAction();
				// The alliance send is refused while less than sendAllianceInterval has passed
				// since this player's last alliance message.
				if (World.currentTimeMillis() < SendAllianceMsgAction.lastSendAllianceTime_me + SendAllianceMsgAction.sendAllianceInterval) {
					noticeText2 = "两次联盟喊话间隔不得少于5秒钟。";
				} else if (SendAllianceMsgAction.doSendAllianceMsgAction(noticeText)) {
					flag = true;
				} else {
					noticeText2 = "两次世界喊话间隔不得少于5秒钟。";
				}
				if (!Chat.isCheckingAlliance) {
					CheckAllianceMsgAction.doCheckAllianceMsgAction();
				}
			}
			break;
		case 1:
			// Without the item the reason is set here, and the later branches only replace it when
			// the item count is above 0, so the missing-item message is the one posted.
			int noticeItem = userProfileManager.getPlayerItemNum("ExpendItem-13");
			if (noticeItem <= 0) {
				flag = false;
				noticeText2 = "没有" + itemName + "，不能发送消息";
			}

			Chat.isCheckingWorld = false;
			CheckNoticeAction.doCheckNoticeAction(UserProfileManager.gameNotice);

			boolean can = true;
			// 检查两次世界喊话间隔
			for (int i = 0; i < UserProfileManager.gameNotice.size(); i++) {
				// Any world notice of type 1 whose publish time plus its interval in seconds is
				// still ahead blocks sending; e.g. published 3 s ago with interval 5 blocks for 2
				// more seconds.
				Notice notice = UserProfileManager.gameNotice.elementAt(i);
				if (notice.getTypeId() == 1) {
					if (World.currentTimeMillis() < notice.getPubDate() + notice.getInterval() * 1000L) {
						can = false;
						break;
					}
				}
			}
			if (can && noticeItem > 0) {
				if (SendNoticeAction.doSendNoticeAction(noticeText)) {
					flag = true;
				} else {
					flag = false;
					noticeText2 = "两次世界喊话间隔不得少于5秒钟。";
				}
			} else {
				if (noticeItem > 0) {
					flag = false;
					noticeText2 = "两次世界喊话间隔不得少于5秒钟。";
				}
			}
			if (!Chat.isCheckingWorld) {
				CheckNoticeAction.doCheckNoticeAction(UserProfileManager.gameNotice);
			}
			break;
		case 3:

			Chat.isCheckingSingle = false;
			RequestMessageAction.doRequestMessageAction();
			if (StringUtils.isNullOrEmpty(position)) {
				flag = false;
				noticeText2 = "没有可以私聊的人";
			} else {
				// Private messages are refused until lastSendSingleTime_me is reached.
				if (World.currentTimeMillis() < SendPersonalMessageAction.lastSendSingleTime_me) {
					flag = false;
					noticeText2 = "你说的太快了，对方还没看完呢";

				} else {
					if (SendPersonalMessageAction.doSendPersonalMessageAction(targetUid, noticeText)) {
						flag = true;
					} else {
						flag = false;
						noticeText2 = "频道被占用，请稍后再做尝试。";
					}
				}
			}
			if (!Chat.isCheckingSingle) {
				RequestMessageAction.doRequestMessageAction();
			}
			break;
		default:
			break;
		}

		if (!flag) {
			UI.postMsg(noticeText2, MSG_WAIT_TIME);
		}

		return flag;
	}

	public static void setReloadSuccess(boolean success) {
		reloadSuccess = success;
	}

	public static void setReloaded() {
		reloaded = true;
	}

	/**
	 * Uses the default background type 1, the running scene.
	 */
	public static boolean showConfirm(final Canvas canvas, final String words, String commitContent, String cancelContent) {
		return showConfirm(canvas, words, commitContent, cancelContent, 1);
	}

	/**
	 * Blocks until the user picks a button: select id 2 returns true, 0 or 3 returns false, and
	 * other ids keep the dialog open. Each frame it draws the background, the dialog and the
	 * container, then copies the screen into the shared bitmap.
	 */
	public static boolean showConfirm(final Canvas canvas, final String words, String commitContent, String cancelContent, int bgType) {

		UIBottomBoardAndContainer refreshbuyUi = new UIBottomBoardAndContainer(3, "");
		refreshbuyUi.skipGetUIBufferBitmap();
		// Panel width is 275 on small screens and 350 otherwise; it only grows when the measured
		// text is at least twice that, to half the text width, e.g. 800 px of text gives 400,
		// while 500 px keeps 350.
		int width = EngineConstant.isSmall ? 275 : 350;
		Paint pt = new Paint();
		pt.setTextSize(EngineConstant.isSmall ? 12 : 21);
		int wordsWidth = (int) pt.measureText(words);
		if (wordsWidth >= width) {
			if (wordsWidth >= width * 2) {
				if (wordsWidth >= width * 2) {
					width = wordsWidth / 2;
				}
			}
		}
		boolean result = false;
		boolean run = true;
		while (run) {
			refreshbuyUi.upTouchEvent();
			if (refreshbuyUi.hasRelease()) {
				int selectId = refreshbuyUi.getSelcetId();
				if (selectId == 2) {
					result = true;
					run = false;
				} else if (selectId == 0 || selectId == 3) {
					result = false;
					run = false;
				}
				refreshbuyUi.finishReleaseEffect();
			}

			UI.drawUIBackGround(canvas, bgType);
			if (EngineConstant.isSmall) {
				PageSmall.drawConfirm(canvas, refreshbuyUi, words, commitContent, cancelContent, width);
			} else {
				Page.drawConfirm(canvas, refreshbuyUi, words, commitContent, cancelContent, width);
			}
			refreshbuyUi.draw(World.getUICanvas());
			GameView.focusUbc = refreshbuyUi;
			GameView.draw();
			if (uiBottomBufferBitmap == null) {
				uiBottomBufferBitmap = Bitmap.createBitmap(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT, Bitmap.Config.RGB_565);
				uiBottomBufferCanvas = new Canvas(uiBottomBufferBitmap);
			}
			// Copying the finished frame here lets a later drawUIBackGround with type 2 show this
			// dialog's screen behind the next one.
			X6Canvas.drawBitmap(uiBottomBufferCanvas, GameView.bufferImg, 0, 0, 0, 0);
			UIBottomBoardAndContainer.theNewestUbc = refreshbuyUi;
		}
		// Touch state is reset so the release that closed the dialog does not reach the screen
		// underneath.
		GameView.resetTouchEvent();
		return result;
	}

	public static Boolean showCoverSetNameSex() {
		return true;
	}

	/**
	 * Slides the logo left 8 px per frame from its start x until it passes -3, then plays five
	 * fixed offset frames (state 1, then state 2 on the last) and holds for 2 seconds. The frame
	 * time is set to 12 for the animation and set to 25 afterward.
	 */
	public static void showLogo(Canvas canvas) {

		EngineConstant.minFrameTime = 12;
		int logoX = Page.UI_LEFT + 347 - 10;
		if (EngineConstant.isSmall) {
			logoX = Page.UI_LEFT + 190 - 10;
		}
		int logoY = 0;
		int logoState = 0;
		boolean run = true;
		while (run) {
			logoX -= 8;
			if (logoX < -3) {
				logoX = -3;
				logoY = -3;
				logoState = 1;
				run = false;
			}
			Page.drawLogo2(canvas, logoX, logoY, logoState);
			GameView.draw();
		}

		// Index 0 repeats the resting position where the slide ended, so the loop starts at 1.
		int[] logoXArr = new int[] { -3, 5, 12, 18, 22, 24 };
		int[] logoYArr = new int[] { -3, 0, 2, 3, 1, 0 };

		for (int i = 1; i < logoXArr.length; i++) {
			logoState = i > 4 ? 2 : 1;
			Page.drawLogo2(canvas, logoXArr[i], logoYArr[i], logoState);
			GameView.draw();
		}

		World.waitAnyTime(2000);
		EngineConstant.minFrameTime = 25;
	}

	public static void showMessage(String message) {
		showMessageAndWait(message);
	}

	/**
	 * Shows the message for 4 seconds, then blocks half a second before waiting for any press, so
	 * a touch already in progress does not close it at once.
	 */
	public static void showMessageAndWait(String message) {
		String s = "showMessage= " + message;

		postMsg(message, 4);
		GameView.draw();

		World.waitAnyTime(500);
		World.waitAnyPress();
	}

	/**
	 * Like showConfirm with one button, but the width and text size are fixed at 350 and 21 on
	 * every screen, and nothing is drawn behind it (background 0); select id 2 or 0 closes it.
	 */
	public static void showMessageConfirm(final Canvas c, String words) {
		UIBottomBoardAndContainer confirmUi = new UIBottomBoardAndContainer(3, "");
		confirmUi.skipGetUIBufferBitmap();
		int width = 350;
		Paint pt = new Paint();
		pt.setTextSize(21);
		int wordsWidth = (int) pt.measureText(words);
		if (wordsWidth >= width) {
			if (wordsWidth >= width * 2) {
				if (wordsWidth >= width * 2) {
					width = wordsWidth / 2;
				}
			}
		}
		boolean run = true;
		while (run) {
			confirmUi.upTouchEvent();
			if (confirmUi.hasRelease()) {
				int selectId = confirmUi.getSelcetId();
				if (selectId == 2 || selectId == 0) {
					run = false;
				}
				confirmUi.finishReleaseEffect();
			}

			UI.drawUIBackGround(c, 0);
			Page.drawMessageConfirm(c, confirmUi, words, "确定", width);
			GameView.draw();
		}
		GameView.resetTouchEvent();
	}

	/**
	 * Shows the message for 3 seconds and returns after one draw, without waiting for input.
	 */
	public static void showMessageNoWait(String message) {
		String s = "showMessage= " + message;

		postMsg(message, 3);
		GameView.draw();
	}

	/**
	 * Keeps redrawing for 2.4 seconds and then returns.
	 */
	public static void showQQLogo() {

		long startTime = System.currentTimeMillis();

		while (System.currentTimeMillis() - startTime <= 2400) {
			GameView.draw();
		}
	}

	/**
	 * Hides the scene message box and, unless the task window was closed, calls getFinishTask on
	 * the profile.
	 */
	public static void showSceneDialog() {
		Scene.messageBoxHide = true;

		if (!World.getWorld().userProfile.getClosedTask()) {
			World.getWorld().userProfile.getFinishTask();
		}
	}

	/**
	 * Draws the loading animation with the whole seconds waited so far until the server list
	 * service clears isWaitingResult; nothing else ends this loop.
	 */
	public static void showWaitingServerList(final Canvas canvas) {
		X6Actor actionActor = new X6Actor(EngineConstant.isSmall ? "/sa_loading" : "/a_loading", 0);
		long begTime = System.currentTimeMillis();

		while (PushServerListService.isWaitingResult) {
			long current = System.currentTimeMillis();
			int second = (int) ((current - begTime) / 1000);
			Page.drawWaitingServerList(canvas, actionActor, second);
			GameView.draw();
		}
	}

	/**
	 * Starts the next floor's PVE fight if every check passes; each refusal posts its reason.
	 * millis is the remaining time of a running challenge, and any value above 0 refuses.
	 * boatOrValley 1 takes boat NPCs, any other value valley NPCs.
	 */
	public static boolean testAndActionLogic(FightPVE _user, PlayerHero[] ph, long millis, int boatOrValley) {

		boolean hasEnter = false;

		if (_user.getShipDeadTimes() >= Sys.shipDeadTimes) {
			UI.postMsg("失败次数已达" + Sys.shipDeadTimes + "，请先退出挑战", UI.MSG_WAIT_TIME);
			return false;
		} else if (ph == null || ph.length <= 0) {
			UI.postMsg("没有选择武将，请先设置军队", UI.MSG_WAIT_TIME);
			return false;
		}

		// The early returns and the later else-if checks both give false, since hasEnter is only
		// set after the fight really begins.
		if (millis > 0) {
			UI.postMsg("请等待当前挑战结束再开始新的挑战", UI.MSG_WAIT_TIME);
			return false;
		} else if (ArmyManager.testHeroStatus(ph, 5)) {
			UI.postMsg("请移除处于修炼状态的武将", UI.MSG_WAIT_TIME);
		} else if (ArmyManager.testHeroStatus(ph, 3)) {
			UI.postMsg("请移除处于征战状态的武将", UI.MSG_WAIT_TIME);
		} else if (ArmyManager.testHeroWithNoSoldiers(ph)) {
			UI.postMsg("请移除带兵数为0的武将", UI.MSG_WAIT_TIME);
		} else if (testHeroZeroHP(ph)) {
			UI.postMsg("请移除健康数为0的武将", UI.MSG_WAIT_TIME);
		} else {
			// The top floor is 200 for type 7 and 100 otherwise; e.g. ship level 99 of 100 still
			// starts floor 100, while level 100 is refused.
			int maxLevel = boatOrValley == 7 ? 200 : 100;
			if (_user.getShipLevel() < maxLevel) {
				int nextLevel = _user.getShipLevel() + 1;
				NPCGroup npc;
				if (boatOrValley == 1) {
					npc = UserProfileManager.getBoatNpc(nextLevel);
				} else {
					npc = UserProfileManager.getValleyNpc(nextLevel);
				}

				if (FightBeginPVEAction.doFightBeginPVEAction(npc.getId(), ph, boatOrValley, nextLevel, true, false, false)) {
					// 战斗开始
					Scene.initAutoBtl();
					hasEnter = true;
				}
			} else {
				UI.postMsg("已经挑战到顶层", UI.MSG_WAIT_TIME);
			}
		}

		return hasEnter;
	}

	/**
	 * Returns true when the tower can be shown at once, either because a challenge exists that is
	 * not in status 4 or because entering was sent. When the daily free entries are used up it
	 * opens a buy or use-item dialog and returns false.
	 */
	public static boolean testEnterBoat() {
		boolean enter = false;

		FightPVE _user = Scene.autoBoatBtl;
		if (_user != null) {
			// On a new day since the last entry, both today's entry count and today's item-entry
			// count go back to 0 before the limits are checked.
			if (DateUtils.compareByDay(World.currentTimeMillis(), _user.getEnterTime()) > 0) {
				_user.setShipTimes(0);
				_user.setUsedItemTimes(0);
			}
		}

		if (_user == null || _user.getStatus() == 4) {
			if (_user == null) {// 未创建过user，那么直接进入
				enter = sendEnterActionLogic(1);
			} else {// 创建过user
				// Entries paid with items are subtracted, so only free entries count against
				// Sys.shipTimes; e.g. 5 entries with 2 by item count as 3.
				if (_user.getShipTimes() - _user.getUsedItemTimes() < Sys.shipTimes) {
					enter = sendEnterActionLogic(1);
				} else {
					// Entering by item is allowed until usedItemTimes reaches
					// Sys.shipUseItemTimes, and only the first stack of ExpendItem-10 is counted.
					if (_user.getUsedItemTimes() < Sys.shipUseItemTimes) {// 可以直接使用道具进的次数
						Vector<PlayerItem> v = World.getWorld().userProfileManager.getPlayerItemByItemId("ExpendItem-10");
						PlayerItem pi = null;
						if (v.size() > 0) {
							pi = v.elementAt(0);
						}
						int num = pi == null ? 0 : pi.getNumber();

						String tip = "";
						String name = ((Item) UserProfileManager.getItemSpec("ExpendItem-10")).getName();
						if (num <= 0) {// 没有道具，则弹出购买提示
							tip = "没有" + name + "，不能进入，是否购买？";
							UI_AskAutoBuyItemPanel.showPanel(tip, EngineConstant.SCREEN_WIDTH / 3, (Item) UserProfileManager.getItemSpec("ExpendItem-10"));
						} else {// 使用道具
							tip = "是否使用一个" + name + "进入百战塔？";
							UI_NormalButton btnConfirm = new UI_NormalButton("确定");
							final UI_NormalButton btnCancel = new UI_NormalButton("取消");
							btnConfirm.addListener(new UIClosure(btnConfirm));

							// Cancel closes the dialog by disposing the button's parent; confirm
							// is handled by a UIClosure built on the confirm button.
							btnCancel.addListener(new ActionAdapter() {
								protected final void onReleased(MotionEvent motionEvent) {
									btnCancel.getParent().dispose();
								}
							});

							UI_MsgDialog.showPanel("进入挑战", tip, btnConfirm, btnCancel);
						}
					} else {
						UI.postMsg("今日进入百战塔次数已达上限，请明日再进", UI.MSG_WAIT_TIME);
					}

				}
			}
		} else {
			enter = true;
		}
		return enter;
	}

	/**
	 * True when any hero has health 0 or below; a null or empty array gives false.
	 */
	private static boolean testHeroZeroHP(PlayerHero[] ph) {
		boolean isZero = false;

		if (ph != null && ph.length > 0) {
			for (int i = 0; i < ph.length; i++) {
				if (ph[i].getHealth() <= 0) {
					isZero = true;
					break;
				}
			}
		}
		return isZero;
	}
}
