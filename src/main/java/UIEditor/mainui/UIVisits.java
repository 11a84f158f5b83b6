/*
 * Builds a single patrol panel from an XML layout asset and wires its buttons to scene-view
 * switches, island building, the farm and a world-map request. The constructor does all loading
 * and wiring, so getInstance must run before the static show, which adds the shared static
 * TuiManager as a window. Paths that dismiss the panel close the root Tui and clear instance, so
 * the next getInstance builds a fresh panel and reloads the layout. The east and west handlers
 * only act in modes 3 and 4, and their building branches leave the panel open.
 */
package UIEditor.mainui;

import UIEditor.common.UIHelp;
import UIEditor.tui.TuiManager;

import buildAction.IslandBuildAction;

import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.mainui.UI_MainUI;

import galbeVo.RequestMapAction;

/**
 * 主界面巡视
 */
public final class UIVisits {

	/**
	 * Cleared by close and the successful city switches, which makes getInstance construct and
	 * wire a brand-new panel next time.
	 */
	private static UIVisits instance = null;

	// 推的所有页面控件的引用.
	private static TuiManager mTuiMgr = null;
	/**
	 * Root component returned by showTui; every control lookup below searches inside it.
	 */
	private X6Component mTui = null;
	// 编辑界面的路径
	private String root = Tuixunshi.root_xunshi;
	private String xmlPath = "Tui/zjm_xunshi.xml";
	// 各个页面的控件
	// 关闭按钮
	private X6Button mBtnClose = null;
	// 帮助
	private X6Button mBtnHelp = null;
	// 主城
	private X6Button mBtnMain = null;
	// 西城
	private X6Button mBtnWest = null;
	// 东城
	private X6Button mBtnEast = null;
	// 野外
	private X6Button mBtnField = null;
	// 农田
	private X6Button mBtnFarm = null;
	// 标题
	private X6Label mLabTitle = null;

