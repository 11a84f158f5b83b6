/*
 * Connects the help panel to PayActivity's layout. onPrepare blocks exit, hides tab1Scroll, and
 * clears and shows tab2Layout. onBack restores the main view.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.panel.HelpPanel;

final class HelpTipsCallback extends HelpPanel {
	final HelpInfoClickListener listener;

	HelpTipsCallback(HelpInfoClickListener info, Activity activity,
			ViewGroup layout, String title, String body) {
		super(activity, layout, title, body);
		this.listener = info;
	}

	@Override
	public final void onPrepare() {
		this.listener.activity.exitEnabled = false;
		this.listener.activity.tab1Scroll.setVisibility(8);
		this.listener.activity.tab2Layout.removeAllViews();
		this.listener.activity.tab2Layout.setVisibility(0);
	}

	@Override
	public final void onBack() {
		// tab2Layout keeps its views until the next panel clears it.
		this.listener.activity.exitEnabled = true;
		this.listener.activity.tab1Scroll.setVisibility(0);
		this.listener.activity.tab2Layout.setVisibility(8);
	}
}
