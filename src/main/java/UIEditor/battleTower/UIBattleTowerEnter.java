/*
 * Builds and drives the single entry window for the tower challenge. The constructor loads the
 * layout XML, looks up labels and buttons by the TuiTowerEnter keys, reads the player's challenge
 * counters from UserProfileManager and World, and wires the click handlers. Callers get the window
 * through getInstance and then call show, which either jumps straight to the battle panel or adds
 * the window and refreshes the rank. The start, quit and close handlers set the static instance to
 * null, so the next getInstance reloads the layout and rereads the counters.
 */
package UIEditor.battleTower;

import UIEditor.common.ArmyManager;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.item.DropList;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.user.UserProfile;

import tools.MathTools;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.building.BattleTowerEnter;

/**
 * 百战塔进入界面
 * 
 */
public final class UIBattleTowerEnter {
	/**
	 * While this is non-null, getInstance keeps returning the same window with the counters it
	 * read at construction. The start, quit and close handlers reset it.
	 */
	private static UIBattleTowerEnter instance = null;
	/**
	 * Static so that show and the anonymous click handlers share one manager. Each run of the
	 * constructor replaces it.
	 */
	private static TuiManager mTuiMgr = null;;
	private String[] playerInfo;
	private UserProfileManager upm;
	UserProfile up ;
	/**遮罩的数据文件名*/
	private String datafile = "Tui/bzt_baizhanta1.xml";
	/**遮罩文件*/
	private X6Component mTui = null;
	/**遮罩文件最父类名字*/
	private String root = TuiTowerEnter.root_baizhanta;
	/**关闭窗口按钮*/
	private X6Button mBtnClose = null;
	/**帮助按钮*/
	private X6Button mBtnHelp = null;
	/**开始战斗按钮*/
	private X6Button mBtnStart = null;
	/**退出按钮*/
	private X6Button mBtnQuit = null;
	/**副本名称*/
	private X6Label mLabTitle = null;
	/**最高层*/
	private X6Label mLabMaxFloor = null;
	/**排名*/
	private X6Label mLabRank = null;
	/**免费挑战次数*/
	private X6Label mLabFreeTimes = null;
	/**道具挑战次数*/
	private X6Label mLabNoFreeTimes = null;
	/**战力*/
	private X6Label mLabPower = null;
	/**奖励框*/
	private X6Component mCPrize = null;
	
	/**免费次数*/
	private int freeTimes = 0;
	/**使用道具次数*/
	private int useItemTimes = 0;
	/**
	 * Null when UserProfileManager has no tower battle, in which case the free and item counters
	 * below fall back to 0.
	 */
	private FightPVE boatBtl;
	private String rank = null;
	/**
	 * Read from getShipLevel and only turned into text by concatenation, e.g. 12 shows as "12" and
	 * "12层".
	 */
	private Object shipL;
	
