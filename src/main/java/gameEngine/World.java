/*
 * Drives the game client from one background thread: run() loops on the integer currentMode, and
 * each case shows a screen, logs in, or runs a scene until code changes the mode. Login holds that
 * thread in busy redraw loops while DorraNo listeners built in the constructor flip instance and
 * static flags from their callbacks. Static fields hold state shared across the client: the chosen
 * server, login credentials, reload flags, rotating login tips, and a per-account world-map hint
 * record kept in a private file. One World is created lazily by getWorld(), and start() runs the
 * mode loop on a new thread.
 */
package gameEngine;

import UIEditor.login.LoginStory;
import UIEditor.login.UIAutoUpdate;
import UIEditor.login.UILoginIntro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import battle.Battle;

import cn.belranex.common.util.StringUtils;

import com.lenovo.leos.push.PsAuthenServiceL;
import com.dorrano.analytic.CloudAnalytic;
import com.dorrano.core.Config;
import com.dorrano.core.DorraNo;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;
import com.dorrano.tasks.services.ServiceManager;
import com.dorrano.users.services.LoginService;
import com.dorrano.utils.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;
import sdks.nd91.AnzhuoLogin;

import services.GetLenovoPidService;
import services.LoginNoticeService;

import system.LoginDataAction;
import system.SyncActivityAction;

import tools.DataCostTools;
import tools.ImageTools;
import tools.MathTools;
import tools.SaveDataTools;
import tools.ServerTools;
import tools.SoundManager;

import ui.BitmapManager;
import ui.Tools;
import ui.X6Logo;
import ui.X6UI;
import ui.loginnew.component.UINewCover;
import ui.loginnew.component.UINewLoading;
import ui.loginnew.component.UINewLogo;
import ui.loginnew.component.UI_TouchCover;
import ui.mainui.UI_MainUI;
import ui.nationWar.UI_NationWarSelect;
import ui.reward.LoginTimePrize;

import vallaRel.X6Actor;

/**
 * Implements Runnable so start() can run the mode loop off the UI thread; run() calls
 * Looper.prepare() so code on that thread can create handlers.
 */
public final class World implements Runnable {

	/** 我的场景 */
	public static Scene myScene = null;
	/**
	 * Rebuilt each time mode 4 runs, from the profile in friendProfileLoaded.
	 */
	private static FriendScene friendScene = null;
	/**
	 * Set to whichever scene (own, friend or world map) the run loop last started, so other code
	 * can reach the active one.
	 */
	public static Scene currentRunScene = null;
	public static WorldMapScene worldMapScene = null;
	/** 好友用户数据 */
	public static UserProfile friendProfile;
	/**
	 * Copied into friendProfile at the start of mode 4, after the previous friend profile has been
	 * removed.
	 */
	public static UserProfile friendProfileLoaded;
	public static String platforuin; // 平台登录uin
	public static String platformId; // 平台id
	/**
	 * Scratch integers that are cleared to zero after each successful login in mode 2.
	 */
	public static int[] vars = new int[100];
	/** 广告banner */
	public static OnlineAdvertisement onlineAdvertisement;
	/**
	 * Replaced with a new instance after each successful login, together with onlineAdvertisement.
	 */
	public static LoginTimePrize loginTimePrize;

	/** 服务器时间差：服务器时间-手机时间 */
	public static long timeDifference = 0;
	
	/** 战斗 */
	private static Battle btl = null;

