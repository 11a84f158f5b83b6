/*
 * Polls the stored send status for an SMS payment, doing one check each time message 1 is handled.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class PayMessageHandler extends Handler {
	final HuaJianPayHandler payHandler;

	PayMessageHandler(final HuaJianPayHandler payHandler) {
		this.payHandler = payHandler;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// poll the stored send status until the receiver reports a result
			int firstSMSSendStatus = payHandler.prefs.getInt("HUAJIAN_SMS_SEND_STATUS", 0);
			Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " first sms send status ="
					+ firstSMSSendStatus);
			// Status 1 closes the progress dialog, unregisters the receiver and asks the subclass
			// for the payment result. The return ends handling without posting another poll.
			if (firstSMSSendStatus == 1) {
				payHandler.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
				if (payHandler.progressDialog != null) {
					payHandler.progressDialog.dismiss();
				}
				payHandler.resetSendStatus();
				payHandler.unregisterSmsReceiver();
				Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
						"huajian sms pay finish and start query PayResult");
				payHandler.queryPayResult();
				return;
			} else if (firstSMSSendStatus == 2) {
				payHandler.showErrorDialog(ResourceHelper
						.getString("selrovan_pay_liandong_send_sms_fail"));
			} else {
				Message message = new Message();
				message.what = 1;
				payHandler.messageHandler.sendEmptyMessageDelayed(message.what, 500);
			}
			break;
		}
	}
}
