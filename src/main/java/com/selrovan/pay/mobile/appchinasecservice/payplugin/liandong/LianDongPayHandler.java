package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.SmsSender;

/**
 * China Mobile SMS payment (two SMS): the first SMS carries the pay info ("code#order") to the
 * LianDong number; once it is sent the user confirms and the second SMS is sent. The send result
 * of each SMS is stored by a receiver and polled every 500 ms (messages 1 and 3); a failed send
 * offers a resend (message 2). When the second SMS is sent, onPayFinished() lets the cashier ask
 * the server for the result.
 */
public abstract class LianDongPayHandler {

	private static final String SEND_ACTION = "LIANDONG_SMS_SEND_ACTION";
	private static final String STATUS_KEY = "LIANDONG_SMS_SEND_STATUS";

	public Handler messageHandler = new LianDongMessageHandler(this);
	public ProgressDialog progressDialog;

	final PayActivity activity;
	final PayConfigHelper.LianDongChannelConfig channel;
	final String payInfo;
	final ActivityHelper prefs;
	private final BroadcastReceiver sendReceiver;
	private boolean receiverRegistered;
	/** 1 while the first SMS is pending, 2 for the second. */
	private int step;

	public LianDongPayHandler(PayActivity activity, PayConfigHelper.LianDongChannelConfig channel, String payInfo) {
		this.activity = activity;
		this.channel = channel;
		this.payInfo = payInfo;
		this.prefs = new ActivityHelper(activity);
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setMessage("正在处理中,请稍候...");
		this.progressDialog.setCancelable(false);
		this.sendReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 1: sent, 2: failed
				prefs.putInt(STATUS_KEY, getResultCode() == -1 ? 1 : 2);
			}
		};
	}

	public abstract void onPayFinished();

	/** Shows the SMS tip and sends the first SMS when the user agrees. */
	public final void pay() {
		Logger.log("LianDongPayHandler", "pay()", "Entry liandong pay");
		resetSendStatus();
		final ActiveDialog dialog = new ActiveDialog(activity);
		View view = ResourceHelper.inflateLayout(activity, "selrovan_pay_liandong_tip");
		TextView tip = (TextView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "ld_tip"));
		tip.setText(String.format(ResourceHelper.getString("selrovan_pay_send_sms_tip"),
				PayConfigHelper.getInstance(activity).getLianDongSendNumber2(), channel.name, channel.channelId));
		Button sure = (Button) view.findViewById(ResourceHelper.getResourceId(activity, "id", "ld_sure"));
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.registerReceiver(sendReceiver, new IntentFilter(SEND_ACTION));
				receiverRegistered = true;
				step = 1;
				sendSms();
				messageHandler.sendEmptyMessageDelayed(1, 500L);
			}
		});
		Button cancel = (Button) view.findViewById(ResourceHelper.getResourceId(activity, "id", "ld_cancel"));
		cancel.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.setDialogView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void sendSms() {
		progressDialog.show();
		PendingIntent sent = PendingIntent.getBroadcast(activity.getApplicationContext(), step,
				new Intent(SEND_ACTION), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		SmsSender.sendSms(PayConfigHelper.getInstance(activity).getLianDongSendNumber2(), payInfo, sent, null);
		Logger.log("LianDongPayHandler", "sendSms()", "send sms " + step);
	}

	/** Status 0 means "no result yet". */
	public final void resetSendStatus() {
		prefs.putInt(STATUS_KEY, 0);
	}

	public final void unregisterSmsReceiver() {
		if (receiverRegistered) {
			receiverRegistered = false;
			activity.unregisterReceiver(sendReceiver);
		}
	}

	/** Sends the current SMS again (message 2, after prepareResend). */
	public final void resendSms() {
		sendSms();
		messageHandler.sendEmptyMessageDelayed(step == 1 ? 1 : 3, 500L);
	}

	/** The SMS step is over: the cashier asks the server for the result. */
	public final void queryPayResult() {
		unregisterSmsReceiver();
		onPayFinished();
	}

	private void showSendFailDialog(boolean second) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
		builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
		builder.setMessage(ResourceHelper.getString("selrovan_pay_liandong_send_sms_fail"));
		builder.setCancelable(false);
		builder.setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new DialogRetryListener(this));
		builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"),
				second ? new DialogExitListener(this) : new DialogCloseListener(this));
		builder.create().show();
	}

	public static void checkFirstSmsSendStatus(LianDongPayHandler h) {
		int status = h.prefs.getInt(STATUS_KEY, 0);
		if (status == 1) {
			h.resetSendStatus();
			h.progressDialog.dismiss();
			// first SMS sent: ask for the confirmation SMS
			ActiveDialog dialog = new ActiveDialog(h.activity);
			View view = ResourceHelper.inflateLayout(h.activity, "selrovan_pay_liandong_tip");
			TextView tip = (TextView) view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_tip"));
			tip.setText(ResourceHelper.getString("selrovan_pay_liandong_continue"));
			((Button) view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_sure")))
					.setOnClickListener(new ConfirmClickListener(h, dialog));
			((Button) view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_cancel")))
					.setOnClickListener(new ReleaseClickListener(h, dialog));
			dialog.setDialogView(view);
			dialog.setCancelable(false);
			dialog.show();
		} else if (status == 2) {
			h.showSendFailDialog(false);
		} else {
			h.messageHandler.sendEmptyMessageDelayed(1, 500L);
		}
	}

	public static void sendSecondSms(LianDongPayHandler h) {
		h.step = 2;
		h.resetSendStatus();
		h.sendSms();
	}

	public static void checkSecondSmsSendStatus(LianDongPayHandler h) {
		int status = h.prefs.getInt(STATUS_KEY, 0);
		if (status == 1) {
			h.resetSendStatus();
			h.progressDialog.dismiss();
			// second SMS sent: tell the user the result may take a moment, then query it
			ActiveDialog dialog = new ActiveDialog(h.activity);
			View view = ResourceHelper.inflateLayout(h.activity, "selrovan_pay_liandong_tip");
			TextView tip = (TextView) view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_tip"));
			tip.setText(ResourceHelper.getString("selrovan_pay_wait_query"));
			((Button) view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_sure")))
					.setOnClickListener(new RetryClickListener(h, dialog));
			view.findViewById(ResourceHelper.getResourceId(h.activity, "id", "ld_cancel")).setVisibility(View.GONE);
			dialog.setDialogView(view);
			dialog.setCancelable(false);
			dialog.show();
		} else if (status == 2) {
			h.showSendFailDialog(true);
		} else {
			h.messageHandler.sendEmptyMessageDelayed(3, 500L);
		}
	}

	/** Clears the failed status before the resend. */
	public static void prepareResend(LianDongPayHandler h) {
		h.resetSendStatus();
	}
}
