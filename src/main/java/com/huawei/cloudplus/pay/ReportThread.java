/*
 * Runs TradeServer.report on its own thread and turns the JSON reply into one message for the
 * given Handler. The constructor only stores its arguments, and run() passes them to report
 * unchanged. If returnCode is "0", the message carries the `what` code and returnDevSign.
 * Otherwise it carries the `error` code and either returnDesc or the exception kind. Only start(),
 * not a direct run() call, moves the blocking network call off the caller's thread.
 */
package com.huawei.cloudplus.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportThread extends Thread{

	/**
	 * Each ReportThread builds its own TradeServer, and that constructor resets the process-wide
	 * HttpsURLConnection defaults every time.
	 */
	TradeServer ts = new TradeServer();
	String customerNumber;
	String channel;
	String payType;
	String orderNo;
	String tradeNo;
	String amount;
	String account;
	String deviceID;
	String pkgName;
	String product;
	String productDesc;
	String remark;
	String serialNo;
	String yeeOrAliPaySignContent;
	String yeeOrAliPaySign;
	String developSignContent;
	String requestID;
	String userId;
	/**
	 * Gets one message per run: `what` on success, `error` on every failure path.
	 */
	Handler mHandler;
	int what;
	int error;
	
	public ReportThread(String customerNumber, String channel, String payType, String orderNo, String tradeNo,
			String amount, String account, String deviceID, String pkgName,
			String product, String productDesc, String remark,
			String serialNo, String yeeOrAliPaySignContent, String yeeOrAliPaySign,
			String developSignContent, String requestID, String userId,
			Handler mHandler, int what, int error) {
		super();
		this.customerNumber = customerNumber;
		this.channel = channel;
		this.payType = payType;
		this.orderNo = orderNo;
		this.tradeNo = tradeNo;
		this.amount = amount;
		this.account = account;
		this.deviceID = deviceID;
		this.pkgName = pkgName;
		this.product = product;
		this.productDesc = productDesc;
		this.remark = remark;
		this.serialNo = serialNo;
		this.yeeOrAliPaySignContent = yeeOrAliPaySignContent;
		this.yeeOrAliPaySign = yeeOrAliPaySign;
		this.developSignContent = developSignContent;
		this.requestID = requestID;
		this.userId = userId;
		this.mHandler = mHandler;
		this.what = what;
		this.error = error;
	}

	@Override
	public void run() 
	{
		try {
			// When getPost sees a non-200 status it returns {"returnCode":"1"} with no returnDesc,
			// so the getString below throws and the run ends in the JSONException branch.
			String result = ts.report(customerNumber, channel, payType, orderNo, tradeNo, amount, account, deviceID, pkgName, product, productDesc, remark, serialNo, yeeOrAliPaySignContent, yeeOrAliPaySign, developSignContent, requestID, userId);
			
			Log.e("ReportThread", "ReportThread  result= "+result);
			JSONObject developUser = new JSONObject(result);
			String reslutCode = developUser.getString("returnCode");
			// This is read before the branch, so a reply without returnDesc fails even when
			// returnCode is "0".
			String returnDesc = developUser.getString("returnDesc");
			
			if(reslutCode.equals("0"))
			{
				String returnDevSign = developUser.getString("returnDevSign");

				sendToBase(what,returnDevSign);
				
			}else
			{
				sendToBase(error,returnDesc);
			}
		} catch (ClientProtocolException e) {
			sendToBase(error,"ClientProtocolException");
			e.printStackTrace();
		} catch (JSONException e) {
			sendToBase(error,"JSONException");
			e.printStackTrace();
		} catch (IOException e) {
			sendToBase(error,"IOException");
			e.printStackTrace();
		} catch (TimeoutException e) {
			sendToBase(error,"TimeoutException");
			e.printStackTrace();
		} catch (Exception e) {
			sendToBase(error,"Exception");
			e.printStackTrace();
		}

	}
	
	/**
	 * obtainMessage(status) sets Message.what to status, and the Handler's looper thread handles
	 * the message.
	 */
	private void sendToBase(int status,String mess)
	{	
		Message me = mHandler.obtainMessage(status);
		me.obj = mess;
		mHandler.sendMessage(me);
	}

}