	/**
	 * 构造函数;初始化UI
	 */
	private UIBattleTowerEnter() {
		upm = World.getWorld().userProfileManager;
		up = World.getWorld().userProfile;
		//初始化遮罩文件
		mTuiMgr = new TuiManager();
		// An IOException is only printed. showTui still runs on whatever the manager holds, so the
		// component lookups below depend on the XML having loaded.
		try {
			InputStream is = GameActivity.instance.getAssets().open(datafile);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);
		
		//副本名称
		this.mLabTitle = (X6Label)mTui.findComponent(TuiTowerEnter.lab_title);
		// The title label is optional: it is styled only if the layout contains it.
		if (mLabTitle != null) {
			mLabTitle.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		}
		//最高层
		this.mLabMaxFloor = (X6Label)mTui.findComponent(TuiTowerEnter.lab_zuigaocengshu);
		//排名
		this.mLabRank = (X6Label)mTui.findComponent(TuiTowerEnter.lab_wodepaiming);
		//免费挑战次数
		this.mLabFreeTimes = (X6Label)mTui.findComponent(TuiTowerEnter.lab_mianfeitzcs);
		//道具挑战次数
		this.mLabNoFreeTimes = (X6Label)mTui.findComponent(TuiTowerEnter.lab_daojutzcs);
		
		//战力
		this.mLabPower = (X6Label)mTui.findComponent(TuiTowerEnter.lab_zhanli);
		//关闭窗口按钮
		this.mBtnClose = (X6Button)mTui.findComponent(TuiTowerEnter.btn_guanbi);
		//帮助按钮
		this.mBtnHelp = (X6Button)mTui.findComponent(TuiTowerEnter.btn_bangzhu);
		//开始战斗按钮
		this.mBtnStart = (X6Button)mTui.findComponent(TuiTowerEnter.btn_kaishitiaozhan);
		//退出按钮
		this.mBtnQuit = (X6Button)mTui.findComponent(TuiTowerEnter.btn_tuichu);
		
		// The prize area gets a box-image button as a child. pack runs before moveToCenter so the
		// button already has its size when it is centred.
		this.mCPrize = mTui.findComponent(TuiTowerEnter.ing_zhuangbei);
		X6Button b = new X6Button(BitmapManager.getBitmap("u6_box1.png"));
		b.pack();
		mCPrize.addChild(b);
		b.moveToCenter();
		b.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				// The drop text is rebuilt on every click, so it follows the current ship level
				// rather than the one read when the window was built.
				UI.postMsg(getBoatDropText(), 6);
			}
		});
		
		
		
		
		//获取百战塔挑战对象
		boatBtl = UserProfileManager.getBoatBattle();
		
		// Free count is total ship times minus item-used times, e.g. 5 total with 2 used by item
		// shows 3.
		freeTimes = (boatBtl != null) ? boatBtl.getShipTimes() - boatBtl.getUsedItemTimes() : 0;
		
		useItemTimes = (boatBtl != null) ? boatBtl.getUsedItemTimes() : 0;
		
		shipL = up.getShipLevel();
		//排名
		rank = "";
		
		//隔天了 置0
		if((boatBtl != null) && (DateUtils.compareByDay(World.currentTimeMillis(), boatBtl.getEnterTime()) > 0)){
			// Reached only when compareByDay reports that now is a later day than the battle's
			// enter time. The counts are zeroed for display only; the FightPVE object itself is
			// not changed.
			freeTimes = 0;useItemTimes = 0;
		}
		
		//副本介绍内容
		final String[][] instructionInfo = new String[][] {
				{ "今日免费挑战次数", freeTimes + "/" + Sys.shipTimes }, //
				{ "今日道具挑战次数", useItemTimes + "/" + Sys.shipUseItemTimes }, //
				{ "我的挑战记录", shipL + "层" }
		};
		
		if (mBtnStart != null) {
			UIStyle.setButtonStyle(mBtnStart, "开始战斗", 30);
		}

		if (mBtnQuit != null) {
			UIStyle.setButtonStyle(mBtnQuit, "退出", 30);
		}

		this.mBtnStart.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// Entering needs at least one hero; otherwise only a message is posted and the
				// window stays open.
				if (up.getPlayerHeros().size()>0) {
					// Only when UI.testEnterBoat returns true does it close the layout, clear the
					// singleton and show panel 1 of BattleTowerEnter, in that order.
					if(UI.testEnterBoat()){
						mTuiMgr.closeTui(root);
						instance = null;
						BattleTowerEnter.showPanel(1);
					}
				} else {
					UI.postMsg("您还未招聘武将，无法进行挑战。", 4);
				}
			}
		});

		//退出按钮
		this.mBtnQuit.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// Quit and close behave the same: close the layout by its root key and drop the
				// singleton, so the next open rebuilds everything.
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});

		//关闭窗口按钮
		this.mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});

		//帮助按钮
		this.mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[25]);
			}
		});
		

		//最高层
		mLabMaxFloor.setText(shipL+"");
		// One scaled size is shared by the floor, count and rank labels, e.g. a scaleText of 1.5
		// gives 36.
		float textSize = TuiDefault.scaleText * 24; // 基准字体大小为24.
		mLabMaxFloor.setTextSize(textSize);
		
		//免费挑战次数
		mLabFreeTimes.setText(freeTimes + "/" + Sys.shipTimes);
		mLabFreeTimes.setTextSize(textSize);
		
		//道具挑战次数
		mLabNoFreeTimes.setText(useItemTimes + "/" + Sys.shipUseItemTimes);
		mLabNoFreeTimes.setTextSize(textSize);
		
		//排名
		mLabRank.setText(rank);
		// Rank starts empty here; updata, called from show, fills it in.
		mLabRank.setTextSize(textSize);
		
		//战力
		StringBuilder ps=new StringBuilder();
		PlayerHero[] hs=upm.getLastWarPlayerHeros();
		// Power of the last war lineup, or 0 when there is none, formatted through
		// MathTools.covertNumToStr.
		mLabPower.setText(ps.append(MathTools.covertNumToStr(hs==null?0:ArmyManager.getHeroPower(hs))).append("").toString());
		
	}
	
	// 生成掉落物品文字说明
	private static String getBoatDropText() {
		// The level is read at call time, not taken from the shipL field.
		int level = World.getWorld().userProfile.getShipLevel();
		NPCGroup[] groups = UserProfileManager.getAllDropBoatNpc();
		String str = "";
		NPCGroup g = null;
		// 找出当前层之后的第一个掉落层
		for (int i = 0; i < groups.length - 1; i++) {
			// The scan walks adjacent pairs up to length - 1 and expects groups in ascending level
			// order. A level below groups[i] picks groups[i]; a level from groups[i] up to just
			// below groups[i+1] picks the later one. With levels 10, 20, 30 and a player level of
			// 15, i=0 hits the second branch and names floor 20.
			if (level < groups[i].getLevel()) {
				g = groups[i];
				str += g.getLevel() + " 层几率性掉落：";
			} else if (level >= groups[i].getLevel() && level < groups[i + 1].getLevel()) {
				g = groups[i + 1];
				str += g.getLevel() + " 层几率性掉落：";
			}
			// str becomes non-empty only once a group has matched. That first match appends its
			// drop-list item names joined by "、" and ends the loop.
			if (StringUtils.isNullOrEmpty(str) == false && g != null) {
				DropList dl = (DropList) UserProfileManager
						.getItemSpec(g.getDropListId());
				String[][] items = dl.getDropItems();
				for (int j = 0; j < items.length; j++) {
					str += ((Item) UserProfileManager.getItemSpec(items[j][0]))
							.getName();
					if (j != items.length - 1) {
						str += "、";
					}
				}
				break;
			}
		}

		// Empty when groups has fewer than two entries or the level is at or past the last group's
		// level, e.g. level 30 or 35 with groups 10, 20, 30.
		return str;
	}
	
	
	/**
	 * 获取单例模式的挑战地点界面
	 */
	public static UIBattleTowerEnter getInstance() {
		// Builds the window on the first call or after a handler has cleared instance. Otherwise
		// it returns the existing one without rereading the counters.
		if (instance == null) {
			instance = new UIBattleTowerEnter();
		}
		return instance;
	}

	/**
	 * 设置玩家信息
	 * @param userInfo
	 */
	public final void setPlayerInfo(String[] userInfo) {
		this.playerInfo = userInfo;
	}
	
	/**
	 * 显示游戏开始界面
	 */
	public final void show() {
		FightPVE fp = Scene.autoBoatBtl;
		// Any status other than 4 counts as a challenge in progress, so the window is skipped and
		// the battle panel opens directly.
		boolean isOn = (fp != null) && (fp.getStatus() != 4); // 是否正在挑战
		if (isOn) {
			BattleTowerEnter.showPanel(1);
		} else {
			// The window is added and then updata runs, so the rank label is refreshed on every
			// show, not only at construction.
			X6UI.sharedUI().addWindow(mTuiMgr, true);
			updata();
		}
	}
	
	/**
	 * A ranking of 0 or below shows "--"; otherwise it shows the number, e.g. 7 shows "7".
	 */
	public final void updata(){
		//排名
		mLabRank.setText(up.getShipRanking()<=0?"--":up.getShipRanking()+"");
	}
}
