/*
 * Starts the account manager's login screens through explicit intents with startActivityForResult
 * on the game activity, or starts InstallActivity when that package is missing. Confirming in
 * InstallActivity runs InstallThread. That thread downloads the APK, writes it to external storage
 * as txshngm.apk and opens the system installer, or returns pay_state 10 on failure. The static
 * fields self and installactivity link the manager, the install activity and the thread. Results
 * reach this class only when the game passes the onActivityResult bundle to putResultBundle; until
 * then the getters return -1 or null.
 */
package com.tx.shnetgame.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.tencent.wapgame.shnetgame.android.CustomLoginData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 腾讯网游登录接入类
 *
 * 说明：
 *	1.调起腾讯网游账户管理器进行登录，未安装时先下载安装包。<br>
 *	2.结果在onActivityResult中取得后通过putResultBundle传入，再用getState、getUID、getSID读取。<br>
 *	3.pay_state为9表示取消下载账户管理器，为10表示下载账户管理器失败。
 **/
public final class TxNetGameManager
{
	// 登录返回结果
	private Bundle bundle = null;
	
	/**
	 * Set by the constructor, so the last manager built is the one whose download runnable
	 * InstallActivity starts.
	 */
	public static TxNetGameManager self =null;

	// 标识是否为正式包
	private final boolean formalEnv;
	/** Setting qq.plugin.server (read once, e.g. http://127.0.0.1:41237): when set, it replaces scheme://host:port of the plug-in download URL. */
	private static final String PLUGIN_SERVER = System.getProperty("qq.plugin.server");

	/**
	 * A single runnable; each confirm in InstallActivity wraps it in a new Thread.
	 */
	public InstallThread inst =null;
	
	private Activity activity = null;
	
	/**
	 * Set in InstallActivity.onCreate and cleared in onDestroy. InstallThread uses it without a
	 * null check, so the install activity must still be open when the download ends.
	 */
	public static InstallActivity installactivity =null;
	
	/**
	 * 构造方法
	 *
	 * @param activity 游戏主Activity实例
	 */
	public TxNetGameManager(Activity activity) {
		// This activity receives every login result and every install result, because all launches
		// use it with request code 0.
		this.activity = activity;

		//控制是否是测试包，或是正式包
		formalEnv = true;

		//初始化下载器
		inst = new InstallThread();

		//UI操作 handler
		new UpdateUIHandler();
		
		// Assigned last, after inst exists, because InstallActivity reads self.inst.
		self = this;
		
	}

	
	
	/**
	 * Both branches use request code 0, so onActivityResult cannot tell a login result from an
	 * install result by code; pay_state 9 or 10 marks install outcomes.
	 */
	public final void CustomLoginLandscapeUI(CustomLoginData customLoginData)
	{
		//判断是否安装了腾讯网游账户管理器
		if (isTxNetGameManagerInstalled())
		{
			// 调起自定义横屏登录界面
			ComponentName comp = new ComponentName("com.tencent.wapgame.shnetgame.android",
					"com.tencent.wapgame.shnetgame.android.CustomLoginLandscapeActivity");
			// The action string is set alongside an explicit component, so the intent is delivered
			// only to that class of the account manager package.
			Intent intent = new Intent("tx_netgame_customlogin_Landscape");
			intent.setComponent(comp);
			intent.putExtra("custom", customLoginData);
			activity.startActivityForResult(intent, 0);
		}else
		{
	 		//如果没有安装账户管理器，构造一个新的Activity，触发下载安装
	 		Intent installIntent = new Intent(activity, InstallActivity.class);
	 		activity.startActivityForResult(installIntent, 0);
		 }
	}
	
