/*
 * Builds and runs a full-screen map for one history campaign task. showPanel reuses a single
 * shared panel and rebuilds a draggable scene whose city actors (flag 0x40000) each get a
 * HistoryTaskCityLogic. It also adds a title, back and next buttons, a status label and a hero
 * head. The highest reachable stage is parsed from the profile's history-task string, and
 * refreshCitys uses it to lock later cities and to mark the current one with an arrow, or with a
 * knife during a battle. The status label's per-frame onLogic polls the current PVE fight and,
 * when its remaining time hits zero, leaves battle mode, posts the result and refreshes the
 * cities.
 */
package ui.task;

import UIEditor.common.UIGreenButton;
import UIEditor.historytask.UIGateHeroHead;

import jaldeLio.HistoryTaskCityLogic;

import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.task.PlayerTask;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import tools.SoundManager;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public class UI_HistoryTaskPanel extends X6Panel {
	/**
	 * Shared panel; showPanel gives it a sound-keeping subclass only if getInstance has not
	 * already created a plain one.
	 */
	private static UI_HistoryTaskPanel instance;
	private X6Panel scenePanel;
	public HistoryTaskScene scene;
	private FightPVE currentPve;
	private boolean isBattle;
	private Task task;
	private HistoryTaskCityLogic selectCityLogic;
	boolean isOver = false;
	X6Button btnNext;
	private HistoryTaskCityLogic[] historyTaskLogic;
	/**
	 * Static cache of the highest stage; getMaxIndex leaves it unchanged while a battle is
	 * running.
	 */
	private static int maxIndex = -1;
	/**
	 * Set back to true by the status label whenever no battle is active or a battle has just
	 * ended.
	 */
	public static boolean isShowBattlePanel = true;
	/**
	 * Width and height subtracted from the scene background size when sizing the scroll panel.
	 */
	private int PANEL_W_REDOUCE = 0;
	private int PANEL_H_REDOUCE = EngineConstant.isSmall ? 66 : 100;
	private boolean autoCure = true;
	private boolean autoSupply = true;

	public static UI_HistoryTaskPanel getInstance() {
		if (instance == null) {
			instance = new UI_HistoryTaskPanel();
		}
		return instance;
	}

	/**
	 * Takes the part after the first "@" and parses the digits after its last '-', so a suffix of
	 * "-4" gives 4. It expects both separators. The value updates on the first call or when not in
	 * battle, otherwise the cached one is returned.
	 */
	final int getMaxIndex() {
		String MaxLeveltask = World.getWorld().userProfile.getHisTask();
		String[] taskArray = MaxLeveltask.split("@");
		int max = Integer.parseInt(taskArray[1].substring(
				taskArray[1].lastIndexOf('-') + 1));
		if (maxIndex < 0) {
			maxIndex = max;
		}
		if (!isBattle) {
			maxIndex = max;
		}
		return maxIndex;
	}

	/**
	 * Plain substring test of the task id against the profile's history-task string.
	 */
	public static boolean getMaxlevel(String id) {
		String MaxLeveltask = World.getWorld().userProfile.getHisTask();
		return MaxLeveltask.contains(id);
	}

	/**
	 * Rebuilds the shared panel for the given task; isOver marks the campaign as finished, which
	 * unlocks every city and shows the next button.
	 */
	public static UI_HistoryTaskPanel showPanel(final Task task, boolean isOver) {
		if (instance == null) {
			// Restarts background sound 2 on any frame where another sound is playing.
			instance = new UI_HistoryTaskPanel() {
				public final void onLogic() {
					super.onLogic();
					if (SoundManager.currentSoundId != 2) {
						SoundManager.playBackgroundSound(2, false);
					}
				}
			};
		}
		instance.isOver = isOver;
		final UI_HistoryTaskPanel panel = instance;
		// Screens wider than 1000 keep the full width; small screens trim 300 and the rest trim
		// 500.
		if (EngineConstant.SCREEN_WIDTH > 1000) {
			panel.PANEL_W_REDOUCE = 0;
		}else
			if (EngineConstant.isSmall) {
				panel.PANEL_W_REDOUCE = 300;
			}else {
				panel.PANEL_W_REDOUCE = 500;
			}
		// The instance is reused, so the previous task's children must go before new ones are
		// added.
		panel.removeAllChildren();
		panel.task = task;
		panel.scene = new HistoryTaskScene(task);
		String[] city = task.getCity();

		int j = 0;
		// Sized for six cities; j counts only city actors, so a seventh would run past the array.
		panel.historyTaskLogic = new HistoryTaskCityLogic[6];
		NPCGroup[] historyNPCGroups = UserProfileManager.getHistoryNPCGroups(task);
		for (int i = 0; i < panel.scene.actorCount; i++) {
			Actor actor = panel.scene.actors[i];
			if (actor == null)
				continue;
			if ((actor.flag & 0x40000) != 0) {
				// parameters[0] is a 1-based city number; subtracting one indexes both the NPC
				// groups and the city names.
				int cityId = (int) (actor.parameters[0]) - 1;
				panel.historyTaskLogic[j] = new HistoryTaskCityLogic(actor,
						historyNPCGroups[cityId], city[cityId]);
				j++;
			}
		}
		// A pending history battle in the profile puts the panel straight into battle mode.
		panel.currentPve = UserProfileManager.getHistoryBattle();
		if (panel.currentPve != null) {
			panel.setBattle(true);
		} else {
			panel.setBattle(false);
		}
		panel.scenePanel = new X6Panel() {
			// Clamps the drag so no edge of the scene comes inside the panel. For example, x = -10
			// with deltaX = 30 becomes deltaX = 10, leaving x at 0. The scene view then follows
			// the negated offset.
			public final void moveLocation(int deltaX, int deltaY) {
				if (getX() + deltaX > 0) {
					deltaX = -getX();
				} else if (getRight() + deltaX < panel.getWidth()) {
					deltaX = panel.getWidth() - getRight();
				}
				if (getY() + deltaY > 0) {
					deltaY = -getY();
				} else if (getBottom() + deltaY < panel.getHeight()) {
					deltaY = panel.getHeight() - getBottom();
				}
				super.moveLocation(deltaX, deltaY);
				panel.scene.setView(-panel.scenePanel.getX(),
						-panel.scenePanel.getY());
			}

			public final void onTouch(MotionEvent event) {
				super.onTouch(event);
				// Adds the view offset to turn screen coordinates into scene coordinates for the
				// hit test.
				int x = (int) (event.getX()) + panel.scene.viewX;
				int y = (int) (event.getY()) + panel.scene.viewY;
				boolean isSelect = false;
				for (int i = 0; i < panel.scene.actorCount; i++) {
					Actor actor = panel.scene.actors[i];
					if (actor == null)
						continue;
					if ((actor.flag & 0x40000) != 0) {
						// Every city with an opaque pixel under the touch receives it, so
						// overlapping cities can all react.
						if (!actor.isTransparent(x, y)) {
							((HistoryTaskCityLogic) actor.logic)
									.onTouched(event);
							isSelect = true;
						}
					}
				}
				// Releasing on empty ground clears effect 2 from every actor.
				if (!isSelect) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						for (int i = 0; i < panel.scene.actorCount; i++) {
							Actor actor = panel.scene.actors[i];
							if (actor == null)
								continue;
							if (actor.getEffectId() == 2) {
								actor.setEffectId(0);
							}
						}
					}
				}
			}
		};
		panel.scenePanel.setBackground(0x000000);
		panel.scenePanel.setMovable(true);
		panel.scenePanel.setSize(
						panel.scene.bgWidth-panel.PANEL_W_REDOUCE,
						panel.scene.bgHeight-panel.PANEL_H_REDOUCE);
		panel.addChild(panel.scenePanel);
		final String taskName = task.getName();

		X6Label _dituTitle = new X6Label(
				BitmapManager.getBitmap("u6_ditujiemian.png")) {
			public final void onDraw(VallaRel api) {
				super.onDraw(api);
				translateMe(api);
				api.setTextSize(18);
				if (EngineConstant.isSmall) {
					api.setTextSize(12);
					api.drawBorderString(taskName, getWidth() / 2, 20, 3, 0xffffe1a0, 0xff000000);
				}else {
					api.drawBorderString(taskName, getWidth() / 2, 30, 3, 0xffffe1a0, 0xFF000000);	
				}
				restoreTranslate(api);
			}
		};
		panel.addChild(_dituTitle);
		_dituTitle.moveToCenter(0);

		X6Button btnBack = new UIGreenButton("返回场景",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		btnBack.setName("历史战役_返回场景");
		// Closes the map and detaches it from its parent.
		btnBack.addListener(new ActionAdapter() {
			protected final void onReleased(MotionEvent event) {
				instance.dispose();
				instance.setParent(null);

			}
		});
		panel.btnNext = new UIGreenButton("下场战役", BitmapManager
				.getBitmap("u6_anniu1_3.png"), BitmapManager
				.getBitmap("u6_anniu1_3_1.png"), BitmapManager
				.getBitmap("u6_anniu1_3.png"));

		// The next-campaign button stays hidden and disabled until this campaign is over.
		if (!panel.isOver) {
			panel.btnNext.setVisible(false);
			panel.btnNext.setEnable(false);
		}
		panel.btnNext
				.setOnClickListener(new X6Component.OnClickListener() {
					public final void onClick() {
						UI.postMsg("下一场战役");
						instance.dispose();
						boolean isOver = true;
						// the next task id is the current one with its last digit incremented
						String oldTaskId12 = task.getId();
						// Only the last character is bumped: an id ending in "3" becomes one
						// ending in "4", and one ending in "9" gets "10" appended.
						int oldTaskId3 = Integer.parseInt(oldTaskId12
								.substring(oldTaskId12.length() - 1));
						String nextId = oldTaskId12.substring(0,
								oldTaskId12.length() - 1)
								+ (oldTaskId3 + 1);
						UserProfileManager userProfileManager = World.getWorld().userProfileManager;
						Task newtask = (Task) UserProfileManager
								.getItemSpec(nextId);
						PlayerTask playertask = userProfileManager
								.getPlayerTaskBuyItemId(nextId);
						// Opens the next map only when both its spec and the player's task exist;
						// status 1 or below reopens it as not finished.
						if (newtask != null && playertask != null) {
							int i = userProfileManager
									.getTaskStatus(nextId);
							if(i<=0||i==1){ 
								isOver = false;
							}
							UI_HistoryTaskPanel.showPanel(newtask, isOver);
						}
					}
				});
		panel.addChild(btnBack);
		panel.addChild(panel.btnNext);
		if (EngineConstant.isSmall) {
			btnBack.setLocation(panel, 18, 6, 36);
			panel.btnNext.setLocation(panel, 18, 6, 40);
		}else {
			btnBack.setLocation(panel, 30, 10, 36);
			panel.btnNext.setLocation(panel, 30, 10, 40);
		}
		X6Label _txtBackMsg = new X6Label() {
			public final void onLogic() {
				super.onLogic();
				// Polled every frame: shows the countdown while the fight runs and handles the
				// result once the remaining time is zero.
				if (panel.isBattle) {
					long end = panel.currentPve.getEnd();
					// Status 3 clears end to 0 before the remaining time is computed.
					if (panel.currentPve.getStatus() == 3) {
						end = 0;
					}
					long left = World.getRestTime(end);
					if (left > 0) {
						long start = panel.currentPve.getBegin();
						long current = World.currentTimeMillis();
						setText("离下次战斗还有"
								+ World.getRestTimeFormate(end));
					} else if (left == 0) {
						panel.setBattle(false);
						isShowBattlePanel = true;
						if (panel.currentPve.getWin()) {
							UI.postMsg(
									"恭喜主公,"
											+ taskName
											+ "第"
											+ (Integer.parseInt(panel.currentPve
													.getNpcGroupId()
													.substring(
															panel.currentPve
																	.getNpcGroupId()
																	.lastIndexOf(
																			'-') + 1)))
											+ "关挑战成功！", 2);
						} else {
							UI.postMsg(
									"很遗憾,"
											+ taskName
											+ "第"
											+ (Integer.parseInt(panel.currentPve
													.getNpcGroupId()
													.substring(
															panel.currentPve
																	.getNpcGroupId()
																	.lastIndexOf(
																			'-') + 1)))
											+ "关挑战失败！", 2);
						}

						// Winning stage 6 completes the campaign, marks the panel over and reveals
						// the next button.
						if (panel.currentPve.getWin()
								&& Integer.parseInt(panel.currentPve.getNpcGroupId()
										.substring(
												panel.currentPve.getNpcGroupId()
														.lastIndexOf('-') + 1)) == 6) {
							setText("恭喜主公，历史战役" + taskName + "已通关");
							panel.isOver = true;
							panel.btnNext.setVisible(true);
							panel.btnNext.setEnable(true);
						} else {
							setText("可以攻打" + taskName + "第" + panel.getMaxIndex()
									+ "关了");
						}
						// Refreshes only while the stage is at most 6 and the profile string still
						// names this task.
						if (panel.getMaxIndex() <= 6
								&& UI_HistoryTaskPanel
										.getMaxlevel(task.getId())) {
							panel.refreshCitys();
						}
					}
				} else {
					isShowBattlePanel= true;
				}
			}
		};
		_txtBackMsg
				.setSize(EngineConstant.isSmall?192:320,
						btnBack.getHeight());
		_txtBackMsg.setBackground(0x99000000);
		_txtBackMsg.setAnchor(3);
		_txtBackMsg.setText("点击城池开始战斗");
		panel.addChild(_txtBackMsg);
		if (EngineConstant.isSmall) {
			_txtBackMsg.setLocation(panel, 0, 6, 33);
		}else 
		_txtBackMsg.setLocation(panel, 0, 10, 33);
		HeroName hero = (HeroName) UserProfileManager
				.getItemSpec(task.getHeroId());
		if (hero != null) {
			UIGateHeroHead.getInstance().setInfo(hero);
		}
		panel.addChild(UIGateHeroHead.getInstance().getWindow());
		UIGateHeroHead.getInstance().getWindow()
				.setLocation(panel, 0, 0, 24);

		// Applies locks and markers once after all children exist.
		panel.refreshCitys();
		X6UI.sharedUI().addWindow(instance,true);
		return instance;
	}

	public final HistoryTaskScene getScene() {
		return this.scene;
	}

	public UI_HistoryTaskPanel() {
		setBackground(0);
		setFullScreenBounds();
	}

	/**
	 * The scene is drawn first so that the buttons and labels appear over the map.
	 */
	public void onDraw(VallaRel api) {
		this.scene.draw();
		super.onDraw(api);
	}

	/**
	 * Locks cities beyond the max stage unless the campaign is over. With max 3 and not over,
	 * cities 4 to 6 lock and city 3 gets an arrow if no battle runs. The city whose NPC group
	 * matches the current fight gets a knife.
	 */
	public final void refreshCitys() {
		int i1 = getMaxIndex();
		for (int i = 0; i < this.scene.actorCount; i++) {
			Actor actor = this.scene.actors[i];
			if (actor == null)
				continue;
			if ((actor.flag & 0x40000) != 0) {
				HistoryTaskCityLogic logic = (HistoryTaskCityLogic) actor.logic;
				int i2 = (int) (logic.linkActor.parameters[0]);
				logic.setLocked(!this.isOver && i2 > i1);
				logic.setDrawArrow(false);
				if (!this.isOver && i2 == i1) {
					if (!isBattle) {
						logic.setDrawArrow(true);
					}
				}
				if (this.isBattle
						&& logic.getNpcGroup().getId()
								.equals(currentPve.getNpcGroupId())) {
					logic.setDrawKnife(true);
				}
			}
		}
	}

	/**
	 * Leaving battle mode clears knives on all cities; entering it moves the selected city from
	 * arrow to knife.
	 */
	public final void setBattle(boolean paramBoolean) {
		this.isBattle = paramBoolean;
		if (!paramBoolean) {
			for (int i = 0; i < historyTaskLogic.length; i++) {
				HistoryTaskCityLogic hl = historyTaskLogic[i];
				if (hl != null) {
					hl.setDrawKnife(false);
				}
			}
		} else if (this.selectCityLogic != null) {
			this.selectCityLogic.setDrawKnife(true);
			this.selectCityLogic.setDrawArrow(false);
		}
	}

	/**
	 * A null fight switches battle mode off, and any other fight switches it on.
	 */
	public final void setCurrentPve(FightPVE paramFightPVE) {
		this.currentPve = paramFightPVE;
		if (paramFightPVE != null) {
			setBattle(true);
		} else {
			setBattle(false);
		}
	}

	/**
	 * Kept so that a later setBattle(true) knows which city to mark.
	 */
	public final void setSelectCityLogic(HistoryTaskCityLogic paramHistoryTaskCityLogic) {
		this.selectCityLogic = paramHistoryTaskCityLogic;
	}
}
