/*
 * Stores the index of the item clicked in a dialog into the phone card fragment's mCheckedId;
 * nothing else is changed.
 */
package com.galnovio.sdk.pay.chargement;

import android.content.DialogInterface;

final class PhoneCardCheckListener implements DialogInterface.OnClickListener {

	private PhoneCardFragment fragment;

	PhoneCardCheckListener(PhoneCardFragment fmt) {
		fragment = fmt;
	}

	public final void onClick(DialogInterface dialog, int which) {
		fragment.mCheckedId = which;
	}

}
