/*
 * Records the chosen denomination spinner position in the owner, where YeepaySubmitListener uses
 * it to pick the matching entry from denominationValues.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.view.View;
import android.widget.AdapterView;

final class YeepayDenominationListener implements
		AdapterView.OnItemSelectedListener {
	final YeepayPhoneHandler owner;

	YeepayDenominationListener(YeepayPhoneHandler yeepayPhoneHandler) {
		this.owner = yeepayPhoneHandler;
	}

	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		owner.selectedDenominationIndex = position;
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
