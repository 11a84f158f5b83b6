/*
 * Click handler that saves the checkbox state under the "tip" key in the activity's prefs, then
 * finishes the activity with result -1.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;
import android.widget.CheckBox;

final class TipCheckClickListener implements View.OnClickListener {
	final CheckBox checkBox;
	final PayActivity activity;

	TipCheckClickListener(PayActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View view) {
		// Both branches write the key, so it holds the choice made at the moment of this click.
		if(this.checkBox.isChecked()) {
			this.activity.prefs.putBoolean("tip", true);
		} else {
			this.activity.prefs.putBoolean("tip", false);
		}

		this.activity.finishWithResult(-1);
	}
}
