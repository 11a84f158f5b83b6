/*
 * Builds and runs the nation-war map screen as a single shared window. showPanel creates or reuses
 * the static instance, disposes any earlier map layer, and lays out several parts: animated smoke
 * over the map, an info strip, a ranking strip, a report button, a call-the-nation button, and
 * attack buttons for the countries other than the player's own. showPanel stores the user profile
 * and profile manager on the instance, and onLogic and the update methods read those fields and
 * the labels built there, so showPanel must run first. dispose sends chat notices back to the main
 * UI and clears the static instance, so the next showPanel starts from a new object.
 */
package ui.nationWar;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import battleaction.WarCallCountrywideAction;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import socialAction.SearchEnemyAction;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6UI;
import ui.battle.X6AnimComponent;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.expedition.UI_Junqing;
import ui.loginnew.component.UI_CoverCommon;
import ui.mainui.UI_Chat;
import ui.mainui.UI_MainUI;

import vallaRel.X6Actor;

public final class UI_NationWarSelect extends X6Label {
	private static String[] iconStr = { "kl", "ng", "dx", "ka", "sx", "wx",
			"lh", "yw", "hx", "cy", "ay", "ll", "gg", "bk", "sq", "sl", "ty",
			"qq", "mm", "bs", "dy", "qg", "dz", "tx" };
	private static X6AnimComponent[] emoticons = new X6AnimComponent[24];
	/**
	 * Top-left strip that holds infoDataLabel.
	 */
	private X6Label infoPanel;
	/**
	 * Top-right strip that holds the three ranking labels in socreDataLabel.
	 */
	private X6Label socrePanel;
	private X6Label[] socreDataLabel;
	private X6Label[] infoDataLabel;
	private X6Label zhanbaoBtn;
	/**
	 * Text label placed just right of callNationPanel, showing the country's current bonus.
	 */
	private X6Label callAttUp;
	private X6Button callNationPanel;
	/**
	 * Map buttons where index i stands for country i + 1; only rival countries are attached to the
	 * panel.
	 */
	private X6Label[] nationBtn;
	private UserProfile up;
	UserProfileManager upm;

	/**
	 * Reads the manager's bonus value for the player's country; zero gives the no-bonus message,
	 * otherwise a value of 150 shows as the bonus text ending in "150/1000".
	 */
	private String getCallAttUp() {
		if (upm.getNationWarCallAtt(up.getCountry()) == 0)
			return "本国战力还没有加成";
		String value = "本国战力加成:" + upm.getNationWarCallAtt(up.getCountry())
				+ "/1000";
		String key = "=====" + upm.getNationWarCallAtt(up.getCountry());
		return value;
	}

	/**
	 * Only creates the object; up, upm and all labels stay null until showPanel fills them.
	 */
	public static UI_NationWarSelect getInstance() {
		if (instance == null)
			instance = new UI_NationWarSelect();
		return instance;
	}

	private UI_NationWarSelect() {
	}

