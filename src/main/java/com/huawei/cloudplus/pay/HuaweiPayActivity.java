/*
 * An Activity that runs one payment: it reads the order from its launching intent, opens the
 * payment-choice dialog, and receives the result of the chosen payment screen in onActivityResult.
 * On a result carrying an hmac it keeps the reply fields, builds a '$'-joined string and a
 * signature, shows a progress dialog and starts a ReportThread with huaweiPayHandler. The handler
 * turns the thread's REPOR_OK or REPOR_ERROR message into this Activity's own result, closes the
 * dialog and finishes. The fields set in yeepay or huaweipay are read later by the handler, so
 * they must be assigned before the thread starts.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class HuaweiPayActivity extends Activity {

	 private  String amount; 
	 private  String appId; 
	 private String errMsg;
	 private String requestId; 
	 private String userName;
	 private String userRequestId;
	 private String time;
	 private String sign;
	 private String productName;
	 private String productDesc;
	 
	 Context context;
	 Dialog reportD = null;
	 /**
	  * Defaults to 1. onCreate overwrites it from the manifest meta-data, and it is passed on to
	  * BaseHelper through the intent.
	  */
	 int sdkChannel=1;
	 
     private static final String TAG = HuaweiPayActivity.class.getName();

	 private static String price;
	 private static String body;
	 private static String subject;
	 /**
	  * These are the message codes handed to ReportThread; huaweiPayHandler switches on them.
	  */
	 private static final int REPOR_OK=1;
	 private static final int REPOR_ERROR=2;
	 /**
	  * The no-argument Handler binds to the Looper of the thread that builds the Activity.
	  * handleMessage therefore runs where setResult and finish may be called, even though the
	  * report thread sends the message.
	  */
	 private Handler huaweiPayHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				Intent ine;
				Bundle bundlee;
				Bundle tbundle;
				switch (msg.what) {
				// Success copies the fields saved by yeepay or huaweipay into the caller's result
				// with returnCode "0". The signature arrives as msg.obj.
				case REPOR_OK:
					tbundle = new Bundle();
					tbundle.putString("returnCode", "0");
					tbundle.putString("username", userName);
					tbundle.putString("orderID", requestId);
					tbundle.putString("amount", amount);
					tbundle.putString("appId", appId);
					tbundle.putString("errMsg", errMsg);
					tbundle.putString("time", time);
					tbundle.putString("requestId",userRequestId);
					tbundle.putString("sign",(String)msg.obj);
					ine = new Intent();
					ine.putExtras(tbundle);
					setResult(RESULT_OK, ine);
					// The progress dialog shown before the thread started is dismissed before the
					// Activity finishes.
					closeD();
					finish();
					break;

				// Failure returns only returnCode "-1", with RESULT_CANCELED and none of the order
				// fields.
				case REPOR_ERROR:
					ine = new Intent();
					bundlee = new Bundle();
					bundlee.putString("returnCode", "-1");
					ine.putExtras(bundlee);
					setResult(RESULT_CANCELED, ine);
					closeD();
					finish();
					break;

				default:
					break;

				}

			}
		};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
        try {
			// If meta-data exists but has no sdkChannel key, Bundle.getInt returns 0, so
			// sdkChannel becomes 0 rather than keeping its default of 1.
			ApplicationInfo AppInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (AppInfo.metaData!=null) {
				Log.e("sdkChannel$$$$$$$$$$$$$$", AppInfo.metaData.getInt("sdkChannel")+"");
				sdkChannel = AppInfo.metaData.getInt("sdkChannel");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
        Intent intent=this.getIntent();
        // The extra is added to this Activity's own intent, which is the one handed to BaseHelper
        // below. Because an extra was just added, getExtras on the next line is never null.
        intent.putExtra("sdkChannel", sdkChannel);
        Bundle ssBundle = intent.getExtras();
        productName = ssBundle.getString("productName");
        productDesc = ssBundle.getString("productDesc");
        ssBundle.getInt("payType");
		userName	  = ssBundle.getString("userName");
		requestId		 = ssBundle.getString("requestId");
		amount        = ssBundle.getString("amount");
		Log.e(TAG, "##########" + "productName= "+productName);
		Log.e(TAG, "##########" + "productDesc= "+productDesc);
		Log.e(TAG, "#########" + "userName= "+userName);
		Log.e(TAG, "########" + "amount= "+amount);
		Log.e(TAG, "########" + "requestId= "+requestId);
		// The dialog starts the next payment screen. Its outcome comes back through
		// onActivityResult.
		BaseHelper h = new BaseHelper(this, intent);
		h.huawiPayDialog();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "resultCode= -1 " + resultCode);
		Log.e(TAG, "requestCode=100 " + requestCode);
		Log.e(TAG, "data= " + data);
// When data is present, the request code picks the flow: 100 and 300 process the bundle on
// RESULT_OK and finish on RESULT_CANCELED; 200 only logs the returned code.
if(data!=null)
{
		Bundle mBundle = data.getExtras();
		
		if (mBundle != null) {
			switch (requestCode) {

			case 100:

				if (resultCode == RESULT_OK) {
			
					huaweipay(mBundle);
					
				}

				else if (resultCode == RESULT_CANCELED) {
					finish();
				}
				break;
			case 300:
				if (resultCode == RESULT_OK) {
					yeepay(mBundle);
					
				}

				else if (resultCode == RESULT_CANCELED) {
					finish();
				}
				break;
			case 200:
				String str_AliPayReturnCode = mBundle.getString("returnCode");
				Log.e("huaweiPayActivity.java", "获取支付宝服务器返回的returnCode:"
						+ "'0'：支付成功  '-1'：支付失败，此处returnCode = " + str_AliPayReturnCode);
				str_AliPayReturnCode.equals("0");
				break;

			}

		}
}
else{
	   // When no data comes back, request 200 starts the payment with the order info and signature
	   // held statically in AlipayBaseHelper. Every other code falls back to the other payment
	   // choices.
	   switch (requestCode) {
	     case 200:
	    	 Log.i(TAG, "安装成功...................");
	    	 AliPay_2 aliPay_1=new AliPay_2(this);
	    	 aliPay_1.enterPay(AlipayBaseHelper.str_OrderInfo, AlipayBaseHelper.str_paySigSign);
		   	 break;
	     default:
	    	 BaseHelper.payWithOther(BaseHelper.paytype,this,"华为钱包");
	    	 break;
	   }
	
}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Handles request 300. With no hmac it offers the other payment choices. Otherwise it stores
	 * the reply and starts the report with a channel code taken from YeePayBaseHelp.paytype.
	 */
	private void yeepay(Bundle mBundle) {
		String returnCode 		= mBundle.getString("returnCode");
		String customerNumber 	= mBundle.getString("customerNumber");
		String requestId 		= mBundle.getString("requestId");
		String amount 			= mBundle.getString("amount");
		String appId 			= mBundle.getString("appId");
		String errMsg 			= mBundle.getString("errMsg");
		String time 			= mBundle.getString("time");
		String hmac 			= mBundle.getString("hmac");
		String externalId 		= mBundle.getString("externalId");
		
		Log.e(TAG, "<----------------以下是易宝支付的服务器返回值---------------------->");
		Log.e(TAG, "returnCode= " + returnCode);
		Log.e(TAG, "customerNumber= " + customerNumber);
		Log.e(TAG, "requestId= " + requestId);
		Log.e(TAG, "amount= " + amount);
		Log.e(TAG, "appId= " + appId);
		Log.e(TAG, "errMsg= " + errMsg);
		Log.e(TAG, "time= " + time);
		Log.e(TAG, "orderID= " + BaseHelper.orderID);
		Log.e(TAG, "hmac= " + hmac);
		Log.e(TAG, "externalId= " + externalId);
		if (hmac == null) {

			BaseHelper.payWithOther(BaseHelper.paytype, this, "华为钱包");
		} else {

			if (errMsg == null) {
				Log.e(TAG, "errMsg.equalsnull  ");
				// A null errMsg becomes "" so that concatenation writes nothing instead of the
				// text "null" into the signed string and params.
				errMsg = "";
			}
			this.requestId 	= requestId;
			this.amount 	= amount;
			this.appId 		= appId;
			this.errMsg 	= errMsg;
			this.time 		= time;
			Intent ine = new Intent();
			// CH_BANK maps to "2", CH_MOBILE to "3" and CH_GAME to "4". Any other paytype leaves
			// the code null.
			String str_yeePaytype = null;
			if (YeePayBaseHelp.paytype.equals("CH_BANK")) {
				str_yeePaytype="2";
			} else if (YeePayBaseHelp.paytype.equals("CH_MOBILE")) {
				str_yeePaytype= "3" ;
			} else if (YeePayBaseHelp.paytype.equals("CH_GAME")) {
				str_yeePaytype= "4" ;
			}
			
			// Example: returnCode "0", customerNumber "c", requestId "r", amount "1.00", appId
			// "a", errMsg "" and time "t" give "0$c$r$1.00$a$$t".
			String yeeOrAliPaySignContent2 = returnCode + "$" + 
											 customerNumber + "$" + 
											 requestId + "$" + 
											 amount + "$" + 
											 appId + "$" + 
											 errMsg + "$" + 
											 time;
			
			
			// Set here because the success branch of the handler puts these fields into the result
			// bundle.
			userName=BaseHelper.userNameG;
			userRequestId=BaseHelper.requestIDG;
			// The keys match the handler's success bundle except returnCode and sign. The
			// signature made from them travels with the report.
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", BaseHelper.userNameG);
			params.put("orderID", requestId);
			params.put("amount", amount);
			params.put("appId", appId);
			params.put("errMsg", errMsg);
			params.put("time", time);
			params.put("requestId", BaseHelper.requestIDG);
			String signa=Util.getSignData(params);
			// Kept in reportD so that closeD can dismiss it when the handler receives the thread's
			// message.
			reportD = BaseHelper.showProgress(context, "手机钱包", "正在进行安全服务验证..", false, false);

		
			
			new ReportThread(BaseHelper.userNameG, "YeePay", str_yeePaytype, YeePayBaseHelp.orderID,externalId,
					BaseHelper.amountG, null, Util.getDeviceID(this),
					getPackageName(), BaseHelper.productNameG,
					BaseHelper.productDescG, errMsg, Util
							.getDeviceID(this)
							+ Util.creatTime(), yeeOrAliPaySignContent2,
					hmac, signa, BaseHelper.requestIDG, null,
					huaweiPayHandler, REPOR_OK, REPOR_ERROR).start();

		}
	}

	/**
	 * Handles request 100 the same way as yeepay. The differences are a fixed type "1", the order
	 * id from BaseHelper.orderID, and BaseHelper.account and BaseHelper.userId passed where yeepay
	 * passes null.
	 */
	private void huaweipay(Bundle mBundle) {
		String returnCode = mBundle.getString("returnCode");
		String customerNumber = mBundle
				.getString("customerNumber");
		String requestId = mBundle.getString("requestId");
		String amount = mBundle.getString("amount");
		String appId = mBundle.getString("appId");
		String errMsg = mBundle.getString("errMsg");
		String time = mBundle.getString("time");
		String hmac = mBundle.getString("hmac");
		String externalId = mBundle.getString("externalId");
		Log.e(TAG, "externalId= " + externalId);
		Log.e(TAG, "returnCode= " + returnCode);
		Log.e(TAG, "customerNumber= " + customerNumber);
		Log.e(TAG, "requestId= " + requestId);
		Log.e(TAG, "amount= " + amount);
		Log.e(TAG, "appId= " + appId);
		Log.e(TAG, "errMsg= " + errMsg);
		Log.e(TAG, "time= " + time);
		Log.e(TAG, "orderID= " + BaseHelper.orderID);
		Log.e(TAG, "hmac= " + hmac);
		if (hmac == null) {

			BaseHelper.payWithOther(BaseHelper.paytype, this, "华为钱包");
		} else {

			if (errMsg == null) {
				Log.e(TAG, "errMsg.equalsnull  ");
				errMsg = "";
			}
			this.requestId 	= requestId;
			this.amount 	= amount;
			this.appId 		= appId;
			this.errMsg 	= errMsg;
			this.time 		= time;
			String yeeOrAliPaySignContent2 = returnCode + "$" + 
					 customerNumber + "$" + 
					 requestId + "$" + 
					 amount + "$" + 
					 appId + "$" + 
					 errMsg + "$" + 
					 time;
			userName=BaseHelper.userNameG;
			userRequestId=BaseHelper.requestIDG;
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", BaseHelper.userNameG);
			params.put("orderID", requestId);
			params.put("amount", amount);
			params.put("appId", appId);
			params.put("errMsg", errMsg);
			params.put("time", time);
			params.put("requestId", BaseHelper.requestIDG);
			String signa=Util.getSignData(params);
			reportD = BaseHelper.showProgress(context, "手机钱包", "正在进行安全服务验证..", false, false);

		
			
			new ReportThread(BaseHelper.userNameG, "YeePay", "1", BaseHelper.orderID,externalId,
					BaseHelper.amountG, BaseHelper.account, Util.getDeviceID(this),
					getPackageName(), BaseHelper.productNameG,
					BaseHelper.productDescG, errMsg, Util
							.getDeviceID(this)
							+ Util.creatTime(), yeeOrAliPaySignContent2,
					hmac, signa, BaseHelper.requestIDG, BaseHelper.userId,
					huaweiPayHandler, REPOR_OK, REPOR_ERROR).start();

		}
	}

	/**
	 * Clearing reportD after dismissing means a second call does nothing.
	 */
	private void closeD(){
		 if (reportD!=null) {
			 reportD.dismiss();
			 reportD=null;
		  }
	  }

	
}
