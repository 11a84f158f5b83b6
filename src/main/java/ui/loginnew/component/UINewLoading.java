/*
 * Runs the blocking login sequence once a server has been chosen. show() first looks for a role on
 * the selected server, and runs the registration UI loop when there is none. It then fetches the
 * login notice, does the optional platform login, initialises the DorraNo engine, logs in the user
 * profile, loads player items and syncs, with each stage a wait loop that redraws the progress bar
 * from the elapsed time. The static flags isRun, isBackToCover and isRegSuccess are shared with
 * the registration UI: quit() or unNameBack() ends that UI's loop, and unNameBack() also makes
 * show() skip the login stages. finish() is not called from show() and does the post-login scene
 * and reward setup.
 */
package ui.loginnew.component;

import UIEditor.login.UIRegPlayer;

import com.dorrano.core.Config;
import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.users.services.LoginService;

import gameEngine.Analysiser;
import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.GameView;
import gameEngine.OnlineAdvertisement;
import gameEngine.Page;
import gameEngine.PageSmall;
import gameEngine.Scene;
import gameEngine.Server;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.Arrays;

import sdks.qqtools.QQLogin;

import services.LoginNoticeService;

import system.LoginDataAction;
import system.SyncActivityAction;

import tools.DataCostTools;
import tools.MathTools;
import tools.SaveDataTools;
import tools.ServerTools;

import ui.Tools;
import ui.X6UI;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.XUserProfile;
import ui.reward.LoginTimePrize;

//登陆加载
public final class UINewLoading {
	/**
	 * Refreshes notices and task tips, corrects the player collection using the lazy-load setting,
	 * records the login and marks a new scene. It also replaces any existing LoginTimePrize and
	 * OnlineAdvertisement with new instances.
	 */
	public static void finish() {
		World world = World.getWorld();
		Scene.refreshActNotice();// 刷新事件日志
		GameView.isDrawFocus = false;
		UI.refreshTaskPrizeTip();
		world.fixPlayerCollertion(EngineConstant.gameSettingIsLazyLoad);// 开局校正状态
		Analysiser.recordLogin();
		World.getWorld().isNewScene = true;
		World.loginTimePrize = new LoginTimePrize();
		World.onlineAdvertisement = new OnlineAdvertisement();
	}
	
	// 服务器或玩家名字的选择
	private static boolean isBackToCover = false;
	public static boolean isFromCountrySel = false; // 是否从国家选择界面返回的
	/**
	 * Loop condition of showCoverSetNameSexUseX6Component. It is set true on entry and cleared
	 * only by quit() or unNameBack(), which must be triggered from the UI logic that loop drives
	 * or from another thread, since the loop blocks its caller.
	 */
	private static boolean isRun = true;//标志ui是否运行
	
	/**
	 * Set true as soon as the registration UI starts, so after that UI exits show() goes on to log
	 * in unless unNameBack() was used.
	 */
	public static boolean isRegSuccess = false;
	
	/**
	 * Recomputed on every show(): true when no role matched the selected server.
	 */
	private static boolean needReg = true;
	
	public static void quit() {
		isRun = false;
	}

