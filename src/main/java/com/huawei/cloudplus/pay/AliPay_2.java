/*
 * Starts a payment through the mobile secure pay service and turns its result into an Activity
 * result. enterPay appends the encoded signature to the order string and calls
 * MobileSecurePayer.pay with mHandler. The handler's message 1 passes the raw result to
 * sendAliPayResultDate, which parses it, stores order fields in instance state, shows a progress
 * dialog and starts a ReportThread. That thread replies on mHandler with REPOR_OK or REPOR_ERROR,
 * and those cases build the result intent and finish the activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AliPay_2 {

	private static String subject;
	
	private static String body;
	 
	private static String price;

	private static final String TAG = AliPay_2.class.getName();

	/**
	 * Shown while the report runs. closeProgress dismisses it and sets it to null, so a second
	 * call does nothing.
	 */
	private Dialog mProgress;

	private Activity activity;
	/**
	 * Message codes handed to ReportThread for its two outcomes. They are kept apart from code 1,
	 * which carries the pay result.
	 */
	private static final int REPOR_OK = 5;

	private static final int REPOR_ERROR = 6;


	/**
	 * These fields are set by sendAliPayResultDate and read later by the REPOR_OK case to fill the
	 * result bundle.
	 */
	private String requestId;

	private String amount;

	private String appId;

	private String errMsg;

	private String time;

	private String sign;

	public AliPay_2(Activity ma) {
		mProgress =  null;
		this.activity = ma;
	}

	/**
	 * 生成商户订单号
	 */
	static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Ten date digits followed by the random int, cut to 15 characters. For example,
		// 0315142233 plus -123456789 gives 0315142233-1234.
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign_type
	 * 
	 * @return sign_type
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	String getCharset() {
		return "charset=\"utf-8\"";
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns silently when the secure pay service is missing. Otherwise the result arrives later
	 * on mHandler as message 1.
	 */
	public void enterPay(String payInfo, String strsign) {

		// 检查安全支付服务是否安装
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(activity);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (!isMobile_spExist)
			return;

		try {
			
			// URLEncoder.encode without a charset uses the platform default encoding. The encoded
			// signature is then quoted and followed by the sign type.
			String tmp = URLEncoder.encode(strsign);
			String orderInfo = payInfo+ "&sign=" + "\"" + tmp + "\"" + "&"+ getSignType(); 
			
			MobileSecurePayer msp = new MobileSecurePayer();
			boolean bRet = msp.pay(orderInfo, mHandler, 1, activity);
			
			// A false return only closes the progress dialog, and no result is set on the
			// activity.
			if (!bRet) {
				Log.e("enterPay", "bRet==false");
				closeProgress();
			}
		} catch (Exception e) {
			Toast.makeText(activity,
					"Failure calling remote service", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Created without a Looper, so messages are handled on the looper of the thread that built
	 * this object.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				String strRet = (String) msg.obj;
				Log.e("AliPay.java中的mHandler", "msg.obj============= " + strRet);
				Log.e("AliPay.java中的mHandler", "msg.what============= " + msg.what);
				switch (msg.what) {

				case 1: {

					// 消除进度条
					closeProgress();
					Log.e("mHandler", "retVal============= " + strRet);
					sendAliPayResultDate(strRet);

				}
					break;
					case REPOR_OK:{
						Bundle bundle =new Bundle();
						// returnCode is 0 only when errMsg holds the marker succees, which is set
						// for status 9000. Otherwise it is -1.
						if ("succees".equals(errMsg)) {
							bundle.putString("returnCode", "0");
						}else{
							bundle.putString("returnCode", "-1");
						}
						
						bundle.putString("username", BaseHelper.userNameG);
						bundle.putString("orderID", requestId);
						bundle.putString("amount", amount);
						bundle.putString("appId", appId);
						bundle.putString("errMsg", errMsg);
						bundle.putString("time", time);
						bundle.putString("requestId",BaseHelper.requestIDG);
						// The ReportThread reply object is passed through as the sign extra.
						bundle.putString("sign",(String)msg.obj);
						Intent edjexintent = new Intent();
						edjexintent.putExtras(bundle);
						activity.setResult(Activity.RESULT_OK,edjexintent);
						closeProgress();
						activity.finish();
					}
					break;
					// Only a returnCode goes back, and the activity finishes as cancelled.
					case REPOR_ERROR:{
						Intent errorintent = new Intent();
						Bundle b = new Bundle();
						if ("succees".equals(errMsg)) {
							b.putString("returnCode", "0");
						}else{
							b.putString("returnCode", "-1");
						}
						errorintent.putExtras(b);
						Log.e("AliPay.java中支付失败返回给huaweipayActivity的intent =",errorintent.toString());
						activity.setResult(Activity.RESULT_CANCELED,errorintent);
						closeProgress();
						activity.finish();
					}
					break;
				default:
					break;
				}
				
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public void sendAliPayResultDate(String strRet){
		
		// An empty result does nothing, and no result is set on the activity.
		if(!strRet.equals("")){
		closeProgress();
		JSONObject objContent = BaseHelper.string2JSON(strRet, ";");
		
		String resultStatus;
		String result;
		try {
			resultStatus = objContent.getString("resultStatus");
			// Drops the first and last character that wrap the status value.
			resultStatus = resultStatus.substring(1, resultStatus.length()-1);
			
			// Status 6001 hands off to BaseHelper.payWithOther and 6000 is ignored. Every other
			// status is reported: 9000 as succees and the rest as ERROR.
			if(resultStatus.equals("6001")){
				BaseHelper.payWithOther(BaseHelper.paytype,activity,"华为钱包");
				Log.e("AliPay.Java处理客户端获取支付宝返回的resultStatus为6001：", "用户中途取消了支付操作");
			}
			else if (!resultStatus.equals("6000")) {

				Log.e("resultStatus", "resultStatus= " + resultStatus);
				
				String mErrMsg; 
				if (resultStatus.equals("9000")) {
					mErrMsg = "succees";
				} else {
					mErrMsg = "ERROR";
					
				}
				result = objContent.getString("result");
				result = result.substring(1, result.length()-1);
				
				// The signed content is everything before &sign_type=. If that marker is absent,
				// indexOf gives -1, substring throws and the catch sends REPOR_ERROR.
				int iSignContentEnd = result.indexOf("&sign_type="); 
				String signContent = result.substring(0, iSignContentEnd);		
				
				JSONObject objResult = BaseHelper.string2JSON(result, "&");
				Log.e("objResult", "objResult= " + objResult);
	
				// 获得返回参数
				String signType =objResult.getString("sign_type");
				// Each value has its double quotes removed. getString throws on a missing key,
				// which also ends in REPOR_ERROR.
				signType = signType.replace("\"", "");
				String sign =objResult.getString("sign");
				sign = sign.replace("\"", "");
				String total_fee =objResult.getString("total_fee");
				total_fee = total_fee.replace("\"", "");
				String out_trade_no =objResult.getString("out_trade_no");
				out_trade_no = out_trade_no.replace("\"", "");
				String body =objResult.getString("body");
				body = body.replace("\"", "");
				String subject =objResult.getString("subject");
				subject = subject.replace("\"", "");
				String resultSign =objResult.getString("sign");
				resultSign = resultSign.replace("\"", "");
				String partner =objResult.getString("partner");
				partner = partner.replace("\"", "");
				String seller =objResult.getString("seller");
				seller = seller.replace("\"", "");
				String notify_url =objResult.getString("notify_url");
				notify_url = notify_url.replace("\"", "");
				String success =objResult.getString("success");
				success = success.replace("\"", "");
				
				// Saved for the REPOR_OK case, which runs only after the report thread replies.
				requestId = out_trade_no;
				amount = total_fee;
				appId = activity.getPackageName();
				errMsg = mErrMsg;
				time = Util.creatTime();
				// The map holds the same keys the REPOR_OK bundle returns, and Util.getSignData's
				// result goes to ReportThread as noSigna.
				Map<String,String> paramsa=new HashMap<String, String>();
				
				paramsa.put("username", BaseHelper.userNameG);
				paramsa.put("orderID", out_trade_no);
				paramsa.put("amount", total_fee);
				paramsa.put("appId", appId);
				paramsa.put("errMsg", mErrMsg);
				paramsa.put("time", time);
				paramsa.put("requestId",BaseHelper.requestIDG);
				String noSigna=Util.getSignData(paramsa);
				
				// Shown before the thread starts and closed by either reply case.
				mProgress = BaseHelper.showProgress(activity, "手机钱包","正在进行安全服务验证..", false,false);
					new ReportThread(AlipayBaseHelper.userName, "AliPay",null, out_trade_no, null, total_fee, null, Util.getDeviceID(activity), activity.getPackageName(), subject,
							body, mErrMsg, Util.getDeviceID(activity) + Util.creatTime(),signContent,sign,noSigna,BaseHelper.requestIDG,null,mHandler,REPOR_OK,REPOR_ERROR).start();
		
				}
					
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse or field failure still ends the activity, through the RESULT_CANCELED
				// path.
				Message mse = mHandler.obtainMessage(REPOR_ERROR);
				mse.obj = "ERROE";
				mHandler.sendMessage(mse);
			}
		
		}
	}


}
