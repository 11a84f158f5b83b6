/*
 * Click handler for the CP help entry. It hides the customer-service panel and cancels its delayed
 * hide, records statistics counter 13, and shows a HelpTipsCallback in tab2Layout.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.stats.cache.PayStatistics;

final class HelpInfoClickListener implements View.OnClickListener {
	final PayActivity activity;

	HelpInfoClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		Logger.log("PayActivity", "createMenu()",
				"Entry CP help info UI");
		if (activity.cpInfoView.getVisibility() == 0) {
			activity.cpInfoView.setVisibility(8);
			activity.queryHandler.removeMessages(4);
		}
		PayStatistics.getInstance(activity).incrementCount(13, "");
		// The title comes from the string resource "pay_hub_tips". The body is the help text from
		// the current order info.
		String title = ResourceHelper.getString("pay_hub_tips");
		String body = activity.orderInfo.getCpHelpInfo();
		HelpTipsCallback callback = new HelpTipsCallback(this, activity, activity.tab2Layout, title, body);
		// Unlike the list panels, this panel is opened with show() rather than refresh().
		callback.show();
	}
}
