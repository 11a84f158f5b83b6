/*
 * Controls one player building in the scene. A tap first shows the operation buttons. doOperate
 * then sends the chosen action to the matching panel or action class: item inlay, enter, demolish,
 * level up, speed up or cancel. doUplevel checks the level caps, the resources and the limit on
 * parallel upgrades before it starts an upgrade. Each frame, everyFrameAI animates the effects and
 * starts the finish action once the upgrade timer expires, and drawAfterActorDraw draws the level,
 * the countdown and a waiting icon. The public flags block taps while an action is pending. The
 * static helpers build a list of waypoints between two buildings. setData must run before anything
 * else, because almost every method reads playerBuilding and buildingType.
 */
package jaldeLio;

import UIEditor.building.UIGovernment;
import UIEditor.building.UISoldierPanel;
import UIEditor.building.UIStore;
import UIEditor.building.UiHouse;
import UIEditor.growtask.UISpeedup;
import UIEditor.tavern.UITavern;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import buildAction.BuildingRemoveAction;
import buildAction.BuildingUpBeginAction;
import buildAction.BuildingUpCancelAction;
import buildAction.BuildingUpFinishAction;
import buildAction.BuildingUpSpeedAction;

import cn.belranex.common.building.BuildingConfig;
import cn.belranex.common.util.Sys;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameView;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroFlushAction;

import java.util.Vector;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.building.BuildingSet;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.MathTools;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.VallaRel;
import ui.building.BuildingOperateButtons;
import ui.building.ChurchPanel;
import ui.building.TowerDefensePanel;
import ui.building.UI_ForgingHousePanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_Speedup;
import ui.item.UI_PlayerItemPanel;

import vallaRel.X6Actor;

/**
 * 玩家建筑逻辑
 * 
 */
public class PlayerBuildingLogic extends BasicLogic implements UI_Speedup {
	/**
	 * Static, so every building shares it: the first three taps on any building without a panel
	 * get the polite message, and all later taps get the other one.
	 */
	private static int clickCount = 0;

	/**
	 * Set by setData from the building spec. It chooses the panel in doEnter, the waypoint offsets
	 * and the level-cap rule in doUplevel.
	 */
	public int buildingType = 0;
	public Actor baseActor;
	public PlayerBuilding playerBuilding;

	// 不能升级的提示
	private String cannotLevelupWarning;

	/**
	 * Created the first time isBusy is true during drawing, then kept and animated on every frame.
	 */
	private X6Actor waitingIcon = null;// 等待图标
	/**
	 * Upgrade effect. everyFrameAI creates it while the status is 2 and drops it when it finishes.
	 */
	public X6Actor upLevelActor = null;

	// 价格相关
	public int priceType = 0;
	/**
	 * Set by setExpPrice. Its display counter runs down from priceMaxFrame, one step per draw
	 * while the value is positive.
	 */
	public int priceValue = 0;
	private int priceBeishu = 1;
	public int currentPriceFrame = 0;
	private int priceMaxFrame = 30;

	/**
	 * Together with the two flags below, it makes isBusy true, which drops taps and shows the
	 * waiting icon.
	 */
	public boolean isLevelUpBeginhAction;

	public boolean isLevelUpFinishAction;

	public boolean isSpeedUpAction;

	public PlayerBuildingLogic(Actor linkActor) {
		super(linkActor);
	}

	/**
	 * 根据朝向添加路径
	 * 
	 * @param withStart
	 *            true按顺序添加，false 倒序添加
	 */
	private void addWayPonitWithDirect(Vector<int[]> wayPoints,
			boolean withStart, boolean dirent/* true代表左向，false代表右向 */) {
		// The order is the type 4 extra point if present, then the start point, then the chosen
		// bottom corner. When withStart is false the list is added reversed, so a destination
		// building is entered through its corner and ends at its start point.
		Vector<int[]> wps = new Vector<int[]>();
		if (buildingType == 4)
			wps.add(new int[] { linkActor.posX + 36, linkActor.posY - 17 });
		wps.add(getWayPointStart());
		if (dirent)
			wps.add(this.getWayPointLeftBottom());
		else
			wps.add(this.getWayPointRightBottom());
		if (withStart)
			wayPoints.addAll(wps);
		else {
			for (int i = wps.size() - 1; i >= 0; i--)
				wayPoints.add(wps.get(i));
		}
	}

