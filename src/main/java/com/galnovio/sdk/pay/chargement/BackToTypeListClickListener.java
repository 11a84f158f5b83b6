/*
 * Leaves the phone card screen for the charge type list. The current type is pushed onto the
 * activity's view stack first, so it is recorded before the list is shown.
 */
package com.galnovio.sdk.pay.chargement;

import android.view.View;

final class BackToTypeListClickListener implements View.OnClickListener {

	private PhoneCardFragment fragment;

	BackToTypeListClickListener(PhoneCardFragment fmt) {
		this.fragment = fmt;
	}

	public final void onClick(View v) {
		fragment.activity.mViewStacks.push(fragment.activity.mType);
		fragment.activity.showTypeListView(false);
	}
}
