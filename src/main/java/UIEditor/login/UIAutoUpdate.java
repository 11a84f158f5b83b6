/*
 * Shows the client update window from the layout file Tui/tui_autoUpdate.xml and wires its
 * buttons. There are three buttons: auto update, a hidden and disabled manual update, and quit.
 * getInstance builds the window and sets the static TuiManager, so it has to run before show,
 * which adds that manager as a window. Auto update checks the storage card. If the card is missing
 * or unusable, it shows a message, waits 3 s and exits. Otherwise it closes this window and calls
 * showDownLoad for the current client version. showDownLoad downloads on a new thread and drives
 * its own logic, draw and flush loop with a UIAutoDownload toolbar until the download ends.
 */
package UIEditor.login;

import UIEditor.tui.TuiManager;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import tools.DownLoadAndUpdate;
import tools.NetTools;

import ui.Tools;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

public final class UIAutoUpdate {
	/**
	 * close clears this, so the next getInstance builds a new window and a new manager.
	 */
	private static UIAutoUpdate instance = null;

	/**
	 * It is static so show() can reach it, and it is replaced on each construction.
	 */
	private static TuiManager mTuiMgr = null;

	private X6Component mTui = null;

	private String root = TuiAutoUpdate.root_gengxin;

	private String xmlPath = "Tui/tui_autoUpdate.xml";

	private X6Button mBtnAuto = null;

	private X6Button mBtnHand = null;

	private X6Button mBtnQuit = null;

	private X6Label mLabTitle = null;

	private X6Component mCHead = null;

	private boolean ret = false;

	private UIAutoUpdate() {
		// 初始化Tui管理器
		mTuiMgr = new TuiManager();
		try {
			InputStream in = GameActivity.instance.getAssets()
					.open(xmlPath);
			mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);
		// ***********自动更新按钮********************
		mBtnAuto = (X6Button) mTui.findComponent(TuiAutoUpdate.btn_zidonggengxin);
		mBtnAuto.setText("自动更新");
		mBtnAuto.setAlwaysOnTop(true);
		mBtnAuto.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				if (!GameActivity.isSDCardCanUse()) {
					UI.postMsg("存储卡不存在或不可用", 3);
					World.waitAnyTime(3000);
					World.updateRun = false;
					GameActivity.exit();
				} else {
					// The update window is closed before the download starts; World.updateRun is
					// cleared on every button path.
					UIAutoUpdate.instance.close();
					World.updateRun = false;
					showDownLoad(World.getCurClientVersion());
				}
			}
		});
		// ***********自动更新按钮********************

		// ***********手动更新按钮********************
		mBtnHand = (X6Button) mTui.findComponent(TuiAutoUpdate.btn_shoudonggengxin);
		mBtnHand.setText("手动更新");
		// The manual path stays out of reach unless other code shows and enables the button.
		mBtnHand.setVisible(false);
		mBtnHand.setEnable(false);
		mBtnHand.setAlwaysOnTop(true);
		mBtnHand.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				NetTools.openUrl(World.getCurClientPage());
				GameActivity.exit();
				World.updateRun = false;
			}
		});
		// ***********手动更新按钮********************

		// ***********退出游戏按钮********************
		mBtnQuit = (X6Button) mTui.findComponent(TuiAutoUpdate.btn_tuichuyouxi);
		mBtnQuit.setText("退出游戏");
		mBtnQuit.setAlwaysOnTop(true);

		mBtnQuit.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				World.updateRun = false;
				GameActivity.exit();
			}
		});
		// ***********退出游戏按钮********************
	}

	public static UIAutoUpdate getInstance() {
		if (instance == null)
			instance = new UIAutoUpdate();
		return instance;
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * Closes the layout, disposes its root component and drops the singleton.
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		mTui.dispose();
		instance = null;
	}

	public static void showDownLoad(final int version) {
		new Thread(new Runnable() {
			public void run() {
				// ****************更新********************
				String downPath = null;
				// When the requested version equals the current one, the current client address is
				// used; any other version uses the latest client address.
				if (version == World.getCurClientVersion()) {
					// 更新当前
					downPath = World.getCurClientAddress();
				}
				else {
					// 更新最新版本
					downPath = World.getLatestClientAddress();
				}
				final DownLoadAndUpdate dnup = new DownLoadAndUpdate(downPath);
				// downFile is called before the loop, and the loop runs while isDownLoad reports
				// true.
				dnup.downFile(version);
				// ****************更新********************
				final UIAutoDownload download = new UIAutoDownload();
				X6UI.sharedUI().addToolbar(download);
				while (dnup.isDownLoad()) {
					// A stopped download exits the game from inside the loop.
					if (dnup.isStop()) {
						GameActivity.exit();
					}
					// A zero total size shows 0 instead of dividing; for 512 KB of 2048 KB the
					// value is 25.
					if (dnup.getSizeK() == 0) {
						download.setValue(0);
					} else {
						download
								.setValue(dnup.getCurrentSizeK() * 100
										/ dnup.getSizeK());
					}
					download.setText("下载中： " + dnup.getCurrentSizeK()
							+ "KB / " + dnup.getSizeK() + " KB");

					long old = System.currentTimeMillis();
					X6UI.sharedUI().logic();
					X6UI.sharedUI().draw(World.getUICanvas());
					UI.flush();

					// The time spent this frame paces the loop through sleepFrame, as in the other
					// render loops.
					Tools.sleepFrame(System.currentTimeMillis() - old);
				}
			}
		}).start();
	}
}
