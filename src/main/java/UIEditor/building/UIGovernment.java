/*
 * Builds the singleton government window from an asset XML layout and connects its four buttons:
 * close, help text, the levy dialog and hero training. The static manager created in the
 * constructor is what show adds to the window list, so getInstance must run before show. Close
 * clears the instance, so the next getInstance rebuilds the window.
 */
package UIEditor.building;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.master.UILevy;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UIHeroTrain;
import UIEditor.uihero.UINewHero;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import sdks.googleanalytics.GoogleAnalysis;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

public final class UIGovernment {
	// 官府单实例对象
	private static UIGovernment instance = null;

	// ui管理器
	private static TuiManager mTuiMgr = null;
	// 官府根结点
	private X6Component mTui = null;
	// 根结点定义
	private String root = TuiGovernment.root_guanfu;
	private String xmlPath = "Tui/guanfu.xml";
	// 关闭按钮
	private X6Button mBtnClose = null;
	// 帮助按钮
	private X6Button mBtnHelp = null;
	// 征税（铜钱）按钮
	private X6Button mBtnLevy = null;
	// 武将训练按钮
	private X6Button mBtnTrain = null;
	// 标题文本
	private X6Label mLabTitle = null;

	private X6Component mCHead = null;

	private UIGovernment() {
		/**
		 * 初始化ui管理器
		 */
		mTuiMgr = new TuiManager();
		try {
			InputStream inputStream = GameActivity.instance.getAssets().open(
					xmlPath);
			mTuiMgr.loadTuiXml(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		// 节点赋值
		mTui = mTuiMgr.showTui(root);
		mLabTitle = (X6Label) (mTui.findComponent(TuiGovernment.lab_title));
		mLabTitle.setTextType(2, 0xFFFFE1A0,
				0, 0xFF000000);

		X6Label mWuJiangXunLian = (X6Label) mTui
				.findComponent(TuiGovernment.lab_wujiangxunlian);

		X6Label mJunZhuZhengShui = (X6Label) mTui
				.findComponent(TuiGovernment.lab_junzhuzhengshui);

		mWuJiangXunLian.setText("武将训练可以强化武将，让您的武将快速成长。");
		mJunZhuZhengShui.setText("征税可以获得铜钱资源，是铜钱收入的主要来源。");

		// 关闭
		mBtnClose = (X6Button) mTui.findComponent(TuiGovernment.btn_guanbi);

		// 帮助
		mBtnHelp = (X6Button) mTui.findComponent(TuiGovernment.btn_bangzhu);

		// 征税
		mBtnLevy = (X6Button) mTui.findComponent(TuiGovernment.btn_zhengshui);
		if (mBtnLevy != null) {
			UIStyle.setButtonStyle(mBtnLevy, "征税", 30);
		}

		// 武将训练
		mBtnTrain = (X6Button) mTui.findComponent(TuiGovernment.btn_xunlian);
		if (mBtnTrain != null) {
			UIStyle.setButtonStyle(mBtnTrain, "武将训练", 30);
		}

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UIHelp.getInstance().show(
						UIConfig.HELP_TEXT[16]);

			}
		});

		// Opens the levy dialog and records the building event for analytics.
		mBtnLevy.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UILevy.getInstance().show();
				GoogleAnalysis.trackEventBuilding("官府", "征税");
			}
		});

		mBtnTrain.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// Training needs at least one hero; with none, a message tells the player to
				// recruit first and no window opens.
				if (World.getWorld().userProfile.getPlayerHeros().size() <= 0) {
					UI.postMsg("现在没有武将，请先到酒馆中招募");
				} else {
					// Resets the shared static flag on UINewHero before opening the training
					// window.
					UINewHero.needBackToMainPanel = false;
					// Creates the training instance before calling its static show, the same order
					// this class's own show needs.
					UIHeroTrain.getInstance();
					UIHeroTrain.show();
					GoogleAnalysis.trackEventBuilding("官府", "武将训练");
				}
			}
		});
	}

	/**
	 * 单件模式
	 */
	public static UIGovernment getInstance() {
		// Lazily builds the window on first use or after a close.
		if (instance == null)
			instance = new UIGovernment();
		return instance;
	}

	/**
	 * 显示官府界面
	 */
	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 关闭官府界面
	 */
	public final void close() {
		// Closes the root node and clears the instance; mTuiMgr itself is kept until the next
		// construction replaces it.
		mTuiMgr.closeTui(root);
		instance = null;
	}

}
