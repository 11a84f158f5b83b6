/*
 * Toggles the customer-service contact panel. When the panel is hidden, it records statistics
 * counter 12 and fills in the phone, email and hours rows that have values. It shows the panel
 * only if at least one row is filled, and hides it again after 5 seconds.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.text.TextUtils;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.stats.cache.PayStatistics;

final class ServiceInfoClickListener implements View.OnClickListener {
	final PayActivity activity;

	ServiceInfoClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.log("PayActivity", "createMenu()", "Entry Customer service info UI");
		// 8 is View.GONE. Any other visibility goes to the else branch and hides the panel.
		if (activity.cpInfoView.getVisibility() == 8) {
			PayStatistics.getInstance(activity).incrementCount(12, "");
			String phone = activity.orderInfo.getCpServiceNo();
			String email = activity.orderInfo.getCpServiceEmail();
			String time = activity.orderInfo.getCpServiceTime();
			// flag stays true only when all three values are empty.
			boolean flag = true;
			if (!TextUtils.isEmpty(phone)) {
				activity.cpPhoneView.setVisibility(0);
				activity.cpPhoneText.setText(phone);
				flag = false;
			}
			
			if (!TextUtils.isEmpty(email)) {
				activity.cpEmailView.setVisibility(0);
				activity.cpEmailText.setText(email);
				flag = false;
			}
			
			if (!TextUtils.isEmpty(time)) {
				activity.cpTimeView.setVisibility(0);
				activity.cpTimeText.setText(time);
				flag = false;
			}
			
			// show the panel for a few seconds if any contact entry is filled in
			if (!flag) {
				activity.cpInfoView.setVisibility(0);
				// After 5000 ms, message 4 reaches PayActivityHandler, which hides cpInfoView. The
				// other click listeners remove this message when they hide the panel early.
				activity.queryHandler.sendEmptyMessageDelayed(4, 5000L);
			}
		} else {
			// This path hides the panel but does not remove a queued message 4.
			activity.cpInfoView.setVisibility(8);
		}
	}
}
