/*
 * Keeps the handler's chosen card type in step with the spinner: each selection copies the code
 * and the display name at the same position from two parallel lists into the handler.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final GameCardPayHandler handler;
	final ArrayList typeArray;
	final ArrayList typeNameArray;
	CardTypeSelectListener(GameCardPayHandler handler, ArrayList typeArray, ArrayList typeNameArray)
    {
        this.handler = handler;
        this.typeArray = typeArray;
        this.typeNameArray = typeNameArray;
    }

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// show3 fills both lists together, so one position indexes both; ConfirmClickListener
		// later parses cardTypeCode as an int.
		handler.cardTypeCode = (String) typeArray.get(position);
		handler.cardTypeName = (String) typeNameArray.get(position);

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		// do nothing
		
	}

}
