/*
 * Expands or collapses the details section on each click. The activity's payGridReady flag serves
 * as the expanded state, and the arrow icon is swapped to match.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;
import android.widget.ImageView;

import com.selrovan.pay.stats.cache.PayStatistics;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class DetailsToggleListener implements View.OnClickListener {
	final PayActivity activity;
	final View detailsView;
	final View extraView;
	final ImageView arrowView;

	DetailsToggleListener(PayActivity activity, View detailsView, View extraView, ImageView arrowView) {
		this.activity = activity;
		this.detailsView = detailsView;
		this.extraView = extraView;
		this.arrowView = arrowView;
	}

	@Override
	public final void onClick(View view) {
		if(this.activity.payGridReady) {
			this.activity.payGridReady = false;
			// 8 is View.GONE, so collapsed views take no layout space; the 0 used below is
			// View.VISIBLE.
			this.detailsView.setVisibility(8);
			this.extraView.setVisibility(8);
			this.arrowView.setImageResource(ResourceHelper.getResourceId(this.activity, "drawable", "selrovan_pay_arrow_down"));
		} else {
			// Only expanding is counted: statistics counter 10 goes up, with an empty label, each
			// time the section opens.
			PayStatistics.getInstance(this.activity).incrementCount(10, "");
			this.activity.payGridReady = true;
			this.detailsView.setVisibility(0);
			this.extraView.setVisibility(0);
			this.arrowView.setImageResource(ResourceHelper.getResourceId(this.activity, "drawable", "selrovan_pay_arrow_up"));
		}

	}
}
