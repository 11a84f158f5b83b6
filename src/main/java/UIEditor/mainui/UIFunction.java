/*
 * Builds and runs a grid of shortcut buttons that each open another game screen, link or
 * channel-platform page. The private constructor loads the TUI layout from assets, picks a picture
 * and command for each grid slot from player progress and the build channel, and then calls
 * initButton, which places the buttons and asks getListener for each slot's click handler. Nearly
 * every handler closes this window after opening its target, and close() drops the singleton so
 * the next getInstance() rebuilds the grid from fresh state. getInstance() must run before the
 * static show(), because only the constructor sets the shared TUI manager.
 */
package UIEditor.mainui;

import UIEditor.common.UIGreenButton;
import UIEditor.heroInherit.UIHeroInherit;
import UIEditor.master.UILevy;
import UIEditor.promotions.UIActivityInfo;
import UIEditor.tasks.UIDailyTasks;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UIHeroDevelop;
import UIEditor.uihero.UIHeroTrain;
import UIEditor.uihero.UINewHero;

import jaldeLio.PlayerBuildingLogic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import battleaction.BattlePrizeAction;
import battleaction.EnterMineLotAction;
import battleaction.WarWinTimesAction;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.ExInfo;
import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.StringUtils;

import com.nd.commplatform.NdCommplatform;
import com.dorrano.items.owned.ItemsCollection;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.user.UserProfile;

import sdks.gfun.PlatformGfan;
import sdks.googleanalytics.GoogleAnalysis;

import tools.NetTools;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Component.OnClickListener;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.building.UI_ForgingHousePanel;
import ui.expedition.UI_Junqing;

/**
 * 功能界面
 * @Package UIEditor.mainui
 */
public final class UIFunction {

	/**
	 * UIFunction的单实例对象
	 */
	private static UIFunction instance = null;
	/**
	 * Static so that the static show() can reach it; it is assigned only in the constructor and is
	 * not cleared by close().
	 */
	private static TuiManager mTuiMgr = null;
	/**
	 * Root component returned by showTui; every control lookup by id in the constructor and
	 * initButton goes through it.
	 */
	private X6Component mTui = null;

	/**
	 * Name of the TUI node that showTui opens and close() shuts.
	 */
	private String root = TuiFunction.root_gongneng;
	private String xmlPath = "Tui/tui_function.xml";

	/**安智论坛地址*/
	private String AnzhiUrl = "http://bbs.anzhi.com/forum-1030-1.html";

	/**
	 * 功能按钮数组每行个数
	 */
	private final int X_NUM = 5;
	/**
	 * 功能按钮数组每列个数
	 */
	private final int Y_NUM = 3;
	/**
	 * 按钮图片名称及对应的功能编号，图片名为空则不显示按钮
	 */
	private String[][] imageNames = null;
	/** 关闭按钮 **/
	private X6Button mBtnClose = null;
	/** 帮助按钮 **/
	private X6Button mBtnHelp = null;
	/** 功能面板 **/
	private X6Panel mPnlFunctions[] = new X6Panel[Y_NUM * X_NUM];
	/** 国战奖励按钮面板 */
	private X6Panel mPnlNationWar = null;
	/** 国战按钮 */
	private UIGreenButton mBtnNationWar = null;
	private X6Label mLabTitle = null;
	private X6Component mCHead = null;

