/*
 * Runs an Alipay payment as a chain of messages on one Handler: background threads post their
 * results back under agreed what codes, and each case either starts the next thread or shows an
 * error dialog. On message 9 it checks the caller's sign and starts developUserThread, which
 * answers 5 or 6. A returnCode of "0" on 5 starts paySignThread, which answers 7 or 8, and 7
 * builds the order string and hands it with the returned sign to AliPay_2. aliPayDevelopUserSign
 * skips the first step by posting 12. Order data lives in static fields, so every instance shares
 * it and each run overwrites it.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBaseHelper {
	private static final String TAG = AlipayBaseHelper.class.getName();
	/**
	 * These statics are filled from the intent extras and from the pay-sign reply, and
	 * getOrderInfo reads the order fields back.
	 */
	static String customerNumber = "";
	static String KEY = "";
	static String orderID = "";
	static String notifyURL = "";
	static String amount = "";
	static String productName = "";
	static String userName = "";
	static String productDesc = "";
	static String requestID = "";
	public static String str_OrderInfo = null;
	public static String str_paySigSign = null;	
	public String url;
	/**
	 * closeD dismisses this dialog and nulls it, so extra closeD calls do nothing.
	 */
	Dialog huaweipayPd = null;
	private BaseHelper basehelper = null;
	public int sdkChannel = 1;

	AlipayBaseHelper(Activity activity, Intent in,int sdkChannel) {
		this.activity = activity;
		intent = in;
		basehelper = new BaseHelper(activity, intent);
		this.sdkChannel=sdkChannel;
	}

	/**
	 * The progress dialog is shown before posting 12 so that it stays up during signing; case 7 or
	 * 8 closes it.
	 */
	public void aliPayDevelopUserSign() {
		huaweipayPd = BaseHelper.showProgress(activity, "手机钱包", "正在启用安全支付服务..", false, false);
		Message message=aliPayHandler.obtainMessage(12);
		aliPayHandler.sendMessage(message);
	}

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be created on a looper thread, and every case below then runs there.
     */
    protected Handler aliPayHandler = new Handler() {

		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 2:
				closeD();
				basehelper.checkerrorDialog("连接失败！");
				Log.e(TAG, "Util.ERROR= " + msg.obj.toString());
				break;
			case 9:
				huaweipayPd = BaseHelper.showProgress(activity, "手机钱包", "正在启用安全支付服务..", false, false);

				Bundle params = intent.getExtras();

				String amount = params.getString("amount");
				String productName = params.getString("productName");
				String userName = params.getString("userName");
				String productDesc = params.getString("productDesc");
				String sign = params.getString("sign");
				
				String requestId = params.getString("requestId");
				AlipayBaseHelper.requestID = requestId;
				
				String environment = params.getString("environment");
				url = params.getString("url");
				BaseHelper.environmentG = environment;
				// A missing environment is stored as an empty string, so later readers of
				// environmentG get a non-null value.
				if(BaseHelper.environmentG==null){
					BaseHelper.environmentG ="";
				}
				// Without a sign the flow stops here, before any network thread starts.
				if (sign == null) {
					closeD();
					new BaseHelper(activity, intent).checkerrorDialog("安全服务验证失败!");
					break;
				}
				
				// The last two arguments, 5 and 6, are the what codes this thread answers with on
				// success and on failure.
				developUserThread userInfo = new developUserThread(userName, amount, productName, productDesc,
						AlipayBaseHelper.requestID, sign, activity.getPackageName(), aliPayHandler, 5,
						6);
				userInfo.start();
				
				
				break;
			case 5:
				try {
					JSONObject developUser = new JSONObject(msg.obj.toString());
					String returnCode = developUser.getString("returnCode");
					String returnDesc = developUser.getString("returnDesc");
					String huaweiSDKKey = developUser.getString("huaweiSDKKey");
					// Only "0" proceeds. getString throws if any of the three keys is missing, so
					// a reply without huaweiSDKKey goes to the catch even when returnCode is "0".
					if (returnCode.equals("0")) {
						Bundle params1 = intent.getExtras();
						AlipayBaseHelper.amount = params1.getString("amount");
						AlipayBaseHelper.productName = params1.getString("productName");
						AlipayBaseHelper.userName = params1.getString("userName");
						AlipayBaseHelper.productDesc = params1.getString("productDesc");
						String time = Util.creatTime();
						// The trade number is device ID + time + "_" + requestID. For example,
						// device D, time T and request R give "DT_R", and the same time is also
						// passed on its own.
						paySignThread pay_SigThread = new paySignThread(AlipayBaseHelper.userName, Util.getDeviceID(
								activity), "AliPay", Util.getDeviceID(activity) + time + "_" + AlipayBaseHelper.requestID,
								AlipayBaseHelper.amount, AlipayBaseHelper.productName, time,
								AlipayBaseHelper.productDesc, activity.getPackageName(),
								huaweiSDKKey, aliPayHandler, 7,
								8,sdkChannel,url);
						pay_SigThread.start();
					} else {
						closeD();
						basehelper.checkerrorDialog(returnDesc);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					closeD();
					// Reply text containing "Exception" is shown as a connection failure and any
					// other text as a validation failure. Cases 6 and 8 and the catch in 7 use the
					// same rule.
					if(msg.obj.toString().indexOf("Exception")!=-1){
						basehelper.checkerrorDialog("连接失败！");
					}else{
						basehelper.checkerrorDialog("安全服务验证失败！");
					}
				}
				break;
			case 7:
				closeD();
				JSONObject paySign;
				try {
					paySign = new JSONObject(msg.obj.toString());
					String paySigreturnCode = paySign.getString("returnCode");
					String paySigreturnDesc = paySign.getString("returnDesc");
					// The sign and order fields are stored before the return code is checked, so a
					// failed reply still overwrites them.
					str_paySigSign = paySign.getString("sign");
					KEY = str_paySigSign;
					orderID = paySign.getString("orderID");
					customerNumber = paySign.getString("customerNumber");
					notifyURL = paySign.getString("notifyURL");
					if (paySigreturnCode.equals("0")) {
						str_OrderInfo = getOrderInfo();
						AliPay_2 aliPay = new AliPay_2(activity);
						aliPay.enterPay(str_OrderInfo, str_paySigSign);	
					} else {						
						basehelper.checkerrorDialog(paySigreturnDesc);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					closeD();
					if(msg.obj.toString().indexOf("Exception")!=-1){
						basehelper.checkerrorDialog("连接失败！");
					}else{
						basehelper.checkerrorDialog("安全服务验证失败！");
					}
				}
				break;
			case 8:
				closeD();
				if(msg.obj.toString().indexOf("Exception")!=-1){
					basehelper.checkerrorDialog("连接失败！");
				}else{
					basehelper.checkerrorDialog("安全服务验证失败！");
				}				
				break;
			case 6:
				closeD();
				if(msg.obj.toString().indexOf("Exception")!=-1){
					basehelper.checkerrorDialog("连接失败！");
				}else{
					basehelper.checkerrorDialog("安全服务验证失败！");
				}				
				break;
			case 12:
				Bundle params2 = intent.getExtras();
				AlipayBaseHelper.amount = params2.getString("amount");
				AlipayBaseHelper.productName = params2.getString("productName");
				AlipayBaseHelper.userName = params2.getString("userName");
				AlipayBaseHelper.productDesc = params2.getString("productDesc");
				url = params2.getString("url");
				if(url == null){
					url = "";
				}
				String time = Util.creatTime();
				// Unlike case 5, this uses BaseHelper.requestIDG and BaseHelper.huaweiSDKKey, so
				// both must be set before aliPayDevelopUserSign runs.
				paySignThread pay_SigThread = new paySignThread(AlipayBaseHelper.userName, Util.getDeviceID(
						activity), "AliPay", Util.getDeviceID(activity) + time + "_" + BaseHelper.requestIDG,
						AlipayBaseHelper.amount, AlipayBaseHelper.productName, time,
						AlipayBaseHelper.productDesc, activity.getPackageName(),
						BaseHelper.huaweiSDKKey, aliPayHandler, 7,
						8,sdkChannel,url);
				pay_SigThread.start();			
				break;
			default:
				
				break;
			}
			// Unknown codes fall through the default case and reach only this call.
			super.handleMessage(msg);
		}
		
		// Every value is wrapped in literal double quotes, so orderID 42 is stored as "42" with
		// the quotes. Partner and seller both take customerNumber, and the product fields come
		// from BaseHelper rather than this class's statics.
		String getOrderInfo() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("partner", "\"" + customerNumber + "\"");
			params.put("seller", "\"" + customerNumber + "\"");
			params.put("out_trade_no", "\"" + orderID + "\"");
			params.put("subject", "\"" + BaseHelper.productNameG + "\"");
			params.put("total_fee", "\"" + BaseHelper.amountG + "\"");
			params.put("body", "\"" + BaseHelper.productDescG + "\"");
			params.put("notify_url", "\"" + notifyURL + "\"");
			String noSign = Util.getSignData(params);
			return noSign;
		}		

		private void closeD() {
			if (huaweipayPd != null) {
				huaweipayPd.dismiss();
				huaweipayPd = null;
			}
		}
	};

	private Activity activity;
	private Intent intent;

}
