/*
 * Reads the Alipay result string posted to this handler with what equal to 1; other messages are
 * ignored. The status code is pulled out of that string. Codes 6001, 4000 and 6000 close dialog 7
 * without querying. Any other code starts a server query for the order's charge result, and a
 * reply that cannot be parsed swaps dialog 7 for dialog 10.
 */
package com.galnovio.sdk.pay.chargement;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;

/**
 * 处理支付宝支付返回的结果
 */
final class ChargeResultHandler extends Handler {

	private AlipayOrGFragment fragment;

	ChargeResultHandler(AlipayOrGFragment fmt) {
		super();
		fragment = fmt;
	}

	public final void handleMessage(Message msg) {
		String strRet = (String) msg.obj;
		if (Constants.DEBUG) {
			Log.i("pay", "strRet:" + strRet);
		}
		switch (msg.what) {
		case 1:
			try {
				// The code is found by taking the first ';'-separated part, keeping the text after
				// its first '=' and stripping braces. For example, "resultStatus={9000};memo=x"
				// yields "9000".
				String resultStatus = (String) strRet.split(";")[0].split("=")[1].replace("{", "").replace("}", "");
				if (6001 == Integer.valueOf(resultStatus) || 4000 == Integer.valueOf(resultStatus) || 6000 == Integer.valueOf(resultStatus)) {
					if (Constants.DEBUG) {
						Log.i("pay", "handleMessage user exit");
					}
					fragment.activity.removeDialog(7);
					// 非自己支付的情况，直接退出
					if (1 != fragment.activity.mChargeFlag) {
						String userName = fragment.activity.mPaymentInfo.getUser().getUserName();
						if (Constants.DEBUG) {
							Log.i("pay", "userName exit:" + userName);
						}
						if (fragment.activity.mPaymentInfo.getUser().getUserName() == null && userName != null) {
							fragment.activity.mPaymentInfo.getUser().setUserName(userName);
						}
						fragment.activity.finish();
					}
					break;
				}
				// 查询订单的充值状态
				fragment.activity.mLastTime = System.currentTimeMillis();
				Api.queryAliPayResult(fragment.activity, fragment, fragment.activity.mPaymentInfo.getOrder().getOrderID());
			} catch (Exception e) {
				if (Constants.DEBUG) {
					Log.i("pay", "handleMessage excption e:" + e);
				}
				fragment.activity.removeDialog(7);
				fragment.activity.showDialog(10);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
