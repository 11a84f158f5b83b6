/*
 * Help panel hooks that swap the first tab's scroll view for the second tab's layout. onPrepare
 * clears and shows the layout with exit disabled, and onBack restores the scroll view and exit.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.panel.HelpPanel;

final class ViewStateCallback extends HelpPanel {
	final PayActivity.GridItemClickListener owner;

	ViewStateCallback(PayActivity.GridItemClickListener owner, Activity activity, ViewGroup group, String first, String second) {
		super(activity, group, first, second);
		this.owner = owner;
	}

	@Override
	public final void onPrepare() {
		this.owner.payActivity.exitEnabled = false;
		this.owner.payActivity.tab1Scroll.setVisibility(8);
		// Old views are removed before showing, so panels from earlier calls do not stack up.
		this.owner.payActivity.tab2Layout.removeAllViews();
		this.owner.payActivity.tab2Layout.setVisibility(0);
	}

	@Override
	public final void onBack() {
		this.owner.payActivity.exitEnabled = true;
		this.owner.payActivity.tab1Scroll.setVisibility(0);
		this.owner.payActivity.tab2Layout.setVisibility(8);
	}
}
