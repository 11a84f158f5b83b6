/*
 * A singleton window for choosing up to four heroes and splitting the player's free soldiers among
 * them before they are sent out: to an expedition, tower defence, ladder or mine team.
 * sharedArmyConfig builds or reuses the one instance. The constructor snapshots heroes and the
 * free-soldier pool, then builds one HeroButton row per hero inside a HeroPackets list. Rows hold
 * the selection order and soldier counts, and every edit moves soldiers in or out of the shared
 * restSoldiers pool. doConfirm sorts the rows into selection order and sends the matching action.
 * The static afterArmyConfirm then writes counts back and hands the result to whichever panel
 * opened the window. The static isLadderRanking flag switches the whole window into ladder mode
 * and must be set before the instance is created.
 */
package ui.expedition;

import UIEditor.Ladder.UILadderMain;
import UIEditor.building.UISoldierPanel;
import UIEditor.common.ArmyManager;
import UIEditor.common.UIExpedition;
import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.unionmine.UIMineAttack;
import UIEditor.unionmine.UIMineBattleTip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import battleaction.AppointMineHerosAction;
import battleaction.JoinMineTeamAction;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.hero.HeroUtil;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroDefenceAction;
import heroAction.PortionSoldierAction;

import java.util.ArrayList;
import java.util.HashMap;

import ladder.AppointHerosAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.soldier.PlayerSoldier;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6NumberInput;
import ui.X6Packet;
import ui.X6UI;
import ui.X6Windows;
import ui.building.TowerDefensePanel;
import ui.common.UI_Scrollbar;

/**
 * The constructor is private, so the window is only reached through sharedArmyConfig and the
 * static instance field, which the static helpers and button handlers also use.
 */
public final class ArmyConfig extends X6Windows {

	private Bitmap imgArmyAttri = null;// 背景图片
	private Bitmap imgArmyAttriCorner = null;// 背景图片

	// 英雄背景相关变量
	private Bitmap imgHeroBG = null;
	/**
	 * Drawn at both top corners of every hero row by HeroButton.onDraw, the right one through
	 * drawRegion.
	 */
	Bitmap imgHeroBGCorner = null;

	/**
	 * The mode flag is read in the constructor (window style, which buttons are added), in drawing
	 * and in row touch handling. It is cleared only by a confirmed doConfirm, so an instance built
	 * under one value keeps that layout even if the flag later changes.
	 */
	public static boolean isLadderRanking = false;
	/** 确定按钮 */
	X6Button butConfirm = null;
	/** 自动配置按钮 */
	private X6Button butAutoSelect = null;
	// 全部补满
	private X6Button butAllAdd = null;
	/** 取消配兵按钮 */
	private X6Button butCanceleSoldier = null;
	/** 征兵按钮 */
	private X6Button butRecruit = null;
	/**
	 * These two bitmaps serve as the normal and pressed images of every bottom button, and their
	 * sizes drive the button positions.
	 */
	private Bitmap imgBut0 = null;
	private Bitmap imgBut1 = null;

	/**
	 * Captured once when the instance is built; sharedArmyConfig compares its current hero count
	 * against the playerHeros snapshot to decide on a rebuild.
	 */
	private UserProfileManager userProfileManager = World.getWorld().userProfileManager;

	/** 玩家数据接口 */
	private UserProfile userProfile = World.getWorld().userProfile;

	/**
	 * Snapshot taken by initSlodiers. arrangePlayerHeros later rewrites it in selection order, so
	 * after a confirm its indexes no longer follow the row order.
	 */
	private PlayerHero[] playerHeros = null;
	private int[] careerIds = null;
	private PlayerSoldier[] playerSoldiers = null;
	/**
	 * The pool of unassigned soldiers. Row edits, allAddSoldier and canceleSoldier all debit or
	 * credit it, and onDraw shows it every frame.
	 */
	int restSoldiers = 0;// 剩余兵力
	/**
	 * The army total when the window was built; a different total on the next sharedArmyConfig
	 * call forces a rebuild.
	 */
	private int totalSoldierNums = 0;// 己方总带兵数

	/**
	 * Parallel to playerHeros and filled by arrangePlayerHeros, so selectArr[k] tells whether
	 * playerHeros[k] was chosen.
	 */
	private boolean[] selectArr = null;
	/**
	 * The selected heroes in selection order (index 1 first), rebuilt by each arrangePlayerHeros
	 * call and handed to the expedition, ladder and mine panels.
	 */
	public PlayerHero[] playerHerosSelect = null;
	/**
	 * Indexed directly by the hero spec's career id in HeroButton.onDraw, so ids outside 0..3
	 * cannot be drawn.
	 */
	Bitmap[] imgsSoldier = null;

	// 武将列表
	HeroPackets heroPackets = null;

	// 滚动条
	private UI_Scrollbar scrollbar = null;

	/**
	 * Maps every hero uid, selected or not, to its row's soldier count; built by
	 * arrangePlayerHeros and sent with the soldier split.
	 */
	private HashMap<String, Integer> soldierMap = null;

	/*
	 * 布局相关的变量
	 */
	private static int x = (EngineConstant.SCREEN_WIDTH - W) / 2;
	/**
	 * Together with x, centres a W by H window on the screen. Both are computed once when the
	 * class loads.
	 */
	private static int y = (EngineConstant.SCREEN_HEIGHT - H) / 2;

	/** 兵力区域大小位置 */
	private Rect armyRect = null;
	/**
	 * Size of the header strip above the hero list; the small-screen layout uses the smaller
	 * values.
	 */
	private int armyChooseW ;
	private int armyChooseH ;

	/**
	 * This is the same Rect object as UIConfig.HERO_ICON_RECT. Rows use it as the source area of
	 * each hero portrait and to size the target area.
	 */
	public Rect heroHeadRect = UIConfig.HERO_ICON_RECT;

	/**
	 * Mine team slot handed to JoinMineTeamAction; -1 until sharedArmyConfig(int) supplies a value
	 * of 0 or more.
	 */
	private int teamIndex = -1;