	/**
	 * 建筑进入
	 */
	private void doEnter() {
		// Each type opens its own panel. Type 9 does nothing here, and any type not listed falls
		// through to the not-open message.
		switch (buildingType) {
		case 1:
			UiHouse.getInstance();
			UiHouse.show();
			break;
		case 2:
			UISoldierPanel.getInstance().show();
			break;
		case 3:
			UIGovernment.getInstance();
			UIGovernment.show();
			break;
		case 4:
			ChurchPanel.showPanel(this);
			break;
		case 5:
			// If the tavern has no heroes, it is reset and a refresh is requested, then entry is
			// refused while that refresh is still waiting.
			if (World.getWorld().userProfile.getTavernHeros() == null
					|| World.getWorld().userProfile.getTavernHeros().size() == 0) {
				HeroFlushAction.resetJiuguan();// 酒馆没有武将时初始化一下酒馆
				HeroFlushAction.doHeroFlushAction(HeroFlushAction.getJiuguan()
						.getUid(), false, true, null);
			}
			if (HeroFlushAction.isWaiting())
				UI.postMsg("正在刷新酒馆武将，请稍后进入");
			else {
				UITavern.getInstance().setBuildLogic(this);
				UITavern.show();
			}
			break;
		case 6:
			UI_ForgingHousePanel.showPanel(this);
			break;
		case 7:
			UIStore.getInstance();
			UIStore.show();
			break;
		case 8:
			TowerDefensePanel.showPanel(this);
			break;
		case 9:
			break;
		default:
			// clickCount goes up only on this path.
			if (clickCount++ < 3)
				UI_MsgDialog
						.showPanel(
								UserProfileManager
										.getBuildingByPlayBuildingUid(
												playerBuilding).getName(),
								"客官,小店尚未开张,请稍后再来！");
			else
				UI_MsgDialog
						.showPanel(
								UserProfileManager
										.getBuildingByPlayBuildingUid(
												playerBuilding).getName(),
								"烦不烦哪,都跟你说了没开张没开张," + "只有酒馆和民居是可以点的啦！");
			break;
		}
	}

