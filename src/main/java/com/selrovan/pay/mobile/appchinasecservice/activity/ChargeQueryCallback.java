/*
 * Reads the reply to a charge-result query and drives PayActivity's polling loop. A zero code
 * carries a result. Result 99 means pending and re-posts message 3 to queryHandler after 3000 ms
 * while queryRetries lasts, 0 reports success, and anything else shows the server message. Codes
 * -1 and -2 retry the same way, and all other codes end with the fail screen. When retries run
 * out, a dialog lets the user refill the count or stop, through listener classes that hold this
 * callback.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.QueryResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * 查询充值结果回调
 *
 */
final class ChargeQueryCallback extends PayCallback {
	final PayActivity payActivity;
	/**
	 * Always true, since the only constructor sets it. QueryCancelListener reads it to decide
	 * whether to show the fail screen.
	 */
	final boolean retryEnabled;

	ChargeQueryCallback(PayActivity payActivity, Activity activity, String url) {
		super(activity, url);
		this.payActivity = payActivity;
		retryEnabled = true;
	}

	@Override
	public void onResponse(BaseResponse response2) {
		if (response2.getCode() == 0) {
			// The cast assumes a zero code always arrives as a QueryResponse.
			QueryResponse response = (QueryResponse) response2;
			int result = response.result;
			Logger.log("PayActivity", "queryPayResult()",
					"query charge result: " + result
							+ "(0:success  1:fail 99:Continue)");

			if (result == 99) {
				// queryRetries is shared with the retry listeners and each pending reply spends
				// one. With 5 left, the activity polls at most five more times, three seconds
				// apart, before the timeout dialog appears.
				if (this.payActivity.queryRetries > 0) {
					--this.payActivity.queryRetries;
					this.payActivity.queryHandler
							.sendEmptyMessageDelayed(3, 3000);
				} else {
					// Not cancelable, so the user must choose retry or cancel to leave this state.
					new AlertDialog.Builder(this.payActivity)
							.setTitle(
									ResourceHelper
											.getString("selrovan_pay_client_title"))
							.setIcon(
									ResourceHelper
											.getDrawable2("selrovan_pay_title_icon"))
							.setMessage(
									ResourceHelper
											.getString("selrovan_pay_query_payresult_time_out"))
							.setCancelable(false)
							.setPositiveButton(
									ResourceHelper
											.getString("selrovan_pay_btn_sure"),
									new QueryRetryListener(this))
							.setNegativeButton(
									ResourceHelper
											.getString("selrovan_pay_btn_cancel"),
									new QueryCancelListener(this)).show();
				}
			} else if (result == 0) {
				// onFinish is called before either final outcome, so the query's finish step
				// always comes before the next screen.
				onFinish();
				payActivity.onPaySuccess();
			} else {
				onFinish();
				String message = response.getMessage();
				new AlertDialog.Builder(this.payActivity)
						.setTitle(
								ResourceHelper
										.getString("selrovan_pay_client_title"))
						.setIcon(
								ResourceHelper
										.getDrawable2("selrovan_pay_title_icon"))
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(
								ResourceHelper
										.getString("selrovan_pay_btn_sure"),
								new QueryFailListener(this))
						.setCancelable(false).show();
			}
		} else if (response2.getCode() == -2 || response2.getCode() == -1) {
			// Codes -1 and -2 use the same counter and delay as a pending result. Their timeout
			// dialog uses the timeout listener pair, whose cancel does not show the fail screen.
			if (this.payActivity.queryRetries > 0) {
				--this.payActivity.queryRetries;
				this.payActivity.queryHandler.sendEmptyMessageDelayed(3, 3000);
			} else {
				new AlertDialog.Builder(this.payActivity)
						.setTitle(
								ResourceHelper
										.getString("selrovan_pay_client_title"))
						.setCancelable(false)
						.setIcon(
								ResourceHelper
										.getDrawable2("selrovan_pay_title_icon"))
						.setMessage(
								ResourceHelper
										.getString("selrovan_pay_query_payresult_time_out"))
						.setPositiveButton(
								ResourceHelper
										.getString("selrovan_pay_btn_sure"),
								new QueryTimeoutRetryListener(this))
						.setNegativeButton(
								ResourceHelper
										.getString("selrovan_pay_btn_cancel"),
								new QueryTimeoutCancelListener(this)).show();
			}
		} else {
			// Any other reply code ends polling and shows the fail screen.
			onFinish();
			this.payActivity.showPayFail();
		}
	}
}