	/**
	 * Clears the back flag so that the next show() runs the login stages.
	 */
	public static void ready() {
		isBackToCover = false;
	}
	// loading,进度条
	public static boolean show() {
		// Stays false on every early return and is only assigned at the end of the full login
		// path.
		boolean b = false;
		DorraNo.autoLogin = false;
		DorraNo.autoLoadItems = false;// 自动加载物品
		LoginNewUtil.setGateway(false);// 不使用登陆网关
		World world = World.getWorld();
		// 登录数据
		Server server = ServerTools.serverList.get(World.serverId);
		
		XUserProfile x_userProfile = UserProfileManager.instance.x_userProfile;
		
		Config.setConfig("xa_target", 4125);
		
		// Key that roles are matched against: server 3 in area 12 gives "3_12", compared with a
		// role's elements [2] and [3] joined the same way.
		String serverNo = server.getServerId() + "_" + server.getAreaId();
		Config.setConfig("sig_user", x_userProfile.getPlatformUid());
		
		Config.setConfig("lang", "cn");
		
		String[] roles = null;
		if (x_userProfile.getRoles() != null) {
			// Every matching role replaces roles, so with several matches the last one wins;
			// element [4] of the chosen role later becomes the login username.
			for (String[] ss : x_userProfile.getRoles()) {
				if (!(ss[2] + "_" + ss[3]).equals(serverNo))
					ss = null;
				if (ss != null)
					roles = ss; // 选定当前服的角色
			}
		}
		
		// With no role, the registration UI runs here and blocks until its loop ends.
		if (roles == null) {
			needReg = true;
			showCoverSetNameSexUseX6Component();
		} else {
			needReg = false;
		}
		// 从性别改变返回后，刷新
		if (isBackToCover) {
			// Set by unNameBack(); the flag is consumed and show() returns false without logging
			// in.
			isBackToCover = false;
		} else{
			//开始登陆
			// 登录数据
			XUserProfile loginProfile = UserProfileManager.instance.x_userProfile;
			Server loginServer = ServerTools.serverList.get(World.serverId);
			if (!needReg || isRegSuccess) {
				World.loginPercent = 0;
				if (EngineConstant.isSmall) {
					PageSmall.drawLogin(GameView.bufferCanvas, 0);
				} else {
					Page.drawLogin(GameView.bufferCanvas, 0);
				}
				UI.flush();
				// 获取登录公告
				World.loginNotic = null;
				// 等待成功
				while (!LoginNoticeService.isMaxTimes()) {
					LoginNoticeService.doLoginNoticeService();
					int changci = LoginNoticeService.getConnectTime();
					if (changci > 1 && changci < 3) {
						UI.postMsg("第" + changci + "次尝试连接服务器");
					}
					
					while (LoginNoticeService.isLoading()) {
						Tools.sleep(100);
					}
				}
				// 平台登陆
				if (EngineConstant.plateFormLoginMode) {
					// Platform 2 fetches a Lenovo id first and aborts with false if that fails;
					// platforms 1 and 3 use the QQ uid.
					if (EngineConstant.CURRENT_PLATEFORM == 2) {
						World.loginLenovo();
						if (!World.getLenovoPidSucess)
							return b;
						World.initPlateLoginConfig("LenovoUIdSystem",
								World.lenovoPid);
					} else if (EngineConstant.CURRENT_PLATEFORM == 1
							|| EngineConstant.CURRENT_PLATEFORM == 3) {
						World.initPlateLoginConfig("qq", QQLogin.qqUid);
					}
				}

				// Assumed true from here; the wait loop below returns false as soon as anything
				// clears it during engine init.
				world.isLoginSucess = true;
				world.logInTime = System.currentTimeMillis();

				// 流量统计开始
				DataCostTools.updateOurActivityNetCost(false, 0);

				World world2 = World.getWorld();
				world2.isInitingDorraNo = true;
				world2.isLoadResourceDorraNo = true;
				DorraNo.languageServiceEnabled = false;
				// The listeners are registered before init() so that its events are not missed.
				// The wait loop below only ends once both DorraNo flags are cleared outside this
				// method.
				DorraNo.instance().addEventListener(
						DorraNoEvent.ENGINE_INITED, world2.onDorraNoInit);
				DorraNo.instance().addEventListener(
						DorraNoEvent.ENGINE_INITERROR,
						world2.onDorraNoItemError);
				DorraNo.instance().addEventListener(
						DorraNoEvent.RESOURCE_LOADED,
						world2.onResourceLoaded);
				DorraNo.instance().addEventListener(
						DorraNoEvent.RESOURCE_LOAD_ERROR,
						world2.onResourceLoadError);
				DorraNo.instance().init(GameActivity.instance);
				if (EngineConstant.CURRENT_PLATEFORM == 1
						|| EngineConstant.CURRENT_PLATEFORM == 3) {
					Config.setConfig("platefrom_app_id", "qq");
				}
				World.loginTipIndex = MathTools
						.random(World.LOGIN_TIP_ARR.length - 1);
				World.loginLastTipTime = System.currentTimeMillis();
				
				while (world2.isInitingDorraNo
						|| world2.isLoadResourceDorraNo) {
					long dt2 = System.currentTimeMillis() - world2.logInTime;
					// Progress comes from elapsed time only: at a rate of 10 per second, 4.5 s
					// gives 45. It is capped at 95 so that only the final ramp reaches 100.
					World.loginPercent = Math.min(95, (int) Math
							.floor(dt2 * World.LOGIN_PERCENT_PER_SEC / 1000f));
					if (EngineConstant.isSmall) {
						PageSmall.drawLogin(GameView.bufferCanvas, dt2);
					} else {
						Page.drawLogin(GameView.bufferCanvas, dt2);
					}
					UI.flush();
					// 初始化过程中登陆失败，放弃等待
					if (!world.isLoginSucess) {
						return b;
					}
				}
				// Only the init listeners are removed; the resource listeners stay registered.
				DorraNo.instance().removeEventListener(
						DorraNoEvent.ENGINE_INITED, world2.onDorraNoInit);
				DorraNo.instance().removeEventListener(
						DorraNoEvent.ENGINE_INITERROR,
						world2.onDorraNoItemError);
				
				// Existing role: its element [4]. New registration: "uid_areaId", e.g. "abc_12".
				String username = roles == null?(loginProfile.getUid() + "_" + loginServer.getAreaId()):roles[4];
				// The body runs exactly once because it ends in an unconditional break.
				while (true) {

					// 登录userprofile
					{
						world.isLoadingUserProfileData = true;
						world.isUserNameAndPasswordCorrect = false;
						// Saves and restores the auto flags around the login request, which runs
						// with both turned off.
						boolean pbb = DorraNo.autoLogin;
						boolean pcc = DorraNo.autoLoadItems;
						DorraNo.autoLogin = false;
						DorraNo.autoLoadItems = false;// 自动加载物品
						LoginNewUtil.setGateway(false);// 不使用登陆网关
						LoginService loginService = new LoginService(
								username, "x6game", world.onLoginSuccess, world.onLoginFailed);
						loginService.getExecutor().execute();
						DorraNo.autoLogin = pbb;
						DorraNo.autoLoadItems = pcc;// 自动加载物品

						// Busy-waits with no sleep. In platform login mode the bar is not redrawn,
						// only flushed.
						while (world.isLoadingUserProfileData) {
							if (!EngineConstant.plateFormLoginMode) {
								long dt2 = System.currentTimeMillis()
										- world.logInTime;
								World.loginPercent = Math.min(95, (int) (dt2
										* World.LOGIN_PERCENT_PER_SEC / 1000f));
								if (EngineConstant.isSmall) {
									PageSmall.drawLogin(GameView.bufferCanvas,
											dt2);
								} else {
									Page.drawLogin(GameView.bufferCanvas, dt2);
								}
							}
							UI.flush();
						}
						// A failed profile login ends show() with false after posting a network
						// message.
						if (!world.isUserNameAndPasswordCorrect) {
							UI.postMsg("网络不稳定");
							return b;
						}
					}
					UI.clearPostMsg();
					// 获取邮件和信息的检查
					World.isLoadPlayerItems = true;
					World.isLoadPlayerItemsSucess = true;
					world.userProfile.setMailCheck(true);
					world.userProfile.setMsgCheck(true);
					// 获取时间标记
					if (World.loginTime == null) {
						World.loginTime = (long) world.userProfile
								.getLastLoginTime() + "";
					}
					World.isFireEvent = (world.userProfile
							.getClosedTask() == false);
					LoginDataAction.doLoginDataAction();
					// Spins until LoginDataAction's work clears isLoadPlayerItems. The success
					// flag was preset to true, so only that work can mark a failure.
					while (World.isLoadPlayerItems) {
						long dt2 = System.currentTimeMillis()
								- world.logInTime;
						World.loginPercent = Math.min(95, (int) (dt2
								* World.LOGIN_PERCENT_PER_SEC / 1000f));
						if (EngineConstant.isSmall) {
							PageSmall.drawLogin(GameView.bufferCanvas, dt2);
						} else {
							Page.drawLogin(GameView.bufferCanvas, dt2);
						}
						UI.flush();
					}
					// 云端同步
					// 数据同步,开始
					SyncActivityAction.doSyncActivityAction();

					// 这里数据同步了
					World.loginPercent = 95;
					while (!World.syncFirstOver) {
						long dt2 = System.currentTimeMillis()
								- world.logInTime;
						if (EngineConstant.isSmall) {
							PageSmall.drawLogin(GameView.bufferCanvas, dt2);
						} else {
							Page.drawLogin(GameView.bufferCanvas, dt2);
						}
						UI.flush();
					}
					// Moves the start time 9 s back so the elapsed-time progress used below is
					// already well advanced.
					world.logInTime = System.currentTimeMillis() - 9000;
					if (world.isLoginSucess && World.isLoadPlayerItemsSucess) {
						int ctp2 = 0;
						boolean sp2 = true;
						while (sp2) {
							// The counter part alone reaches 100 after 40 frames (95 + 40*5/40 =
							// 100, with integer division). MathTools.limit then combines it with
							// the elapsed-time value and 100, and the loop stops once loginPercent
							// reaches 100.
							World.loginPercent = 95 + ctp2 * 5 / 40;
							long dt2 = System.currentTimeMillis()
									- world.logInTime;
							World.loginPercent = MathTools.limit(
									World.loginPercent, (int) (dt2
											* World.LOGIN_PERCENT_PER_SEC / 1000f),
									100);
							if (EngineConstant.isSmall) {
								PageSmall.drawLogin(GameView.bufferCanvas, dt2);
							} else {
								Page.drawLogin(GameView.bufferCanvas, dt2);
							}
							UI.flush();
							sp2 = World.loginPercent < 100;
							ctp2++;
						}
					}
					// 同步t6v
					int[] vars = UserProfileManager.instance.userProfile.getT6vars();
					// The whole array is zeroed before copying. A shorter source leaves the tail
					// at 0, and a longer one is cut to World.vars.length.
					if(vars == null || vars.length == 0){
						Arrays.fill(World.vars, 0);
					} else {
						Arrays.fill(World.vars, 0);
						int i = 0;
						while(i < World.vars.length && i < vars.length){
							World.vars[i] = vars[i];
							i++;
						}
					}
					// Scene.GUIDE_RUNNING follows slot 84 of the copied values.
					Scene.GUIDE_RUNNING = (World.vars[84] == 1);
					StringBuilder v = new StringBuilder();
					for(int i = 0; i < World.vars.length; i++){
						v.append(i).append(":").append(World.vars[i]).append(",");
					}
					
					DataCostTools.updateOurActivityNetCost(true,
							(System.currentTimeMillis() - world.logInTime));
					// Account data is saved only when the sync also succeeded. The return value b
					// does not depend on syncSysSuccess.
					if (world.isLoginSucess && World.isLoadPlayerItemsSucess
							&& World.syncSysSuccess) {
						SaveDataTools.saveString("default_id",
								World.loginName);
						SaveDataTools.saveString(
								"LAST_SERVER_TYPE",
								World.serverType);
						SaveDataTools.saveInt(
								"LAST_SERVER_AREAID",
								World.serverAreaID);
						// save password
						if (SaveDataTools.getBoolean(
								"IS_SAVE_PASSWORD", true)) {
							SaveDataTools.saveString(
									"IS_SAVED_PASSWORD",
									World.loginPassword);
						}
						UI.postMsg("加载成功");
						LoginNewUtil.saveToAccountList(World.loginName, World.loginPassword);
					} else {
						UI.postMsg("登录失败");
					}
					break;
				}
				b = world.isLoginSucess && World.isLoadPlayerItemsSucess;
			}
		}
		return b;
	}


	/**
	 * Marks registration as started, shows UIRegPlayer, then runs frames of logic, draw and flush
	 * until isRun is cleared. Each frame passes its own duration to sleepFrame.
	 */
	private static void showCoverSetNameSexUseX6Component(){
		isRun = true;
		isRegSuccess = true;
		World.getWorld().lenovoSt = null;
		new UIRegPlayer().show();
		while (isRun) {
			long preTime = System.currentTimeMillis();
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();

			long postTime = System.currentTimeMillis();
			Tools.sleepFrame(postTime - preTime);
		}
	}

	/**
	 * Ends the registration loop and makes the pending show() return false without logging in.
	 */
	public static void unNameBack() {
		isRun = false;
		isBackToCover = true;
	}
}
