/*
 * Click handler that opens the user activation dialog in login-only mode; the result arrives at
 * CheckResultCallback.onActiveResult.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.UserActiveHelper;

final class CheckTaskClickListener implements View.OnClickListener {
	final PayActivity activity;

	CheckTaskClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A new helper is built for each click, so each dialog reports to its own callback.
		UserActiveHelper helper = new CheckResultCallback(this, this.activity);
		helper.enableLoginOnly();
		helper.showUserActiveDialog();
	}
}
