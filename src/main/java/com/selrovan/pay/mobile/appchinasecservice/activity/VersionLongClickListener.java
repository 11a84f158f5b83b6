/*
 * Long-press handler that toasts the fixed "3.1.45#" prefix followed by the build date from
 * ToolUtils2. Returning false leaves the long click unconsumed.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

final class VersionLongClickListener implements View.OnLongClickListener {
	final PayActivity activity;

	VersionLongClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		Toast.makeText(this.activity, "3.1.45#" + ToolUtils2.getBuildDate2(this.activity), 0).show();
		return false;
	}
}
