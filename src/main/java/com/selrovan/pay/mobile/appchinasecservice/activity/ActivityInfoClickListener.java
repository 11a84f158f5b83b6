/*
 * Click handler that opens the activity-info list. It first hides the customer-service panel if it
 * is visible, then shows an ActivityInfoCallback built over activity.cpTipList.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class ActivityInfoClickListener implements View.OnClickListener {
	final PayActivity activity;

	ActivityInfoClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.log("PayActivity", "createMenu()",
				"Entry Activity Info UI");

		if (activity.cpInfoView.getVisibility() == 0) {
			activity.cpInfoView.setVisibility(8);
			// Cancels the pending message 4, which PayActivityHandler would use to hide the panel
			// again later.
			activity.queryHandler.removeMessages(4);
		}
		ActivityInfoCallback task = new ActivityInfoCallback(this, activity, activity.tab2Layout, activity.cpTipList);
		task.refresh();
	}
}
