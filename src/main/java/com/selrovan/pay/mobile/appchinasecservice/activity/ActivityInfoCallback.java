/*
 * Connects the record-list panel for activity info to PayActivity's two-view layout. When the
 * panel loads, it blocks exit, hides the tab1Scroll view, and clears and shows tab2Layout. Going
 * back reverses this.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.panel.RecordListPanel;

import java.util.List;

final class ActivityInfoCallback extends RecordListPanel {
	final ActivityInfoClickListener listener;

	ActivityInfoCallback(ActivityInfoClickListener info, Activity activity,
			ViewGroup layout, List items) {
		super(activity, layout, items);
		this.listener = info;
	}

	@Override
	public final void onLoaded() {
		this.listener.activity.exitEnabled = false;
		this.listener.activity.tab1Scroll.setVisibility(8);
		this.listener.activity.tab2Layout.removeAllViews();
		this.listener.activity.tab2Layout.setVisibility(0);
	}

	@Override
	public final void onBack() {
		// onBack leaves the old panel views in tab2Layout. The next onLoaded removes them before
		// showing the layout again.
		this.listener.activity.exitEnabled = true;
		this.listener.activity.tab1Scroll.setVisibility(0);
		this.listener.activity.tab2Layout.setVisibility(8);
	}
}