	/**
	 * Builds the window in a fixed order. Resources and the header rectangle come first.
	 * initSlodiers must run before initHeroList because the rows are made from playerHeros. The
	 * buttons follow, and defaultSelect runs last because it needs the rows to exist.
	 */
	private ArmyConfig(int x, int y, int w, int h, String txt) {
		// The last argument picks the window style, 46 in ladder mode and 4 otherwise.
		super(x, y, w, h, txt, isLadderRanking ? 46 : 4);

		armyChooseW = EngineConstant.isSmall ? 408 : 680;
		armyChooseH = EngineConstant.isSmall ? 133 : 200;
		// load资源
		imgArmyAttri = BitmapManager.getBitmap("u6_bianjiao08.png");

		imgHeroBG = BitmapManager.getBitmap("u6_bianjiao12.png");
		imgBut0 = BitmapManager.getBitmap("u6_anniu1_3.png");
		imgBut1 = BitmapManager.getBitmap("u6_anniu1_3_1.png");
		imgsSoldier = new Bitmap[4];
		imgsSoldier[0] = BitmapManager.getBitmap("u6_anniu07.png");
		imgsSoldier[1] = BitmapManager.getBitmap("u6_kuang33.png");
		imgsSoldier[2] = BitmapManager.getBitmap("u6_kuang31.png");
		imgsSoldier[3] = BitmapManager.getBitmap("u6_kuang32.png");
		imgHeroBGCorner = BitmapManager.getBitmap("u6_kuang16.png");
		imgArmyAttriCorner = BitmapManager.getBitmap("u6_bianjiao17.png");

		// 布局设置
		if (EngineConstant.isSmall) {
			// The header strip is centred inside rectBG: with a background 800 wide and a strip
			// 680 wide, the strip starts 60 pixels in. Its top sits 26 (small) or 40 pixels below
			// the background top.
			armyRect = new Rect(this.rectBG.left + (this.rectBG.width() - armyChooseW) /2,
					this.rectBG.top + 26, this.rectBG.left + (this.rectBG.width() - armyChooseW) /2+ armyChooseW,
					this.rectBG.top + 26 + armyChooseH);
		} else {
			armyRect = new Rect(this.rectBG.left + (this.rectBG.width() - armyChooseW) /2,
					this.rectBG.top + 40, this.rectBG.left + (this.rectBG.width() - armyChooseW) /2+ armyChooseW,
					this.rectBG.top + 40 + armyChooseH);
		}

		initSlodiers();
		initHeroList();
		// 全部补满
		butAllAdd = new UIGreenButton("全部补满",imgBut0,imgBut1,imgBut0);
		if(butAllAdd != null){
			UIStyle.setButtonStyle(butAllAdd, "全部补满", 30);
		}
		butAllAdd.setName("军队配置_全部补满");
		if (EngineConstant.isSmall) {
			butAllAdd.setLocation(this.rectBG.left + this.rectBG.width() / 5 - this.imgBut0.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight()/2 - 10);
		} else {
			butAllAdd.setLocation(this.rectBG.left + this.rectBG.width() / 5 - this.imgBut0.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight() - 10);
		}

		// Fills soldiers only when at least one row is selected. The fill itself goes through the
		// static instance rather than this object.
		butAllAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				final X6Component[] components = heroPackets
						.getAllComponents();
				ArrayList<HeroButton> hb = new ArrayList<HeroButton>();
				for (int i = 0; i < components.length; i++) {
					if (components[i] instanceof HeroButton) {
						HeroButton button = (HeroButton) components[i];
						if (button.isSelect) {
							hb.add(button);
						}
					}
				}
				// 系列参数修改
				if (hb.size() > 0) {
					instance.allAddSoldier();
					UI.postMsg("全部补满", 2);
				} else {
					UI.postMsg("没选中武将，无法执行操作。", 4);
				}
			}
		});
		// Ladder battles use no soldiers, so the fill-all button (and below, the recruit button)
		// are only added outside ladder mode.
		if (!isLadderRanking) {
			addChild(butAllAdd);
		}

		// 自动选择
		butAutoSelect = new X6Button();
		butAutoSelect.setBitmaps(this.imgBut0, this.imgBut1, this.imgBut0);
		butAutoSelect.setForeground(0xffffe1a0);
		if(EngineConstant.isSmall) {
			butAutoSelect.setTextSize(9);
		} else {
			butAutoSelect.setTextSize(16);
		}
		butAutoSelect.setText("自动选择");
		// 调整按钮大小
		butAutoSelect.setSize(imgBut0.getWidth(), imgBut0.getHeight());
		if (EngineConstant.isSmall) {
			butAutoSelect.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 2 - this.imgBut0.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight()/2 - 10);
		} else {
			butAutoSelect.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 2 - this.imgBut0.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight() - 10);
		}
		// Reacts only on finger release. An empty hero list gives a message instead of calling
		// autoSelect.
		butAutoSelect.addListener(new ActionListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:// 松起
					if (0 == heroPackets.getAllComponents().length) {
						UI.postMsg("没有武将，无法自动选择。", 4);
						break;
					} else {
						ArmyConfig.this.autoSelect();
						UI.postMsg("自动选择成功", 2);
						break;
					}
				}
			}
		});

		// 取消配兵
		butCanceleSoldier = new X6Button(imgBut0, imgBut1, imgBut0);
		butCanceleSoldier.setBackground(0);
		if(EngineConstant.isSmall) {
			butCanceleSoldier.setTextSize(9);
		} else {
			butCanceleSoldier.setTextSize(16);
		}
		butCanceleSoldier.setText("取消配兵");
		if (EngineConstant.isSmall) {
			butCanceleSoldier.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 3 - this.imgBut1.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight()/2 - 10);
		} else {
			butCanceleSoldier.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 3 - this.imgBut1.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight() - 10);
		}
		// 取消配兵
		butCanceleSoldier.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				doCanceleSoldiers();
			}
		});

		// 征兵
		butRecruit = new UIGreenButton("征兵",imgBut0,imgBut1,imgBut0);
		if (EngineConstant.isSmall) {
			butRecruit.setLocation(this.rectBG.left + this.rectBG.width() / 2 - this.imgBut1.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight()/2 - 10);
		} else {
			butRecruit.setLocation(this.rectBG.left + this.rectBG.width() / 2 - this.imgBut1.getWidth()/2,
					this.rectBG.bottom - this.imgBut0.getHeight() - 10);
		}
		if(butRecruit != null){
			UIStyle.setButtonStyle(butRecruit, "征兵", 30);
		}
		if (!isLadderRanking) {
			addChild(butRecruit);
		}
		// 征兵
		butRecruit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				// 跳转征兵界面
				UISoldierPanel.getInstance().show();
				destructor();
			}
		});

		// 确定
		butConfirm = new UIGreenButton("确定",imgBut0,imgBut1,imgBut0);
		butConfirm.setName("军队配置_确定按钮");
		if(butConfirm != null){
			UIStyle.setButtonStyle(butConfirm, "确定", 30);
		}
		// The confirm button is added in both modes. Its source component decides where
		// afterArmyConfirm and the close button route the result.
		addChild(butConfirm);
		if (EngineConstant.isSmall) {
			butConfirm.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 4 - this.imgBut1.getWidth() / 2,
					this.rectBG.bottom - this.imgBut0.getHeight() / 2 - 10);
		} else {
			butConfirm.setLocation(this.rectBG.left + this.rectBG.width() / 5 * 4 - this.imgBut1.getWidth() / 2,
					this.rectBG.bottom - this.imgBut0.getHeight() - 10);
		}
		butConfirm.addListener(new ActionListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					doConfirm();
					break;
				}
			}
		});

		// 默认选中上次武将
		defaultSelect();
	}

	/**
	 * When an interface is set, afterArmyConfirm calls it instead of routing by the confirm
	 * button's source, and closing the window refreshes a tower panel source.
	 */
	public final void setConfirmInterface(ArmyConfigConfirmInterface cci) {
		this.confirmInterface = cci;
	}

	ArmyConfigConfirmInterface confirmInterface;

	public final X6Button getButConfirm() {
		return butConfirm;}

	private static ArmyConfig instance = null;

	/**
	 * Disposes the window and drops the singleton so the next sharedArmyConfig call rebuilds it
	 * from current data.
	 */
	public static void destructor() {
		if (instance != null) {
			instance.dispose();
			instance = null;
		}
	}

	/**
	 * Runs after a confirm has been sent and expects the instance to still be set; doConfirm
	 * disposes the window but leaves the field set. It first copies each selected row's soldier
	 * count into its PlayerHero, then either calls the confirm interface or routes by source.
	 */
	public static void afterArmyConfirm() {
		if (instance != null) {
			X6Component[] components = instance.heroPackets.getAllComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof HeroButton) {
					HeroButton button = (HeroButton) components[i];
					if (button.isSelect == true)
						button.playerHero.setSoldierNum(button.solderNum);
				}
			}
			if (instance.confirmInterface != null) {
				instance.confirmInterface.doArmyConfigConfirm();
			} else {
				// Each source type gets its own follow-up. The tower branch re-sorts to get uids.
				// The expedition and ladder branches pass playerHerosSelect. The mine branch joins
				// the team slot in teamIndex.
				if (instance.butConfirm.getSource() != null) {
					ArrayList<String> ids = instance.arrangePlayerHeros();
					if (instance.butConfirm.getSource() instanceof TowerDefensePanel) {
						instance.dispose();
						HeroDefenceAction.doHeroDefenceAction(ids
								.toArray(new String[ids.size()]), false,instance);
					} else if (instance.butConfirm.getSource() instanceof UIExpedition) {
						instance.dispose();
						UIExpedition.getInstance().setPlayerHeros(instance.playerHerosSelect);
						UIExpedition.getInstance().updateHeroList();
					} else if(instance.butConfirm.getSource() instanceof UILadderMain) {
						instance.dispose();
						UILadderMain.getInstance().setHeros(instance.playerHerosSelect);
						int heroPower = ArmyManager.getHeroPower(instance.playerHerosSelect, true);
						UILadderMain.getInstance().setHeroPower(heroPower);
					} else if(instance.butConfirm.getSource() instanceof UIMineAttack) {
						JoinMineTeamAction.doJoinMineTeamAction(instance.teamIndex,instance.playerHerosSelect);
					}
				} else if (instance.butConfirm.getSource() == null) {
					UIExpedition.getInstance().setPlayerHeros(instance.playerHerosSelect);
					UIExpedition.getInstance().show();
				}
			}
			// Cleared on every path, so the next open always builds a new window.
			instance = null;
		}
	}

	/**
	 * Redisplays the tower defence panel with its current logic, only when that panel opened this
	 * window.
	 */
	public final void doUpdateTower() {
		if (butConfirm.getSource() instanceof TowerDefensePanel) {
			// 刷新tower数据
			TowerDefensePanel.showPanel(((TowerDefensePanel) butConfirm
					.getSource()).getLogic());
		}
	}

	/**
	 * Copies each row's data into detached HeroButton objects made with the no-argument
	 * constructor, which have no bitmaps, listeners or parent. The copy array is sized by
	 * playerHeros.length, which equals the row count because initHeroList makes one row per hero.
	 */
	private ArrayList<String> arrangePlayerHeros() {
		X6Component[] components = heroPackets.getAllComponents();
		HeroButton[] hb = new HeroButton[playerHeros.length];
		int i = 0;
		for (int i1 = 0; i1 < components.length; i1++) {
			if (components[i1] instanceof HeroButton) {

				HeroButton src = (HeroButton) components[i1];
				hb[i] = new HeroButton();
				hb[i].playerHero = src.playerHero;
				hb[i].selectIndex = src.selectIndex;
				hb[i].isSelect = src.isSelect;
				hb[i].solderNum = src.solderNum;
				i++;
			}
		}

		// 排序 按选择序号从小到大排列，未选中的排在后面
		for (int a = 0; a < hb.length; a++) {
			for (int b = 0; b < hb.length - 1; b++) {
				final int selectValue0 = hb[b].selectIndex;
				final int selectValue1 = hb[b + 1].selectIndex;
				if (selectValue0 == 0) {
					if (selectValue0 < selectValue1) {
						final HeroButton hb1 = hb[b + 1];
						hb[b + 1] = hb[b];
						hb[b] = hb1;
					}
				} else {
					if (selectValue0 > selectValue1 && selectValue1 != 0) {
						final HeroButton hb1 = hb[b + 1];
						hb[b + 1] = hb[b];
						hb[b] = hb1;
					}
				}
			}
		}
		// Rewrites playerHeros and selectArr in the sorted order, so doConfirm's loop and
		// PortionSoldierAction see the selected heroes first, in selection order.
		for (int confirmindex = 0 ; confirmindex < hb.length ; confirmindex++) {
			playerHeros[confirmindex] = hb[confirmindex].playerHero;
			selectArr[confirmindex] = hb[confirmindex].isSelect;
		}

		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<PlayerHero> list = new ArrayList<PlayerHero>();
		for (int k = 0; k < hb.length; k++) {
			if (hb[k].isSelect) {
				ids.add(hb[k].playerHero.getUid());
				list.add(playerHeros[k]);
			}
		}
		// Built from the sorted copies, so every hero gets an entry, including unselected ones.
		soldierMap = getSoldierNumMap(hb);
		playerHerosSelect = list.toArray(new PlayerHero[list.size()]);
		return ids;
	}

	/**
	 * Returns each listed row's soldiers to the pool and zeroes the row. initialSolderNum is reset
	 * too, so the row's onLogic measures later edits from zero.
	 */
	private void canceleSoldier(ArrayList<HeroButton> list) {
		for (HeroButton hb : list) {
			hb.initialSolderNum = 0;
			hb.playerHero.getItemSpec();
			restSoldiers += hb.solderNum;
			hb.solderNum = 0;
		}
	}

	/**
	 * Keeps whatever team slot the instance already holds.
	 */
	public static ArmyConfig sharedArmyConfig() {
		return sharedArmyConfig(-1);
	}

	/**
	 * teamIndex survives a rebuild: an instance holding 3 that is rebuilt because the hero count
	 * changed comes back with 3. A later call with -1 leaves it at 3, while a call with 0 or more
	 * overrides it.
	 */
	public static ArmyConfig sharedArmyConfig(int teamIndex) {
		// An existing instance is rebuilt when the player's hero count or soldier total changed,
		// so that hero rows, heroes and the rest pool are reloaded together; otherwise it is kept
		// with its local edits.
		int lastTeamIndex = -1;
		if (instance != null && (instance.userProfileManager.getPlayerHeros().length != instance.playerHeros.length
				|| ArmyManager.getAllSoldierNum() != instance.totalSoldierNums)) {
			lastTeamIndex = instance.teamIndex;
			destructor();
		}
		if (instance == null) {
			instance = new ArmyConfig(x, y, W, H, "军队配置");
			instance.teamIndex = lastTeamIndex;
		}
		if(teamIndex >= 0){
			instance.teamIndex = teamIndex;
		}
		return instance;
	}

	/**
	 * Takes the hero list, the free-soldier count and the army total at construction time; these
	 * stay fixed until the window is rebuilt.
	 */
	private void initSlodiers() {
		// 玩家身上所有武将
		playerHeros = userProfileManager.getPlayerHeros();
		selectArr = new boolean[playerHeros.length];

		// 玩家身上所有士兵 和 所有的兵种
		careerIds = new int[] { 1, 2, 3 };
		playerSoldiers = UI.getPlayerSoldiers(careerIds);

		// 玩家身上剩余的兵力
		restSoldiers = World.getWorld().userProfile.getRemainSolNum();
		totalSoldierNums = ArmyManager.getAllSoldierNum();
	}

	/**
	 * Adds one row per hero, placed at offY plus interval times its index. For example, with a row
	 * background 40 high the large layout uses an interval of 50, so row 3 starts 150 below offY.
	 * The two branches differ only in margins and gaps. The scrollbar is attached to the list's
	 * right edge and takes its height.
	 */
	private void initHeroList() {
		if (EngineConstant.isSmall) {
			// 武将列表
			heroPackets = new HeroPackets(imgArmyAttri.getWidth(), imgHeroBG
					.getHeight(), 6);
			int offX = rectBG.left + 10;
			int offY = rectBG.top + 40;
			heroPackets.setLocation(offX, offY);
			int interval = imgHeroBG.getHeight() + 6;
			for (int i = 0; i < playerHeros.length; i++) {
				PlayerHero hero = playerHeros[i];
				HeroButton hb = new HeroButton(offX, offY + interval * i,
						imgArmyAttri.getWidth(), imgHeroBG.getHeight(),
						imgHeroBG, hero);
				hb.setName("军队配置_武将" + i);
				heroPackets.addChild(hb);
			}
			addChild(heroPackets);

			// 滚动条
			scrollbar = new UI_Scrollbar();
			addChild(scrollbar);
			heroPackets.setSlider(scrollbar);
			scrollbar.setLocation(offX + heroPackets.getWidth(), offY);
			scrollbar.setHeight(heroPackets.getHeight());
		} else {
			// 武将列表
			heroPackets = new HeroPackets(imgArmyAttri.getWidth(), imgHeroBG
					.getHeight(), 10);
			int offX = rectBG.left + 18;
			int offY = rectBG.top + 60;
			heroPackets.setLocation(offX, offY);
			int interval = imgHeroBG.getHeight() + 10;
			for (int i = 0; i < playerHeros.length; i++) {
				PlayerHero hero = playerHeros[i];
				HeroButton hb = new HeroButton(offX, offY + interval * i,
						imgArmyAttri.getWidth(), imgHeroBG.getHeight(),
						imgHeroBG, hero);
				hb.setName("军队配置_武将" + i);
				heroPackets.addChild(hb);
			}
			addChild(heroPackets);

			// 滚动条
			scrollbar = new UI_Scrollbar();
			addChild(scrollbar);
			heroPackets.setSlider(scrollbar);
			scrollbar.setLocation(offX + heroPackets.getWidth(), offY);
			scrollbar.setHeight(heroPackets.getHeight());
		}
	}

	/**
	 * Reselects the heroes of the last war, or of the last ladder lineup in ladder mode. Only
	 * heroes whose uid matches and whose status is 2 are chosen. Because setSelect numbers rows in
	 * call order, the saved list order becomes the selection order, capped at four. Nothing is
	 * preselected while the guide is running.
	 */
	private void defaultSelect() {
		PlayerHero[] playerHeros = null;
		if (isLadderRanking)
			playerHeros = World.getWorld().userProfileManager
					.getLastLadderPlayerHeros();
		else
			playerHeros = World.getWorld().userProfileManager
					.getLastWarPlayerHeros();

		if (!Scene.GUIDE_RUNNING) {
			X6Component[] components = heroPackets.getAllComponents();
			for (int i = 0; i < playerHeros.length; i++) {
				for (int c = 0; c < components.length; c++) {
					// Rows are recognised by their class's simple name, which only matches exactly
					// HeroButton, never a subclass.
					if (components[c].getClass().getSimpleName().equals(
							HeroButton.class.getSimpleName())) {
						HeroButton hb = ((HeroButton) components[c]);
						if (hb.playerHero.getUid() != null
								&& hb.playerHero.getUid().equals(playerHeros[i].getUid())
								&& hb.playerHero.getStatus() == 2) {
							hb.setSelect();
						}
					}
				}
			}
		}
	}

	/**
	 * Sorts first, because both the zero-soldier check and the actions below read the reordered
	 * arrays. Outside ladder mode, any selected hero with 0 soldiers blocks the confirm. On
	 * success it disposes the window but leaves the instance set for afterArmyConfirm.
	 */
	protected final void doConfirm() {
		/* 将上阵兵将写入PlayerHero[] 并把顺序排列好与PlayerHero[]同顺序 */
		ArrayList<String> listIDs = arrangePlayerHeros();

		if (listIDs.size() > 0) {
			if (!isLadderRanking) {
				PlayerHero[] playerHeros = this.playerHeros;
				boolean[] selectArr = this.selectArr;
				HashMap<String, Integer> soldierMap = this.soldierMap;
				boolean hasSoldier0 = false;
				// selectArr and playerHeros were reordered together, so index j refers to the same
				// hero in both.
				for (int j = 0; j < selectArr.length; j++) {
					if (selectArr[j]
							&& soldierMap.get(playerHeros[j].getUid()) <= 0) {
						hasSoldier0 = true;
						break;
					}
				}
				if (hasSoldier0) {
					UI.postMsg("请移除配兵数为0的武将", 4);
					return;
				}
			}
			// 军队分配
			if (!isLadderRanking) {
				PortionSoldierAction.doPortionSoldierAction(this.playerHeros,
						this.selectArr, this.soldierMap);
			} else {
				// Joining a mine queue first shows a tip naming the item it costs. The appoint
				// action is sent only when that tip's button is pressed; other ladder uses appoint
				// at once.
				if (instance.butConfirm.getSource() instanceof UIMineAttack) {
					final Item spec = (Item) UserProfileManager
							.getItemSpec("ExpendItem-13");
					UIMineBattleTip.getInstance().show(
							(byte) 2,
							"提示",
							"进入队列需消耗1个"
									+ spec.getName(), new OnClickListener() {
								public void onClick() {
									UIMineBattleTip.getInstance().close();
									AppointMineHerosAction
											.doAppointMineHerosAction(listIDs
													.toArray(new String[listIDs
															.size()]));
								}
							});

				} else {
					// 上阵阵容
					AppointHerosAction.doAppointHerosAction(listIDs
							.toArray(new String[listIDs.size()]));
				}
			}
			// 关闭面板
			instance.dispose();
			// Resetting the flag makes the next window open in normal mode; closing with the close
			// button does not reset it.
			if (isLadderRanking)
				isLadderRanking = false;
		} else {
			UI.postMsg("请选中武将", 4);
		}
	}

	/**
	 * With duplicate uids the later button's count overwrites the earlier one.
	 */
	private static HashMap<String, Integer> getSoldierNumMap(final HeroButton[] hb) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (HeroButton btn : hb) {
			map.put(btn.playerHero.getUid(), btn.solderNum);
		}
		return map;
	}

	/**
	 * Only selected rows are cleared; with none selected, a message is shown and the pool is left
	 * untouched.
	 */
	protected final void doCanceleSoldiers() {
		X6Component[] components = heroPackets.getAllComponents();
		ArrayList<HeroButton> list = new ArrayList<HeroButton>();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof HeroButton) {
				HeroButton hb = (HeroButton) components[i];
				if (hb.isSelect) {
					list.add(hb);
				}
			}
		}
		if (list.size() > 0) {
			canceleSoldier(list);
		} else {
			UI.postMsg("请选中要清除配兵的武将", 4);
		}
	}

	/**
	 * Walks rows in list order and calls setSelect on rows whose hero status is 2, stopping after
	 * four such calls. setSelect itself still refuses a fifth selection.
	 */
	protected final void autoSelect() {
		// 自动选择，最多选中4名空闲武将
		X6Component[] components = heroPackets.getAllComponents();
		int count = 0;
		for (int i = 0; i < components.length; i++) {
			if (components[i].getClass().getSimpleName().equals(
					HeroButton.class.getSimpleName())) {
				HeroButton hb = ((HeroButton) components[i]);
				if (hb.playerHero.getStatus() == 2) {
					boolean isSelect = false;
					if (hb.playerHero.getStatus() == 2) {
						isSelect = true;
					}
					if (isSelect) {
						hb.setSelect();
						count++;
					}
					if (count == 4) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Tops up each selected row in list order, so earlier rows take from the pool first. The new
	 * count is min(pool + current, cap), where the cap comes from HeroUtil.getHeroSol. For
	 * example, with a pool of 100, a current count of 30 and a cap of 90, the row gets 90 and the
	 * pool drops to 100 + 30 - 90 = 40. initialSolderNum is updated too, so the row's onLogic does
	 * not charge the change again.
	 */
	protected final void allAddSoldier() {
		X6Component[] components = heroPackets.getAllComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i].getClass().getSimpleName().equals(
					HeroButton.class.getSimpleName())) {
				HeroButton hb = ((HeroButton) components[i]);
				if (hb.isSelect) {
					final int freeSoldierNum = this.restSoldiers;
					final int solderNum2 = HeroUtil.getHeroSol(hb.playerHero.getLevel(), hb.playerHero.getIsFamous());
					final int addSoldierNum = freeSoldierNum + hb.solderNum < solderNum2 ? freeSoldierNum + hb.solderNum
							: solderNum2;
					restSoldiers += hb.solderNum - addSoldierNum;
					hb.solderNum = addSoldierNum;
					hb.initialSolderNum = hb.solderNum;
				}
			}
		}
	}

	/**
	 * Left empty; each row's own onLogic keeps soldier counts and the pool in step.
	 */
	@Override
	public final void onLogic() {
	}

	/**
	 * Centres the close button on the background's top-right corner. On release it reopens the
	 * expedition panel when there is neither a source nor a confirm interface, or refreshes a
	 * tower panel when an interface is set. It then drops the singleton without sending anything.
	 */
	@Override
	public final void setButtonClose(Bitmap img, Bitmap img1, Bitmap img2) {
		buttonClose = new X6Button();
		buttonClose.setBitmaps(img, img1, img2);
		buttonClose.setSize(img.getWidth(), img.getHeight());
		buttonClose.setLocation(rectBG.right - buttonClose.getWidth() / 2,
				rectBG.top - buttonClose.getHeight() / 2);
		addChild(buttonClose);
		final ArmyConfig armyConfig = this;
		buttonClose.addListener(new ActionListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					armyConfig.dispose();
					if (armyConfig.butConfirm.getSource() == null && confirmInterface == null) {
						UIExpedition.getInstance().show();
					}else if(confirmInterface != null && armyConfig.butConfirm.getSource() instanceof TowerDefensePanel){
						TowerDefensePanel.showPanel(((TowerDefensePanel) armyConfig.butConfirm.getSource()).getLogic());
					}
					instance.dispose();
					instance = null;
					break;
				}
			}
		});
	}

	/**
	 * Draws the background, the header strip with column titles and the footer. The footer shows
	 * the free-soldier pool, or a fixed note in ladder mode. Column x positions are running sums
	 * from the strip's left edge: in the large layout the career title sits at left + 415 (120 +
	 * 106 + 50 + 60 + 79), shifted 40 further right in ladder mode where health, status and
	 * soldier-count titles are hidden.
	 */
	@Override
	public final void onDraw(final VallaRel g) {
		if(EngineConstant.isSmall) {
			// The same horizontal inset that places armyRect inside rectBG, reused to align the
			// footer bar.
			final int border = (this.rectBG.width() - armyChooseW)  /2;//界面偏移
			final int left = this.armyRect.left + 0;
			final int top = this.armyRect.top - 8;
			drawBigBG(g);
			g.setColor(0xff1f120b);
			g.fillRect(armyRect.left, armyRect.top, armyRect.width(), armyRect
					.height());
			g.setColor(0xff643d1d);
			g.drawRect(armyRect.left, armyRect.top, armyRect.width(), armyRect
					.height());
			g.drawImage(BitmapManager.getBitmap("u6_diban.png"), null, armyRect);
	
			g.drawImage(this.imgArmyAttri, armyRect.left + this.armyChooseW / 2
					- 5 - 2, armyRect.top - 20 + 1,
					17);
			g.drawImage(this.imgArmyAttriCorner, armyRect.left + 10, this.armyRect.top - 18, 20);
			g.drawRegion(this.imgArmyAttriCorner, 2,
					armyRect.left + 10 + imgArmyAttri.getWidth(),
					this.armyRect.top - 18, 24);
			// 装饰文字
			g.setTextSize(10);
			g.setColor(0xff352812);
			g.setTextSize(10);
			g.drawBorderString("武将", (left + 72), top, 3, 0xffffe1a0, 0xff000000);
			g.drawBorderString("等级", (left + 72 + 63)
					+ (isLadderRanking ? 36 : 0), top, 3, 0xffffe1a0, 0xff000000);
			if (!isLadderRanking) {
				g.drawBorderString("健康", (left + 72 + 63 + 30), top, 3,
						0xffffe1a0, 0xff000000);
				g.drawBorderString("状态", (left + 72 + 63 + 30 + 36), top, 3,
						0xffffe1a0, 0xff000000);
			}
			g.drawBorderString("兵种", (left + 72 + 63 + 30 + 36 + 47)
					+ (isLadderRanking ? 24 : 0), top, 3,
					0xffffe1a0, 0xff000000);
			if (!isLadderRanking) {
				g.drawBorderString("带兵数", (left + 72 + 63 + 30 + 36 + 47 + 56), top, 3,
						0xffffe1a0, 0xff000000);
			}
			g.drawBorderString("选择", (left + 72 + 63 + 30 + 36 + 47 + 56 + 49),
					top, 3, 0xffffe1a0, 0xff000000);
			drawSImg(g, armyRect.left + border, armyRect.bottom + 4 , armyChooseW + 6 - border * 2, BitmapManager.getBitmap("u6_kuang40.png").getHeight() ,
					BitmapManager.getBitmap("u6_kuang40.png"));
			g.drawImage(BitmapManager.getBitmap("u6_kuang39.png"),
					armyRect.left + border, armyRect.bottom + 4, 20);
			g.drawRegion(BitmapManager.getBitmap("u6_kuang39.png"),
					2, armyRect.right, armyRect.bottom + 4,
					24);
			if (!isLadderRanking) {
				g.drawBorderString("剩余兵力:", armyRect.left + border + 6, armyRect.bottom + 3 + 6,
						20, 0xffffe1a0, 0xff000000);
			} else {
				g.drawBorderString("每次挑战消耗5点行动力，挑战不损耗兵力和其他资源",
						armyRect.left + border + 6, armyRect.bottom + 3 + 6, 20,
						0xffffe1a0, 0xff000000);
			}
			if (!isLadderRanking) {
				// Redrawn from restSoldiers every frame, so pool changes from any row or button
				// show at once.
				g.drawBorderString(restSoldiers + "",
						armyRect.left + border + (armyRect.width() -border) / 4,
						armyRect.bottom + 3 + 6, 20, 0xffffe1a0,
						0xff000000);
			}
		} else {
			final int border = (this.rectBG.width() - armyChooseW)  /2;//界面偏移
			final int left = this.armyRect.left + 0;
			final int top = this.armyRect.top - 13;
			drawBigBG(g);
			g.setColor(0xff1f120b);
			g.fillRect(armyRect.left, armyRect.top, armyRect.width(), armyRect
					.height());
			g.setColor(0xff643d1d);
			g.drawRect(armyRect.left, armyRect.top, armyRect.width(), armyRect
					.height());
			g.drawImage(BitmapManager.getBitmap("u6_diban.png"), null, armyRect);
	
			g.drawImage(this.imgArmyAttri, armyRect.left + this.armyChooseW / 2,
					armyRect.top - 30, 17);
			g.drawImage(this.imgArmyAttriCorner, armyRect.left + 18, this.armyRect.top - 30 + 2, 20);
			g.drawRegion(this.imgArmyAttriCorner, 2,
					armyRect.left + 18 + imgArmyAttri.getWidth(),
					this.armyRect.top - 30 + 2, 24);
			// 装饰文字
			g.setTextSize(20);
			g.setColor(0xff352812);
			g.setTextSize(20);
			g.drawBorderString("武将", (left + 120), top, 3, 0xffffe1a0, 0xff000000);
			g.drawBorderString("等级", (left + 120 + 106)
					+ (isLadderRanking ? 60 : 0), top, 3, 0xffffe1a0, 0xff000000);
			if (!isLadderRanking) {
				g.drawBorderString("健康", (left + 120 + 106 + 50), top, 3,
						0xffffe1a0, 0xff000000);
				g.drawBorderString("状态", (left + 120 + 106 + 50 + 60), top, 3,
						0xffffe1a0, 0xff000000);
			}
			g.drawBorderString("兵种", (left + 120 + 106 + 50 + 60 + 79)
					+ (isLadderRanking ? 40 : 0), top, 3,
					0xffffe1a0, 0xff000000);
			if (!isLadderRanking) {
				g.drawBorderString("带兵数", (left + 120 + 106 + 50 + 60 + 79 + 94), top, 3,
						0xffffe1a0, 0xff000000);
			}
			g.drawBorderString("选择", (left + 120 + 106 + 50 + 60 + 79 + 94 + 82),
					top, 3, 0xffffe1a0, 0xff000000);
			drawSImg(g, armyRect.left + border, armyRect.bottom + 7, armyChooseW + 10 - border * 2, BitmapManager.getBitmap("u6_kuang40.png").getHeight() ,
					BitmapManager.getBitmap("u6_kuang40.png"));
			g.drawImage(BitmapManager.getBitmap("u6_kuang39.png"),
					armyRect.left + border, armyRect.bottom + 7, 20);
			g.drawRegion(BitmapManager.getBitmap("u6_kuang39.png"),
					2, armyRect.right, armyRect.bottom + 7,
					24);
			if (!isLadderRanking) {
				g.drawBorderString("剩余兵力:", armyRect.left + border + 10,
						armyRect.bottom + 5 + 10, 20,
						0xffffe1a0, 0xff000000);
			} else {
				g.drawBorderString("每次挑战消耗5点行动力，挑战不损耗兵力和其他资源",
						armyRect.left + border + 10, armyRect.bottom + 5 + 10,
						20, 0xffffe1a0, 0xff000000);
			}
			if (!isLadderRanking) {
				g.drawBorderString(restSoldiers + "",
						armyRect.left + border + (armyRect.width() -border) / 4,
						armyRect.bottom + 5 + 10, 20, 0xffffe1a0,
						0xff000000);
			}
		}
	}

	/**
	 * One row per hero. isSelect and selectIndex hold the choice, where index 1..4 is the order
	 * picked and 0 means unselected. solderNum is the row's current count and initialSolderNum the
	 * amount already taken from the pool. Being an inner class, each row reads and writes the
	 * enclosing window's pool and bitmaps.
	 */
	public class HeroButton extends X6Button {

		/**
		 * Press position; only the vertical coordinate is used, to tell a tap from a scroll.
		 */
		private float mouseX;
		private float mouseY;

		public int selectIndex = 0;
		private Bitmap bg = null;

		private Bitmap selectEdgeLeft = null;
		private Bitmap selectEdgeTop = null;
		private Bitmap selectCorner = null;
		private Bitmap imgSelectOff = null;// 选择按钮
		private Bitmap imgSelectOn = null;
		private Bitmap imgNumFarm = null;
		boolean isSelect = false;
		public PlayerHero playerHero = null;

		// 输入带兵数
		X6Button butInput = null;

		// 武将配置数据
		private Hero hero = null;

		// 初始带兵数
		int initialSolderNum = 0;
		int solderNum = 0;

		/**
		 * The open number input for this row, or null. The button's listener clears it on every
		 * row before opening a new one, so only one row follows the shared input value.
		 */
		X6NumberInput numInput = null;

		/**
		 * Makes a data-only row with no bitmaps, listeners or parent, as used by
		 * arrangePlayerHeros for sorting; setSelect and onDraw cannot run on it.
		 */
		public HeroButton() {
		}

		/**
		 * Starts both soldier counts from the hero's saved count, so the pool is only charged for
		 * later changes.
		 */
		public HeroButton(int x, int y, int w, int h, Bitmap bg,
				PlayerHero playerHero) {
			this.playerHero = playerHero;
			hero = UserProfileManager.getHeroFromPlayerHero(this.playerHero);
			setLocation(x, y);
			setSize(w, h);
			setRect(new Rect(x, y, x + w, y + h));
			setBackground(0, 0, 0);
			this.bg = bg;

			imgSelectOn = BitmapManager.getBitmap("u6_anniu06_1.png");
			imgSelectOff = BitmapManager.getBitmap("u6_anniu05.png");
			selectEdgeLeft = BitmapManager.getBitmap("u6_zhidao09.png");
			selectEdgeTop = BitmapManager.getBitmap("u6_zhidao08.png");
			selectCorner = BitmapManager.getBitmap("u6_zhidao07.png");
			imgNumFarm = BitmapManager.getBitmap("u6_kuang30.png");
			butInput = new X6Button();
			initialSolderNum = this.playerHero.getSoldierNum();
				solderNum = this.playerHero.getSoldierNum();
			butInput.setBackground(0xff522214);
			butInput.setText("" + solderNum);
			butInput.setBackground(0xff522214);
			butInput.setForeground(0xffffe1a0);
			//调整输入数字的显示位置
			if (EngineConstant.isSmall) {
				butInput.setLocation(x + w - 102, y + 2);
				butInput.setSize(48, 20);
			} else {
				butInput.setLocation(x + w - 170, y + 3);
				butInput.setSize(80, 30);
			}

			final HeroButton thisButton = this;
			// This cap is (level - 1) * 50 + 40 when getIsFamous() is 0 and + 20 otherwise; level
			// 5 gives 240 or 220. It is fixed when the row is built and is separate from the
			// HeroUtil cap used by allAddSoldier.
			final int maxSoldierNum = playerHero.getIsFamous() == 0 ? (this.playerHero
					.getLevel() - 1) * 50 + 40
					: (this.playerHero.getLevel() - 1) * 50 + 20;// 带兵限制
			butInput.addListener(new ActionListener() {
				@Override
				public void onTouch(MotionEvent event) {
					switch(event.getAction()) {
					case MotionEvent.ACTION_UP:// 松起
						// 取消其他数字弹框
						X6Component[] components = thisButton.getParent()
								.getAllComponents();
						for (int j = 0; j < components.length; j++) {
							if (components[j].getClass().getSimpleName().equals(
									HeroButton.class.getSimpleName())) {
								((HeroButton) components[j]).numInput = null;
							}
						}
						// The input may go up to min(pool + this row's count, cap). For example,
						// with a pool of 50, a count of 100 and a cap of 240, the limit is 150.
						int freeSoldierNum = 0;
						freeSoldierNum = thisButton.getArmyConfig().restSoldiers + thisButton.solderNum;
						final int allowInputNum = freeSoldierNum < maxSoldierNum ? freeSoldierNum : maxSoldierNum;
						// 弹出数字
						thisButton.solderNum = Integer.valueOf(thisButton.butInput.getText());
						int x = 0;
						int y = thisButton.butInput.getY() + thisButton.butInput.getHeight() + 10 + 0;
						// Opens the panel below the button, or above it when the panel would run
						// past the bottom of the screen.
						if (y +  X6NumberInput.numBGPanelH > EngineConstant.SCREEN_HEIGHT) {
							if (EngineConstant.isSmall) {
								y = thisButton.butInput.getY() - X6NumberInput.numBGPanelH - 6 + 0;
							} else {
							y = thisButton.butInput.getY() - X6NumberInput.numBGPanelH  - 10+ 0;
							}
						} else {
							if (EngineConstant.isSmall) {
								y = thisButton.butInput.getY() + thisButton.butInput.getHeight()  + 10 + 0;
							} else {
								y = thisButton.butInput.getY() + thisButton.butInput.getHeight()  + 6 + 0;
							}
						}
						if (EngineConstant.isSmall) {
							thisButton.numInput = new X6NumberInput(60, x, y, thisButton.solderNum, null);
						} else {
							thisButton.numInput = new X6NumberInput(100, x, y, thisButton.solderNum, null);
						}
						thisButton.numInput.setMaxNum(allowInputNum);
						// The input lives in the shared toolbar, not in this window; onLogic
						// follows it only while it still has a parent.
						X6UI.sharedUI().addToolbar(thisButton.numInput);
						break;
					}
				}
			});
			if (!isLadderRanking) {
				this.addChild(butInput);
			}
		}

		/**
		 * Lays out columns as running offsets from the row's left edge. In the large layout these
		 * are index +33, portrait +56, name +152, level +212, health +262, status +326, career
		 * icon +381, career name +425 and select box +581. Ladder mode shifts level and career
		 * right and hides health and status.
		 */
		@Override
		public void onDraw(final VallaRel g) {
			if (EngineConstant.isSmall) {
				// 绘制背景
				ArmyConfig.drawSImg(g, getRect().left, getRect().top,
						getRect().width(), getRect().height(), this.bg);
				g.setColor(0xffffe1a0);
				g.setTextSize(9);
				// 绘制序号
				final int index = getRect().left + 19;
				final int center = getRect().top + this.bg.getHeight() / 2;// 中点
				g.drawImage(this.imgNumFarm, index, center, 3);
				if (isSelect) {
					g.setTextSize(8);
					g.setColor(0xffffe1a4);
					g.drawString(selectIndex + "", index, center, 3);
					g.setTextSize(9);
				}
				// 绘制英雄头像
				final int armyTeam = index + 13;
				Rect heroRect = new Rect(armyTeam, getRect().top + 2, armyTeam
						+ ArmyConfig.this.heroHeadRect.width(), getRect().top + 2
						+ ArmyConfig.this.heroHeadRect.height());
				g.drawImage(BitmapManager.getBitmap("u6_touxiang"
						+ playerHero.getIcon() + ".png"), ArmyConfig.this.heroHeadRect,
						heroRect);

				// 绘制武将名字
				final int armyName = armyTeam + 57;
				g.setColor(UIConfig.getHeroNameColor(playerHero.getIsFamous()));
				g.drawString(playerHero.getName(), armyName, center, 3);

				// 武将等级
				g.setColor(0xffffe1a0);
				final int armyLevel = armyName + 36;
				g.drawString("" + playerHero.getLevel(), armyLevel
						+ (isLadderRanking ? 36 : 0), center, 3);

				// 武将健康度
				final int armyHealth = armyLevel + 30;
				if (!isLadderRanking) {
					g.drawString("" + playerHero.getHealth(), armyHealth, center, 3);
				}

				// 武将状态
				final int armyState = armyHealth + 38;
				if (!isLadderRanking) {
					g.drawString(HeroConfig.getHeroStatusStr(playerHero.getStatus()),
							armyState, center, 3);
				}

				// 兵种
				final int oarmyBit = armyState + 33;
				// The career id from the hero spec indexes the window's four-entry bitmap array
				// directly.
				g.drawImage(ArmyConfig.this.imgsSoldier[hero.getCareerId()], oarmyBit
						+ (isLadderRanking ? 24 : 0), center, 3);

				// 兵种名称
				final int careerX = oarmyBit + 26;
				g.drawString(HeroConfig.getCareerStr(hero.getCareerId()), careerX
						+ (isLadderRanking ? 24 : 0), center, 3);

				// 选择
				final int selectRectX = careerX + 93;
				g.drawImage(ArmyConfig.this.imgHeroBGCorner, getRect().left, getRect().top, 20);
				g.drawRegion(ArmyConfig.this.imgHeroBGCorner, 2,
						getRect().right, getRect().top, 24);
				// Draws the selected box at two thirds size, centred on selectRectX: a bitmap 60
				// wide gives imgW = 30 * 320 / 480 = 20, so a 40-pixel-wide target; a height of 45
				// becomes 30.
				int imgW = imgSelectOn.getWidth() /2 * 320 /480;
				Rect dst = new Rect(selectRectX -imgW, getRect().top + 2,  imgW + selectRectX, getRect().top + 2
						+ imgSelectOn.getHeight()  * 320 /480);
				if (isSelect) {// 已选中
					g.drawImage(imgSelectOn, new Rect(0, 0, imgSelectOn.getWidth(), imgSelectOn.getHeight()), dst);
					g.drawRect(new Rect(getRect().left, getRect().top, getRect().right - 1, getRect().bottom - 1),  0xffffe789);
				} else {
					g.drawImage(imgSelectOff, selectRectX, center, 3);
				}
			} else {
				// 绘制背景
				ArmyConfig.drawSImg(g, getRect().left, getRect().top,
						getRect().width(), getRect().height(), this.bg);
				g.setColor(0xffffe1a0);
				g.setTextSize(16);
				// 绘制序号
				final int index = getRect().left + 33;
				final int center = getRect().top + this.bg.getHeight() / 2;// 中点
				g.drawImage(this.imgNumFarm, index, center, 3);
				if (isSelect) {
					g.setTextSize(12);
					g.setColor(0xffffe1a4);
					g.drawString(selectIndex + "", index, center, 3);
					g.setTextSize(16);
				}

				// 绘制英雄头像
				final int armyTeam = index + 23;
				Rect heroRect = new Rect(armyTeam, getRect().top + 4, armyTeam
						+ ArmyConfig.this.heroHeadRect.width(), getRect().top + 4
						+ ArmyConfig.this.heroHeadRect.height());
				g.drawImage(BitmapManager.getBitmap("u6_touxiang"
						+ playerHero.getIcon() + ".png"), ArmyConfig.this.heroHeadRect,
						heroRect);

				// 绘制武将名字
				final int armyName = armyTeam + 96;
				g.setColor(UIConfig.getHeroNameColor(playerHero.getIsFamous()));
				g.drawString(playerHero.getName(), armyName, center, 3);

				// 武将等级
				g.setColor(0xffffe1a0);
				final int armyLevel = armyName + 60;
				g.drawString("" + playerHero.getLevel(), armyLevel
						+ (isLadderRanking ? 60 : 0), center, 3);

				// 武将健康度
				final int armyHealth = armyLevel + 50;
				if (!isLadderRanking) {
					g.drawString("" + playerHero.getHealth(), armyHealth, center, 3);
				}

				// 武将状态
				final int armyState = armyHealth + 64;
				if (!isLadderRanking) {
					g.drawString(HeroConfig.getHeroStatusStr(playerHero.getStatus()),
							armyState, center, 3);
				}

				// 兵种
				final int oarmyBit = armyState + 55;
				g.drawImage(ArmyConfig.this.imgsSoldier[hero.getCareerId()], oarmyBit
						+ (isLadderRanking ? 40 : 0), center, 3);

				// 兵种名称
				final int careerX = oarmyBit + 44;
				g.drawString(HeroConfig.getCareerStr(hero.getCareerId()), careerX
						+ (isLadderRanking ? 40 : 0), center, 3);

				// 选择
				final int selectRectX = careerX + 156;
				g.drawImage(ArmyConfig.this.imgHeroBGCorner, getRect().left, getRect().top, 20);
				g.drawRegion(ArmyConfig.this.imgHeroBGCorner, 2,
						getRect().right, getRect().top, 24);
				if (isSelect) {// 已选中
					g.drawImage(imgSelectOn, selectRectX, center, 3);
				} else {
					g.drawImage(imgSelectOff, selectRectX, center, 3);
				}
			}

		}

		/**
		 * A press only records the position and shows the pressed look. A release that moved more
		 * than 10 pixels up or down counts as a scroll and changes nothing. Otherwise ladder mode
		 * toggles any hero, while normal mode toggles only status 2 and shows a message for status
		 * 5 or any other status.
		 */
		@Override
		public void onTouch(MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				mouseX = event.getX();
				mouseY = event.getY();
				doAlpha = true;
				setStatus(1);
				break;
			case MotionEvent.ACTION_UP:// 松起
				// 滑动后就不执行动作了
				doAlpha = false;
				setStatus(0);
				float y = event.getY();
				if (mouseY - y > 10 || mouseY - y < -10) {
					break;
				}
				if (isLadderRanking) {// 天梯模式下任何状态的武将都可选择
					setSelect();
					break;
				} else {
					if (playerHero.getStatus() == 2) {
						setSelect();
						break;
					} else if (playerHero.getStatus() == 5) {
						UI.postMsg("武将处于修炼状态，无法参战", 4);
						break;
					} else {
						UI.postMsg("武将不是空闲状态", 4);
						break;
					}
				}
			}
		}

		/**
		 * While this row's number input is open, it reads the shared input value each frame. A
		 * change is committed only when the pool covers it: pool + initial >= new. For example,
		 * with a pool of 40, an initial 60 and a new 90, the pool becomes 10 and initial becomes
		 * 90. When the pool is short, the pool and initialSolderNum stay as they were.
		 */
		@Override
		public void onLogic() {
			if (numInput != null && numInput.getParent() != null) {
				// 列表中带兵数改变
				solderNum = X6NumberInput.getNum();
				if (solderNum != initialSolderNum) {
					if (ArmyConfig.this.restSoldiers + initialSolderNum >= solderNum) {
						ArmyConfig.this.restSoldiers -= solderNum - initialSolderNum;
						initialSolderNum = solderNum;
					}
				}
			}
			butInput.setText("" + solderNum);
		}

		/**
		 * Toggles the row against its sibling rows, so it needs the list as parent. Deselecting
		 * closes the gap in the numbering: with A=1, B=2, C=3, deselecting B makes C 2. Selecting
		 * counts already-selected rows, refuses when four are found, and otherwise gives this row
		 * count + 1.
		 */
		public final void setSelect() {
			if (this.isSelect == true) {// 如果是已选清除选择
				X6Component[] components = this.getParent().getAllComponents();
				for (int i = 0; i < components.length; i++) {
					if (components[i].getClass().getSimpleName().equals(
							HeroButton.class.getSimpleName())) {
						HeroButton hb = ((HeroButton) components[i]);
						if (hb.isSelect && hb.selectIndex > selectIndex) {
							hb.selectIndex--;
						}
					}
				}
				this.selectIndex = 0;
				this.isSelect = false;
			} else {
				int count = 0;
				X6Component[] components = this.getParent().getAllComponents();
				for (int i = 0; i < components.length; i++) {
					if (components[i].getClass().getSimpleName().equals(
							HeroButton.class.getSimpleName())
							&& ((HeroButton)components[i]).isSelect) {
						count++;
						if(count >= 4){
							UI.postMsg("已达出征武将上限数目", 2);
							return;
						}
					}
				}
				this.isSelect = true;
				this.selectIndex = count + 1;
			}
		}
		
		/**
		 * Lets the input listener reach the enclosing window's pool through the captured row.
		 */
		final ArmyConfig getArmyConfig() {
			return ArmyConfig.this;
		}
	}

	/**
	 * The scrolling list that holds the hero rows. initHeroList passes the row width, the row
	 * height and the gap between rows (6 or 10) as the three constructor values.
	 */
	public final class HeroPackets extends X6Packet {

		public HeroPackets(int x1, int y1, int y2) {
			super(1, 4, 1, x1, y1, 0, y2);
		}
	}
}