	private UIVisits() {

		// Static and replaced on each construction, so show always adds the manager of the most
		// recent instance and finds it unset if getInstance never ran.
		mTuiMgr = new TuiManager();
		try {
			// A missing or unreadable asset is only printed; construction goes on to showTui and
			// the lookups regardless.
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		// 进行控件转化
		mLabTitle = (X6Label) mTui.findComponent(Tuixunshi.lab_title);
		mLabTitle.setTextType(
				2, 0xffffe1a0,
				0, 0xFF000000);

		mBtnClose = (X6Button) mTui.findComponent(Tuixunshi.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(Tuixunshi.btn_bangzhu);
		mBtnMain = (X6Button) mTui.findComponent(Tuixunshi.btn_zhucheng);
		mBtnEast = (X6Button) mTui.findComponent(Tuixunshi.btn_dongcheng);
		mBtnWest = (X6Button) mTui.findComponent(Tuixunshi.btn_xicheng);
		mBtnFarm = (X6Button) mTui.findComponent(Tuixunshi.btn_nongtian);
		mBtnField = (X6Button) mTui.findComponent(Tuixunshi.btn_yewai);

		// 关闭按钮
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				close();

			}
		});
		// 帮助
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[38]);
			}
		});
		// 主城
		mBtnMain.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				GoogleAnalysis.trackEventFunBtn("巡视", "主城");
				// Modes 3 and 4 both switch to view 0; in any other mode the button only closes
				// the panel.
				if (World.getWorld().currentMode == 3) {
					World.currentRunScene.changeViewId(0);
				} else if (World.getWorld().currentMode == 4) {
					World.currentRunScene.changeViewId(0);
				}
				close();
			}
		});
		// 东城
		mBtnEast.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				GoogleAnalysis.trackEventFunBtn("巡视", "东城");
				// Mode 3 checks the player's own island 2 (shown as view 1), clearing
				// currentIslandBuilding if it points at that island; when the island is absent, a
				// level below 25 gets a message, otherwise island 2 is added and the panel stays
				// open.
				if (World.getWorld().currentMode == 3) {
					if (UserProfileManager.getInstance().getIslandExist(2)) {
						World.currentRunScene.changeViewId(1);
						if (IslandBuildAction.currentIslandBuilding == 2) {
							IslandBuildAction.currentIslandBuilding = 0;
						}
						mTuiMgr.closeTui(root);
						instance = null;
					} else {
						// 建造岛屿到场景上
						if (World.getWorld().userProfile.getLevel() < 25) {
							UI.postMsg("建造东城需君主等级25级");
						} else {
							UI_MainUI.isEastCity = false;
							IslandBuildAction.addPlayerIsland(2);
						}
					}
				} else if (World.getWorld().currentMode == 4) {
					// Mode 4 checks the profile of the scene being shown rather than the player's
					// own.
					if (UserProfileManager.getIslandExist(
							World.currentRunScene.userProfile, 2)) {
						World.currentRunScene.changeViewId(1);
						mTuiMgr.closeTui(root);
						instance = null;
					} else {
						UI.postMsg("好友还没有建造东城");
					}
				}
			}
		});
		// 西城
		mBtnWest.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				GoogleAnalysis.trackEventFunBtn("巡视", "西城");
				if (World.getWorld().currentMode == 3) {
					// Island 3 maps to view 2, the same pattern as the east city with island 2 and
					// view 1.
					if (UserProfileManager.getInstance().getIslandExist(3)) {

						if (IslandBuildAction.currentIslandBuilding == 3) {
							IslandBuildAction.currentIslandBuilding = 0;
						}
						World.currentRunScene.changeViewId(2);
						mTuiMgr.closeTui(root);
						instance = null;
					} else {
						// The east-city check comes first, so a level 50 player without island 2
						// still gets the east-city message rather than being allowed to build.
						if (!UserProfileManager.getInstance().getIslandExist(2)) {
							UI.postMsg("建造西城需要先建筑好东城");
						} else if (World.getWorld().userProfile.getLevel() < 40) {
							UI.postMsg("建造西城需君主40级");
						} else {
							UI_MainUI.isWestCity = false;
							IslandBuildAction.addPlayerIsland(3);
						}
					}
				} else if (World.getWorld().currentMode == 4) {
					if (UserProfileManager.getIslandExist(
							World.currentRunScene.userProfile, 3)) {
						World.currentRunScene.changeViewId(2);
						mTuiMgr.closeTui(root);
						instance = null;
					} else {
						UI.postMsg("好友还没有建造西城");
					}

				}
			}
		});
		// 农场
		mBtnFarm.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// The panel closes before the checks, so it is gone even when only a tip or
				// loading message is shown.
				UIVisits.this.close();
				GoogleAnalysis.trackEventFunBtn("巡视", "农场");
				UserProfile userProfile = World.getWorld().userProfile;
				if (userProfile.getFuncGuideVar() < 7) {

					// The tip text is chosen from row 1 of the table by the player's country.
					UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[1][userProfile
							.getCountry()]);
				} else {
					// Until the scene has loaded its other items the farm is not opened and isFarm
					// keeps its value.
					if (World.myScene.hasLoadOtherItems) {
						X6UI.sharedUI().showFarm();
						UI_MainUI.isFarm = false;
					} else {
						UI.postMsg("数据加载中请稍后", 4);
					}
				}

			}
		});
		// 野外
		mBtnField.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UIVisits.this.close();
				GoogleAnalysis.trackEventFunBtn("巡视", "野外");
				// Fallback coordinates used when the stored position cannot be parsed.
				int x = 5000, y = 5000;
				if (World.getWorld().userProfile.getXY() != null
						&& !"".equals(World.getWorld().userProfile.getXY()
								.trim())) {
					String mainCityPosition = World.getWorld().userProfile
							.getXY();
					// 地图坐标
					if (mainCityPosition != null) {
						// Parts 0 and 2 of the dash-separated position are x and y; a parse
						// failure keeps what was already set, so "120-1-abc" leaves x 120 and y
						// 5000.
						try {
							x = Integer.parseInt(mainCityPosition.split("-")[0]);
							y = Integer.parseInt(mainCityPosition.split("-")[2]);
						} catch (Exception e) {
						}
						
						// Integer division snaps each coordinate down to a multiple of 6, e.g.
						// 5000 becomes 4998 and 1003 becomes 1002, and the middle part is rebuilt
						// from Sys.areaId.
						x = x/6*6;
						y = y/6*6;
						mainCityPosition=x+"-"+Sys.areaId+"-"+y;
					}

					RequestMapAction.doRequestMapAction(mainCityPosition, true);
				}else{
					// A null or blank stored position sends an empty string instead.
					RequestMapAction.doRequestMapAction("", true);
				}
			}
		});
	}

	/**
	 * Lazily constructs the panel; because close nulls instance, each open after a close rebuilds
	 * it.
	 */
	public static UIVisits getInstance() {
		if (instance == null) {
			instance = new UIVisits();
		}
		return instance;
	}

	/**
	 * 显示巡视界面.
	 */
	public static void show() {
		// Uses only the static manager, not instance, and so shows whatever the last constructor
		// loaded.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 关闭当前界面
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public final X6Button getmBtnEast() {
		return mBtnEast;
	}

	public final X6Button getmBtnFarm() {
		return mBtnFarm;
	}

	public final X6Button getmBtnWest() {
		return mBtnWest;
	}

}