	/**
	 * The checks run in order: global max level, then the island cap, then wood and mine. The
	 * first failure writes cannotLevelupWarning. After that, the limit on parallel upgrades is
	 * checked twice, once against the profile count and once against a scan of the scene.
	 */
	private void doUplevel() {
		boolean canLevelup = true;
		// 条件的升级个数
		int buildingUpMax = Sys.buildingUpMax;
		// 加成后升级个数
		int afterUpMax = UserProfileManager.getInstance()
				.getPlayerBuffValue()
				+ buildingUpMax;
		if (playerBuilding.getLevel() >= Sys.buildiingMaxLevel) {
			canLevelup = false;
			cannotLevelupWarning = "该建筑已达当前等级上限";
		} else {
			// 当前岛
			String islandID = UserProfileManager.getInstance()
					.getIslandByPlayBuilding(playerBuilding).getId();
			// 岛序号，0为主城
			int islandLv = Integer.parseInt(islandID.split("-")[1]) - 1;

			// The field after the first "-" in the island id, minus one. A value of 1 gives 0,
			// which is treated as the main city.
			if (islandLv == 0) {
				if (this.buildingType == 3) {
					PlayerBuilding zhuchengPlayerBuilding = UserProfileManager
							.getInstance().getChengQiang();
					// Here the government may be at most one level above the wall. With the wall
					// at 5, level 6 can upgrade and level 7 is blocked.
					if (playerBuilding.getLevel() >= (zhuchengPlayerBuilding
							.getLevel() + 2)) {
						canLevelup = false;
						cannotLevelupWarning = "城墙等级太低，官府不能升级";
					}
				} else {
					PlayerBuilding zhuchengPlayerBuilding = UserProfileManager
							.getInstance().getZhuchengGuanfu();
					if (playerBuilding.getLevel() >= zhuchengPlayerBuilding
							.getLevel()) {
						canLevelup = false;
						cannotLevelupWarning = "建筑等级不能高于官府等级";
					}
				}
			} else {
				if (this.buildingType == 3) {
					PlayerBuilding zhuchengPlayerBuilding = UserProfileManager
							.getInstance().getZhuchengGuanfu();
					if (playerBuilding.getLevel() >= zhuchengPlayerBuilding
							.getLevel()) {
						canLevelup = false;
						cannotLevelupWarning = "分城官府等级不能高于主城官府等级";
					}
				} else {
					PlayerBuilding fenchengPlayerBuilding = UserProfileManager
							.getInstance().getFenchengGuanfu(
									playerBuilding.getIslandId());
					if (playerBuilding.getLevel() >= fenchengPlayerBuilding
							.getLevel()) {
						canLevelup = false;
						cannotLevelupWarning = "分城建筑等级不能高于分城官府";
					}
				}
			}
			// 升级条件
			if (canLevelup) {
				BuildingSet toLevelupNeed = UserProfileManager.getBuildingSet(
						buildingType, playerBuilding.getLevel() + 1);// 升级需要的资源
				if (toLevelupNeed != null) {
					// Only wood and mine are compared against the next level's BuildingSet.
					if (World.getWorld().userProfile.getWood() < toLevelupNeed
							.getWood()
							|| World.getWorld().userProfile.getMine() < toLevelupNeed
									.getMine()) {
						canLevelup = false;
						cannotLevelupWarning = "资源不足";
					}
				} else {
					canLevelup = false;
					cannotLevelupWarning = "当前建筑存在异常";
				}
			}

		}

		// 满足条件并且不是在升级中
		if (canLevelup && !isLevelUpBeginhAction) {
			int buildingCount = UserProfileManager.getInstance()
					.getBuildingCountLeveluping();
			// afterUpMax is the base limit plus the player's buff. With a limit of 2 and a buff of
			// 1, three buildings may upgrade at once.
			if (buildingCount >= afterUpMax) {
				String msg = "只能同时升级" + (afterUpMax) + "个建筑";
				// The buff-item hint is added only when no buff is active.
				if (afterUpMax == buildingUpMax) {
					Item uo=((Item)UserProfileManager.getItemSpec("BuffItem-2"));
					if (uo != null) {
						msg += "您可以使用" + uo.getName()
								+ "增加同时升级的建筑个数。";
					}
				}
				UI.postMsg(msg);
			} else {
				int count = 0;
				// Counts buildings with status 2 and also those whose begin action is still
				// pending, so taps before the server updates the status are not missed.
				for (int i = 0; i < World.myScene.actorCount; i++)
					if (World.myScene.actors[i].logic instanceof PlayerBuildingLogic) {
						// 计算状态为建造中或者是，刚刚进行升级动画但是建筑动画还未显示的
						if (((PlayerBuildingLogic) World.myScene.actors[i].logic).playerBuilding
								.getStatus() == 2
								|| ((PlayerBuildingLogic) World.myScene.actors[i].logic).isLevelUpBeginhAction)
							count++;
					}
				if (count >= afterUpMax) {
					String msg = "只能同时升级" + (afterUpMax) + "个建筑";
					if (afterUpMax == buildingUpMax) {
						Item uo=((Item)UserProfileManager.getItemSpec("BuffItem-2"));
						if (uo != null) {
							msg += "您可以使用"
									+ uo.getName()
									+ "增加同时升级的建筑个数。";
						}
					}
					UI.postMsg(msg);
				} else
					// 满足升级所有条件
					if (UserProfileManager.getBuildingSet(buildingType,
							playerBuilding.getLevel() + 1) != null) {
						BuildingUpBeginAction.beginUpLevelBuilding(
								playerBuilding, this);
					}else
						UI.postMsg("该建筑已经升至满级");
			}
		} else {
			UI.postMsg(cannotLevelupWarning, 2);
		}
	}

