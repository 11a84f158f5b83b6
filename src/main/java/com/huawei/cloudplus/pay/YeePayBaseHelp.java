/*
 * Runs a payment-signing flow on top of an Android activity and reports failures through dialogs.
 * yeePayDialog shows a progress dialog, records the pay type and two device flags, then posts
 * message 12 to yeePayHandler. Case 12 reads order fields from the static intent and starts a
 * signing thread wired to report back as 7 or 8. On 7 with returnCode "0", the handler launches
 * App for result 300 with the signed order. Case 9 copies extras into static fields and starts
 * developUserThread, which reports as 5 or 6. The constructor must run first, because it sets the
 * static con and intent that every handler case reads.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calmeto.android.plugin.App;

import org.json.JSONException;
import org.json.JSONObject;

public class YeePayBaseHelp {

	public static final String TAG = "BaseHelper";
	/**
	 * Static, so each new instance replaces con and intent for all instances and for the handler.
	 */
	public static Context con;
	public static Intent intent;
	public CloudClientUser cu;
	/**
	 * These four are overwritten from the signing reply in case 7.
	 */
	public static String customerNumber="";
	public static String KEY="";
	public static String orderID="";
	public static String notifyURL="";
	public static String amountG="";
	public static String productNameG="";
	public static String userNameG="";
	public static String productDescG="";
	public static String requestIDG="";
	public static String environmentG="";
	public static String account="";
	static String paytype = null;	
	/**
	 * Set in case 12 and read again in case 7, so the order ID sent for signing and the launched
	 * Intent carry the same time.
	 */
	private static String yeepayTime = "";
	public int sdkChannel = 1;
	/**
	 * Shown by yeePayDialog; closeD nulls it, so a second dismissal does nothing.
	 */
	Dialog huaweipayPd = null;
	
	private static int singleSelectedId;
	private static String subject;
	private static String price;
	private static String body;
	private Activity activity;
	private BaseHelper basehelper = null;
	String paySigSign=null;
	private int isHuaweiPay=0;
	private int isFour=0;

	public void yeePayDialog(String paytype) {
		huaweipayPd = BaseHelper.showProgress(activity, "手机钱包", "正在启用安全支付服务..", false, false);
		YeePayBaseHelp.paytype = paytype;
		// Case 7 reads both flags to pick the account extra; isFour is 1 when the SDK version
		// parses to 14 or more, and parseInt throws if that string is not numeric.
		isHuaweiPay = Util.getAccountInfo(activity) ? 1 : 0;
		isFour = Integer.parseInt(Util.getAndroidSDKVersion()) >= 14 ? 1 : 0;
		Message message = yeePayHandler.obtainMessage(12);
		yeePayHandler.sendMessage(message);
	}

	protected Handler yeePayHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		
			switch (msg.what) {
			case 12:
				{
					Bundle bundle = intent.getExtras();
					String amount = bundle.getString("amount");
					String productName = bundle.getString("productName");
					String userName =  bundle.getString("userName");
					
					String productDesc = bundle.getString("productDesc");
					
					yeepayTime = Util.creatTime();
					
					String url = bundle.getString("url");
					
					if (null == url) {
						url = "";
					}
					// The order ID is the device ID, then the time, then "_" and
					// BaseHelper.requestIDG; 7 and 8 are the codes this handler treats as the
					// signing reply and the signing failure.
					new paySignThread(userName, Util.getDeviceID(activity), "YeePay",Util.getDeviceID(activity)+yeepayTime+"_"+BaseHelper.requestIDG, amount,
							productName, yeepayTime, productDesc,
							activity.getPackageName(), BaseHelper.huaweiSDKKey, this, 7, 8,
							sdkChannel, url).start(); 
				}
				break;
			case 7:
				closeD();
				
				String paySigreturnCode = null;
				try {
					// A JSONException is only printed; if returnCode was not read,
					// paySigreturnCode stays null and the else branch shows the failure dialog.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					paySigreturnCode = jsonObject.getString("returnCode");
					String returnDesc = jsonObject.getString("returnDesc");
					paySigSign = jsonObject.getString("sign");
					KEY = paySigSign;
					orderID = jsonObject.getString("orderID");
					customerNumber = jsonObject.getString("customerNumber");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if("0".equals(paySigreturnCode)){
					String deviceID = Util.getDeviceID(activity);
					
					Bundle appsbundle = intent.getExtras();
					String amount = appsbundle.getString("amount");
					String productName = appsbundle.getString("productName");
					String userName = appsbundle.getString("userName");
					Log.e(TAG, "华为支付用户！"+""+userName);
					String productDesc = appsbundle.getString("productDesc");
					// launch the YeePay plugin with the signed order
					Intent intent = new Intent(con, App.class);
					intent.putExtra("customerNumber", customerNumber);
					Log.e(TAG, "customerNumber" + "------------" + ">");
					intent.putExtra("requestId", orderID);
					Log.e(TAG, "requestId" + "------------" + ">" + orderID);
					intent.putExtra("amount", amount);
					Log.e(TAG, "amount" + "------------" + ">" + amount);
					intent.putExtra("productName", productName);
					Log.e(TAG, "productName" + "------------" + ">"+ productName);
					intent.putExtra("time", yeepayTime);
					Log.e(TAG, "time" + "------------" + ">" + yeepayTime);
					intent.putExtra("account", "");
					Log.e(TAG, "account" + "------------" + ">");
					intent.putExtra("appId", activity.getPackageName());
					Log.e(TAG, "appId" + "------------" + ">"+ activity.getPackageName());
					intent.putExtra("hmac", paySigSign);
					Log.e(TAG, "hmac" + "------------" + ">");
					intent.putExtra("productDesc", productDesc);
					Log.e(TAG, "productDesc" + "------------" + ">" + productDesc);
					intent.putExtra("support", paytype);
					Log.e(TAG, "support" + "------------" + ">" + paytype);
					// Any value other than exactly "ENV_TEST", including "", sends ENV_LIVE;
					// equals is called on environmentG, so it must be non-null here.
					if (BaseHelper.environmentG.equals("ENV_TEST")) {
						Log.e(TAG, "environment" + "= " + "ENV_TEST");
						intent.putExtra("environment", "ENV_TEST");
					} else {
						Log.e(TAG, "environment" + "= " + "ENV_LIVE");
						intent.putExtra("environment", "ENV_LIVE");
					}
					Log.e(TAG, "environment" + "= " + BaseHelper.environmentG);
					// account stays "" unless overwritten: isHuaweiPay 0 gives
					// NotInstallHuaweiApk, otherwise isFour 1 gives NotHuaweiAccontAPK. For
					// example, an account found on SDK 10 keeps "".
					if (isHuaweiPay == 0) {
						Log.e(TAG, "account" + "------------" + ">"+"NotInstallHuaweiApk");
						intent.putExtra("account","NotInstallHuaweiApk");

					} else if (isFour == 1) {
						Log.e(TAG, "account" + "------------" + ">"+ "NotHuaweiAccontAPK");
						intent.putExtra("account", "NotHuaweiAccontAPK");
					}

					activity.startActivityForResult(intent, 300);
				}
				else{
					closeD();
					checkerrorDialog("安全服务验证失败！");
					break;
				}

				break;
			case 8:
				closeD();
				// An error text containing "Exception" is shown as a connection failure; any other
				// text is shown as a verification failure.
				if (msg.obj.toString().indexOf("Exception") != -1) {
					checkerrorDialog("连接失败！");
					break;
				}
				checkerrorDialog("安全服务验证失败！");
				break;
			case 9:
				// Copies the caller's extras into static fields; a null environment becomes "" so
				// the equals check in case 7 can run.
				Bundle bundle = intent.getExtras();
				String amount = bundle.getString("amount");
				String productName = bundle.getString("productName");
				String userName = bundle.getString("userName");
				String productDesc = bundle.getString("productDesc");
				String sign = bundle.getString("sign");
				String requestID = bundle.getString("requestId");
				String environment = bundle.getString("environment");
				YeePayBaseHelp.amountG = amount;
				YeePayBaseHelp.productNameG = productName;
				YeePayBaseHelp.userNameG = userName;
				YeePayBaseHelp.productDescG = productDesc;
				YeePayBaseHelp.requestIDG = requestID;
				BaseHelper.environmentG = environment;
				if(BaseHelper.environmentG==null){
					BaseHelper.environmentG="";
				}
				// Without a sign, no request is started and the user only sees the failure dialog.
				if (sign == null) {
					closeD();
					checkerrorDialog("安全服务验证失败!");
					break;
				}
				new developUserThread(userName, amount, productName, productDesc,requestID, sign, activity.getPackageName(), this, 5, 6).start();
				break;
			case 5:
				String huaweiSDKKey = null;
				String returnCode = null;
				try {
					JSONObject hjsonObject = new JSONObject(msg.obj.toString());
					returnCode = hjsonObject.getString("returnCode");
					huaweiSDKKey = hjsonObject.getString("huaweiSDKKey");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Only a non-"0" code acts here; on "0" this case does nothing more.
				if (!"0".equals(returnCode)) {
					closeD();
					checkerrorDialog("安全服务验证失败!");
				}
				break;
				
			case 6:
				closeD();
				if (msg.obj.toString().indexOf("Exception") != -1) {
					
					checkerrorDialog("连接失败！");
				} else {
					checkerrorDialog("安全服务验证失败！");
				}
				break;
			case  2:
				closeD();
				checkerrorDialog("连接失败！");
				Log.e(TAG, "Util.ERROR" + "= " + msg.obj.toString());	
				break;
			case 4:
				closeD();
				Log.e(TAG, "Util.Canceled" + "= " + msg.obj.toString());
				break;
		
			default:
				break;
			}
			
			super.handleMessage(msg);
			
		}
	};
	/**
	 * Dismisses the progress dialog if one is open; every error case calls it before showing an
	 * alert.
	 */
	private void closeD() {
		if (huaweipayPd != null) {
			huaweipayPd.dismiss();
			huaweipayPd = null;
		}	
	}
	/**
	 * The alert cannot be cancelled, and its one button dismisses it and finishes the activity, so
	 * each path that shows it ends the activity.
	 */
	private void checkerrorDialog(String mess){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(activity);
		tDialog.setIcon(Util.getDrawableFromAssetFile(activity, Util.getImageIndexStringToLong("icon_fail.png")));
		tDialog.setTitle("华为钱包");
		tDialog.setMessage(mess);
		tDialog.setCancelable(false);
		tDialog.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				});
		tDialog.show();

	}

	
	/**
	 * Stores the activity, the intent and the channel, and sets the static con from the activity's
	 * base context; sdkChannel is later passed to the signing thread.
	 */
	YeePayBaseHelp(Activity activity, Intent in,int sdkChannel) {
		con =activity.getBaseContext();
		this.activity = activity;
		intent = in;
		basehelper = new BaseHelper(activity, intent);
		this.sdkChannel = sdkChannel;
	}
	
}
