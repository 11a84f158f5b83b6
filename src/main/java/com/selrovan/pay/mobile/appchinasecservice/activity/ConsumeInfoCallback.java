/*
 * Connects the consume-history panel to PayActivity's two-view layout. Loading blocks exit, hides
 * tab1Scroll, and clears and shows tab2Layout. onBack restores exit and tab1Scroll and hides
 * tab2Layout.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.panel.ConsumeHistoryPanel;

final class ConsumeInfoCallback extends ConsumeHistoryPanel {
	final ConsumeInfoClickListener listener;

	ConsumeInfoCallback(ConsumeInfoClickListener info, Activity activity,
			ViewGroup layout) {
		super(activity, layout);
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
		// tab2Layout is not cleared here. The next onLoaded empties it before it becomes visible.
		this.listener.activity.exitEnabled = true;
		this.listener.activity.tab1Scroll.setVisibility(0);
		this.listener.activity.tab2Layout.setVisibility(8);
	}
}
