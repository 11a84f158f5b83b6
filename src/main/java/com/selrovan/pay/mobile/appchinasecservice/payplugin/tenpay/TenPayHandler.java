/*
 * Runs a TenPay payment: startPay sends the token request with a TenPayCallback, which passes the
 * token to the TenPay service. The service result arrives on messageHandler, a
 * TenPayMessageHandler, which calls onPayFinished on success or showErrorDialog on failure.
 * Subclasses override onPayFinished to act on a finished payment.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.TokenRequest;

/**
 * Support TenPay
 */
public class TenPayHandler {
	private TokenRequest request;

	Activity activity;

	/**
	 * Built during field initialisation with the no-argument Handler constructor, so it binds to
	 * the Looper of the thread that constructs this handler.
	 */
	protected Handler messageHandler = new TenPayMessageHandler(this);

	public TenPayHandler(Activity activity, TokenRequest request) {
		this.activity = activity;
		this.request = request;
	}

	/**
	 * 当支付完成之后调用此方法.
	 */
	public void onPayFinished() {

	}

	public final void startPay() {
		Logger.log("TenPayHandler", "handler()", "Entry TenPay pay");
		RequestManager.getInstance().sendAccountRequest(this.activity,
				request, new TenPayCallback(this, this.activity, ResourceHelper
						.getString("selrovan_pay_tenpay_init")));
	}

	final void showErrorDialog(String errorMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(ResourceHelper.getString("selrovan_pay_tenpay_title"));
		dialog.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
		dialog.setMessage(errorMsg);
		// Not cancelable, so the dialog closes only through its one button.
		dialog.setCancelable(false);
		dialog.setNegativeButton(
				ResourceHelper.getString("selrovan_pay_btn_sure"),
				new TenPayCancelListener(this));
		dialog.create().show();
	}

}