	/**
	 * Works like CustomLoginLandscapeUI, but also passes gameHallid and the hall credentials that
	 * actIntance was started with.
	 */
	public final void CustomLoginLandscapeUI4GameHall(Activity actIntance, CustomLoginData customLoginData,String gameHallid) {
		// 判断是否安装了腾讯网游账户管理器
		if (isTxNetGameManagerInstalled()) {
			// 调用娱乐场
			Bundle bun = new Bundle();
			bun.putString("gameHallid", gameHallid);
			ComponentName comp = new ComponentName(
					"com.tencent.wapgame.shnetgame.android",
					"com.tencent.wapgame.shnetgame.android.CustomLoginLandscapeActivity");
			Intent intent = new Intent("tx_netgame_customlogin_Landscape");
			intent.setComponent(comp);
			intent.putExtras(bun);
			intent.putExtra("custom", customLoginData);
			
			// The three hall values are forwarded only when all are present; KEY_CUR_PWD must be a
			// byte array, or the cast throws.
			Bundle returnedAttributions = actIntance.getIntent().getExtras();
			if(returnedAttributions != null){
				Object from_hall = returnedAttributions.get("KEY_START_FROM_HALL");
				Object curAccount = returnedAttributions.get("KEY_CURACCOUNT");
				Object pwd = returnedAttributions.get("KEY_CUR_PWD");
				if(from_hall != null && curAccount != null && pwd != null){
					intent.putExtra("KEY_START_FROM_HALL", from_hall.toString());
					intent.putExtra("KEY_CURACCOUNT", curAccount.toString());
					intent.putExtra("KEY_CUR_PWD", (byte[])pwd);
				}
			}
			this.activity.startActivityForResult(intent, 0);
		}else
		{
	 		// 如果没有安装账户管理器，构造一个新的Activity，触发下载安装
	 		Intent installIntent = new Intent(this.activity, InstallActivity.class);
	 		this.activity.startActivityForResult(installIntent, 0);
		 }
	}

	/**
	 * 触发登录流程的方法，传入相关参数后会按照流程启动游戏账户管理器进行登录
	 */
	public final void Login(String cpid, String gameid) {
		 //判断是否安装了腾讯网游账户管理器
		 if (isTxNetGameManagerInstalled())
		 {
			 //如果已安装，则打开账户管理器
			 Bundle bun = new Bundle();
			 // cpid and gameid travel as plain string extras to the account manager's entry
			 // activity.
			 bun.putString("cpid", cpid);
			 bun.putString("gameid", gameid);
			 ComponentName comp = new ComponentName("com.tencent.wapgame.shnetgame.android", "com.tencent.wapgame.shnetgame.android.EnterActivity" );
			 Intent intent = new Intent("tx_shnetgame_login");
			 intent.setComponent(comp);
			 intent.putExtras(bun);
			 this.activity.startActivityForResult(intent, 0);
		 }else
		 {
			 //如果没有安装账户管理器，构造一个新的Activity，触发下载安装
			 Intent installIntent = new Intent(this.activity, InstallActivity.class);
			 this.activity.startActivityForResult(installIntent, 0);
		 }
		
	}
	
	/**
	 * Works like Login, but adds gameHallid and forwards the hall account and password under the
	 * same all-three-present rule.
	 */
	public final void Login4GameHall(Activity actIntance,String cpid, String gameid,String gameHallid)
	{
		// 判断是否安装了腾讯网游账户管理器
		if (isTxNetGameManagerInstalled()) {
			// 如果已安装，则打开账户管理器
			Bundle bun = new Bundle();
			bun.putString("cpid", cpid);
			bun.putString("gameid", gameid);
			bun.putString("gameHallid", gameHallid);
			ComponentName comp = new ComponentName("com.tencent.wapgame.shnetgame.android", "com.tencent.wapgame.shnetgame.android.EnterActivity" );
			Intent intent = new Intent("tx_shnetgame_login");
			intent.setComponent(comp);
			intent.putExtras(bun);
			
			Bundle returnedAttributions = actIntance.getIntent().getExtras();
			if(returnedAttributions != null){
				Object from_hall = returnedAttributions.get("KEY_START_FROM_HALL");
				Object curAccount = returnedAttributions.get("KEY_CURACCOUNT");
				Object pwd = returnedAttributions.get("KEY_CUR_PWD");
				if(from_hall != null && curAccount != null && pwd != null){
					intent.putExtra("KEY_START_FROM_HALL", from_hall.toString());
					intent.putExtra("KEY_CURACCOUNT", curAccount.toString());
					intent.putExtra("KEY_CUR_PWD", (byte[])pwd);
				}
			}
			this.activity.startActivityForResult(intent, 0);
		}else
		{
			// 如果没有安装账户管理器，构造一个新的Activity，触发下载安装
			Intent installIntent = new Intent(this.activity, InstallActivity.class);
			this.activity.startActivityForResult(installIntent, 0);
		}
	}
	

