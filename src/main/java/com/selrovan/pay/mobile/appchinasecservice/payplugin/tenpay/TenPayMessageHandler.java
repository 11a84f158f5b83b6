/*
 * Reads the TenPay service result from message 100 as JSON, logs it, and tells the owning
 * TenPayHandler what happened. Status "0" calls onPayFinished; any other non-empty status except
 * "66200003" shows the info text in an error dialog.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class TenPayMessageHandler extends Handler {
	final TenPayHandler owner;

	TenPayMessageHandler(TenPayHandler tenPayHandler) {
		this.owner = tenPayHandler;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			String ret = (String) msg.obj;
			JSONObject js = null;
			String tenPayErrCode = null;
			String tenPayErrDesc = null;
			String tenPayResult = null;
			// Fields are read in order, so a failure keeps the ones already read: JSON without
			// "result" still has statusCode and info, while text that is not JSON leaves all three
			// null.
			try {
				js = new JSONObject(ret);
				tenPayErrCode = js.getString("statusCode");
				tenPayErrDesc = js.getString("info");
				tenPayResult = js.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String retStr = "statusCode = "
					+ tenPayErrCode + ", "
					+ "info = " + tenPayErrDesc
					+ ", " + "result = "
					+ tenPayResult;
			Logger.log("TenPayHandler", "handleMessage()",
					"ret = " + retStr);
			// Comparing the constant against the code keeps a null code from throwing.
			if ("0".equals(tenPayErrCode)) {
				Logger.log("TenPayHandler", "handleMessage()",
						"TenPay pay finish and start query PayResult");
				this.owner.onPayFinished();
			} else if (!"66200003".equals(tenPayErrCode)) {
				// A null or empty code, for example after a parse failure, gives no dialog and no
				// finish call.
				if (!TextUtils.isEmpty(tenPayErrCode))
					owner.showErrorDialog(tenPayErrDesc);
			}
			break;
		}
	}
}