	/** 好友信息 */
	private static String friendUid = null;
	private static String friendName = null;
	private static boolean needShowOpeningAnimation = false;
	/**
	 * Reset to true at the top of every pass of the run loop; reloadUserItems clears it after five
	 * failed tries, and fixPlayerCollertion moves to mode 3 only while it stays true.
	 */
	private static boolean isInitSucess = true;
	/**
	 * Mode 13 keeps driving the update UI's logic and draw frames while this is true, so that mode
	 * ends only once something clears it.
	 */
	public static boolean updateRun = true;
	/**
	 * Single instance returned by getWorld(); loginLenovo and mode 12 also create it directly when
	 * it is still null.
	 */
	private static World world;
	/** 登录所需的信息 */
	public static int serverId = 0;
	/**
	 * Filled with the current time in milliseconds as a decimal string, both by login() and by
	 * mode 1, and sent with register requests.
	 */
	public static String imeiId = "";
	/**
	 * The same string passed through StringUtils.incodeUtf8String during login().
	 */
	public static String imeiIdIncode = "";
	private static String macAddress = "";
	/**
	 * Copied from the selected Server in modes 1 and 12, and saved as LAST_SERVER_TYPE after a
	 * fully successful login.
	 */
	public static String serverType = "";
	/**
	 * Starts at -1; copied from the selected Server in modes 1 and 12 and saved as
	 * LAST_SERVER_AREAID after a fully successful login.
	 */
	public static int serverAreaID = -1;
	/**
	 * Set only while still null, from the profile's last login time, so later logins in the same
	 * process keep the first value.
	 */
	public static String loginTime = null;
	/**
	 * Cleared in mode 1 just before LoginNoticeService is asked for a fresh notice.
	 */
	public static Notice loginNotic = null;
	/** 登录进度 */
	public static int loginPercent = 0;
	/**
	 * Progress advances by this many percent per second of login time; with 0.5, 40 s elapsed
	 * gives 40000 * 0.5 / 1000 = 20 percent, and the waiting loops cap the value at 95 until the
	 * final stage.
	 */
	public static float LOGIN_PERCENT_PER_SEC = 0.5F;
	private static String[] LOGIN_IMG_ARR = { "ui/u_190.png", "ui/u_194.png" };
	/** 登录提示 */
	public static final String[] LOGIN_TIP_ARR = {
			"\u94c1\u5320\u94fa\u5185\u53ef\u4ee5\u4e3a\u88c5\u5907\u9576\u5d4c\u5b9d\u77f3\u3001\u5408\u6210\u5b9d\u77f3\uff0c\u5927\u5e45\u63d0\u5347\u6218\u529b",
			"\u591a\u52a0\u51e0\u4e2a\u597d\u53cb\uff0c\u603b\u4f1a\u6709\u60ca\u559c\u54e6\uff01",
			"\u6311\u6218\u767e\u6218\u5854\u53ef\u83b7\u5f97\u6536\u85cf\u54c1\u5151\u6362\u9ad8\u7b49\u7ea7\u88c5\u5907\uff01",
			"\u901a\u8fc7\u70b9\u5c06\u53f0\u53ef\u4ee5\u83b7\u5f97\u5386\u53f2\u540d\u5c06\u3002",
			"\u57ce\u5899\u5185\u53ef\u4ee5\u90e8\u7f72\u9632\u5b88\u90e8\u961f\u3002",
			"\u901a\u8fc7\u5c06\u9886\u9009\u9879\u53ef\u4ee5\u8bad\u7ec3\u548c\u57f9\u517b\u6b66\u5c06,\u5feb\u901f\u63d0\u5347\u6218\u529b\u3002",
			"\u4e0d\u540c\u6b66\u5c06\u7ec4\u5408\u53ef\u65bd\u5c55\u7279\u6b8a\u6b66\u5c06\u6280",
			"\u8fdb\u5165\u8054\u76df\u53ef\u4ee5\u83b7\u5f97\u76df\u8d21\uff0c\u5f3a\u5316\u88c5\u5907\uff01",
			"\u63d0\u5347\u6c11\u5c45\u548c\u5175\u8425\u7b49\u7ea7\u53ef\u4ee5\u62db\u52df\u66f4\u591a\u58eb\u5175\u3002",
			"\u6218\u6597\u5931\u8d25\u65f6\uff0c\u53ef\u4ee5\u5c1d\u8bd5\u53d8\u5316\u4e0b\u6b66\u5c06\u987a\u5e8f",
			"\u901a\u8fc7\u529f\u80fd\u9009\u9879\u53ef\u4ee5\u8fdb\u884c\u4f20\u627f\u6b66\u5c06\u7ecf\u9a8c\uff0c\u5feb\u901f\u63d0\u5347\u7b49\u7ea7",
			"\u8054\u76df\u53c2\u52a0\u77ff\u6218\u53ef\u4ee5\u83b7\u5f97\u66f4\u591a\u7ecf\u9a8c\u548c\u76df\u8d21",
			"\u5347\u7ea7\u4ed3\u5e93\u53ef\u4ee5\u63d0\u5347\u8d44\u6e90\u5b58\u50a8\u4e0a\u9650",
			"\u901a\u8fc7\u63a0\u593a\u597d\u53cb\u7684\u6536\u85cf\u54c1\u53ef\u4ee5\u5151\u6362\u9ad8\u7b49\u7ea7\u88c5\u5907\uff01",
			"\u5220\u9664\u8fc7\u671f\u90ae\u4ef6\u52a0\u5feb\u767b\u5f55\u901f\u5ea6\u3002",
			"\u8d44\u6e90\u7ea2\u8272\u7206\u4ed3\u72b6\u6001\uff0c\u518d\u6b21\u767b\u5f55\u4f1a\u6e05\u9664\u8d85\u51fa\u90e8\u5206\u3002",
			"\u51fa\u552e\u9053\u5177\u53ef\u4ee5\u83b7\u5f97\u94dc\u94b1\u3002",
			"\u589e\u52a0\u5b98\u9636\u7cfb\u7edf,\u653b\u6253\u5176\u4ed6\u73a9\u5bb6\u79ef\u7d2f\u529f\u52cb\u540e\u53ef\u83b7\u76f8\u5e94\u5b98\u8854,\u9891\u9053\u804a\u5929\u6709\u7279\u6548\u54e6",
			"\u6b66\u5c06\u754c\u9762\u5185\u589e\u52a0\u4e86\u6b66\u5c06\u8c31,\u53ef\u4ee5\u67e5\u9605\u6240\u6709\u6b66\u5c06\u8d44\u6599\u3002" };
	/**
	 * Time of the last tip change; getLoginTip compares against it to keep a tip on screen for at
	 * least 3 s.
	 */
	public static long loginLastTipTime = 0L;
	/**
	 * Index into LOGIN_TIP_ARR of the tip currently shown; seeded with a random value when login()
	 * starts.
	 */
	public static int loginTipIndex = 0;
	/**
	 * Filled by onLoginFailed from the server response and shown by login() when the account check
	 * fails.
	 */
	public static String loginErrorMsg = "";
	/**
	 * Required together with the two login flags before login() saves the account name, server and
	 * password.
	 */
	public static boolean syncSysSuccess = false;
	/**
	 * login() redraws the progress screen until this becomes true after it has asked
	 * SyncActivityAction for activity data.
	 */
	public static boolean syncFirstOver = false;
	/**
	 * Set true before LoginDataAction runs; login() reports success only while it and
	 * isLoginSucess both hold.
	 */
	public static boolean isLoadPlayerItemsSucess = false;
	/**
	 * Set true before LoginDataAction runs; login() keeps drawing progress until it is cleared.
	 */
	public static boolean isLoadPlayerItems = false;
	/**
	 * Read from saved data at login, sent with LoginService and register requests, saved back
	 * after a full success, and used as the key of the world-map record.
	 */
	public static String loginName = "";
	/**
	 * Read from saved data only when IS_SAVE_PASSWORD is set, and written back under the same
	 * condition after a full success.
	 */
	public static String loginPassword = "";
	private static String logInAsk = "";
	public static String logInAnswer = "";
	/**
	 * True unless the loaded profile reports getClosedTask(), decided on each successful login.
	 */
	public static boolean isFireEvent = true;
	/** 资源重新载入标记 */
	public static boolean[] hasReloadFlags = new boolean[20];
	/**
	 * Index-aligned with hasReloadFlags; a true entry asks reLoadData to reload the collection of
	 * that slot (1 buildings, 2 items, 3 tasks, 4 heros, 8 PVP fights, 9 PVE fights). Modes 2 and
	 * 10 reset every entry to false and every hasReloadFlags entry to true.
	 */
	public static boolean[] needReloadFlags = new boolean[20];
	/**
	 * Counts setError calls; reLoadData resets it to 0 once no slot needs a reload.
	 */
	public static int errorTime = 0;
	private static boolean reloadError = false;
	/** 联想登录 */
	public static boolean isLoginLenovo = false;
	public static String lenovoPid = "";
	private static String lenovoDiscrib = "\u6b63\u5728\u8df3\u8f6c";
	/**
	 * loginLenovo sets this true before requesting the id and spins until GetLenovoPidService
	 * clears it.
	 */
	public static boolean isGettingLenovoPid = true;
	/**
	 * Set true by loginLenovo before each id request.
	 */
	public static boolean getLenovoPidSucess = true;
	/** 世界地图提示 */
	public static final String[] WORLDMAP_FIRST_INTROS = {
			"\u6b22\u8fce\u4f60\u7b2c\u4e00\u6b21\u6765\u5230\u4e16\u754c\u5730\u56fe\uff01\u4f60\u73b0\u5728\u770b\u5230\u7684\u662f\u4e16\u754c\u5730\u56fe\uff0c\u8fd9\u91cc\u6563\u5e03\u7740\u65e0\u6570\u7684\u57ce\u6c60\uff0c\u5b83\u4eec\u5c5e\u4e8e\u4e0d\u540c\u7684\u4e3b\u516c\u3002",
			"\u90a3\u4e9b\u5ea7\u843d\u5728\u57ce\u6c60\u9644\u8fd1\u7684\u8d44\u6e90\u70b9\uff0c\u5b83\u4eec\u80fd\u591f\u4e0d\u505c\u7684\u4ea7\u51fa\u4e0d\u540c\u8d44\u6e90\u3002",
			"\u4f60\u53ef\u4ee5\u62a2\u593a\u52bf\u529b\u8303\u56f4\u5185\u7684\u8d44\u6e90\u70b9\uff0c\u5e76\u968f\u65f6\u6536\u83b7\u4e0a\u9762\u7684\u8d44\u6e90\u3002",
			"\u5982\u679c\u4e0d\u6ee1\u610f\u5f53\u524d\u7684\u57ce\u6c60\u4f4d\u7f6e\uff0c\u4f60\u53ef\u4ee5\u9009\u62e9\u968f\u673a\u642c\u8fc1\u5230\u5176\u5b83\u5730\u65b9\u3002\uff08\u70b9\u51fb\u95ee\u53f7\u6309\u94ae\u53ef\u4ee5\u83b7\u5f97\u66f4\u591a\u63d0\u793a\u3002\uff09" };
	private static int[] WORLDMAP_BETEWWN_BIG_LEVEL = { 1, 3, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90 };
	/**
	 * Inclusive island-level ranges; the index of the range that holds the level picks the row of
	 * WORLDMAP_SMALL_LEVEL_STR, so level 5 falls in {4, 5} and selects row 1.
	 */
	private static int[][] WORLDMAP_BETEWWN_BIG_LEVELS = { { 1, 3 }, { 4, 5 }, { 6, 6 }, { 7, 7 } };
	/**
	 * Looked up with the player's level in firstTime_isImportent and addCurPlayerBigLevelID; its
	 * length of 8 also sizes the fresh rows given to a new account when the record is full.
	 */
	private static int[] WORLDMAP_MASTER_BIG_LEVEL = { -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * Island levels 1 to 8 whose positions index both the last-ID rows and WORLDMAP_BIG_LEVEL_STR,
	 * so level 3 maps to position 2.
	 */
	private static int[] WORLDMAP_ISLAND_BIG_LEVEL = { 1, 2, 3, 4, 5, 6, 7, 8 };
	/**
	 * Eight big-level hints; the length also sets the width of every per-account row in
	 * WORLDMAP_LAST_IDS and WORLDMAP_LAST_IDS_ISLAND.
	 */
	private static String[] WORLDMAP_BIG_LEVEL_STR = {
			"\u70b9\u51fb\u5730\u56fe\u4e0a\u7684\u57ce\u6c60\uff0c\u53ef\u4ee5\u9009\u62e9\u67e5\u770b\u4e3b\u516c\u540d\u7247\u548c\u52bf\u529b\u8303\u56f4\u3002\u70b9\u51fb\u5730\u56fe\u4e0a\u7684\u8d44\u6e90\u70b9\uff0c\u53ef\u4ee5\u67e5\u770b\u8d44\u6e90\u70b9\u7684\u8be6\u7ec6\u4fe1\u606f\u3002",
			"\u5982\u679c\u4e0d\u6ee1\u610f\u81ea\u5df1\u5f53\u524d\u7684\u57ce\u6c60\u4f4d\u7f6e\uff0c\u53ef\u4ee5\u624b\u52a8\u642c\u8fc1\u5230\u5176\u5b83\u968f\u673a\u5730\u70b9\u3002\u8fc1\u57ce\u4e4b\u540e\uff0c\u5c06\u5931\u53bb\u5931\u53bb\u4e4b\u524d\u6240\u62e5\u6709\u7684\u8d44\u6e90\u70b9\u3002",
			"\u8d44\u6e90\u70b9\u6218\u6597\u4e2d\u4e0d\u53ef\u4ee5\u8fc1\u57ce\u3002\u5408\u7406\u7684\u5229\u7528\u514d\u6218\u724c\uff0c\u53ef\u4ee5\u4fdd\u62a4\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u514d\u53d7\u635f\u5bb3\u3002",
			"\u4f60\u7684\u57ce\u6c60\u5df2\u7ecf\u8fbe\u52304\u7ea7\uff0c\u73b0\u5728\u62e5\u6709\u66f4\u5927\u7684\u52bf\u529b\u8303\u56f4\u3002\u4e0b\u6b21\u6269\u5927\u52bf\u529b\u8303\u56f4\uff0c\u9700\u8981\u57ce\u6c60\u8fbe\u52308\u7ea7\u3002\u4f60\u53ef\u4ee5\u62a2\u5360\u81ea\u5df1\u52bf\u529b\u8303\u56f4\u5185\u4efb\u610f\u7c7b\u578b\u548c\u7b49\u7ea7\u7684\u8d44\u6e90\u70b9\u3002",
			"\u521a\u521a\u62a2\u5230\u7684\u8d44\u6e90\u70b9\u4f1a\u5904\u4e8e\u77ed\u6682\u7684\u514d\u6218\u4fdd\u62a4\u671f\u3002\u62a2\u593a\u8d44\u6e90\u70b9\u6ca1\u6709\u6b21\u6570\u9650\u5236\u3002",
			"\u4f60\u5728\u57ce\u5899\u4e2d\u914d\u7f6e\u7684\u90e8\u961f\u4e5f\u4f1a\u9632\u5b88\u4f60\u7684\u8d44\u6e90\u70b9\u3002",
			"\u6b66\u5c06\u81ea\u8eab\u7684\u5c5e\u6027\u5bf9\u6218\u529b\u5f71\u54cd\u5f88\u5927\uff0c\u8bf7\u5c3d\u91cf\u7528\u5404\u79cd\u65b9\u5f0f\u5f3a\u5316\u4ed6\u4eec\u3002",
			"\u4f60\u7684\u57ce\u6c60\u5df2\u7ecf\u8fbe\u52308\u7ea7\uff0c\u73b0\u5728\u62e5\u6709\u66f4\u5927\u7684\u52bf\u529b\u8303\u56f4\u3002\u5982\u679c\u7f3a\u5c11\u8d44\u6e90\uff0c\u53ef\u4ee5\u5bf9\u522b\u4eba\u8fdb\u884c\u5ba3\u6218\uff0c\u62a2\u593a\u4ed6\u4eec\u7684\u8d44\u6e90\u3002" };
	/**
	 * Four groups of short hints; getWorldMapStr chooses the group by island level and then a
	 * random entry within it.
	 */
	private static String[][] WORLDMAP_SMALL_LEVEL_STR = {
			{ "\u5728\u4e16\u754c\u5730\u56fe\u4e2d\uff0c\u4f60\u53ef\u4ee5\u70b9\u51fb\u522b\u4eba\u7684\u57ce\u6c60\uff0c\u67e5\u770b\u4ed6\u4eec\u7684\u540d\u7247\u3002",
					"\u9ed8\u8ba4\u4e0d\u663e\u793a\u7a7a\u5c9b\uff0c\u5982\u9700\u663e\u793a\uff0c\u8bf7\u70b9\u51fb\u663e\u793a\u7a7a\u57ce\u6309\u94ae\u3002",
					"\u70b9\u51fb\u81ea\u5df1\u7684\u57ce\u6c60\uff0c\u53ef\u4ee5\u9009\u62e9\u67e5\u770b\u81ea\u5df1\u7684\u52bf\u529b\u8303\u56f4\u3002",
					"\u5982\u679c\u4e0d\u6ee1\u610f\u81ea\u5df1\u5f53\u524d\u7684\u57ce\u6c60\u4f4d\u7f6e\uff0c\u53ef\u4ee5\u624b\u52a8\u642c\u8fc1\u5230\u5176\u5b83\u968f\u673a\u5730\u70b9\u3002",
					"\u8fc1\u57ce\u4e4b\u540e\uff0c\u5c06\u5931\u53bb\u5931\u53bb\u4e4b\u524d\u6240\u62e5\u6709\u7684\u8d44\u6e90\u70b9\u3002",
					"\u8d44\u6e90\u70b9\u6218\u6597\u4e2d\u4e0d\u53ef\u4ee5\u8fc1\u57ce\u3002",
					"\u5408\u7406\u7684\u5229\u7528\u514d\u6218\u724c\uff0c\u53ef\u4ee5\u4fdd\u62a4\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u514d\u53d7\u635f\u5bb3\u3002" },
			{ "\u70b9\u51fb\u81ea\u5df1\u7684\u57ce\u6c60\uff0c\u53ef\u4ee5\u9009\u62e9\u67e5\u770b\u81ea\u5df1\u7684\u52bf\u529b\u8303\u56f4\u3002",
					"\u5982\u679c\u4e0d\u6ee1\u610f\u81ea\u5df1\u5f53\u524d\u7684\u57ce\u6c60\u4f4d\u7f6e\uff0c\u53ef\u4ee5\u624b\u52a8\u642c\u8fc1\u5230\u5176\u5b83\u968f\u673a\u5730\u70b9\u3002",
					"\u8fc1\u57ce\u4e4b\u540e\uff0c\u5c06\u5931\u53bb\u4e4b\u524d\u6240\u62e5\u6709\u7684\u8d44\u6e90\u70b9\u3002",
					"\u8d44\u6e90\u70b9\u6218\u6597\u4e2d\u4e0d\u53ef\u4ee5\u8fc1\u57ce\u3002",
					"\u5408\u7406\u7684\u5229\u7528\u514d\u6218\u724c\uff0c\u53ef\u4ee5\u4fdd\u62a4\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u514d\u53d7\u635f\u5bb3\u3002",
					"\u4f60\u53ef\u4ee5\u62a2\u5360\u81ea\u5df1\u52bf\u529b\u8303\u56f4\u5185\u4efb\u610f\u7c7b\u578b\u548c\u7b49\u7ea7\u7684\u8d44\u6e90\u70b9\u3002",
					"\u521a\u521a\u62a2\u5230\u7684\u8d44\u6e90\u70b9\u4f1a\u5904\u4e8e\u77ed\u6682\u7684\u514d\u6218\u4fdd\u62a4\u671f\u3002",
					"\u62a2\u593a\u8d44\u6e90\u70b9\u6ca1\u6709\u6b21\u6570\u9650\u5236\u3002",
					"\u8d44\u6e90\u70b9\u7684\u8d44\u6e90\u53ef\u4ee5\u968f\u65f6\u6536\u83b7\uff0c\u6bcf\u6b21\u6536\u53d6\u9700\u6d88\u8017\u884c\u52a8\u529b\u3002" },
			{ "\u5408\u7406\u7684\u5229\u7528\u514d\u6218\u724c\uff0c\u53ef\u4ee5\u4fdd\u62a4\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u514d\u53d7\u635f\u5bb3\u3002",
					"\u4f60\u53ef\u4ee5\u62a2\u5360\u81ea\u5df1\u52bf\u529b\u8303\u56f4\u5185\u4efb\u610f\u7c7b\u578b\u548c\u7b49\u7ea7\u7684\u8d44\u6e90\u70b9\u3002",
					"\u521a\u521a\u62a2\u5230\u7684\u8d44\u6e90\u70b9\u4f1a\u5904\u4e8e\u77ed\u6682\u7684\u514d\u6218\u4fdd\u62a4\u671f\u3002",
					"\u62a2\u593a\u8d44\u6e90\u70b9\u6ca1\u6709\u6b21\u6570\u9650\u5236\u3002",
					"\u8d44\u6e90\u70b9\u7684\u8d44\u6e90\u53ef\u4ee5\u968f\u65f6\u6536\u83b7\uff0c\u6bcf\u6b21\u6536\u53d6\u9700\u6d88\u8017\u884c\u52a8\u529b\u3002",
					"\u53ea\u6709\u5c3d\u91cf\u63d0\u5347\u6218\u529b\uff0c\u624d\u80fd\u4fdd\u536b\u81ea\u5df1\u7684\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u3002",
					"\u4f60\u5728\u57ce\u5899\u4e2d\u914d\u7f6e\u7684\u90e8\u961f\u4e5f\u4f1a\u9632\u5b88\u4f60\u7684\u8d44\u6e90\u70b9\u3002",
					"\u521a\u521a\u62a2\u5230\u7684\u8d44\u6e90\u70b9\u4f1a\u5904\u4e8e\u77ed\u6682\u7684\u514d\u6218\u4fdd\u62a4\u671f\u3002" },
			{ "\u8d44\u6e90\u70b9\u7684\u8d44\u6e90\u53ef\u4ee5\u968f\u65f6\u6536\u83b7\uff0c\u6bcf\u6b21\u6536\u53d6\u9700\u6d88\u8017\u884c\u52a8\u529b\u3002",
					"\u53ea\u6709\u5c3d\u91cf\u63d0\u5347\u6218\u529b\uff0c\u624d\u80fd\u4fdd\u536b\u81ea\u5df1\u7684\u57ce\u6c60\u548c\u8d44\u6e90\u70b9\u3002",
					"\u4f60\u5728\u57ce\u5899\u4e2d\u914d\u7f6e\u7684\u90e8\u961f\u4e5f\u4f1a\u9632\u5b88\u4f60\u7684\u8d44\u6e90\u70b9\u3002",
					"\u521a\u521a\u62a2\u5230\u7684\u8d44\u6e90\u70b9\u4f1a\u5904\u4e8e\u77ed\u6682\u7684\u514d\u6218\u4fdd\u62a4\u671f\u3002",
					"\u4f60\u53ef\u4ee5\u901a\u8fc7\u6311\u6218\u767e\u6218\u5854\u6765\u83b7\u53d6\u88c5\u5907\u548c\u5b9d\u77f3\uff0c\u4ece\u800c\u63d0\u5347\u90e8\u961f\u7684\u6218\u529b\u3002",
					"\u4ece\u6536\u85cf\u754c\u9762\u70b9\u51fb\u62a2\u593a\u53ef\u653b\u6253\u5176\u4ed6\u73a9\u5bb6\u7684\u57ce\u6c60\u83b7\u5f97\u6536\u96c6\u7c7b\u5b9d\u7269\uff0c\u5151\u6362\u7cbe\u826f\u88c5\u5907\u3002",
					"\u6b66\u5c06\u81ea\u8eab\u7684\u5c5e\u6027\u5bf9\u6218\u529b\u5f71\u54cd\u5f88\u5927\uff0c\u8bf7\u5c3d\u91cf\u7528\u5404\u79cd\u65b9\u5f0f\u5f3a\u5316\u4ed6\u4eec\u3002",
					"\u5982\u679c\u7f3a\u5c11\u8d44\u6e90\uff0c\u53ef\u4ee5\u5bf9\u522b\u4eba\u8fdb\u884c\u5ba3\u6218\uff0c\u62a2\u593a\u4ed6\u4eec\u7684\u8d44\u6e90\u3002" } };
	private static byte worldMapPromptActorActionIndex = 0;
	/**
	 * Rebuilt by initWorldMapData each time it runs, with action 1 when a big-level hint is
	 * recorded or still pending and action 0 otherwise, set to loop.
	 */
	private static X6Actor worldMapPromptActor = null;
	/** 本机保存的世界地图数据 */
	private static String[] WORLDMAP_LOCAL_NAMES = new String[10];
	/**
	 * Each slot stores its own index, written when an account claims the slot.
	 */
	private static byte[] WORLDMAP_LOCAL_IDS = new byte[WORLDMAP_LOCAL_NAMES.length];
	/**
	 * Slot of loginName in the world-map record, chosen by initWorldMapData; the other world-map
	 * methods index every array with it, so initWorldMapData must run first.
	 */
	public static byte curPlayerIndex = 0;
	/**
	 * Per-slot flag; while false, getWorldMapStr returns the plain welcome text instead of a hint.
	 * Written to and read from the map file with the rest of the record.
	 */
	public static boolean[] WORLDMAP_FIRST_IN = new boolean[WORLDMAP_LOCAL_NAMES.length];
	/**
	 * Per slot and per big-level position, a non-zero byte records a big-level hint for that
	 * account.
	 */
	private static byte[][] WORLDMAP_LAST_IDS = new byte[WORLDMAP_LOCAL_NAMES.length][WORLDMAP_BIG_LEVEL_STR.length];
	/**
	 * Island counterpart of WORLDMAP_LAST_IDS, with the same shape and file layout.
	 */
	private static byte[][] WORLDMAP_LAST_IDS_ISLAND = new byte[WORLDMAP_LOCAL_NAMES.length][WORLDMAP_BIG_LEVEL_STR.length];
	/**
	 * Index of the last random small hint picked by getWorldMapStr.
	 */
	private static int lastIndex = -1;
	private static String activity_code = "";

	/**
	 * Reloads the record first, so curPlayerIndex matches the current loginName, then marks the
	 * rows and writes the whole file back at once.
	 */
	public static void addCurPlayerBigLevelID(int bigLevelId) {
		initWorldMapData();
		// Records bigLevelId in the account's master row only when the value appears in
		// WORLDMAP_MASTER_BIG_LEVEL; otherwise the row is left as it is.
		int i = MathTools
				.getIndexFromArray(WORLDMAP_MASTER_BIG_LEVEL, bigLevelId);
		if (i >= 0) {
			WORLDMAP_LAST_IDS[curPlayerIndex][i] = (byte) bigLevelId;
		}
		// The island row is looked up with the fixed value 2 whatever bigLevelId is, so position 1
		// of that row receives 2 on every call.
		int j = MathTools.getIndexFromArray(WORLDMAP_ISLAND_BIG_LEVEL, 2);
		if (j >= 0) {
			WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex][j] = (byte) 2;
		}
		saveWorldMapData();
	}