	/**
	 * update UI handler
	 */
	protected final class UpdateUIHandler extends Handler
	{
		/**
		 * Only message code 0 does anything: it shows a cancelable alert whose title and text come
		 * from the message bundle. Other codes are ignored.
		 */
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:
					Bundle data = msg.getData();
					String sData = data.getString("message");
					String sTitle = data.getString("title");
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(sTitle);
					builder.setMessage(sData);
					builder.setCancelable(true);
					builder.create().show();
					break;
			}
		}
	}
	
 	/**
 	 * 判断腾讯网游账户管理器是否已安装
 	 * 
 	 * @return 如果腾讯网游账户管理器已安装，则返回true
 	 */
  	private boolean isTxNetGameManagerInstalled()
 	{
 		boolean installed = false;
 		PackageManager pm = activity.getPackageManager();

 		try
 		{
 			// getPackageInfo throws NameNotFoundException for a missing package, which is the only
 			// way the result becomes false.
 			pm.getPackageInfo("com.tencent.wapgame.shnetgame.android", 0);
 			installed = true;
 		} catch (PackageManager.NameNotFoundException e) {
 			installed = false;
 		}
 		return installed;
 	}
 	
 	  	
 	/**
 	 * 下载 线程
 	 */
 	final class InstallThread implements Runnable{
 		
 		/**
 		 * Runs off the UI thread. Every branch cancels the spinner and finishes the install
 		 * activity, so the dialog never outlives the download.
 		 */
 		public final void run() {
 			
 			byte[] txBytes = null;
 			// 如果是正式包
 			if (formalEnv)
 				txBytes = downLoadFile("http://plugins.example:8899/resource/android_plugin/TxShNetGameManager.apk");
 			else 
 				txBytes = downLoadFile("http://plugins.example:8899/resource/android_plugin/TxShNetGameManagerTest.apk");
 			
			// 下载成功后写入内存卡
 			if(txBytes != null) {
 				// The install step runs only when both the download and the write to storage
 				// succeed.
 				if(copyApkToSd(txBytes)) {
 					// 下载完成，隐藏窗口
 					installactivity.connectionDialog.cancel();

 					// The path is rebuilt here and must match the file name that copyApkToSd
 					// writes.
 					File sdp = Environment.getExternalStorageDirectory();
 					String filename = sdp + "/txshngm.apk";
 					Intent intent = new Intent(Intent.ACTION_VIEW);
 					// A file URI with the APK MIME type makes the system open its package
 					// installer.
 					intent.setDataAndType(Uri.parse("file://" + filename), "application/vnd.android.package-archive");
 					activity.startActivity(intent);
 					
 					//finish
 					installactivity.finish();
             	
 				// 下载 成功
 				}
 				else {// wr err
             	 
             	 	// 下载完成，隐藏窗口
 					installactivity.connectionDialog.cancel();
             	 
             	 	//提示出错，存储卡没有空间或读写出错
             	 	Intent data = new Intent(); 
        	 		// 10 is the code for a failed download or write; on the storage branch it
        	 		// covers a full or unwritable card.
        	 		data.putExtra("pay_state",10);
              	 	data.putExtra("game_uid", "");
              	 	data.putExtra("game_sid", "");
              	 	installactivity.setResult(Activity.RESULT_OK, data);
             	 
              	 	//finish
              	 	installactivity.finish();
 				}
             	
            	// download err
 			} else {
 			
 				// 下载完成，隐藏窗口
 				installactivity.connectionDialog.cancel();

            	 
            	 //提示下载失败
        		Intent data = new Intent(); 
        	 	// The same failure result as a write error, so the game cannot tell a network
        	 	// failure from a storage failure.
        	 	data.putExtra("pay_state",10);
         	 	data.putExtra("game_uid", "");
         	 	data.putExtra("game_sid", "");
         	 	installactivity.setResult(Activity.RESULT_OK, data);
         	 
         	 	//finish
				installactivity.finish();
            
			} 
 		}
 	}
 	
 	/**
 	 * 下载文件
 	 * 
 	 * @param url 文件url
 	 * @return url错误，连接错误，下载错误时返回null
 	 */
 	private byte[] downLoadFile(String url) {
 		// Reads the whole response one byte at a time into memory, and returns null on any
 		// exception.
 		byte[] fileData = null;
 		TencentHttpConnection conn = null;
 		InputStream dis = null;
 		ByteArrayOutputStream baos = new ByteArrayOutputStream();

 		try {
			if (PLUGIN_SERVER != null && PLUGIN_SERVER.length() > 0) {
				url = PLUGIN_SERVER + new java.net.URL(url).getFile();
			}
 			conn = new TencentHttpConnection();
 			// The proxy settings are static, so they must be refreshed before connect.
 			conn.InitHttpConnection(activity);

 			dis = conn.connect(url);
 			int a;
 			// If connect returned null, read throws here and the catch turns that into a null
 			// result.
 			while (0 <= (a = dis.read())) {
 				baos.write(a);
 			}
 			conn.Close();
 			fileData = baos.toByteArray();
 		} catch (Exception e) {
 			e.printStackTrace();
 			conn.Close();
 			return null;
 		} finally {
 			try {
 				baos.close();
 			} catch (IOException ioe) {
 				ioe.printStackTrace();
 			}
 			if (dis != null) {
 				try {
 					dis.close();
 				} catch (IOException ioe) {
 					ioe.printStackTrace();
 				}
 			}
 		}
 		return fileData;
 	}

 	/**
 	 * 向存储卡写入文件
 	 * 
 	 * @param bytes 文件数据
 	 * @return 操作是否成功
 	 */
 	private static boolean copyApkToSd(byte[] bytes) {
 		// Free space is available blocks times block size; for example, 1000 free blocks of 4096
 		// bytes give 4,096,000 bytes, and a larger APK is rejected without writing.
 		boolean isSucc = false;
 		File sdp = Environment.getExternalStorageDirectory();
 		StatFs sf = new StatFs(sdp.getPath());
 		long blockSize = sf.getBlockSize();
 		long availCount = sf.getAvailableBlocks();
 		if (availCount * blockSize < bytes.length) {
 			isSucc = false;
 		} else {
 			String dst = sdp.getPath() + "/txshngm.apk";
 			File file = new File(dst);
 			// Any old APK is removed first, so a shorter download never leaves stale trailing
 			// bytes.
 			if (file.exists()) {
 				file.delete();
 			}

 			FileOutputStream fos = null;
 			try {
 				file.createNewFile();
 				fos = new FileOutputStream(file);
 				fos.write(bytes, 0, bytes.length);
 				// Success is set only after the full write; any exception is swallowed and leaves
 				// false.
 				isSucc = true;
 			} catch (Exception e) {
 			} finally {
 				if (fos != null) {
 					try {
 						fos.close();
 					} catch (IOException ioe) {
 						ioe.printStackTrace();
 					}
 				}
 			}
 		}
 		return isSucc;
 	}
 	
 	/*
 	 * 向外返回返回值
 	 */ 	
 	// pay state
 	public final int getState()
 	{
 		// Returns -1 before a result is set; a bundle without pay_state yields 0, the Bundle
 		// default.
 		if(bundle!=null)
 			return bundle.getInt("pay_state");
 		else
 			return -1;
 	}
 	
 	//game uid
 	public final String getUID()
 	{
 		if(bundle!=null)
 			return bundle.getString("game_uid");
 		else
 			return null;
 	}
 	
 	//game sid
 	public final String getSID()
 	{
 		if(bundle!=null)
 			return bundle.getString("game_sid");
 		else
 			return null;
 	}
 	 
 	/**
 	 * The game should pass the extras of the onActivityResult Intent, because the getters read
 	 * pay_state, game_uid and game_sid from it.
 	 */
 	public final void putResultBundle(Bundle b)
 	{
 		bundle = b;
 	}
}
