/*
 * Click handler that opens the consume-history query view. It hides the customer-service panel and
 * cancels its delayed hide message, records statistics counter 14, and then refreshes a new
 * ConsumeInfoCallback in tab2Layout.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.stats.cache.PayStatistics;

final class ConsumeInfoClickListener implements View.OnClickListener {
	final PayActivity activity;

	ConsumeInfoClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.log("PayActivity", "createMenu()",
				"Entry consume info query UI");

		if (activity.cpInfoView.getVisibility() == 0) {
			activity.cpInfoView.setVisibility(8);
			activity.queryHandler.removeMessages(4);
		}
		// Every click counts here, even before the history has loaded.
		PayStatistics.getInstance(activity).incrementCount(14, "");
		ConsumeInfoCallback callback = new ConsumeInfoCallback(this, activity, activity.tab2Layout);
		callback.refresh();
	}
}