	/**
	 * 获取两建筑间等待点集合
	 */
	public static Vector<int[]> getTwoBuildingWaiPointBetween(
			PlayerBuildingLogic curBul, PlayerBuildingLogic desBul) {
		// Returns null when both are the same building, so callers must handle null.
		if (curBul.equals(desBul)) {
			return null;
		} else {
			Vector<int[]> wpList = new Vector<int[]>();
			// 起点中点y
			int curMiddleY = curBul.getWayPointStart()[1]
					+ curBul.getWayPointStart()[0] / 2;
			// 终点中点y
			int desMiddleY = desBul.getWayPointStart()[1]
					+ desBul.getWayPointStart()[0] / 2;
			// y值差,用来判断路径状态
			int yLength = desMiddleY - curMiddleY;
			// 起点上点y
			int curTopY = curBul.getWayPointStart()[1]
					- curBul.getWayPointStart()[0] / 2;
			// 终点上点y
			int desTopY = desBul.getWayPointStart()[1]
					- desBul.getWayPointStart()[0] / 2;
			int topYL = desTopY - curTopY;
			// A top difference under 10 gives a straight two-point path. A middle difference of at
			// most 10 routes both ends through matching corners. Otherwise the route turns through
			// a cross point.
			if (Math.abs(topYL) < 10) {// 平行状态
				wpList.add(curBul.getWayPointStart());
				wpList.add(desBul.getWayPointStart());
			} else if (Math.abs(yLength) <= 10) {// 同侧状态
				// parameters[2] equal to 17 or 6 on the origin's baseActor picks left corners for
				// both buildings; any other value, or a null baseActor, picks right corners.
				if (curBul.baseActor != null
						&& (curBul.baseActor.parameters[2] == 17 || curBul.baseActor.parameters[2] == 6)) {
					curBul.addWayPonitWithDirect(wpList, true, true);
					desBul.addWayPonitWithDirect(wpList, false, true);
				} else {
					curBul.addWayPonitWithDirect(wpList, true, false);
					desBul.addWayPonitWithDirect(wpList, false, false);
				}
			} else {
				// The signs of topYL and yLength decide whether the origin's or the destination's
				// corner is used and on which side, with one computed cross point joining it to
				// the other building's start.
				if (topYL < 0) {
					if (yLength > 0) {
						curBul.addWayPonitWithDirect(wpList, true, false);
						wpList.add(getWayPointCross(curBul
								.getWayPointRightBottom(), desBul
								.getWayPointStart()));
						wpList.add(desBul.getWayPointStart());
					} else {
						curBul.addWayPonitWithDirect(wpList, true, true);
						wpList.add(getWayPointCross(curBul
								.getWayPointLeftBottom(), desBul
								.getWayPointStart()));
						wpList.add(desBul.getWayPointStart());
					}
				} else {
					if (yLength > 0) {
						wpList.add(curBul.getWayPointStart());
						wpList.add(getWayPointCross(desBul
								.getWayPointLeftBottom(), curBul
								.getWayPointStart()));
						desBul.addWayPonitWithDirect(wpList, false, true);
					} else {
						wpList.add(curBul.getWayPointStart());
						wpList.add(getWayPointCross(desBul
								.getWayPointRightBottom(), curBul
								.getWayPointStart()));
						desBul.addWayPonitWithDirect(wpList, false, false);
					}
				}
			}

			return wpList;
		}
	}

	/**
	 * 计算两建筑之间的中转点
	 */
	private static int[] getWayPointCross(int[] start, int[] end) {
		// Example: start (100,50) and end (200,80) give x = 50+50-80+100 = 120 and y = 25+40-50+25
		// = 40, all in integer division.
		return new int[] { start[1] + start[0] / 2 - end[1] + end[0] / 2,
				start[1] / 2 + end[1] / 2 - end[0] / 4 + start[0] / 4 };
	}

	/**
	 * 建筑左下角接点
	 */
	private int[] getWayPointLeftBottom() {
		// For types 5 and 4, this corner, the right corner and the start point are the same point,
		// so their paths collapse onto one spot.
		int xx = linkActor.posX - 73;
		int yy = linkActor.posY - 27;
		if (buildingType == 5) {
			xx = linkActor.posX + 49;
			yy = linkActor.posY + 7;
		} else if (buildingType == 4) {
			xx = linkActor.posX + 84;
			yy = linkActor.posY + 7;
		}
		return new int[] { xx, yy };
	}

	/**
	 * 建筑右底接点
	 */
	private int[] getWayPointRightBottom() {
		int xx = linkActor.posX + 10;
		int yy = linkActor.posY + 15;
		if (buildingType == 5) {
			xx = linkActor.posX + 49;
			yy = linkActor.posY + 7;
		} else if (buildingType == 4) {
			xx = linkActor.posX + 84;
			yy = linkActor.posY + 7;
		}
		return new int[] { xx, yy };
	}

	/**
	 * 获取建筑的虚拟起点
	 */
	private int[] getWayPointStart() {
		int xx = linkActor.posX - 40;
		int yy = linkActor.posY - 9;
		if (buildingType == 5) {
			xx = linkActor.posX + 49;
			yy = linkActor.posY + 7;
		} else if (buildingType == 4) {
			xx = linkActor.posX + 84;
			yy = linkActor.posY + 7;
		} else if (buildingType == 8) {
			// Type 8 changes only the start point and keeps the default corners.
			xx = linkActor.posX - 29;
			yy = linkActor.posY - 13;
		} 
		return new int[] { xx, yy };
	}