	/**
	 * 私有化UIFunction的构造方法
	 */
	private UIFunction() {

		mTuiMgr = new TuiManager();
		try {
			// 如果要求动态加载，则可以从任意InputStream中加载
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		// Row i describes grid slot i, shown in panel gongneng_ing_(i+1): a picture base name,
		// then the command number passed to getListener; for example, row 1 puts the picture
		// u6_zjm_chuancheng in the second slot and runs command 3.
		imageNames = new String[][] {
				{ "u6_zjm_zhengshui", "0" },
				{ "u6_zjm_chuancheng", "3" },
				{ "u6_zjm_xunlian", "1" },
				{ "u6_zjm_peiyang", "2" },
				{ "u6_zjm_cuilian", "4" },
				{ "u6_zjm_gonggao", "5" },
				{ "u6_zjm_mrrw", "6" },
				{ "u6_zhujiemian37", "7" },
				{ "u6_zjm_kuangzhan", "8" },
				{ "", "9" },
				{ "u6_zhujiemian40", "10" },
				{ "u6_zjm_luntan", "11" },
				{ "u6_zjm_bangzhu", "12" },
				{ "", "13" },
				{ "", "14" }

		};
		// Rows 3 (培养) and 4 (forging) have their image name blanked until the function guide
		// reaches 15 and 20, so those slots show no button until then; the click handlers repeat
		// the same thresholds.
		if (World.getWorld().userProfile.getFuncGuideVar() < 15) {
			imageNames[3] = new String[] { "", "2" };
		}
		if (World.getWorld().userProfile.getFuncGuideVar() < 20) {
			imageNames[4] = new String[] { "", "4" };
		}
		// Channel overrides, checked in order so only the first matching channel applies: UC and
		// 91 put their own picture in slot 11 with command 13 and empty slot 12, Anzhi and GFUN
		// fill the empty slot 13 with command 13, and Xiaomi empties slot 11.
		if (EngineConstant.IS_CHANNEL_UC()) {
			imageNames[11] = new String[] { "u6_zjm_uc", "13" };
			imageNames[12] = new String[] { "", "12" };
		} else if (EngineConstant.IS_CHANNEL_ANZHI()) {
			imageNames[13] = new String[] { "u6_zjm_anzhi", "13" };
		} else if (EngineConstant.IS_CHANNEL_91()) {
			imageNames[11] = new String[] { "u6_zjm_91", "13" };
			imageNames[12] = new String[] { "", "12" };
		} else if (EngineConstant.IS_CHANNEL_GFUN()) {
			imageNames[13] = new String[] { "u6_zjm_zhuxiao", "13" };
		} else if (EngineConstant.IS_CHANNEL_XIAOMI()) {
			imageNames[11] = new String[] { "", "13" };
		}

		// 标题显示
		mLabTitle = (X6Label) mTui.findComponent(TuiFunction.lab_title);
		mLabTitle.setTextType(2, -7776, 0, -16777216);
		// 初始化按钮
		initButton();

		// 如果有国战奖励，改变按钮样式加闪烁提醒
		if (World.getWorld().userProfileManager.isGetCountryWarPrize()
				&& mPnlNationWar != null) {
			// The normal national-war button is removed so the blinking prize button is the only
			// child of that slot.
			mPnlNationWar.removeAllChildren();

			Bitmap bitmap = BitmapManager.getBitmap("u6_jiajiang.png");
			Bitmap bitmap1 = BitmapManager.getBitmap("u6_jiajiang1.png");
			UIGreenButton button = new UIGreenButton("", bitmap, bitmap1,
					bitmap);
			mPnlNationWar.addChild(button);
			button.setLocation(mPnlNationWar, 0, 0, 20);
			button.setBlink(true);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "国战奖励");
					close();
					// This button's listener replaces the war listener of command 7: it closes the
					// window and starts the prize action instead of the war screen.
					BattlePrizeAction.doBattlePrizeAction(9);
				}
			});
		} else {
			// 国战开始闪烁
			if (World.getWorld().userProfileManager.isNationWarStart()) {
				// Blinking is only a reminder here; the button keeps the command 7 listener
				// attached in initButton.
				mBtnNationWar.setBlink(true);
			}
		}
	}

	/**
	 * 获取UIFunction的单实例对象
	 * @return UIFunction
	 */
	public static UIFunction getInstance() {
		// Created on first use and again after each close(), so the guide thresholds, channel
		// slots and war state are read anew for each build.
		if (instance == null) {
			instance = new UIFunction();
		}
		return instance;
	}

	/** 获得按钮对应的事件 **/
	private OnClickListener getListener(int cmd) {
		// Commands with no case (9, 14 and any other number) return null, and initButton then
		// attaches no listener to that slot.
		OnClickListener listener = null;
		switch (cmd) {
		case 0:// 征税
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "征税");
					UILevy.getInstance().show();
					close();
				}
			};
			break;
		case 1:// 训练
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "训练");
					UINewHero.needBackToMainPanel = false;
					UIHeroTrain.getInstance().show();
					close();

				}
			};
			break;
		case 2:// 培养
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("武将", "培养武将");
					ItemsCollection supremeHeros = World.getWorld().userProfile
							.getPlayerHeros();
					// A player with no heroes is sent to recruit first, and the window stays open.
					if (supremeHeros == null || supremeHeros.size() == 0) {
						UI.postMsg("现在没有武将，请先到酒馆中招募");
						return;
					}
					// 特殊功能引导
					UserProfile up = World.getWorld().userProfile;

					// Same guide threshold as the constructor uses to hide this slot; the tip
					// comes from row 2 of OPEN_FUNCTION_TIPS, chosen by the player's country.
					if (up.getFuncGuideVar() < 15) {
						UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[2][up
								.getCountry()]);
						return;
					}
					UINewHero.needBackToMainPanel = false;
					UIHeroDevelop.getInstance().show();
					close();
				}

			};
			break;
		case 3:// 传承
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("功能界面", "传承");
					UIHeroInherit.getInstance().show();
					close();
				}
			};
			break;
		case 4:// 崔炼
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					UserProfile up = World.getWorld().userProfile;
					// 特殊功能引导
					if (up.getFuncGuideVar() < 20) {
						UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[3][up
								.getCountry()]);
						return;
					}
					PlayerBuilding playerBuilding = null;
					// Linear scan of the player's buildings; the loop stops at the first building
					// of type 6, so only one forging panel opens.
					for (int i = 0; i < World.getWorld().userProfile
							.getPlayerBuildings().size(); i++) {
						playerBuilding = (PlayerBuilding) World.getWorld().userProfile
								.getPlayerBuildings().getItemAt(i);

						if (6 != UserProfileManager
								.getBuildingByPlayBuildingUid(playerBuilding)
								.getBuildingTypeId()) // 锻造坊
							continue;

						// The panel takes a logic object, so the building data is wrapped around a
						// new Actor before the panel is shown on tab 3.
						PlayerBuildingLogic playerBuildingActor = new PlayerBuildingLogic(
								new Actor());
						playerBuildingActor.setData(playerBuilding);
						UI_ForgingHousePanel.showPanel(playerBuildingActor);
						UI_ForgingHousePanel.sharedUi_ForgingHousePanel()
								.setTab(3);

						break;
					}
					// Runs whether or not a matching building was found, so without one the window
					// just closes.
					close();

				}
			};
			break;
		case 5:// 活动公告
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "活动公告");
					new UIActivityInfo().show();
					close();
				}
			};
			break;
		case 6:// 日常
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "日常任务");
					UIDailyTasks.getInstance().show();
					close();
				}
			};
			break;
		case 7:// 国战
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					UserProfile up = World.getWorld().userProfile;
					// Level 25 or higher opens the war screen; below that a message is shown and
					// the window stays open.
					if (up.getLevel() >= 25) {
						GoogleAnalysis.trackEventShortcutBtn("主界面", "国战按钮");
						close();
						WarWinTimesAction.doWarWinTimesAction(true);
					} else {
						UI.postMsg("还在新手保护中，不可参加国战。", 4);
					}
				}
			};
			break;
		case 8:// 矿战
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					EnterMineLotAction.doEnterMineLotAction(true);
					close();
				}
			};
			break;
		case 10:// 战报系统
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					GoogleAnalysis.trackEventShortcutBtn("主界面", "战报");
					UI_Junqing.showPanel();
					close();
				}
			};
			break;
		case 11:// 论坛
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					NetTools.openUrl("http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=171");

				}
			};
			break;
		case 12:// 帮助
			listener = new OnClickListener() {
				@Override
				public void onClick() {
					NetTools.openUrl("http://www.forum.example/bbs/forum.php?mod=viewthread&tid=140109");
				}
			};
			break;
		case 13:// 渠道相关功能

			listener = new OnClickListener() {
				@Override
				public void onClick() {
					// The branches follow the constructor's channel checks; on Xiaomi no branch
					// matches, so a click does nothing.
					if (EngineConstant.IS_CHANNEL_UC()) {
						GoogleAnalysis.trackEventShortcutBtn("主界面", "UC个人中心");
						ExInfo info;
						try {
							info = new ExInfo();
							info.setCpServiceContact(" 客服QQ:100000000");
							// The callback ignores its result, and a
							// UCCallbackListenerNullException from this call is caught and not
							// reported.
							UCGameSDK.defaultSDK().enterUserCenter(
									GameActivity.instance,
									new UCCallbackListener<String>() {
										@Override
										public void callback(int arg0,
												String arg1) {
										}
									}, info);
						} catch (UCCallbackListenerNullException e) {
						}

					} else if (EngineConstant.IS_CHANNEL_ANZHI()) {
						GoogleAnalysis.trackEventShortcutBtn("主界面", "安智论坛");
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(AnzhiUrl);
						intent.setData(content_url);
						GameActivity.instance.startActivity(intent);

					} else if (EngineConstant.IS_CHANNEL_91()) {
						GoogleAnalysis.trackEventShortcutBtn("主界面", "91社区");
						NdCommplatform
								.getInstance()
								.ndEnterPlatform(0, GameActivity.instance);
					} else if (EngineConstant.IS_CHANNEL_GFUN()) {
						// On GFUN this slot logs the account out and posts a message at once,
						// without waiting for any result.
						PlatformGfan.startGfanLogout();
						UI.postMsg("机锋账户注销成功");

					}
				}
			};
			break;
		}

		return listener;
	}

	/** 初始化按钮 */
	private void initButton() {
		/*
		 * 底部关闭按钮，和帮助按钮
		 */
		mBtnClose = (X6Button) mTui.findComponent(TuiFunction.btn_guanbi);
		// The help button is disabled and grayed right after lookup, so it never responds here.
		mBtnHelp = (X6Button) mTui.findComponent(TuiFunction.btn_bangzhu);
		mBtnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick() {
				close();
			}
		});
		mBtnHelp.setEnable(false);
		mBtnHelp.setGray(true);
		/* 获得功能按钮 */
		for (int i = 0; i < mPnlFunctions.length; i++) {
			// Panel ids count from 1, so array index i matches component gongneng_ing_(i+1).
			mPnlFunctions[i] = (X6Panel) mTui.findComponent("gongneng_ing_"
					+ (i + 1));
			// An empty picture name leaves the panel with no button.
			if (!StringUtils.isNullOrEmpty(imageNames[i][0])) {
				Bitmap bitmap = BitmapManager
						.getBitmap(imageNames[i][0] + ".png");
				Bitmap bitmap1 = BitmapManager.getBitmap(imageNames[i][0]
						+ "1.png");
				// The pressed picture is tried under three names in turn: for u6_zjm_mrrw these
				// are u6_zjm_mrrw1.png, u6_zjm_mrrw-1.png and then u6_zjm_mrrw_1.png.
				if (bitmap1 == null)
					bitmap1 = BitmapManager.getBitmap(imageNames[i][0]
							+ "-1.png");
				if (bitmap1 == null)
					bitmap1 = BitmapManager.getBitmap(imageNames[i][0]
							+ "_1.png");
				// If either picture is missing, the slot is skipped with no button, and for the
				// war slot the national-war fields stay null.
				if (bitmap == null || bitmap1 == null) {
					continue;
				}
				UIGreenButton button = new UIGreenButton("", bitmap, bitmap1,
						bitmap);
				mPnlFunctions[i].addChild(button);
				button.setLocation(mPnlFunctions[i], 0, 0, 20);
				// The button takes the normal picture's size times the TUI scale factors, so a 100
				// by 80 picture at scale 1.5 gives 150 by 120.
				button.setSize((int) (bitmap.getWidth() * TuiDefault.scaleX),
						(int) (bitmap.getHeight() * TuiDefault.scaleY));

				// getListener returns a new object on every call, so the handler attached is the
				// one from the second call.
				if (getListener(Integer.parseInt(imageNames[i][1])) != null) {
					button.setOnClickListener(getListener(Integer
							.parseInt(imageNames[i][1])));
				}

				// 国战记录一下,开始闪烁用
				if (imageNames[i][0].equals("u6_zhujiemian37")) {
					// The war slot is found by its picture name, not its index, so the constructor
					// can swap in the prize button or make this one blink.
					mPnlNationWar = mPnlFunctions[i];
					mBtnNationWar = button;
				}

			}
		}

	}

	/** 显示 */
	public static void show() {
		// Relies on mTuiMgr having been set by an earlier getInstance(); the manager is added as a
		// window with the flag true.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/** 关闭 */
	public final void close() {
		// The TUI node is closed first, and instance is then cleared so the next getInstance()
		// builds a new window.
		mTuiMgr.closeTui(root);
		instance = null;
	}
}
