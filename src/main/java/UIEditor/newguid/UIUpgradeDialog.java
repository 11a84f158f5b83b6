/*
 * Shows a level-up congratulation dialog built from Tui/tui_upgradeDialog.xml, as a lazily created
 * singleton that close() discards. The caller calls setLevel to fill in the level and attaches its
 * own handler through getmBtnContinue. The static show() uses the manager that the constructor
 * assigns, so getInstance() must come first.
 */
package UIEditor.newguid;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

public final class UIUpgradeDialog {
	private static UIUpgradeDialog instance = null;
	private static TuiManager mTuiMgr = null;

	private X6Component mTui;
	private String root;// xml中画面id
	private String xmlPath;
	private X6Button mBtnContinue;
	private X6Label mLabMsg;
	private X6Label mLabUpMsg;

	private String level;
	private String btnName;

	private UIUpgradeDialog() {
		mTui = null;
		root = TuiUpgradeDialog.root_yindao6;
		xmlPath = "Tui/tui_upgradeDialog.xml";
		mBtnContinue = null;
		mLabMsg = null;
		mLabUpMsg = null;

		level = "";
		// Default button text, applied through UIStyle at the end of the constructor.
		btnName = "继续";

		mTuiMgr = new TuiManager();
		try {
			InputStream input = GameActivity.instance.getAssets()
					.open(xmlPath);
			mTuiMgr.loadTuiXml(input);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		mTui = mTuiMgr.showTui(root);

		mTui.setAlwaysOnTop(true);
		
		// Both labels share one size, 30 scaled by TuiDefault.scaleText, e.g. a scale of 1.5 gives
		// 45.
		int tsize = (int)(30*TuiDefault.scaleText);
		mLabMsg = (X6Label) mTui.findComponent(TuiUpgradeDialog.lab_wenzi1);
		mLabMsg.setText("恭喜主公");
		mLabMsg.setAnchor(3);
		mLabMsg.setTextSize(tsize);

		mLabUpMsg = (X6Label) mTui.findComponent(TuiUpgradeDialog.Lab_wenzi2);
		// level is still empty here, so the label reads "君主等级级！" until setLevel is called.
		mLabUpMsg.setText("君主等级" + level + "级！");
		mLabUpMsg.setTextSize(tsize);
		mLabUpMsg.setAnchor(3);

		mBtnContinue = (X6Button) mTui
				.findComponent(TuiUpgradeDialog.btn_jixu);
		if (mBtnContinue != null)
			UIStyle.setButtonStyle(mBtnContinue, btnName, 30);
	}

	public static UIUpgradeDialog getInstance() {
		if (instance == null) {
			instance = new UIUpgradeDialog();
		}
		return instance;
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;

	}

	public X6Button getmBtnContinue() {
		return mBtnContinue;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
		// Uses setText directly, unlike the constructor, which goes through
		// UIStyle.setButtonStyle.
		mBtnContinue.setText(btnName);
	}

	public void setLevel(String level) {
		this.level = level;
		mLabUpMsg.setText("君主等级" + level + "级！");
	}
}