	/**
	 * Phone clock shifted by timeDifference, which onLoginSuccess sets to the profile's last login
	 * time minus the phone's time; a phone running 1000 ms slow gets a difference of +1000, which
	 * this adds back.
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis() + timeDifference;
	}

	/**
	 * Looks up the player level in the master table and the island level in the island table, and
	 * returns the island position m when either matched slot of the current row is still 0;
	 * otherwise -1. Island level 3 with an empty row entry returns 2.
	 */
	private static int firstTime_isImportent() {
		int i = UserProfileManager.getInstance().userProfile.getLevel();
		int j = UserProfileManager.getInstance().userProfile.getIslandLevel();
		int k = MathTools.getIndexFromArray(WORLDMAP_MASTER_BIG_LEVEL, i);
		int m = MathTools.getIndexFromArray(WORLDMAP_ISLAND_BIG_LEVEL, j);
		return (k >= 0) && (WORLDMAP_LAST_IDS[curPlayerIndex][k] == 0)
				|| ((m >= 0) && (WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex][m] == 0)) ? m
				: -1;
	}

	/**
	 * Counts positions where either row of the current account is non-zero; both rows have length
	 * 8, including those rebuilt for a new account.
	 */
	private static int getBigLevelLastCount() {
		int i = 0;
		for (int j = 0; j < WORLDMAP_LAST_IDS[curPlayerIndex].length; j++)
			if ((WORLDMAP_LAST_IDS[curPlayerIndex][j] > 0)
					|| (WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex][j] > 0))
				i++;
		return i;
	}

	/**
	 * Scans parsed name and count pairs and returns the count of the first entry whose name
	 * matches, or 0 when none does; [["playerHeros","12"]] with "playerHeros" yields 12.
	 * Integer.parseInt throws when that count is not a number.
	 */
	private static int getCollectionSize(String[][] collectionInfos,
			String collectionName) {
		int i = 0;
		label59: 
		for (int j = 0; j < collectionInfos.length; ++j) {
			if (!collectionName.equals(collectionInfos[j][0]))
				continue;
			i = Integer.parseInt(collectionInfos[j][1]);
			break label59;
		}		

		return i;
	}

	/**
	 * Builds the package location from the selected server's client address, the activity's
	 * channel and the package file name.
	 */
	public static String getCurClientAddress() {
		return ServerTools.serverList.get(serverId).getCurClientAddress() + "/"
				+ GameActivity.instance.getChannel() + "/SanGuoZhi.apk";
	}

	public static String getCurClientPage() {
		return ServerTools.serverList.get(serverId).getCurClientPage();
	}

	public static int getCurClientVersion() {
		return ServerTools.serverList.get(serverId).getCurClientVersion();
	}

	/**
	 * Returns the telephony device id, or an empty string when the lookup throws, for example
	 * without phone permission.
	 */
	private static String getIMEI() {
		// 获得手机IMEI
		String str = "";
		try {
			str = ((TelephonyManager) GameActivity.instance
					.getSystemService("phone")).getDeviceId();
		} catch (Exception e) {
		}
		return str;

	}

	/**
	 * Returns {subscriber id, operator label}. Known subscriber-id prefixes select a named
	 * operator, other or null ids select the unknown label, and {"", ""} is returned when the
	 * lookup throws.
	 */
	private static String[] getIMSI() {
		String imsi;
		try {
			// 根据IMSI前缀判断运营商
			String subscriberId = ((TelephonyManager) GameActivity.instance
					.getSystemService("phone")).getSubscriberId();
			String operator;
			if (subscriberId != null) {
				// 鉴别运营商
				if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
					// 中国移动
					operator = "中国移动";
				} else if (subscriberId.startsWith("46001")) {
					// 中国联通
					operator = "中国联通";
				} else if (subscriberId.startsWith("46003")) {
					// 中国电信
					operator = "中国电信";
				} else {
					operator = "未知";
				}
			} else {
				operator = "未知";
			}
			imsi = subscriberId;
			return new String[] { imsi, operator };
		} catch (Exception e) {
		}
		return new String[] { "", "" };
	}

	/**
	 * Same shape as getCurClientAddress but built from the server's latest client version address.
	 */
	public static String getLatestClientAddress() {
		return ServerTools.serverList.get(serverId)
				.getLatestClientVersionAddress()
				+ "/" + GameActivity.instance.getChannel() + "/SanGuoZhi.apk";
	}

	/**
	 * 取得机器的IP地址
	 */
	private static String getLocalIpAddress() {
		// Returns the first non-loopback address met while walking every interface in enumeration
		// order, which may be an IPv6 address; it returns an empty string when none exists or the
		// walk fails.
		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				NetworkInterface networkInterface = interfaces
						.nextElement();
				Enumeration<InetAddress> addresses = networkInterface
						.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses
							.nextElement();
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
		}
		return "";
	}

	/**
	 * Picks a new random tip only once more than 3 s have passed since the last change; calls at 1
	 * s and 2.5 s return the same tip, and a call at 3.1 s picks a new one.
	 */
	public static String getLoginTip() {
		long l = System.currentTimeMillis();
		if (l - loginLastTipTime > 3000L) {
			int i = MathTools.random(LOGIN_TIP_ARR.length - 1);
			loginTipIndex = i;
			loginLastTipTime = System.currentTimeMillis();
		}
		return LOGIN_TIP_ARR[loginTipIndex];
	}

	/** 获取剩余时间，单位：毫秒 */
	public static long getRestTime(long timeLong) {
		// Clamped at zero, so deadlines already passed on the server-adjusted clock give 0 ms
		// rather than a negative value.
		return Math.max(0, timeLong - currentTimeMillis());
	}

	/** 获取剩余时间字符串 */
	public static String getRestTimeFormate(long timeLong) {
		// Formats the same clamped remaining time through MathTools.formatTimeFromLong.
		return MathTools.formatTimeFromLong(getRestTime(timeLong));
	}

	/**
	 * Returns GameView.bufferCanvas, the back buffer that every draw loop in this class paints
	 * before UI.flush().
	 */
	public static Canvas getUICanvas() {
		Canvas canvas = GameView.bufferCanvas;
		return canvas;
	}

	/**
	 * Lazy creation without locking; the run thread and the callbacks reach the same instance
	 * through this method.
	 */
	public static World getWorld() {
		if (world == null) {
			world = new World();
		}
		return world;
	}

	/** 获取世界地图界面的介绍内容 */
	public static String getWorldMapStr() {
		// Expects initWorldMapData to have chosen curPlayerIndex; the island level here picks the
		// small-hint group further down.
		int i = UserProfileManager.getInstance().userProfile.getIslandLevel();
		// The first position whose master entry is non-zero wins, otherwise the island entry at
		// that same position, so a recorded ID beats every random hint.
		byte b = -1;
		for (int j = 0; j < WORLDMAP_LAST_IDS[curPlayerIndex].length; j++)
			if (WORLDMAP_LAST_IDS[curPlayerIndex][j] > 0) {
				b = WORLDMAP_LAST_IDS[curPlayerIndex][j];
				break;
			}
			else if (WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex][j] > 0) {
				b = WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex][j];
				break;
			}
		int index = -1;
		// Maps the recorded ID back to its position in the island table; a recorded 2 gives
		// position 1 and therefore WORLDMAP_BIG_LEVEL_STR[1].
		if (b >= 0) {
			index = MathTools.getIndexFromArray(WORLDMAP_ISLAND_BIG_LEVEL, b);
		}

		int k = firstTime_isImportent();
		String str;

		// Choice order: a recorded big-level ID, then a pending big level from
		// firstTime_isImportent, then a random small hint.
		if (WORLDMAP_FIRST_IN[curPlayerIndex]) {
			if (index >= 0) {
				str = WORLDMAP_BIG_LEVEL_STR[index];
			} else if (k >= 0) {
				str = WORLDMAP_BIG_LEVEL_STR[k];
			} else {
				int key = 0;
				// Island level 8 or above draws a random group starting from 1; lower levels use
				// the matching range, and a level outside every range keeps group 0.
				if (i >= 8)
					key = MathTools.random(1, WORLDMAP_SMALL_LEVEL_STR.length - 1);
				else {
					for (int m = 0; m < WORLDMAP_BETEWWN_BIG_LEVELS.length; m++)
						if ((i >= WORLDMAP_BETEWWN_BIG_LEVELS[m][0])
								&& (i <= WORLDMAP_BETEWWN_BIG_LEVELS[m][1])) {
							key = m;
							break;
						}
				}
				int n = MathTools
						.random(WORLDMAP_SMALL_LEVEL_STR[key].length - 1);
				str = WORLDMAP_SMALL_LEVEL_STR[key][n];
				lastIndex = n;
			}
		} else {
			// Accounts whose first-entry flag is still false get the fixed welcome text instead of
			// any hint.
			str = "欢迎";
		}
		return str;

	}

	/**
	 * Reads the DORRANO_GAME_APPID meta-data value of the running activity from the package
	 * manager; the result is null when the activity cannot be found.
	 */
	private static String getDorraNoAppId() {
		String appId = null;
		try {
			appId = GameActivity.instance
					.getPackageManager()
					.getActivityInfo(GameActivity.instance.getComponentName(),
							PackageManager.GET_META_DATA).metaData
					.get("DORRANO_GAME_APPID").toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	/**
	 * Stores the platform uin as the sig_user setting and turns off automatic DorraNo login, so
	 * the login sequence in run() drives the connection.
	 */
	public static void initPlateLoginConfig(String plateformType, String uin) {
		String logMsg = "平台登录 平台名 " + plateformType + " uid " + uin;
		Config.setConfig("sig_user", uin);
		DorraNo.instance();
		DorraNo.autoLogin = false;
	}

	/** 初始化声音设置信息 * */
	public static boolean initSoundData() {
		// Reads the soundData preferences written by saveSoundData; sound is on when nothing has
		// been saved yet.
		boolean sound = GameActivity.instance.getSharedPreferences("soundData",
				0).getBoolean("isSound", true);
		return sound;
	}

	/** 读取世界地图信息数据 * */
	public static void initWorldMapData() {
		// Reads in the exact order saveWorldMapData writes: 10 UTF names, 10 slot bytes, 10
		// booleans, then 10 x 8 master bytes and 10 x 8 island bytes. A missing file, as on first
		// run, leaves the arrays as they are.
		try {

			// 使用openFileInput()函数读取文件
			FileInputStream fis = GameActivity.instance.openFileInput(
					"worldMapData.bin");
			// 加上一层包装流
			DataInputStream dis = new DataInputStream(fis);

			for (int i = 0; i < WORLDMAP_LOCAL_NAMES.length; i++) {
				WORLDMAP_LOCAL_NAMES[i] = dis.readUTF();
			}
			for (int i = 0; i < WORLDMAP_LOCAL_IDS.length; i++) {
				WORLDMAP_LOCAL_IDS[i] = dis.readByte();

			}
			for (int i = 0; i < WORLDMAP_FIRST_IN.length; i++) {
				WORLDMAP_FIRST_IN[i] = dis.readBoolean();

			}
			for (int i = 0; i < WORLDMAP_LAST_IDS.length; i++) {
				for (int j = 0; j < WORLDMAP_LAST_IDS[i].length; j++) {
					WORLDMAP_LAST_IDS[i][j] = dis.readByte();

				}

			}
			for (int i = 0; i < WORLDMAP_LAST_IDS_ISLAND.length; i++) {
				for (int j = 0; j < WORLDMAP_LAST_IDS_ISLAND[i].length; j++) {
					WORLDMAP_LAST_IDS_ISLAND[i][j] = dis.readByte();

				}

			}

			// 关闭流,流中所有的内部资源都释放掉，包括流中包含的其他流。
			dis.close();
			fis.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After loading, looks up loginName; -1 means this account has no slot yet.
		String tmpUserName = loginName;
		curPlayerIndex = (byte) MathTools.getIndexFromArray(WORLDMAP_LOCAL_NAMES,
				tmpUserName);

		//判断当前数据是否可用
		int tmpCount = 0;
		// Counts occupied slots only for an unknown account, since a known account keeps its slot.
		if (curPlayerIndex == -1) {
			for (int i = 0; i < WORLDMAP_LOCAL_NAMES.length; i++) {
				if (WORLDMAP_LOCAL_NAMES[i] != null && !"".equals(WORLDMAP_LOCAL_NAMES[i])) {
					tmpCount++;
				}
			}
		}

		//信息满了
		if (tmpCount >= WORLDMAP_LOCAL_NAMES.length) {
			//往前移一位
			for (int i = 1; i < WORLDMAP_LOCAL_NAMES.length; i++) {
				// With all ten slots taken, every array shifts down by one, which drops slot 0,
				// and the new account takes slot tmpCount - 1 = 9.
				WORLDMAP_LOCAL_NAMES[i - 1] = WORLDMAP_LOCAL_NAMES[i];
			}
			for (int i = 1; i < WORLDMAP_LOCAL_IDS.length; i++) {
				WORLDMAP_LOCAL_IDS[i - 1] = WORLDMAP_LOCAL_IDS[i];
			}
			for (int i = 1; i < WORLDMAP_FIRST_IN.length; i++) {
				WORLDMAP_FIRST_IN[i - 1] = WORLDMAP_FIRST_IN[i];
			}
			for (int i = 1; i < WORLDMAP_LAST_IDS.length; i++) {
				// Only row references move, so slots 8 and 9 share one row array until the new
				// rows are assigned below.
				WORLDMAP_LAST_IDS[i - 1] = WORLDMAP_LAST_IDS[i];
			}
			for (int i = 1; i < WORLDMAP_LAST_IDS_ISLAND.length; i++) {
				WORLDMAP_LAST_IDS_ISLAND[i - 1] = WORLDMAP_LAST_IDS_ISLAND[i];
			}
			
			//设置当前值
			curPlayerIndex = (byte)(tmpCount - 1);
			WORLDMAP_FIRST_IN[curPlayerIndex] = false;
			// Fresh rows break the sharing left by the shift, so the new account starts with no
			// recorded hints and the moved account keeps its own.
			WORLDMAP_LAST_IDS[curPlayerIndex] = new byte[WORLDMAP_MASTER_BIG_LEVEL.length];
			WORLDMAP_LAST_IDS_ISLAND[curPlayerIndex] = new byte[WORLDMAP_MASTER_BIG_LEVEL.length];
			
		} else if (curPlayerIndex == -1) {
			// 新玩家使用下一个空位
			curPlayerIndex = (byte) tmpCount;
		}
		
		// Claims or refreshes the slot; with three names stored a new account lands in slot 3.
		WORLDMAP_LOCAL_NAMES[curPlayerIndex] = tmpUserName;
		WORLDMAP_LOCAL_IDS[curPlayerIndex] = curPlayerIndex;

		// 初始化地图界面提示动画
		worldMapPromptActor = new X6Actor("script", 0);

		// Chooses the prompt action from the recorded count and the pending big level of the
		// account now selected.
		int tmpCount1 = getBigLevelLastCount();
		int islandLevel = firstTime_isImportent();
		int actionIndex = (islandLevel >= 0 || tmpCount1 > 0) ? 1 : 0;
		worldMapPromptActor.setAction(actionIndex, true);
		worldMapPromptActor.actionCycle = true;
	}

	/** 判断url是否是我们云存储的 * */
	public static boolean isDorraNoAddr(String str) {
		// True only when str begins with the fixed cloud-storage host prefix; a null str throws
		// inside the try and yields false.
		boolean flag = false;
		try {
			flag = str.startsWith("http://rr2.cnxingcloud.info");
		} catch (Exception ex) {
			return flag;
		}
		return flag;
	}

	/**
	 * Runs the whole login on the run thread: engine and resource init, account check, player
	 * data, activity sync, then a closing progress animation. Each stage spins redrawing the
	 * progress screen until a callback clears its flag. It returns true when isLoginSucess and
	 * isLoadPlayerItemsSucess both hold after the account check has passed, and false after
	 * showing loginErrorMsg when it fails.
	 */
	private boolean login() {
		// 先进行登录操作

		boolean flag = false;
		// 获取当前设备id
		long imeNumber = System.currentTimeMillis();
		// The device id is the current time in milliseconds, so it differs on every login.
		imeiId = imeNumber + "";
		imeiIdIncode = StringUtils.incodeUtf8String(imeiId);

		// 取得保存的登录信息

		loginName = SaveDataTools.getString("default_id", "");
		// The saved password is loaded only when the save-password preference is on, which
		// defaults to true.
		boolean savePwd = SaveDataTools.getBoolean("IS_SAVE_PASSWORD", true);
		if (savePwd) {
			loginPassword = SaveDataTools.getString("IS_SAVED_PASSWORD", "");
		}
		loginPercent = 0;
		// Reset to true here because the error callbacks only ever clear it; logInTime is the base
		// of every progress percentage below.
		isLoginSucess = true;
		logInTime = System.currentTimeMillis();
		//更新流量统计
		DataCostTools.updateOurActivityNetCost(false, 0);
		
		DorraNo.instance();
		String tmpStr = "DorraNo.instance().autoLogin= "
				+ DorraNo.autoLogin;

		// 先初始化XingCloud
		isInitingDorraNo = true;
		// Both wait flags are raised before the listeners are added and init() is called, so the
		// wait loop below cannot see a stale false.
		isLoadResourceDorraNo = true;

		DorraNo.languageServiceEnabled = false;
		// ENGINE_INITED clears isInitingDorraNo, ENGINE_INITERROR clears it and marks the login
		// failed, and the two resource events clear isLoadResourceDorraNo.
		DorraNo.instance().addEventListener(DorraNoEvent.ENGINE_INITED,
				onDorraNoInit);
		DorraNo.instance().addEventListener(DorraNoEvent.ENGINE_INITERROR,
				onDorraNoItemError);
		DorraNo.instance().addEventListener(DorraNoEvent.RESOURCE_LOADED,
				onResourceLoaded);
		DorraNo.instance().addEventListener(
				DorraNoEvent.RESOURCE_LOAD_ERROR, onResourceLoadError);

		// 初始化云存储
		DorraNo.instance().init(GameActivity.instance);

		// 平台
		if (EngineConstant.CURRENT_PLATEFORM == 1
				|| EngineConstant.CURRENT_PLATEFORM == 3) {
			Config.setConfig("platefrom_app_id", "qq");
		}
		
		loginTipIndex = MathTools.random(LOGIN_TIP_ARR.length - 1);
		loginLastTipTime = System.currentTimeMillis();

		// Busy-waits without sleeping, redrawing every pass; progress is min(95, runTime * 0.5 /
		// 1000), so 10 s elapsed shows 5 percent.
		while ((isInitingDorraNo) || (isLoadResourceDorraNo)) {
			long runTime = System.currentTimeMillis() - logInTime;

			loginPercent = Math.min(95, (int) (runTime * LOGIN_PERCENT_PER_SEC / 1000.0F));
			if (EngineConstant.isSmall) {

				PageSmall.drawLogin(GameView.bufferCanvas, runTime);

			} else {
				Page.drawLogin(GameView.bufferCanvas, runTime);
			}
			UI.flush();
		}
		
		//取消监听
		DorraNo.instance().removeEventListener(
				DorraNoEvent.ENGINE_INITED, onDorraNoInit);
		// Only the init listeners are removed here, because the resource listeners remove
		// themselves when they fire.
		DorraNo.instance().removeEventListener(
				DorraNoEvent.ENGINE_INITERROR, onDorraNoItemError);

		//登录注册
		if (EngineConstant.plateFormLoginMode) { // 平台登录
			String platformMsg = "platform register this.logInName= " + loginName;

			// The platform path connects on the UI thread; the wait below ends only when a
			// callback clears isLoadingUserProfileData.
			isLoadingUserProfileData = true;
			isUserNameAndPasswordCorrect = false;

			GameActivity.instance.runOnUiThread(new Runnable() {
				public void run() {
					AnzhuoLogin.getInstance().connectCMWap();
				}
			});

		} else {
			
			String registerMsg = "register this.logInName= " + loginName;

			// The normal path sends LoginService; onLoginSuccess and onLoginFailed both clear
			// isLoadingUserProfileData, which ends the next wait loop.
			isLoadingUserProfileData = true;
			isUserNameAndPasswordCorrect = false;
			ServiceManager.instance().send(
					new LoginService(loginName, loginPassword,
							onLoginSuccess, onLoginFailed));
		}

		String startMsg = "112 userprofile 加载用户信息开始" + this.userProfile;
		
		
		while (isLoadingUserProfileData) {
			// In platform login mode the loop only flushes and does not redraw the progress
			// screen.
			if (!EngineConstant.plateFormLoginMode) {
				long runTime=System.currentTimeMillis()-logInTime;        
	        	loginPercent=Math.min(95,(int)(runTime*LOGIN_PERCENT_PER_SEC/1000));
				if (EngineConstant.isSmall) {

					PageSmall.drawLogin(GameView.bufferCanvas, runTime);

				} else {
					Page.drawLogin(GameView.bufferCanvas, runTime);
				}
				UI.flush();
			}
			UI.flush();
		}
		
		String endMsg = "113 userprofile 结束" + this.userProfile;
		//登录失败 判断信息
		if (!isUserNameAndPasswordCorrect) {
			// A failed account check shows the error text and skips every later stage, so login()
			// returns false.
			UI.showMessageConfirm(GameView.bufferCanvas, loginErrorMsg);
		} else { // 登录成功
			UI.clearPostMsg();

			// Both item flags are raised before LoginDataAction starts, so its completion clearing
			// isLoadPlayerItems ends the wait below.
			isLoadPlayerItems = true;

			isLoadPlayerItemsSucess = true;
			// 载入经典模式玩家数据
			userProfile.setMailCheck(true);
			userProfile.setMsgCheck(true);

			if (loginTime == null) {
				loginTime = (long) userProfile.getLastLoginTime() + "";
				String timeMsg = "获取时间标记  " + loginTime;
			}
			// Event firing is on only for profiles that do not report closed tasks.
			if (!userProfile.getClosedTask()) {
				isFireEvent = true;
			} else {
				isFireEvent = false;
			}
			// 经典登录数据
			LoginDataAction.doLoginDataAction();

			// Waits for the player data requested by LoginDataAction, redrawing progress capped at
			// 95.
			while (isLoadPlayerItems) {
				long runTime=System.currentTimeMillis()-logInTime;        
	        	loginPercent=Math.min(95,(int)(runTime*World.LOGIN_PERCENT_PER_SEC/1000));
				if (EngineConstant.isSmall) {

					PageSmall.drawLogin(GameView.bufferCanvas, runTime);

				} else {
					Page.drawLogin(GameView.bufferCanvas, runTime);
				}
				UI.flush();
			}

			
	        //请求活动数据
			SyncActivityAction.doSyncActivityAction();
						
			// Progress sits at 95 while the activity sync runs, because this loop does not
			// recompute it.
			loginPercent = 95;
			
			while(!syncFirstOver) {
				long runTime=System.currentTimeMillis()-logInTime;
				if (EngineConstant.isSmall) {

					PageSmall.drawLogin(GameView.bufferCanvas, runTime);

				} else {
					Page.drawLogin(GameView.bufferCanvas, runTime);
				}
				UI.flush();
			}
			// Moves the base time 9 s back, so the elapsed-time percent in the final loop starts
			// at 9000 * 0.5 / 1000 = 4.
			logInTime = System.currentTimeMillis() - 9000;
			

			// 如果登录非法，则继续异常处理
			if (!isLoginSucess || !isLoadPlayerItemsSucess) {
			} else {
				// Step percent is 95 + step * 5 / 40 in integer math, so step 8 gives 96 and step
				// 40 gives 100; it is then combined with the elapsed percent through
				// MathTools.limit, and the loop stops once loginPercent reaches 100.
				int count = 40;
				boolean playerItemsLoop = true;
				int step = 0;
				while (playerItemsLoop) {
					int stepPercent = 95 + step * 5 / count;
					loginPercent = stepPercent;

					
					// 登录计时表
		            long runTime = System.currentTimeMillis() - logInTime;
		            int percent = (int) (runTime * World.LOGIN_PERCENT_PER_SEC / 1000);
		            loginPercent = MathTools.limit(loginPercent, percent, 100);
		            if (EngineConstant.isSmall) {
		                PageSmall.drawLogin(GameView.bufferCanvas, runTime);
		            } else {
		                Page.drawLogin(GameView.bufferCanvas, runTime);
		            }
					UI.flush();

					if (loginPercent < 100) {
						
					} else { // 加载玩家数据成功
						playerItemsLoop = false;
					}

					step++;
				}
			}

			//流量统计
			DataCostTools.updateOurActivityNetCost(true, System.currentTimeMillis() - logInTime);
			
			// Account name, server type and area are saved only when the sync also succeeded; the
			// password is saved only while the save-password preference is on.
			if (isLoginSucess && isLoadPlayerItemsSucess && syncSysSuccess) {
				String saveMsg = "save last Server type:" + serverType + " area:"
						+ serverAreaID;
				SaveDataTools.saveString("default_id", loginName);// 保存登录信息
				SaveDataTools.saveString("LAST_SERVER_TYPE", serverType);
				SaveDataTools.saveInt("LAST_SERVER_AREAID", serverAreaID);

				boolean isSave = SaveDataTools.getBoolean("IS_SAVE_PASSWORD",
						true);
				if (isSave) {
					SaveDataTools.saveString("IS_SAVED_PASSWORD", loginPassword);
				}

				UI.postMsg("加载成功");
			} else {
				UI.postMsg("登录失败");
			}
			// 如果登录成功
			if (isLoginSucess && isLoadPlayerItemsSucess) {
				// The result ignores syncSysSuccess, so a failed sync still counts as a login once
				// items have loaded.
				flag = true;
			}

		}

		return flag;
	}

	/** 登陆联想 */
	public static void loginLenovo() {
		// Clears the token, asks the authentication service for one on the UI thread, and spins
		// until its callback clears isLoginLenovo.
		if (world == null)
			world = new World();
		world.lenovoSt = null;
		String statusMsg = "status= "
				+ PsAuthenServiceL.getStatus(GameActivity.instance);

		isLoginLenovo = true;
		// PsAuthenServiceL calls back with a success flag and token; the token is kept only on
		// success and set to null otherwise.
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				PsAuthenServiceL
						.getStData(
								GameActivity.instance,
								"lenovo.rr2.cnxingcloud.info",
								new PsAuthenServiceL.OnAuthenListener() {
									public void onFinished(
											boolean success,
											String st) {
										String successMsg = "paramBoolean= "
												+ success;
										String stMsg = "paramString= "
												+ st;
										if (success) {
											UI.postMsg("联想帐号验证成功,正在进入游戏",
													5);
											getWorld().lenovoSt = st;
										} else {
											UI.postMsg("联想帐号验证失败", 5);
											getWorld().lenovoSt = null;
										}
										isLoginLenovo = false;
									}
								}, false);
			}
		});

		while (isLoginLenovo) {
			UI.flush();
		}
		if (world == null)
			world = new World();
		// A token leads to a pid request with the token and the app id read from the manifest; the
		// loop then spins until the service clears isGettingLenovoPid.
		if (world.lenovoSt != null) {
			getLenovoPidSucess = true;
			isGettingLenovoPid = true;
			if (world == null) {
				world = new World();
			}
			GetLenovoPidService
					.doGetLenovoPidService(world.lenovoSt, getDorraNoAppId());

			while (isGettingLenovoPid) {
				UI.flush();
			}
		}
	}

	/** 数据和配置表比较 * */
	private void reloadUserItems(ItemsCollection collection,
			int expectedSize, String collectionName) {
		// Does nothing when the collection already holds at least expectedSize items, so a count
		// of 0 never triggers a reload. Otherwise it loads up to five times, counting i from 5 to
		// 1, and clears isInitSucess and returns once i reaches 0 without success.
		this.itemsCollectionName = collectionName;
		if (collection.size() < expectedSize)
			for (int i = 5;; i--) {

				if (i <= 0) {
					isInitSucess = false;
					return;
				}

				// The collection is stored so onSceneItemsLoaded can read its size, and the load
				// flag is raised before load() so the wait cannot miss the callback.
				itemsCollection = collection;
				isLoadingItems = true;
				collection.load(onSceneItemsLoaded,
						onSceneItemsLoadError);
				// Polls in 100 ms busy slices until either scene-items callback clears
				// isLoadingItems.
				while (isLoadingItems) {
					long l = System.currentTimeMillis() + 100L;
					while (l > System.currentTimeMillis())
						Thread.yield();
				}
				if (collection.size() >= expectedSize)
					break;
			}
	}

	/**
	 * Writes SoundManager.isSoundOn under the same key initSoundData reads; commit() writes
	 * synchronously.
	 */
	public static void saveSoundData() {
		SharedPreferences.Editor editor = GameActivity.instance
				.getSharedPreferences("soundData", 0).edit();
		editor.putBoolean("isSound", SoundManager.isSoundOn);
		editor.commit();
	}

	/** 保存世界地图信息数据 * */
	public static void saveWorldMapData() {
		// Writes the layout initWorldMapData reads, field by field and in the same order; a change
		// in either method's order or array sizes must be matched in the other.
		try {

			// 使用openFileOutput()函数写入文件
			FileOutputStream fos = GameActivity.instance.openFileOutput(
					"worldMapData.bin", Context.MODE_PRIVATE);
			// 加上一层包装流
			DataOutputStream dos = new DataOutputStream(fos);

			for (int i = 0; i < WORLDMAP_LOCAL_NAMES.length; i++) {
				// Null names become empty strings because writeUTF cannot write null; the arrays
				// themselves are updated as well.
				WORLDMAP_LOCAL_NAMES[i] = WORLDMAP_LOCAL_NAMES[i] == null ? ""
						: WORLDMAP_LOCAL_NAMES[i];
				dos.writeUTF(WORLDMAP_LOCAL_NAMES[i]);
			}
			for (int i = 0; i < WORLDMAP_LOCAL_IDS.length; i++) {
				dos.writeByte(WORLDMAP_LOCAL_IDS[i]);
			}
			for (int i = 0; i < WORLDMAP_FIRST_IN.length; i++) {
				dos.writeBoolean(WORLDMAP_FIRST_IN[i]);
			}
			for (int i = 0; i < WORLDMAP_LAST_IDS.length; i++) {
				for (int j = 0; j < WORLDMAP_LAST_IDS[i].length; j++) {
					dos.writeByte(WORLDMAP_LAST_IDS[i][j]);
				}
			}
			for (int i = 0; i < WORLDMAP_LAST_IDS_ISLAND.length; i++) {
				for (int j = 0; j < WORLDMAP_LAST_IDS_ISLAND[i].length; j++) {
					dos.writeByte(WORLDMAP_LAST_IDS_ISLAND[i][j]);
				}
			}

			// 关闭流,流中所有的内部资源都释放掉，包括流中包含的其他流。
			dos.flush();
			fos.flush();
			dos.close();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	/** 设置设备信息：屏幕分辨率、网卡地址、IP地址、手机IMEI、手机IMSI * */
	public static void setDeviceInfo(AsObject deviceInfo) {
		// 渠道
		deviceInfo.setProperty("channel", "m3");
		// Local variable read from the current Wi-Fi connection; the static macAddress field is
		// not changed here.
		String macAddress = ((WifiManager) GameActivity.instance
				.getSystemService("wifi")).getConnectionInfo().getMacAddress();

		deviceInfo.setProperty("macAddress", macAddress);
		deviceInfo.setProperty("imei", getIMEI());

		// getIMSI may return a null id with the unknown label, so the id is replaced by an empty
		// string.
		String imsiInfo[] = getIMSI();
		deviceInfo.setProperty(
				"imsi",
				(imsiInfo[0] != null) ? imsiInfo[0]
						: "");
		deviceInfo.setProperty("operator", imsiInfo[1]);
		deviceInfo.setProperty("resolution", EngineConstant.SCREEN_WIDTH
				+ "x" + EngineConstant.SCREEN_HEIGHT);
		deviceInfo.setProperty("ipAddress", getLocalIpAddress());
		deviceInfo.setProperty(
				"deviceType",
				(Build.MODEL != null) ? Build.MODEL
						: "");
	}

	/** 出现资源错误标记 * */
	public static void setError() {
		// Marks slot 1, the buildings collection in reLoadData, as needing a reload and not yet
		// reloaded, and counts the error.
		needReloadFlags[1] = true;
		hasReloadFlags[1] = false;
		errorTime = (1 + errorTime);
	}

	/** 等待按键 * */
	public static void waitAnyPress() {
		// Resets touch state, then yields until GameView clears hasDealWithRelease, which blocks
		// the caller until a touch is handled.
		GameView.resetTouchEvent();
		while (GameView.hasDealWithRelease) {
			Thread.yield();
		}
	}

	/** 等待指定时间 * */
	public static void waitAnyTime(long delay) {
		// Busy-waits with Thread.yield() rather than sleeping; a delay of zero or less returns at
		// once.
		long l = System.currentTimeMillis() + delay;
		while (l > System.currentTimeMillis()) {
			Thread.yield();
		}

	}

	/**
	 * Authentication token: empty after construction, null while loginLenovo waits or after a
	 * failed check, and the received token after success.
	 */
	public String lenovoSt;
	/**
	 * Created by onLoginSuccess and published as UserProfileManager.instance, so other code
	 * reaches the same profile.
	 */
	public UserProfileManager userProfileManager;
	/** 用户数据 */
	public UserProfile userProfile;
	/**
	 * Set true by both item-load callbacks, whether loading succeeded or not.
	 */
	boolean isLogin = false; // 是否登录

	/** 当前模式 * */
	public int currentMode;
	/**
	 * Mode 3 builds a fresh Scene only while this is true; it is set after each successful login
	 * and cleared once the scene starts.
	 */
	public boolean isNewScene;
	/** 注册 */
	public boolean isRegistering;
	/**
	 * Set by the registration callbacks, which also clear isRegistering to end the wait in
	 * register().
	 */
	public boolean isRegisterSucess;
	/** 登录 */
	public boolean isLoadingUserProfileData;
	/**
	 * Becomes true only in onLoginSuccess; login() tests it to choose between the error path and
	 * loading player data.
	 */
	public boolean isUserNameAndPasswordCorrect;
	/**
	 * Starts true and is cleared only by error callbacks; login() resets it to true at the start
	 * of each attempt.
	 */
	public boolean isLoginSucess;
	private boolean isReg;
	/**
	 * Base time for every progress percentage computed by login().
	 */
	public long logInTime;
	/** 是否正在初始化xingcloud * */
	public boolean isInitingDorraNo;
	/** 是否正在加载xingcloud资源 * */
	public boolean isLoadResourceDorraNo;

	/**
	 * Polled by reloadUserItems and cleared by either scene-items callback.
	 */
	private boolean isLoadingItems;
	private final IEventListener onSceneItemsLoaded; // 成功
	private final IEventListener onSceneItemsLoadError; // 失败

	/**
	 * Builds every listener before any service can use them; the mode starts at 10, the startup
	 * logo, when run() first reads it.
	 */
	private World() {
		this.userProfile = null;
		this.isLogin = false;
		this.currentMode = 10;
		this.isNewScene = true;

		// 注册
		this.isRegistering = false;
		this.isRegisterSucess = false;
		// Registration callbacks show a message and end the wait in register() by clearing
		// isRegistering.
		this.onRegSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				UI.showMessageNoWait("注册成功");
				World.this.isRegisterSucess = true;
				World.this.isRegistering = false;
			}

			public final void postPerformEvent(
					DorraNoEvent ev) {
			}

			public final void prePerformEvent(
					DorraNoEvent ev) {
			}
		};
		this.onRegFailed = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				UI.showMessageNoWait("注册失败");
				World.this.isRegisterSucess = false;
				World.this.isRegistering = false;
			}

			public final void postPerformEvent(
					DorraNoEvent ev) {
			}

			public final void prePerformEvent(
					DorraNoEvent ev) {
			}
		};

		this.isLoadingItemData = false;
		// Starts true; login() raises it again before each account check.
		this.isLoadingUserProfileData = true;

		this.isUserNameAndPasswordCorrect = false;
		// Creates the profile manager if needed and takes the owner user as the profile. In lazy
		// mode the profile wait ends at once; otherwise item listeners are attached first so that
		// loading can be followed.
		this.onLoginSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.isUserNameAndPasswordCorrect = true;
				if (World.this.userProfileManager == null) {
					World.this.userProfileManager = new UserProfileManager();
				}
				// 判断延迟加载
				if (EngineConstant.gameSettingIsLazyLoad) {
					// 延迟加载

					World.this.userProfile = (UserProfile) DorraNo
							.getOwnerUser();
					// Profile's last login time minus the phone clock gives the offset that
					// currentTimeMillis adds to the phone clock.
					timeDifference = (long) World.this.userProfile.getLastLoginTime()
							- System.currentTimeMillis();
					String fightMsg = "fightMsgNum = "
							+ World.this.userProfile.getFightMsgNum();

					String nameMsg = "name = " + World.this.userProfile.getName();
					World.this.userProfileManager.userProfile = World.this.userProfile;

					// Publishing the manager before clearing the wait flag lets login() resume
					// with UserProfileManager.instance already set.
					UserProfileManager.instance = World.this.userProfileManager;
					World.this.isLoadingUserProfileData = false;

					String loadingMsg = "isLoadingUserProfileData = "
							+ World.this.isLoadingUserProfileData;

				} else {

					// Non-lazy branch: always replaces the manager and raises isLoadingItemData,
					// which the two item listeners added below clear.
					World.this.userProfile = (UserProfile) DorraNo
							.getOwnerUser();
					World.this.userProfileManager = new UserProfileManager();
					World.this.userProfileManager.userProfile = World.this.userProfile;
					UserProfileManager.instance = World.this.userProfileManager;
					World.this.isLoadingItemData = true;
					World.this.userProfile.addEventListener(
							DorraNoEvent.ITEMS_LOADED,
							World.this.onItemsLoaded);
					World.this.userProfile.addEventListener(
							DorraNoEvent.ITEMS_LOADED_ERROR,
							World.this.onItemsLoadError);
					World.this.isLoadingUserProfileData = false;
				}
				String rankMsg = "名字wwww="
						+ World.getWorld().userProfile.getName() + " 排名wwww="
						+ World.getWorld().userProfile.getLevelRanking();
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};
		// Marks the credentials wrong, sets a generic network message, then refines it from the
		// response code: 502 and 503 each select a specific account message.
		this.onLoginFailed = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.isUserNameAndPasswordCorrect = false;

				if (ev == null) {
					return;
				}

				// 记录xingcloud返回消息
				loginErrorMsg = "网络不稳定";
				Remoting remote = (Remoting) ev.getTarget();
				if(remote != null)
				if (remote.response != null) {
					switch (remote.response.getCode()) {
					case 502:
						loginErrorMsg = "帐号不存在";
						break;
					case 503:
						loginErrorMsg = "密码不正确";
						break;
					default:
						break;
					}
				}

				World.this.isLoadingItemData = false;
				World.this.isLoginSucess = false;
				// Clearing this ends login()'s profile wait, after which the false credential flag
				// routes login() to the error message.
				World.this.isLoadingUserProfileData = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};
		this.isLoginSucess = true;
		this.isReg = false;
		this.logInTime = 0L;
		//登录信息初始化
	
		this.isInitingDorraNo = true;
		this.isLoadResourceDorraNo = true;
		this.isLoadingItems = true;
		// Both scene-item listeners only end reloadUserItems' wait; success is judged afterwards
		// by comparing the collection size.
		this.onSceneItemsLoaded = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				String sizeMsg = "重新载入后 " + World.this.itemsCollectionName
						+ ".size= " + World.this.itemsCollection.size();
				World.this.isLoadingItems = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};
		this.onSceneItemsLoadError = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				String errorMsg = "重新载入后 " + World.this.itemsCollectionName
						+ "失败 ";
				World.this.isLoadingItems = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// Ends the engine-init wait in login().
		this.onDorraNoInit = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.isInitingDorraNo = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// Engine init failure ends the same wait but marks the login failed.
		this.onDorraNoItemError = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				UI.postMsg("物品初始化失败");
				World.this.isInitingDorraNo = false;
				World.this.isLoginSucess = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// Removes both resource listeners, so only the first resource result is handled, then ends
		// the resource wait.
		this.onResourceLoaded = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				DorraNo
						.instance()
						.removeEventListener(DorraNoEvent.RESOURCE_LOADED,
								World.this.onResourceLoaded);
				DorraNo.instance().removeEventListener(
						DorraNoEvent.RESOURCE_LOAD_ERROR,
						World.this.onResourceLoadError);
				World.this.isLoadResourceDorraNo = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// Same removal as onResourceLoaded, but also marks the login failed and posts a failure
		// message.
		this.onResourceLoadError = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				DorraNo
						.instance()
						.removeEventListener(DorraNoEvent.RESOURCE_LOADED,
								World.this.onResourceLoaded);
				DorraNo.instance().removeEventListener(
						DorraNoEvent.RESOURCE_LOAD_ERROR,
						World.this.onResourceLoadError);
				World.this.isLoginSucess = false;
				World.this.isLoadResourceDorraNo = false;
				UI.postMsg("资源初始化失败");
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// Reads the profile through the static world instance, which is this same object when it
		// was made by getWorld().
		this.onItemsLoaded = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				UI.postMsg("加载玩家数据成功");
				String buildingsMsg = "playerBuildings.size()= "
						+ World.world.userProfile.getPlayerBuildings().size();
				String islandsMsg = "playerIslands()= "
						+ World.world.userProfile.getPlayerIslands().size();
				World.this.isLoadingItemData = false;
				World.this.isLogin = true;
			}

			public final void postPerformEvent(DorraNoEvent ev) {

			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		// A load error also sets isLogin, so code waiting on these flags proceeds on either
		// outcome.
		this.onItemsLoadError = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.isLoadingItemData = false;
				World.this.isLogin = true;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};
		// Takes the owner user as the profile and ends the profile wait, like the lazy branch of
		// onLoginSuccess but without the manager setup.
		this.onProfileLoaded = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.userProfile = (UserProfile) DorraNo.getOwnerUser();
				String fightMsg = "fightMsgNum = "
						+ World.this.userProfile.getFightMsgNum();

				String nameMsg = "name = " + World.this.userProfile.getName();
				World.this.isLoadingUserProfileData = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};

		this.onProfileLoadedError = new IEventListener() {
			public final void performEvent(DorraNoEvent ev) {
				World.this.isLoadingUserProfileData = false;
			}

			public final void postPerformEvent(DorraNoEvent ev) {
			}

			public final void prePerformEvent(DorraNoEvent ev) {
			}
		};
		this.lenovoSt = "";
	}

	/** 检查玩家数据集合是否完整，不完整则重新载入 * */
	public final void fixPlayerCollertion(boolean isLazyLoad) {
		// Without collection info, the mode changes to 3 only when the profile has no name;
		// otherwise it stays unchanged.
		if (userProfile.getCollectionsInfo() == null) {
			if (StringUtils.isNullOrEmpty(userProfile.getName())) {
				currentMode = 3;
			}
		} else {
			// 格式：集合名@数量|集合名@数量
			String[] infos = userProfile.getCollectionsInfo().split("\\|");
			// Info has the form name@count|name@count; "playerHeros@12|friends@3" parses to
			// [["playerHeros","12"],["friends","3"]].
			String[][] collectionInfos = new String[infos.length][];
			for (int i = 0; i < collectionInfos.length; i++) {
				collectionInfos[i] = infos[i].split("@");
			}
			// Each collection is compared in turn with its expected count and reloaded if short; a
			// missing name yields 0, which skips the reload.
			reloadUserItems(userProfile.getPlayerIslands(),
					getCollectionSize(collectionInfos, "playerIslands"), "playerIslands");
			reloadUserItems(userProfile.getPlayerBuildings(),
					getCollectionSize(collectionInfos, "playerBuildings"), "playerBuildings");
			reloadUserItems(userProfile.getPlayerTasks(),
					getCollectionSize(collectionInfos, "playerTasks"), "playerTasks");
			reloadUserItems(userProfile.getPlayerItems(),
					getCollectionSize(collectionInfos, "playerItems"), "playerItems");
			reloadUserItems(userProfile.getPlayerSoldiers(),
					getCollectionSize(collectionInfos, "playerSoldiers"), "playerSoldiers");
			reloadUserItems(userProfile.getPlayerHeros(),
					getCollectionSize(collectionInfos, "playerHeros"), "playerHeros");
			reloadUserItems(userProfile.getTavernHeros(),
					getCollectionSize(collectionInfos, "tavernHeros"), "tavernHeros");
			reloadUserItems(userProfile.getFightPVEs(),
					getCollectionSize(collectionInfos, "fightPVEs"), "fightPVEs");
			reloadUserItems(userProfile.getFightPVPs(),
					getCollectionSize(collectionInfos, "fightPVPs"), "fightPVPs");
			reloadUserItems(userProfile.getPlayerBuffs(),
					getCollectionSize(collectionInfos, "playerBuffs"), "playerBuffs");
			// Friends and mails are checked only when loading is not lazy.
			if (!isLazyLoad) {
				reloadUserItems(userProfile.getFriends(),
						getCollectionSize(collectionInfos, "friends"), "friends");
				reloadUserItems(userProfile.getPlayerMails(),
						getCollectionSize(collectionInfos, "playerMails"), "playerMails");
			}
			// Enters mode 3 only when no reload above gave up.
			if (isInitSucess) {
				currentMode = 3;
			}
		}
	}

	/** 判断是否是封面界面 * */
	public final boolean isCover() {
		// Mode 11 is the cover screen handled by run().
		return this.currentMode == 11;
	}

	/** 判断是否是朋友界面 * */
	public final boolean isFriendsScene() {
		// Mode 4 runs the friend scene.
		return this.currentMode == 4;
	}

	/** 判断是否是我的界面 * */
	public final boolean isMyScene() {
		// Mode 3 runs the player's own scene.
		return this.currentMode == 3;
	}

	/** 重新载入数据 * */
	public final boolean reLoadData() {
		// Returns false at once, resetting errorTime, when no slot needs a reload. Otherwise it
		// starts reloaders for flagged slots and redraws myScene with the elapsed time until every
		// slot reports done.
		boolean flag = true;
		// The start time is taken once, so the elapsed time shown and the 30 s check cover every
		// round.
		for (long time = System.currentTimeMillis();;) {
			boolean needReload = false;
			for (int i = 0; i < needReloadFlags.length; i++) {
				if (!needReloadFlags[i])
					continue;
				needReload = true;
				break;
			}

			if (!needReload) {
				errorTime = 0;
				flag = false;
				return flag;
			}
			for (int i = 0; i < needReloadFlags.length; i++) {
				// Unflagged slots count as already done; with only slot 1 flagged,
				// hasReloadFlags[1] becomes false and every other entry true.
				hasReloadFlags[i] = !needReloadFlags[i];
			}
			// Only slots 1, 2, 3, 4, 8 and 9 have reloaders here; each reloader is given its slot
			// number.
			if (needReloadFlags[1]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getPlayerBuildings(), 1);
				reloader.reload();
			}

			if (needReloadFlags[3]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getPlayerTasks(), 3);
				reloader.reload();
			}
			if (needReloadFlags[2]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getPlayerItems(), 2);
				reloader.reload();
			}
			if (needReloadFlags[4]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getPlayerHeros(), 4);
				reloader.reload();
			}
			if (needReloadFlags[9]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getFightPVEs(), 9);
				reloader.reload();
			}
			if (needReloadFlags[8]) {
				ItemsCollectionReloader reloader = new ItemsCollectionReloader(
						userProfile.getFightPVPs(), 8);
				reloader.reload();
			}
			while (true) {
				needReload = false;
				for (int i = 0; i < hasReloadFlags.length; i++) {
					if (hasReloadFlags[i])
						continue;
					needReload = true;
					break;
				}

				// Draws the loading message with the elapsed time and the own scene, so myScene
				// must already exist.
				if (needReload) {
					UI.postMsg("资源加载中"
							+ MathTools
									.formatTimeFromLong(System
											.currentTimeMillis() - time), -1);
					myScene.draw();
					UI.flush();
				} else {
					// Finishing within 30 s of the start goes back to the outer loop to check
					// needReloadFlags again; finishing later returns true.
					if (System.currentTimeMillis() - time <= 30000) {
						break;
					}
					flag = true;
					return flag;
				}
			}
		}
	}

	/** 注册函数 * */
	public final void register() {
		// Builds the account, sends the channel's registration service with device info attached,
		// and waits in 100 ms steps until a registration callback clears isRegistering.
		this.isRegistering = true;
		AsObject account = new AsObject();
		String registerMsg = "register this.logInName= " + loginName;

		account.setProperty("username", loginName);
		account.setProperty("password", loginPassword);
		// Question and answer are sent through StringUtils.incodeUtf8String; the mail field
		// receives the answer text as it stands.
		account.setProperty("question",
				StringUtils.incodeUtf8String(logInAsk));
		account.setProperty("answer",
				StringUtils.incodeUtf8String(logInAnswer));
		account.setProperty("mail", logInAnswer);
		account.setProperty("imeiId", imeiId);
		account.setProperty("channelId", GameActivity.instance.getChannel());

		// The channel check picks DorreVik_RegisterServiceNew; other channels use
		// RegisterServiceNew.
		if (EngineConstant.IS_CHANNEL_DORREVIK()) { // 当乐通道

			DorreVik_RegisterServiceNew dwRs = new DorreVik_RegisterServiceNew(
					account, onRegSuccess, onRegFailed);
			// 设置设备信息
			setDeviceInfo(dwRs.getData());
			ServiceManager.instance().send(dwRs);
		} else {
			RegisterServiceNew registerService = new RegisterServiceNew(
					account, onRegSuccess, onRegFailed);
			// 设置设备信息
			setDeviceInfo(registerService.getData());
			ServiceManager.instance().send(registerService);
		}

		UI.showMessageNoWait("尝试注册");
		while (this.isRegistering) {
			waitAnyTime(100L);
		}
	}

	/**
	 * Raises the thread priority to -5, above Android's default of 0, and prepares a Looper before
	 * entering the mode loop.
	 */
	public final void run() {
		DorraNo.checkFileValidity = false;
		android.os.Process.setThreadPriority(-5);
		Looper.prepare();
		
		boolean flag = true;
		
		// The UI screen is set up once, before the first mode runs.
		Page.initUIScreen();
		while(flag){
			isInitSucess = true;
			
			// Each case either changes currentMode or returns after its screen or scene finishes;
			// a case that changes nothing runs again on the next pass.
			switch(currentMode){
			// Mode 0 shows the logo and leaves the mode as it is.
			case 0: {
				X6Logo logo = X6Logo.getInstance();
				logo.show();
				break;
			}
			// Mode 1 uses the configured automatic server or server 0, starts analytics on the UI
			// thread, requests the login notice, then moves to mode 2.
			case 1:{ //选择服务器
				
				if(EngineConstant.AUTO_SELECTED_SERVER!= -1){
					World.serverId = EngineConstant.AUTO_SELECTED_SERVER;
				} else {
					World.serverId = 0;
				}
				Server server = ServerTools.serverList
						.get(World.serverId);
				World.serverType = server.getServerId();
				World.serverAreaID = server.getAreaId();
			
				//初始化统计
				final String analyticId = server.getBackStatisticAppId();
				GameActivity.instance.runOnUiThread(new Runnable() { 
					public void run() {
						// Analytics is set up only when the server supplies a non-empty app id.
						if (StringUtils.isNullOrEmpty(analyticId)) {
							return;
						}
						
						CloudAnalytic.instance().setGameAppid(analyticId);
						
						CloudAnalytic.instance().updateGameUid(analyticId);
						
						CloudAnalytic.instance().update(GameActivity.instance);
					}  
				});
				
				//加载登录公告
				loginNotic = null;
				LoginNoticeService.doLoginNoticeService();

				long imeNumber = System.currentTimeMillis();
				World.imeiId = imeNumber + "";
				
				this.currentMode = 2;
				break;
			}
			case 2:{ //登陆进入游戏
				// Mode 2 clears every reload flag before logging in; after a failed login the mode
				// stays 2, so the next pass tries again.
				for (int i = 0; i < World.needReloadFlags.length; i++) {
					World.needReloadFlags[i] = false;
					World.hasReloadFlags[i] = true;
				}
				ImageTools.clearUIImage();
				SoundManager.playBackgroundSound(0, true);
				
				//登陆结果
				if (!login()) {

				} else { // 登录成功
					//重置变量
					Arrays.fill(vars, 0);
					// After success, fixPlayerCollertion checks the player collections and
					// normally sets mode 3.
					GameView.isDrawFocus = false;
					UI.refreshTaskPrizeTip();
					// 检查数据有效性
					fixPlayerCollertion(
							EngineConstant.gameSettingIsLazyLoad);
					String userMsg = "user " + userProfile.getName();
					// A profile without a name goes to the screen for choosing name and sex.
					if (StringUtils.isNullOrEmpty(userProfile.getName())) {
						String initMsg = "isInitSucess= " + isInitSucess;
						UI.showCoverSetNameSex();
					}
					Analysiser.recordLogin();
					GoogleAnalysis.trackEventScreen(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
					// The login event label depends on the install channel, with a default label
					// for the rest.
					if(EngineConstant.IS_CHANNEL_UC()){
						GoogleAnalysis.trackEventLogin("UC登陆成功");
					} else if(EngineConstant.IS_CHANNEL_91()){
						GoogleAnalysis.trackEventLogin("91登陆成功");
					} else if(EngineConstant.IS_CHANNEL_DORREVIK()){
						GoogleAnalysis.trackEventLogin("当乐登陆成功");
					}else if(EngineConstant.IS_CHANNEL_GFUN()){
						GoogleAnalysis.trackEventLogin("机锋登陆成功");
					} else{
						GoogleAnalysis.trackEventLogin("M3登陆成功");
					}
					
					isNewScene = true;
					loginTimePrize = new LoginTimePrize();
					
					onlineAdvertisement = new OnlineAdvertisement();
				}
				break;
			}
			// Mode 3 goes to the opening story (mode 14) when entered from country selection;
			// otherwise it frees UI images and the cover bitmap and runs the player's scene.
			case 3: {
				//显示主界面
				if (UINewLoading.isFromCountrySel) {
					this.currentMode = 14;
				} else{
					
					UI_MainUI.sharedMainUI().setShowPanel();
					ImageTools.clearUIImage();
					// 删除地图底图bitmap
					BitmapManager.removeCorverBitmap();
				
					if (UI_NationWarSelect.getInstance() != null
							&& UI_NationWarSelect.getInstance().getParent() != null) {
						UI_NationWarSelect.getInstance().setBitmap(
								BitmapManager.getBitmap("u6_ditu.png"));
					}
	
					//回收
					if(EngineConstant.isSmall){
						// On small screens memory is collected and the thread waits 250 ms before
						// the scene loads.
						System.gc();
						waitAnyTime(250);
					}

					//判断场景问题
					if (isNewScene) {
						// A new Scene is loaded only after a login; returning to mode 3 otherwise
						// reuses myScene.
						myScene = Scene.loadScene(
								EngineConstant.SCREEN_WIDTH,
								EngineConstant.SCREEN_HEIGHT);
					}
					
					this.currentMode = 3;
					currentRunScene = myScene;
					myScene.isRun = true;
					isNewScene = false;
					
					myScene.run();
					// Event 2 is fired on the scene after its run() returns.
					myScene.fireEvent(2);
				}
				
				break;
			}
			// Mode 4 drops the previous friend profile, installs the loaded one and builds a new
			// friend scene on each visit.
			case 4: {
				
				UI_MainUI.sharedMainUI().setShowPanel();
				ImageTools.clearUIImage();
				
				UserProfileManager.removeFriendProfile();
				friendProfile = friendProfileLoaded;
				
				friendScene = FriendScene.loadFriendScene(
						EngineConstant.SCREEN_WIDTH,
						EngineConstant.SCREEN_HEIGHT);
				friendScene.isRun = true;
				World.currentRunScene = friendScene;
				
				friendScene.run();
				friendScene.fireEvent(2);
				break;
			}
			// Mode 5 creates the world-map scene only once and reuses it on later visits.
			case 5:{ // 世界地图
				UI_MainUI.sharedMainUI().setShowPanel();
				ImageTools.clearUIImage();
				if (worldMapScene == null) {
					worldMapScene = new WorldMapScene();
				}
				World.currentRunScene = worldMapScene;
				worldMapScene.run();

				break;
			}
			// Mode 6 reports the connection failure, waits for a touch, exits the activity and
			// ends the loop.
			case 6: {
				Page.drawCoverBottom(GameView.bufferCanvas);
				UI.postMsg("无法连接服务器，请您检查网络是否开启，点击后自动退出游戏");
				UI.flush();
				waitAnyPress();
				GameActivity.exit();
				flag = false;

				break;
			}
			// Mode 10 shows the new logo after resetting reload flags and configuring DorraNo,
			// including 30 s socket and connection timeouts.
			case 10: { // 启动logo页
				UINewLogo newLogo = new UINewLogo();
				
				for (int i = 0; i < World.needReloadFlags.length; i++) {
					World.needReloadFlags[i] = false;
					World.hasReloadFlags[i] = true;
				}
				ImageTools.clearUIImage();
				if(GameActivity.instance.hasResource){
					SoundManager.playBackgroundSound(0, true);
				}
				Config.setConfig("localGDP", "true");
				Config.setConfig("lang", "cn");
				Remoting.SO_TIMEOUT = 30000;
				Remoting.CONNECTION_TIMEOUT = 30000;
				Config.setConfig("plateform_sig_api_key", "YOUR_PLATFORM_SIG_API_KEY");
				Config.setConfig("xa_target", "YOUR_XA_TARGET");
				DorraNo.autoLogin = false;
				// Items load automatically only when not lazy, which matches the non-lazy branch
				// of onLoginSuccess that waits for them.
				DorraNo.autoLoadItems = !EngineConstant.gameSettingIsLazyLoad;
				newLogo.show();
				break;
			}
			// Mode 11 picks the last used server when its index is within the list, otherwise the
			// first recommended one; with neither, serverId keeps its value.
			case 11: {//封面
				ServerTools.initLastServerId();

				if (ServerTools.lastServerID >= 0
						&& ServerTools.lastServerID < ServerTools.serverList
								.size())
					World.serverId = ServerTools.lastServerID;
				else if (ServerTools.recommendServerID.length > 0) {
					World.serverId = ServerTools.recommendServerID[0];
				}
				Config.setConfig("gateway",
						"http://gateway.example:8888/ServerList/back");
				UINewCover cover = new UINewCover();
				
				UINewCover.ready();
				UINewCover.show();
				break;
			}
			// Mode 12 copies the selected server's type and area, then goes to mode 13 when that
			// server's lowest client version is above 4.
			case 12: {//更新版本
				Server server = ServerTools.serverList
						.get(World.serverId);
				World.serverType = server.getServerId();
				World.serverAreaID = server.getAreaId();

				// 版本更新检查
				boolean needUpdate = false;
				//91版本更新 单独实现
				if (AnzhuoLogin.update_91) {

				} else if (4 < ServerTools.serverList
						.get(serverId).getLowestClientVersion()){
					// 登陆强制更新
					needUpdate = true;
				}
				if (needUpdate) {
					
					if (world == null)
						world = new World();
					world.currentMode = 13;
					
				} else {
					// 不强制更新

					UINewLoading loading = new UINewLoading();
					
					UINewLoading.ready();

					if (!UINewLoading.show()) {
						if (world == null) {
							world = new World();
						}
						world.currentMode = 11;
						
					} else {
					UINewLoading.finish();
					
					}
				}
				
				break;
			}
			case 13: {//玩家版本过低，需要强制更新
				
				// Mode 13 opens the update screen, then runs logic, draw and flush frames until
				// updateRun is cleared.
				if (updateRun) {
					// 显示更新界面
					UIAutoUpdate.getInstance();
					UIAutoUpdate.show();
				}
				
				while (updateRun) {
					long startRun = System.currentTimeMillis();
					X6UI.sharedUI().logic();
					X6UI.sharedUI().draw(GameView.bufferCanvas);
					UI.flush();
					// Sleeps for whatever is left of a frame after subtracting the time this frame
					// took.
					Tools.sleepFrame(System.currentTimeMillis()
							- startRun);
				}
				
				break;
			}
			//显示开场故事
			case 14: {
				
				// Mode 14 disposes and clears the touch cover before showing the intro and the
				// opening story.
				UI_TouchCover.cover.dispose();
				UI_TouchCover.cover =null;
				
				UILoginIntro loginIntro = UILoginIntro.getInstance();
				loginIntro.show();
				
				new LoginStory().show();
									
				break;
			}
			// Unknown modes do nothing, so the loop spins until another thread changes
			// currentMode.
			default:
				break;
			}
		}
	
	}

	/** 设置新的模式 * */
	public final boolean setMode(int currentMode) {
		// Only stores the mode; the running loop picks it up on its next pass, and the result is
		// true on every call.
		this.currentMode = currentMode;
		return true;
	}

	/** 开始线程 * */
	public final void start() {
		// Each call starts a new thread running the mode loop.
		new Thread(this).start();
	}

	/**
	 * Registration request for one channel: requires username and password, leaves the password as
	 * given, replaces the command with the platform SDK registration command and adds ptid 1 to
	 * the data.
	 */
	static final class DorreVik_RegisterServiceNew extends Service {
		public DorreVik_RegisterServiceNew(AsObject account,
				IEventListener onSuccess,
				IEventListener onFail) {
			super(Service.USER_REGISTER, onSuccess,
					onFail, Remoting.RemotingMethod.POST);
			// This command is replaced later in the constructor.
			this.command = Config.REGISTER_SERVICE;
			AsObject data = new AsObject();
			Object password = account.getProperty("password");
			Object username = account.getProperty("username");
			// Missing username or password throws an Error from the constructor, before any
			// request is sent.
			if ((password == null) || (username == null))
				throw new Error(
						"RegisterService --> no username or password specified.");
			DorraNo.instance().getSessionId(true);
			account.setProperty("password", password);
			data.setProperty("account", account);
			this.params.setProperty("data", data);
			
			this.command = "service.platform.regSDK";
			
			//设置ptid
			((AsObject) this.params.getProperty("data")).setProperty("ptid", 1);
		}

		/**
		 * Returns the data object that goes into the request, so setDeviceInfo can add its fields
		 * before sending.
		 */
		public final AsObject getData() {
			return (AsObject) this.params.getProperty("data");
		}
	}

	/**
	 * Default registration request: the password is replaced by the result of
	 * Utils.generateProtectedPassword and copied into password2.
	 */
	static final class RegisterServiceNew extends Service {
		public RegisterServiceNew(AsObject account,
				IEventListener onSuccess,
				IEventListener onFail) {
			super(Service.USER_REGISTER, onSuccess,
					onFail, Remoting.RemotingMethod.POST);
			this.command = Config.REGISTER_SERVICE;
			AsObject data = new AsObject();
			Object password = account.getProperty("password");
			Object username = account.getProperty("username");
			if ((password == null) || (username == null))
				throw new Error(
						"RegisterService --> no username or password specified.");
			DorraNo.instance().getSessionId(true);
			// accountObj is the same object as account, so the replaced password is what goes into
			// the data.
			AsObject accountObj = account;
			String protectedPwd = Utils
					.generateProtectedPassword(password.toString());

			accountObj.setProperty("password", protectedPwd);
			accountObj.setProperty("password2", protectedPwd);
			data.setProperty("account", account);
			this.params.setProperty("data", data);
		}

		public final AsObject getData() {
			return (AsObject) this.params.getProperty("data");
		}
	}
	
	/**
	 * Raised by the non-lazy branch of onLoginSuccess and cleared by the item callbacks and by
	 * onLoginFailed.
	 */
	public boolean isLoadingItemData;
    /**
     * Listener fields assigned once in the constructor; login() registers and removes the engine
     * and resource ones around DorraNo initialization.
     */
    public final IEventListener onDorraNoInit;
    public final IEventListener onDorraNoItemError;
    /**
     * Collection being reloaded, read by onSceneItemsLoaded to report its size.
     */
    private ItemsCollection itemsCollection;
    public final IEventListener onResourceLoaded;
    public final IEventListener onResourceLoadError;
    private String itemsCollectionName;
    /**
     * Passed to both registration services in register().
     */
    private final IEventListener onRegSuccess;
    private final IEventListener onRegFailed;
    public final IEventListener onLoginSuccess;
    public final IEventListener onLoginFailed;
    /**
     * Attached to the profile by the non-lazy branch of onLoginSuccess.
     */
    private IEventListener onItemsLoaded;
    private IEventListener onItemsLoadError;
    private IEventListener onProfileLoaded;
    private IEventListener onProfileLoadedError;
	
}
