/*
 * Handles the exit button. Statistics counters 15 and 6 are recorded on every click. A
 * confirmation dialog with Confirm (ConfirmExitListener) and Cancel (CancelExitListener) buttons
 * opens only when activity.started is false.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.AlertDialog;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.stats.cache.PayStatistics;

final class ExitClickListener implements View.OnClickListener {
	final PayActivity activity;

	ExitClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		PayStatistics.getInstance(activity).incrementCount(15, "");
		PayStatistics.getInstance(activity).incrementCount(6, "");
		
		// started acts as a toggle. The first click sets it and shows the dialog. A click while it
		// is still set only clears it. CancelExitListener also clears it, so after Cancel the next
		// click opens the dialog again.
		if (!activity.started) {
			activity.started = true;
			// setCancelable(false) means the dialog can only close through one of its two buttons.
			new AlertDialog.Builder(this.activity)
					.setTitle(
							ResourceHelper
									.getString("selrovan_pay_client_title"))
					.setCancelable(false)
					.setIcon(
							ResourceHelper.getDrawable2("selrovan_pay_title_icon"))
					.setMessage(
							ResourceHelper.getString("selrovan_pay_is_exit"))
					.setPositiveButton(
							ResourceHelper.getString("selrovan_pay_btn_sure"),
							new ConfirmExitListener(this))
					.setNegativeButton(
							ResourceHelper.getString("selrovan_pay_btn_cancel"),
							new CancelExitListener(this)).show();
		} else {
			activity.started = false;
		}
	}
}
