/*
 * Runs the startup sequence on the calling thread. A background thread checks the network and
 * loads the server list while the logos play. The caller then waits for that result and picks
 * world mode 1 if any server is known, otherwise 6.
 */
package ui;

import gameEngine.EngineConstant;
import gameEngine.GameView;
import gameEngine.UI;
import gameEngine.World;

import tools.NetTools;
import tools.ServerTools;

public final class X6Logo {
	private static X6Logo instance = null;

	private X6Logo() {
	}

	public static X6Logo getInstance() {
		if (instance == null)
			instance = new X6Logo();
		return instance;
	}

	private final int STATE_INIT = 0;
	private final int STATE_OK = 1;
	private final int STATE_NO = -1;
	/**
	 * Declared volatile so the polling loop in show sees the background thread's write.
	 */
	private volatile int netState = STATE_INIT;

	public final void show() {
		// 初始化网络相关的操作，界面显示前进行，异步执行
		new Thread(new Runnable() {
			public final void run() {
				// 网络检测 若有网，初始化数据
				if (!NetTools.netCheck()) {
					netState = STATE_NO;
				} else {
					if (!EngineConstant.IS_SERVER_LIST_REQUEST) {
						ServerTools.initServers();
					}
					netState = STATE_OK;
				}

			}
		}).start();

		if (EngineConstant.IS_SHOW_LOGO) {
			// show功能等待动画
			if (EngineConstant.CURRENT_PLATEFORM == 1
				|| EngineConstant.CURRENT_PLATEFORM == 3) {
				// QQ等待动画
				UI.showQQLogo();
			}
			// u6动画
			UI.showLogo(World.getUICanvas());
		}
	
		// Polls every 100 ms, ending only after the background thread has written STATE_OK or
		// STATE_NO.
		while (netState == STATE_INIT) {
			World.waitAnyTime(100);
		}

		// 等待服务器列表加载完毕
		UI.showWaitingServerList(GameView.bufferCanvas);

		String list = "ServerTools.serverList.size() " + ServerTools.serverList.size();
		
		if (ServerTools.serverList.size() > 0) {
			ServerTools.initRecommendServerIds();
			World.getWorld().setMode(1);
		} else {
			World.getWorld().setMode(6);
		}
	}
}
