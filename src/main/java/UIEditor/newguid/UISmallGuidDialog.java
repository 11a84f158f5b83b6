/*
 * Shows a small guide message bar built from Tui/tui_smallGuid.xml, kept as a lazily created
 * singleton that close() discards. The constructor centres the bar near the bottom of the screen
 * and adds a guide strip image along its lower edge. setmTuiLocation can later shift the bar.
 * Unlike the other guide dialogs, show() adds it as a toolbar instead of a window.
 */
package UIEditor.newguid;

import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6UI;

public final class UISmallGuidDialog {
	private static UISmallGuidDialog instance = null;
	private static TuiManager mTuiMgr = null;

	private X6Component mTui;
	private String root;// xml中画面id
	private String xmlPath;
	private X6Label mLabMsg;

	private String currentMsg;

	private UISmallGuidDialog() {
		mTui = null;
		root = TuiSmallGuidDialog.root_yindao2;
		xmlPath = "Tui/tui_smallGuid.xml";
		mLabMsg = null;
		currentMsg = "";
		mTuiMgr = new TuiManager();
		try {
			InputStream input = GameActivity.instance.getAssets()
					.open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		mTui = mTuiMgr.showTui(root);

		// (-1, -1) adds no offset, giving a horizontally centred bar 20 pixels above the bottom.
		setmTuiLocation(-1, -1);// 初始为居中偏下

		mTui.setAlwaysOnTop(true);

		mLabMsg = (X6Label) mTui
				.findComponent(TuiSmallGuidDialog.lab_shuoming);
		
		X6Image mYinDaoTiao = new X6Image(BitmapManager.getBitmap("u6_yindao1.png"));
		mTui.addChild(mYinDaoTiao);
		// The strip is placed at the bar's left edge with its scaled height above the bar's
		// bottom, then resized by the TuiDefault scale factors.
		mYinDaoTiao.setLocation(mTui.getLeft(), mTui.getBottom()-(int)(mYinDaoTiao.getHeight()*TuiDefault.scaleY));
		mYinDaoTiao.setSize((int)(mYinDaoTiao.getWidth()*TuiDefault.scaleX),(int)(mYinDaoTiao.getHeight()*TuiDefault.scaleY));
	}

	public static UISmallGuidDialog getInstance() {
		if (instance == null) {
			instance = new UISmallGuidDialog();
		}
		return instance;
	}

	public void show() {
		X6UI.sharedUI().addToolbar(mTuiMgr.getTui(root));
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public X6Component getmTui() {
		return mTui;
	}

	public void setCurrentMsg(String currentMsg) {
		this.currentMsg = currentMsg;
		mLabMsg.setText(currentMsg);
	}

	/**
	 * x shifts right from the centred position and y raises the bar above the 20-pixel margin;
	 * negative values count as 0. E.g. screen height 480, bar height 100, y = 30 gives 480 - 100 -
	 * 20 - 30 = 330.
	 */
	public void setmTuiLocation(int x, int y) {
		
		x = (EngineConstant.SCREEN_WIDTH - mTui.getWidth()) / 2 +( x<0? 0:x);
		y = EngineConstant.SCREEN_HEIGHT - mTui.getHeight() - 20 -( y>=0? y:0);// 底部空出20
		mTui.setLocation(x, y);
	}
}
