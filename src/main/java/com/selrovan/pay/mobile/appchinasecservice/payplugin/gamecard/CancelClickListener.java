/*
 * Handles the cancel button of the game card input form: it hides the soft keyboard from whichever
 * view has focus, then hands control to the handler's onCancel.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CancelClickListener implements android.view.View.OnClickListener {

	final GameCardPayHandler handler;

	CancelClickListener(GameCardPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) handler.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentView = handler.activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so hiding the keyboard is
		// skipped.
		if (currentView != null) {
			imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
		}
		handler.onCancel();
	}
}
