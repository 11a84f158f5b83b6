/*
 * Cancel button handler for the Yeepay phone card form: drops the soft keyboard if a view has
 * focus, then asks the owner to restore its buttons.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class YeepayCancelListener implements View.OnClickListener {
	final YeepayPhoneHandler owner;

	YeepayCancelListener(YeepayPhoneHandler yeepayHandler) {
		this.owner = yeepayHandler;
	}

	public final void onClick(View view) {
		// 隐藏软键盘
		InputMethodManager manager = (InputMethodManager) owner.activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus; the check keeps getWindowToken from
		// being called on null.
		if (owner.activity.getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(owner.activity.getCurrentFocus()
					.getWindowToken(), 0);
		}

		owner.restoreButtons();
	}
}
