/*
 * Runs an SMS payment through a confirmation dialog, a status broadcast and a polling loop.
 * startPay shows a dialog with the price, and its buttons hand control to SendClickListener or
 * CancelClickListener. The state these classes share lives here: the progress dialog, and a stored
 * int under HUAJIAN_SMS_SEND_STATUS where 0 means pending, 1 sent and 2 failed. The
 * HuaJianSendReceiver registered in the constructor writes that int. PayMessageHandler reads it
 * every 500 ms; on 1 it unregisters the receiver and calls the subclass's queryPayResult, and on 2
 * it shows showErrorDialog.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public abstract class HuaJianPayHandler {

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs this
	 * object, so instances must be created on a thread that has one, such as the UI thread.
	 */
	Handler messageHandler = new PayMessageHandler(this);

	PayActivity activity;
	public PayConfigHelper.ChannelConfig payOrder;
	String phoneNumber;
	private String productName;
	ProgressDialog progressDialog;
	ActivityHelper prefs;
	HuaJianSendReceiver sendReceiver;

	public HuaJianPayHandler(PayActivity activity, PayConfigHelper.ChannelConfig payOrder, String phoneNumber,
                             String productName) {
		this.activity = activity;
		this.payOrder = payOrder;
		this.phoneNumber = phoneNumber;
		this.productName = productName;

		// The progress dialog is created here, while the activity is alive, and is shown only once
		// the user presses send.
		this.progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在处理中,请稍候...");

		prefs = new ActivityHelper(activity);
		// The action must match the one SendClickListener puts on its sent PendingIntent. The
		// receiver also ignores any broadcast lacking its own token, so both parts are needed for
		// a result to be recorded.
		IntentFilter filter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
		sendReceiver = new HuaJianSendReceiver();
		activity.registerReceiver(sendReceiver, filter);
		
		Logger.log("HuaJianPayHandler", "HuaJianPayHandler()", "registerReceiver huajian");
	}

	final void showErrorDialog(String errorMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceHelper
				.getString("selrovan_pay_client_title"));
		builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
		builder.setMessage(errorMsg);
		// Making the alert non-cancelable leaves its button as the only way out, so
		// DismissDialogListener's cleanup always runs before the alert closes.
		builder.setCancelable(false);
		builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"),
				new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Status 0 is the value the pollers treat as no result yet, so it must be written before each
	 * new send.
	 */
	final void resetSendStatus() {
		prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
	}

	/**
	 * This should run once per instance. Context.unregisterReceiver throws
	 * IllegalArgumentException when the receiver is no longer registered.
	 */
	final void unregisterSmsReceiver() {
		Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " unregisterReceiver huajian ");
		activity.unregisterReceiver(sendReceiver);
	}

	/**
	 * Called only after the stored status reaches 1, by which point the progress dialog is closed
	 * and the receiver unregistered.
	 */
	public abstract void queryPayResult();

	public final void startPay() {
		Logger.log("HuaJianPayHandler", "handler()", "Entry huajian pay");
		resetSendStatus();
		Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms");

		ActiveDialog sureDlg = new ActiveDialog(this.activity);
		View sureView = ResourceHelper.inflateLayout(activity,
				"selrovan_pay_liandong_tip");
        TextView textView = (TextView) sureView.findViewById(ResourceHelper.getResourceId(
                activity, "id", "ld_tip"));
        TextView textView_kefu = (TextView) sureView.findViewById(ResourceHelper.getResourceId(
                activity, "id", "ld_kefu"));
        String tip = ResourceHelper.getString("selrovan_pay_send_sms_tip");
        // The tip string takes three arguments: the order value, the product name, and a price
        // read from channelId as a count of hundredths. For example, channelId "500" gives 500 /
        // 100d = 5.0, which formats as "5.00". A non-numeric channelId makes Integer.parseInt
        // throw out of startPay.
        String numberText = String.format(tip, payOrder.value, productName,
                String.format("%2.2f", Integer.parseInt(payOrder.channelId) / 100d));
        textView.setText(numberText);
        textView_kefu.setVisibility(View.GONE);

		Button button;
		button = (Button) sureView.findViewById(ResourceHelper.getResourceId(
				activity, "id", "ld_sure"));
		button.setOnClickListener(new SendClickListener(this, sureDlg));

		button = (Button) sureView.findViewById(ResourceHelper.getResourceId(
				activity, "id", "ld_cancel"));
		button.setOnClickListener(new CancelClickListener(this, sureDlg));

		sureDlg.setDialogView(sureView);
		// Being non-cancelable forces the user to choose the send or cancel button, so the status
		// is always handled by one of the two listeners.
		sureDlg.setCancelable(false);
		sureDlg.show();
	}
}
