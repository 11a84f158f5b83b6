/*
 * Handles the send button of the confirmation dialog. It shows the progress dialog and sends the
 * SMS with a sent PendingIntent that carries the receiver's token. It then reads the stored status
 * once at once and either finishes, shows the failure alert, or starts PayMessageHandler's 500 ms
 * polling.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.SmsSender;

final class SendClickListener implements android.view.View.OnClickListener {
	final HuaJianPayHandler payHandler;
	final ActiveDialog dialog;

	SendClickListener(final HuaJianPayHandler payHandler, final ActiveDialog sureDlg) {
		this.payHandler = payHandler;
		this.dialog = sureDlg;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		try {
			payHandler.progressDialog.show();
			// This action is the one the receiver was registered for in HuaJianPayHandler. The
			// token extra lets that receiver ignore broadcasts not built here.
			Intent sent = new Intent("HUAJIAN_SMS_SEND_ACTIOIN");
			sent.putExtra(HuaJianSendReceiver.EXTRA_TOKEN, payHandler.sendReceiver.getToken());
			Intent delivered = new Intent("HUAJIAN_SMS_DELIVERED_ACTION");
			// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
			// action and request code 0. Without it, an earlier token could be kept and the
			// receiver would drop the result.
			PendingIntent sentPI = PendingIntent.getBroadcast(payHandler.activity
					.getApplicationContext(), 0, sent, PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(payHandler.activity
					.getApplicationContext(), 0, delivered, 0);
			SmsSender.sendSms(payHandler.payOrder.value, payHandler.phoneNumber, sentPI,
					deliveredPI);
			Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms num ="
					+ payHandler.payOrder.value);

			// The sent broadcast is delivered asynchronously, so this immediate read can still see
			// 0 and fall through to polling. The 1 and 2 branches do the same work as
			// PayMessageHandler's.
			int firstSMSSendStatus = payHandler.prefs.getInt("HUAJIAN_SMS_SEND_STATUS", 0);
			Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " first sms send status ="
					+ firstSMSSendStatus);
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
			} else if (firstSMSSendStatus == 2) {
				payHandler.showErrorDialog(ResourceHelper
						.getString("selrovan_pay_liandong_send_sms_fail"));
			} else {
				Message message = new Message();
				message.what = 1;
				payHandler.messageHandler.sendEmptyMessageDelayed(message.what, 500);
			}
		} catch (Exception e) {
			// Any exception, whether from sending, building the intents or the status checks,
			// shows the failure alert. Its button closes the progress dialog and unregisters the
			// receiver.
			payHandler.showErrorDialog(ResourceHelper
					.getString("selrovan_pay_liandong_send_sms_fail"));
		}
	}
}