	@Override
	protected void beSelected() {
		// Taps are ignored while an action is pending.
		if (isBusy())// 等待中，忽略点击
			return;
		super.beSelected();
		// 位置
		int xx = GameView.keyUpX;
		int yy = GameView.keyUpY;
		// The button panel's y is clamped to between 80 and either 220 on small screens or the
		// screen height minus 180.
		yy = Math.max(80, yy);
		yy = Math.min(EngineConstant.isSmall ? 220
				: (EngineConstant.SCREEN_HEIGHT - 180), yy);

		// Type 9 skips the button panel and calls doEnter directly.
		if (buildingType == 9) {
			doEnter();
		} else {
			BuildingOperateButtons.showPanel(this, xx, yy);
		}

	}

	// 操作
	public final void doOperate(int operate) {
		// Operation codes: 0 inlay, 1 enter, 2 demolish, 3 level up, 4 speed up, 5 cancel upgrade.
		switch (operate) {
		case 0:
			// The item panel reads this static field to learn which building it serves, so it must
			// be set before showPanel.
			UI_PlayerItemPanel.logic = this;
			UI_PlayerItemPanel.showPanel("建筑镶嵌", new int[][] { { 9 } }, null,
					4);
			break;
		case 1:
			doEnter();
			break;
		case 2:
			// 如果是市场并且正在跑商
			if (buildingType == 9) {
				// A type 9 building cannot be demolished while the trade status is 1.
				if (World.getWorld().userProfile.getTradeStatus() == 1) {
					UI.postMsg("市场正在跑商中，不能拆除！等跑商结束了再拆吧！");
					break;
				}
			}

			// Only status 1 may be demolished. The percent is the return ratio times 100, cut to
			// an int, so 0.5 shows 50.
			if (playerBuilding.getStatus() == 1) {

				String msg = "拆除建筑将降低繁荣度并减少君主经验,返还"
						+ (int) (BuildingConfig.BUILDING_UP_CANCEL_RETURN * 100)
						+ "%资源";
				UI_NormalButton button = new UI_NormalButton("拆除建筑");
				button.addListener(new ActionAdapter() {

					@Override
					protected final void onReleased(MotionEvent e) {
						// The confirm dialog is closed before the action runs.
						button.getParent().dispose();
						BuildingRemoveAction.removeBuilding(playerBuilding,
								PlayerBuildingLogic.this);
					}
				});
				UI_MsgDialog.showPanel("拆除建筑", msg, button);
			} else
				UI.postMsg("处于建造或升级状态的建筑不可拆除");
			break;
		case 3:
			doUplevel();
			break;
		case 4:
			UISpeedup.getInstance().show(PlayerBuildingLogic.this,
					UISpeedup.TypeSpeedup.BUILDING);
			break;
		case 5:
			// Cancel is offered only while the status is 2.
			if (playerBuilding.getStatus() == 2) {
				String msg = "取消升级返还"
						+ (int) (BuildingConfig.BUILDING_UP_CANCEL_RETURN * 100)
						+ "%资源";
				UI_NormalButton button = new UI_NormalButton("取消升级");
				button.addListener(new ActionAdapter() {

					@Override
					protected final void onReleased(MotionEvent e) {
						button.getParent().dispose();
						BuildingUpCancelAction
								.cancelUpLevelBuilding(PlayerBuildingLogic.this);
					}
				});
				UI_MsgDialog.showPanel("取消升级", msg, button);
			} else
				UI.postMsg("建筑未在升级");
		}
	}

