package gameEngine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.belranex.client.android.a6.m3.R;

import com.tx.shnetgame.sample.TxNetGameManager;

import java.io.IOException;
import java.io.InputStream;

import SelroVanTools.SelroVanPay;

import sdks.googleanalytics.GoogleAnalysis;

import tools.DataTools;
import tools.SaveDataTools;
import tools.SoundManager;

import ui.Tools;

/**
 * 游戏主界面：持有 GameView，启动 World 线程。
 */
public class GameActivity extends Activity {

	/** 登录平台（QQ）时的登录状态 */
	public static enum EGameLoginStatus {
		E_STATUS_NONE, E_STATUS_LOGINING, E_STATUS_LOGINED, E_STATUS_FAILED
	}

	/** 未设置渠道时使用的渠道号（自有登录） */
	private static final String DEFAULT_CHANNEL = "M3";

	/** 第一个启动资源，缺少时提示重新安装 */
	private static final String FIRST_RESOURCE = "anim/a_ball.bxam";

	/** QQ 账户管理器的请求码（TxNetGameManager 使用 0） */
	private static final int QQ_REQUEST_CODE = 0;

	public static GameActivity instance = null;

	public static GameView gameView = null;

	public static EditText editText = null;

	public static TxNetGameManager qqManager = null;

	/** 为 true 时切到后台不关闭音乐（打开 QQ 界面时使用） */
	public static boolean keepSoundOnWhenSwitchBackGround = false;

	public static boolean onStop = false;

	private static String channel = null;

	/** 外部资源根目录，以 / 结尾；为空时使用 APK 内的 assets */
	public String ExternalResPath = "";

	public boolean hasResource = false;

	public boolean isPause = false;

	/** 退出对话框正在显示 */
	public boolean isDown = false;

	public EGameLoginStatus gameLoginStatus = EGameLoginStatus.E_STATUS_NONE;

	public boolean qqIsLoginSucess = false;

	/** 切到后台时关掉了音乐，回来时要重新打开 */
	private boolean soundOffByPause = false;

	/** 支付宝插件的支付结果（what = 1） */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				String result = String.valueOf(msg.obj);
				// The plugin reports resultStatus={9000} for a finished payment.
				if (result.contains("resultStatus={9000}")) {
					UI.postMsg("支付成功", 3);
					if (World.myScene != null) {
						World.myScene.directRunRoutineActionWhenFee();
					}
				} else {
					UI.postMsg("支付未完成", 3);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The engine works in landscape; the long side is the width. The large layout needs room
		// for its 766x450 page, every smaller screen uses the small (480x320) layout.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		EngineConstant.SCREEN_WIDTH = Math.max(dm.widthPixels, dm.heightPixels);
		EngineConstant.SCREEN_HEIGHT = Math.min(dm.widthPixels, dm.heightPixels);
		EngineConstant.isSmall = EngineConstant.SCREEN_WIDTH < 766 || EngineConstant.SCREEN_HEIGHT < 450;

		DataTools.assetManager = getAssets();
		hasResource = checkResource();
		if (!hasResource) {
			startActivity(new Intent(this, A6Tishi.class));
			return;
		}
		SaveDataTools.initSaveData();
		EngineConstant.initChannelIds();

		gameView = new GameView(this);
		setContentView(gameView);
		gameView.requestFocus();
		World.getWorld().start();
	}

	/** 启动资源是否可读 */
	private boolean checkResource() {
		try {
			InputStream in = DataTools.open(FIRST_RESOURCE);
			if (in == null) {
				return false;
			}
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 渠道号：系统属性 a6.channel，未设置时读 manifest 的 CHANNEL，都没有时为自有登录 */
	public String getChannel() {
		if (channel == null) {
			String value = System.getProperty("a6.channel");
			if (value == null || value.length() == 0) {
				try {
					Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData;
					if (metaData != null && metaData.get("CHANNEL") != null) {
						value = metaData.get("CHANNEL").toString();
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			channel = (value == null || value.length() == 0) ? DEFAULT_CHANNEL : value;
		}
		return channel;
	}

	public String getAppVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 切换显示的 View（GameView 或输入框），可在任何线程调用 */
	public void setView(final View view) {
		runOnUiThread(new Runnable() {
			public void run() {
				setContentView(view);
				view.requestFocus();
			}
		});
	}

	/** 退出游戏 */
	public static void exit() {
		if (instance != null) {
			instance.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static boolean isSDCardCanUse() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 内存信息（调试用） */
	public static String judgeMemory() {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory() / 1024;
		long free = rt.freeMemory() / 1024;
		return "mem " + (total - free) + "K/" + total + "K max " + rt.maxMemory() / 1024 + "K";
	}

	/** 网络出错时提示退出游戏 */
	public static void askQuitForNetError() {
		final GameActivity activity = instance;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.isDown) {
					return;
				}
				activity.isDown = true;
				new AlertDialog.Builder(activity).setTitle(R.string.app_name)
						.setMessage("网络连接失败，请检查网络后重新进入游戏").setCancelable(false)
						.setPositiveButton("退出", new GameActivityClosure3(activity)).create().show();
			}
		});
	}

	/** 按返回键时询问是否退出 */
	private void askQuit() {
		if (isDown) {
			return;
		}
		isDown = true;
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("确定要退出游戏吗？").setCancelable(false)
				.setPositiveButton("确定", new GameActivityClosure3(this))
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isDown = false;
					}
				}).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			askQuit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 等待 QQ 账户管理器的登录结果，成功后用平台 uid/sid 登录 */
	public void startWaitingQQOperate() {
		new Thread(new Runnable() {
			public void run() {
				while (gameLoginStatus == EGameLoginStatus.E_STATUS_LOGINING) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (qqIsLoginSucess) {
					runOnUiThread(new WorldPlatformLoginTask(World.getWorld()));
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (SelroVanPay.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		if (requestCode == QQ_REQUEST_CODE && qqManager != null
				&& gameLoginStatus == EGameLoginStatus.E_STATUS_LOGINING) {
			qqManager.putResultBundle(data == null ? null : data.getExtras());
			// pay_state 0 is a finished login; 9 and 10 are a cancelled or failed install.
			qqIsLoginSucess = qqManager.getState() == 0 && qqManager.getUID() != null;
			gameLoginStatus = qqIsLoginSucess ? EGameLoginStatus.E_STATUS_LOGINED : EGameLoginStatus.E_STATUS_FAILED;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		Tools.pauseFrame();
		if (!keepSoundOnWhenSwitchBackGround && SoundManager.isSoundOn) {
			SoundManager.turnOffSound();
			soundOffByPause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		Tools.resumeFrame();
		keepSoundOnWhenSwitchBackGround = false;
		if (soundOffByPause) {
			soundOffByPause = false;
			SoundManager.turnOnSound();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStop = false;
		GoogleAnalysis.startAnalysis(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		onStop = true;
		GoogleAnalysis.stopAnalysis();
	}
}
