/*
 * Runs startup: a background thread checks the network and, if it is up, enables the gateway and
 * pushes the server list request while the logo plays. show() then polls netState every 100 ms
 * until that thread sets it. A second thread runs account activation once, guarded by a saved
 * flag. On the UC channel, netState is reset and reused to wait for the UC SDK init callback.
 * Finally the world switches to mode 11 when servers are known, or to mode 6 otherwise.
 */
package ui.loginnew.component;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLayoutMode;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.GameView;
import gameEngine.UI;
import gameEngine.World;

import services.PushServerListService;

import tools.NetTools;
import tools.SaveDataTools;
import tools.ServerTools;

import ui.X6UI;
import ui.loginnew.AccountActiveService;
import ui.loginnew.LoginNewUtil;

//开机Logo, 服务器列表的加载
public final class UINewLogo {

	private final int STATE_INIT =0;
	private final int STATE_OK =1;
	private final int STATE_NO =-1;
	/**
	 * Written by the worker thread and the UC callback and read by show()'s polling loops;
	 * STATE_INIT means still waiting.
	 */
	private int netState = STATE_INIT;
	
	public final void show() {
		//检查网络，并访问网关
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(NetTools.netCheck()){
					LoginNewUtil.setGateway(true);
					PushServerListService.doPushServerListService();//通知服务器
					netState = STATE_OK;
				}else {
					netState = STATE_NO;
				}
			}
		}).start();
		//开机动画-（与网络同步）
		if (EngineConstant.IS_SHOW_LOGO) {
			if (EngineConstant.CURRENT_PLATEFORM == 1|| EngineConstant.CURRENT_PLATEFORM == 3) {
				UI.showQQLogo();
			}
			UI.showLogo(World.getUICanvas());
		}
		// 等待成功
		while (netState == STATE_INIT) {
			World.waitAnyTime(100);
		}
		// 激活
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean actived = SaveDataTools.getBoolean("HAS_ACTIVED", false);
				if (!actived) {
					new AccountActiveService().getExecutor().execute();
					// The flag is saved right after execute(), so activation is only attempted
					// while the flag is unsaved.
					SaveDataTools.saveBoolean("HAS_ACTIVED", true);
				}
			}
		}).start();
		//加载服务器列表
		UI.showWaitingServerList(GameView.bufferCanvas);
		// Reset so the UC wait loop waits for the callback; on other channels it is not read
		// again.
		netState = STATE_INIT;
		if (EngineConstant.IS_CHANNEL_UC()) {
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setCpId(20027);
			gameParamInfo.setGameId(105405);
			gameParamInfo.setServerId(Sys.ucServerId);
			try {
				UCGameSDK.defaultSDK().setFullScreen(true);
				UCGameSDK.defaultSDK().setLoginLayoutMode(GameActivity.instance, UCLayoutMode.FullSize);
				UCGameSDK.defaultSDK().initSDK(GameActivity.instance, UCLogLevel.DEBUG, false,gameParamInfo, new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								String str = "msg:" + data;
								// Only status 0 counts as success; -100 and every other code set
								// STATE_NO.
								switch (statuscode) {
								case 0:
									netState = STATE_OK;
									break;
								case -100:
									netState = STATE_NO;
									break;
								default:
									netState = STATE_NO;
								}
							}
						});

			} catch (UCCallbackListenerNullException e) {
				netState = STATE_NO;
			}
			// 等待成功
			while (netState == STATE_INIT) {
				World.waitAnyTime(100);
			}
		}
		// 有服务数据（服务器汇总或服务器列表）
		boolean isExist = ServerTools.serverList.size() > 0 && (!EngineConstant.IS_CHANNEL_UC() || netState == STATE_OK);
		// 进入后面流程
		if (isExist) {
			// 初始化推荐服务器ID
			ServerTools.initRecommendServerIds();
			// 完全同成功后，跳转至服务器选择画面
			World.getWorld().setMode(11);
			X6UI.sharedUI();
		} else {
			World.getWorld().setMode(6);
		}
	}

}
