/*
 * Reacts to the card type spinner by loading that type's rules into the owning YeepayPhoneHandler:
 * card number and password length limits, their regex patterns, and the denomination list from
 * PayConfigHelper. It then rebuilds the denomination spinner from those values.
 * YeepaySubmitListener later reads all of these fields to validate input, so the selected type
 * decides which checks run.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class YeepayCardTypeListener implements
		AdapterView.OnItemSelectedListener {
	final YeepayPhoneHandler owner;

	YeepayCardTypeListener(YeepayPhoneHandler yeepayHandler) {
		this.owner = yeepayHandler;
	}

	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {

		owner.selectedTypeIndex = position;
		// For positions 0 to 2 the list is replaced below; for any other position it stays empty,
		// and the limits and patterns keep their earlier values.
		owner.denominationValues.clear();

		if (position == 0) {
			// For type 0 the submit listener skips these range checks and accepts only fixed card
			// and password length pairs instead.
			owner.cardNoMinLength = 10;
			owner.cardNoMaxLength = 17;
			owner.passwordMinLength = 8;
			owner.passwordMaxLength = 21;
			owner.cardNoPattern = "^[0-9]+$";
			owner.passwordPattern = "^[0-9]+$";
			owner.denominationValues = PayConfigHelper
					.getInstance(owner.activity).getShenZhouFuPayList2(
							"yeepayphone_szx");
		} else if (position == 1) {
			owner.cardNoMinLength = 15;
			owner.cardNoMaxLength = 15;
			owner.passwordMinLength = 19;
			owner.passwordMaxLength = 19;
			owner.cardNoPattern = "^[0-9]+$";
			owner.passwordPattern = "^[0-9]+$";
			owner.denominationValues = PayConfigHelper
					.getInstance(owner.activity).getShenZhouFuPayList2(
							"yeepayphone_unicom");
		} else if (position == 2) {
			owner.cardNoMinLength = 19;
			owner.cardNoMaxLength = 19;
			owner.passwordMinLength = 18;
			owner.passwordMaxLength = 18;
			// Only this type accepts letters in the card number; its password stays digits only.
			owner.cardNoPattern = "^[A-Za-z0-9]+$";
			owner.passwordPattern = "^[0-9]+$";
			owner.denominationValues = PayConfigHelper
					.getInstance(owner.activity).getShenZhouFuPayList2(
							"yeepayphone_telecom");
		}
		owner.denominationDisplay.clear();
		for (String denominationValue : owner.denominationValues) {
			// Values are divided by 100 with integer division: "5000" shows as 50 followed by the
			// unit text, and "150" shows as 1. A non-numeric value throws NumberFormatException.
			int amount = Integer.parseInt(denominationValue) / 100;
			String value = amount + ResourceHelper.getString("selrovan_pay_unit");
			owner.denominationDisplay.add(value);
		}
		ArrayAdapter<String> denominationAdapter = new ArrayAdapter<String>(
				owner.activity, ResourceHelper.getResourceId(owner.activity,
						"layout", "selrovan_pay_pay_spinner_selected_view"),
				owner.denominationDisplay);
		denominationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Display labels stay in the same order as denominationValues, so a spinner position
		// indexes both lists.
		owner.denominationSpinner.setAdapter(denominationAdapter);
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