	/**
	 * The listeners below capture uinw, so they keep working on this object even after dispose
	 * sets the static field to null.
	 */
	public static UI_NationWarSelect showPanel() {
		if (instance == null)
			instance = new UI_NationWarSelect();
		UI_NationWarSelect uinw = instance;
		if (uinw.panel != null)
			uinw.panel.dispose();
		instance.setBitmap(BitmapManager.getBitmap("u6_ditu.png"));
		instance.up = World.getWorld().userProfile;
		instance.upm = World.getWorld().userProfileManager;
		// After drawing the background, draws each smoke actor at its 800-wide design position
		// scaled by panel width / 800 on both axes, so on a 1600-wide panel {227, 159} lands at
		// {454, 318}. Each draw also advances one frame, so the smoke moves at the redraw rate.
		uinw.panel = new X6Label() {
			@Override
			public void onDraw(VallaRel g) {
				super.onDraw(g);
				if (uinw.smokes != null)
					for (int i = 0; i < uinw.smokes.length; i++) {
						if (uinw.smokes[i] != null) {
							uinw.smokes[i]
									.draw(
											g.canvas,
											uinw.smokeXY[i][0]
													* uinw.panel
															.getWidth() / 800,
											uinw.smokeXY[i][1]
													* uinw.panel
															.getWidth() / 800);
							uinw.smokes[i].nextFrame();
						}
					}
			}
		};
		instance.panel.setSize(EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT);
		instance.panel.setLocation(instance, 0, 0, VallaRel.LEFT
				| VallaRel.TOP);
		instance.panel.setBitmap(BitmapManager.getBitmap("u6_ditu.png"));
		instance.addChild(instance.panel);

		// dispose nulls smokes, so a fresh array sized to smokeXY (eight slots) is made then;
		// every call refills all slots with new actors.
		if (instance.smokes == null)
			instance.smokes = new X6Actor[instance.smokeXY.length];
		for (int i = 0; i < instance.smokes.length; i++) {
			instance.smokes[i] = new X6Actor("/a6_langyan", 0);
			instance.smokes[i].actionCycle = true;
			// start each smoke on a random frame so they don't animate in sync
			instance.smokes[i].frameIndex = MathTools.random(0, 5)
					% (instance.smokes[i].anim.action_data[instance.smokes[i].actionIDNow].length / 6) * 6;
			instance.smokes[i].frameDuration = 0;
		}
		X6Label glabel[] = new X6Label[3];
		String image[] = { "u6_denglu2.png", "u6_denglu1.png",
				"u6_denglu3.png" };
		// Positions are in an 800x480 design space scaled to the screen, so x 461 on a 1280-wide
		// screen becomes 737.
		int x[] = { 461, 235, 524 };
		int y[] = { 76, 227, 241 };
		for (int i = 0; i < image.length; i++) {
			glabel[i] = new X6Label(BitmapManager.getBitmap(image[i]));
			instance.panel.addChild(glabel[i]);
			glabel[i].setLocation(instance.panel, x[i]
					* EngineConstant.SCREEN_WIDTH / 800, y[i]
					* EngineConstant.SCREEN_HEIGHT / 480, VallaRel.LEFT
					| VallaRel.TOP);
		}

		Bitmap infoBitmap = BitmapManager.getBitmap("u6_guozhanui0.png");
		instance.infoPanel = new X6Label(infoBitmap);
		instance.panel.addChild(instance.infoPanel);
		instance.infoPanel.setLocation(instance.panel, 0, 0, VallaRel.LEFT
				| VallaRel.TOP);

		// Holds four labels: caption, action power, countdown, and an empty one. X is scaled from
		// 800-wide design space, but Y is a raw pixel value chosen by isSmall.
		instance.infoDataLabel = new X6Label[4];
		int infoLabelX[] = { 58, 228, 94, 228 };
		int infoLabelY[] = {EngineConstant.isSmall ? 11 : 26,EngineConstant.isSmall ? 11 : 26,EngineConstant.isSmall ? 25 : 50,EngineConstant.isSmall ? 25 : 50,};
		int infoLabelWidth[] = { 147, 160,100,100};
		int infoLabelHeigth[] = { 18, 18, 18, 18 };
		int infoColor[] = { 0xffffe1a0, 0xffffe1a0, 0xffb70808, 0xff67b0bd };
		for (int i = 0; i < instance.infoDataLabel.length; i++) {
			instance.infoDataLabel[i] = new X6Label();
			instance.infoDataLabel[i].setTextSize(EngineConstant.isSmall ? 9 : 16);
			instance.infoDataLabel[i].setText(instance.dataLabelText[i]);
			instance.infoDataLabel[i].setSize(infoLabelWidth[i],
					infoLabelHeigth[i]);
			instance.infoDataLabel[i].setForeground(infoColor[i]);
			instance.infoPanel.addChild(instance.infoDataLabel[i]);
			instance.infoDataLabel[i].setLocation(instance.infoPanel,
					infoLabelX[i] * EngineConstant.SCREEN_WIDTH / 800,
					infoLabelY[i],
					VallaRel.LEFT | VallaRel.TOP);
		}
		// This must come after the labels exist because it writes label 1; the countdown is copied
		// here so it shows before the first onLogic.
		instance.updateActionPowerPanel();
		instance.dataLabelText[2] = Scene.timeCountdownStr;
		instance.infoDataLabel[2].setText(instance.dataLabelText[2]);

		Bitmap socreBitmap = BitmapManager.getBitmap("u6_guozhanui1.png");
		instance.socrePanel = new X6Label(socreBitmap);
		instance.panel.addChild(instance.socrePanel);
		instance.socrePanel.setLocation(instance.panel, 0, 0, VallaRel.RIGHT
				| VallaRel.TOP);

		instance.socreDataLabel = new X6Label[3];
		int socreLabelX[] = { 20, 20, 20 };
		int socreLabelY[] = { EngineConstant.isSmall ? 26 : 52, EngineConstant.isSmall ? 44 : 82, EngineConstant.isSmall ? 60 : 112};
		// Indexes 0 to 2 are read directly, so the ranking array needs at least three entries.
		String winTimes[] = instance.upm.getRankingCountryWar();
		String socreLabelText[] = { "第一位：" + winTimes[0],
				"第二位：" + winTimes[1], "第三位：" + winTimes[2] };
		int socreLabelColor[] = { 0xff943132, 0xffedd879, 0xffe2e0e0 };
		for (int i = 0; i < instance.socreDataLabel.length; i++) {
			instance.socreDataLabel[i] = new X6Label();
			instance.socreDataLabel[i].setTextSize(EngineConstant.isSmall ? 9 : 16);
			instance.socreDataLabel[i].setText(socreLabelText[i]);
			instance.socreDataLabel[i].setSize(170
					* EngineConstant.SCREEN_WIDTH / 800, 20);
			instance.socreDataLabel[i].setForeground(socreLabelColor[i]);
			instance.socrePanel.addChild(instance.socreDataLabel[i]);
			instance.socreDataLabel[i].setLocation(instance.socrePanel,
					socreLabelX[i], socreLabelY[i], VallaRel.LEFT
							| VallaRel.TOP);
		}

		Bitmap zhanbaoBitmap = BitmapManager.getBitmap("u6_guozhanui4.png");
		instance.zhanbaoBtn = new X6Label(zhanbaoBitmap);
		instance.panel.addChild(instance.zhanbaoBtn);
		instance.zhanbaoBtn.setLocation(instance.panel,
				20 * EngineConstant.SCREEN_WIDTH / 800, 168
						* EngineConstant.SCREEN_HEIGHT / 480, VallaRel.LEFT
						| VallaRel.TOP);
		// Opens the report panel after flagging it for nation-war content.
		instance.zhanbaoBtn.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				UI_Junqing.isNationWar = true;
				UI_Junqing.showPanel();
			}
		});

		instance.callAttUp = new X6Label();
		instance.callAttUp.setForeground(0xffffe1a0);
		instance.callAttUp.setTextSize(EngineConstant.isSmall ? 12 : 16);
		instance.callAttUp.setBackground(0);
		instance.callAttUp.setSize(EngineConstant.isSmall ? 120 : 200, EngineConstant.isSmall ? 13 : 20);
		instance.callAttUp.setText(instance.getCallAttUp());

		instance.callNationPanel = new X6Button(BitmapManager
				.getBitmap("u6_guozhanui2.png"), BitmapManager
				.getBitmap("u6_guozhanui3.png"), BitmapManager
				.getBitmap("u6_guozhanui2.png"));
		instance.panel.addChild(instance.callNationPanel);
		instance.callNationPanel.setLocation(instance.panel, 0, 0,
				VallaRel.LEFT | VallaRel.BOTTOM);
		instance.callNationPanel.addChild(instance.callAttUp);
		instance.callAttUp.setLocation(instance.callNationPanel,
				instance.callNationPanel.getWidth(), 0, VallaRel.LEFT
						| VallaRel.VCENTER);
		// Rejects the tap if the war has closed. It then compares the player's count of item
		// ExpendItem-13 with Sys.warUserHornNum: with enough it asks for confirmation, otherwise
		// it offers to buy the item in a panel a third of the screen wide.
		instance.callNationPanel.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				if (!uinw.upm.isNationWarStart()) {
					UI.postMsg("国战已关闭，请退出此页面", 4);
					return;
				}
				if (uinw.upm
						.getPlayerItemNum("ExpendItem-13") >= Sys.warUserHornNum) {
					UI_NormalButton okBtn = new UI_NormalButton("确定");
					okBtn.addListener(new ActionAdapter() {
						@Override
						protected void onReleased(MotionEvent e) {
							// Checks again, because the war may close while the dialog is open.
							if (!uinw.upm.isNationWarStart()) {
								UI.postMsg("国战已关闭，请退出此页面", 4);
							} else {
								WarCallCountrywideAction.doWarCallCountrywideAction();
							}
							// Closes the dialog whichever branch ran.
							okBtn.getParent().dispose();
						}
					});
					UI_MsgDialog
							.showPanel("提示", "号召全国需要消耗" + Sys.warUserHornNum
									+ "个大喇叭，号召后提升全国战力", okBtn);
				} else {
					UI_AskAutoBuyItemPanel.showPanel("喇叭数目不足"
							+ Sys.warUserHornNum + "个，无法号召全国，是否购买？",
							EngineConstant.SCREEN_WIDTH / 3, (Item) UserProfileManager
									.getItemSpec("ExpendItem-13"));
				}
			}
		});

		UI_CoverCommon.Button closePanelBtn = new UI_CoverCommon.Button("返回");
		instance.panel.addChild(closePanelBtn);
		closePanelBtn.setLocation(instance.panel, 10
				* EngineConstant.SCREEN_WIDTH / 800, 5
				* EngineConstant.SCREEN_HEIGHT / 480, VallaRel.RIGHT
				| VallaRel.BOTTOM);
		closePanelBtn.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				// Disposes the shared instance, which also clears the static reference.
				instance.dispose();
			}
		});

		// One bitmap, scaled to 110x70 design units, is shared by all three buttons; on a 1280x720
		// screen that is 176x105.
		instance.nationBtn = new X6Label[3];
		Bitmap map = BitmapManager.getBitmap("map/t6_map1.png");
		int newWidth = 110 * EngineConstant.SCREEN_WIDTH / 800;
		int newHeight = 70 * EngineConstant.SCREEN_HEIGHT / 480;
		int width = map.getWidth();
		int height = map.getHeight();
		Matrix matrix = new Matrix();
		float scalewidht = ((float) newWidth / width);
		float scalehight = ((float) newHeight / height);
		matrix.postScale(scalewidht, scalehight);
		map = Bitmap.createBitmap(map, 0, 0, width, height, matrix, true);
		int X[] = { 345, 158, 408 };
		int Y[] = { 125, 283, 307 };
		for (int i = 0; i < instance.nationBtn.length; i++) {
			// Copied into a final local so each listener keeps its own country; index 0 maps to
			// country 1.
			final int country = i + 1;
			int btnX = X[i] * EngineConstant.SCREEN_WIDTH / 800;
			int btnY = Y[i] * EngineConstant.SCREEN_HEIGHT / 480;
			instance.nationBtn[i] = new X6Label(map);
			instance.nationBtn[i].setSize(map.getWidth(), map.getHeight());
			// the player's own country gets no attack button
			if (instance.up.getCountry() != (i + 1)) {
				instance.panel.addChild(instance.nationBtn[i]);
				instance.nationBtn[i].setLocation(instance.panel, btnX, btnY,
						VallaRel.LEFT | VallaRel.TOP);
				instance.nationBtn[i].addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent e) {
						if (!uinw.upm.isNationWarStart()) {
							UI.postMsg("国战已关闭，请退出此页面", 4);
							return;
						}
						// Passes countries 1 to 3 through unchanged as the search target.
						switch (country) {
						case 1: {
							SearchEnemyAction.doSearchEnemyAction(1);
							break;
						}
						case 2: {
							SearchEnemyAction.doSearchEnemyAction(2);
							break;
						}
						case 3: {
							SearchEnemyAction.doSearchEnemyAction(3);
							break;
						}
						}
					}
				});
			}
		}
		// The window is added first, then the entry screen is disposed if it is still attached,
		// leaving this screen in its place.
		X6UI.sharedUI().addWindow(instance, true);
		if (UI_NationWarEnter.getInstance()!=null&&UI_NationWarEnter.getInstance().getParent()!=null) {
			UI_NationWarEnter.getInstance().dispose();
		}
		return instance;
	}

	private final String imagePath = "u6_zhujiemian";

	private int chatCheckFlag = 0;

	private int allChatIndex = 0;

	/**
	 * Defaults for the info labels; showPanel replaces entries 1 and 2 with live values.
	 */
	private String[] dataLabelText = { "距离国战关闭还有", "行动力:999/999", "00:00:00", "" };

	/**
	 * Smoke positions in 800-wide design coordinates, one per smoke actor.
	 */
	int smokeXY[][] = { { 227, 159 }, { 82, 311 }, { 294, 372 },
			{ 493, 406 }, { 489, 216 }, { 182, 242 }, { 376, 300 },
			{ 258, 215 } };
	static UI_NationWarSelect instance;
	X6Label panel;
	X6Actor smokes[];

	/**
	 * Points chat notices back at the main UI label before teardown. Clearing instance makes
	 * getInstance and showPanel build a new object, and clearing smokes forces a new array.
	 */
	public void dispose() {
		UI_Chat.sharedUI_Chat().setComReceived(
				UI_MainUI.sharedMainUI().labelNotice);
		super.dispose();
		instance = null;
		smokes = null;
	}

	private boolean isHide = false;

	public boolean isHide() {
		return isHide;
	}

	/**
	 * Copies the shared countdown string into label 2 on every logic tick; infoDataLabel must
	 * already exist, which only showPanel ensures.
	 */
	public void onLogic() {
		super.onLogic();
		dataLabelText[2] = Scene.timeCountdownStr;
		infoDataLabel[2].setText(dataLabelText[2]);
	}

	/**
	 * Shows current/maximum action power, with the maximum taken from getExpSet(1, level) for the
	 * player's level.
	 */
	public void updateActionPowerPanel() {
		dataLabelText[1] = "行动力:" + up.getActionPower() + "/"
				+ UserProfileManager.getExpSet(1, up.getLevel()).getActionPower();
		infoDataLabel[1].setText(dataLabelText[1]);
	}
	
	/**
	 * Re-reads the bonus value so the label follows changes after a call.
	 */
	public void updateCallAtt() {
		callAttUp.setText(getCallAttUp());
	}

	/**
	 * Rebuilds the three ranking texts only once the info labels have been built; the bonus text
	 * is refreshed either way.
	 */
	public void updateWinTimes() {
		if (infoDataLabel != null) {
			String winTimes[] = upm.getRankingCountryWar();
			String[] socreLabelText = { "第一位：" + winTimes[0],
					"第二位：" + winTimes[1], "第三位：" + winTimes[2] };
			for (int i = 0; i < socreDataLabel.length; i++)
				socreDataLabel[i].setText(socreLabelText[i]);
		}

		callAttUp.setText(getCallAttUp());
		
	}
}