	@Override
	public void drawAfterActorDraw(Canvas myCanvas, int cameraX, int cameraY) {
		super.drawAfterActorDraw(myCanvas, cameraX, cameraY);

		VallaRel g = VallaRel.getGraphics(myCanvas);

		// Screen position raised by the current action's height; the waiting icon is drawn there.
		int xx = linkActor.posX - cameraX;
		int yy = linkActor.posY - cameraY;
		yy -= (linkActor.getActionY2(linkActor.actionIDNow) - linkActor
				.getActionY1(linkActor.actionIDNow));

		// 等级
		g.setTextSize(14);
		Point leveP = new Point(linkActor.posX, linkActor.posY);
		Point doorPoint = linkActor.getActionPoint(1);
		// The level text is drawn at action point 1, which replaces the actor's own position.
		leveP = doorPoint;
		g.setColor(0xffffffff);
		g.drawString("" + playerBuilding.getLevel(), leveP.x - cameraX, leveP.y
				- cameraY, 3);

		if (playerBuilding.getStatus() == 2) {
			Point pc = linkActor.getActionPoint(0);
			int lx = pc.x - cameraX;
			int ly = pc.y - cameraY - 10;
			// Remaining milliseconds. Once it goes negative the countdown is hidden, and
			// everyFrameAI handles the finish.
			long time = playerBuilding.getUpFinishTime()
					- World.currentTimeMillis();
			if (time >= 0) {
				String timeString = MathTools.formatTimeFromLong(time);
				// 背景
				g.setTextSize(16);
				g.setColor(0x99000000);
				// An 80-wide box centred on lx, with the text centred 7 pixels lower.
				g.fillRect(lx - 40, ly, 80, 14);
				// 时间
				g.setColor(0xffffffff);
				ly += 7;
				g.drawString(timeString, lx, ly, 3);
			}
		}

		if (isBusy()) {
			if (waitingIcon == null)
				waitingIcon = new X6Actor("a_shalou", 0);
			waitingIcon.draw(myCanvas, xx, yy);
		}

		if (upLevelActor != null) {
			// The effect is lifted by one eighth of the action's height.
			upLevelActor.draw(myCanvas, linkActor.posX - cameraX, linkActor.posY
					- cameraY
					- ((linkActor.getActionY2(linkActor.actionIDNow) - linkActor
							.getActionY1(linkActor.actionIDNow)) / 8));
		}

		// Counts the price display down toward zero, one step per draw.
		if (currentPriceFrame > 0 && priceValue > 0) {
			currentPriceFrame--;
		}
		super.drawAfterActorDraw(myCanvas, cameraX, cameraY);
	}

	@Override
	protected void everyFrameAI() {
		if (waitingIcon != null) {
			waitingIcon.nextFrameInFixTime();
		}
		if (upLevelActor != null) {
			upLevelActor.nextFrameInFixTime();
			// The effect is cycling when created, so it is removed only after it is switched to
			// action 1 and that action ends. If it is null while the status is 2, it is created
			// again.
			if (upLevelActor.actionIDNow == 1 && upLevelActor.actionOver)
				upLevelActor = null;
		} else {
			if (playerBuilding.getStatus() == 2) {
				upLevelActor = new X6Actor("a6_shengjiguangxiao", 0);
				upLevelActor.actionCycle = true;
			}
		}
		// The flag is set before the call, so later frames do not send the finish again. A pending
		// begin action also holds it back.
		if (playerBuilding.getStatus() == 2
				&& (playerBuilding.getUpFinishTime() - World.currentTimeMillis()) <= 0
				&& !isLevelUpFinishAction && !isLevelUpBeginhAction) {
			// 升级完成
			isLevelUpFinishAction = true;

			BuildingUpFinishAction.finishUpLevelBuilding(playerBuilding, this);
		}
	}

	@Override
	public final ActionListener getActionListener() {
		// Keeps this instance for the anonymous listener below.
		PlayerBuildingLogic logic = this;
		return new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent e) {
				// Sends the speed-up only when UISpeedup reports it allowed, using its chosen type
				// and time.
				if (UISpeedup.isCanUpSpeed()) {
					BuildingUpSpeedAction
							.doBuildingUpSpeedAction(playerBuilding,
									UISpeedup.getType(), UISpeedup
											.getSpeedUpTime(), logic);
				}
			}
		};
	}

	public final Building getBuilding() {
		return UserProfileManager.getBuildingByPlayBuildingUid(playerBuilding);
	}

	@Override
	public final long getTime() {
		// Remaining time until the upgrade finishes, as computed by World.getRestTime.
		return World.getRestTime(playerBuilding.getUpFinishTime());
	}

	protected boolean isBusy() {
		return isLevelUpBeginhAction || isLevelUpFinishAction
				|| isSpeedUpAction;
	}

	public void setData(PlayerBuilding pb) {
		// buildingType is read from the spec for this player building, so the spec must resolve or
		// the lookup fails.
		playerBuilding = pb;
		buildingType = UserProfileManager.getBuildingByPlayBuildingUid(pb)
				.getBuildingTypeId();
	}

	public final void setExpPrice() {
		priceType = 3;
		currentPriceFrame = priceMaxFrame;
		// Shows the prosperity of the current level's BuildingSet as price type 3 for
		// priceMaxFrame draws.
		priceValue = UserProfileManager.getBuildingSet(buildingType,
				playerBuilding.getLevel()).getProsperity();
	}
}
