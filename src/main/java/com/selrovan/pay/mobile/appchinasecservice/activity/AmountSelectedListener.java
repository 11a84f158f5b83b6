/*
 * Reacts to a fee choice in the amount spinner: it stores the chosen pay type, shows its price in
 * two text views, then rebuilds the payment grid from the filtered pay types.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.model.PayType;

final class AmountSelectedListener implements AdapterView.OnItemSelectedListener {
	final PayActivity activity;

	AmountSelectedListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The spinner position indexes straight into the order's fee list, so the spinner items
		// must follow that list's order.
		this.activity.selectedPayType = (PayType)this.activity.orderInfo.getFeeinfoList().get(position);
		// Fee type 0 shows the activity's pay amount. Any other type shows the pay type's own
		// price: a price of 600, for example, goes to both formatters.
		if(this.activity.selectedPayType.getFeeType() == 0) {
			this.activity.priceView.setText(AmountFormatter.formatAmount(this.activity.payAmount, ResourceHelper.getString("selrovan_pay_unit")));
			this.activity.priceUnitView.setText(this.activity.formatCoin(this.activity.payAmount) + ResourceHelper.getString("selrovan_pay_unit2"));
		} else {
			this.activity.priceView.setText(AmountFormatter.formatAmount(this.activity.selectedPayType.getPrice(), ResourceHelper.getString("selrovan_pay_unit")));
			this.activity.priceUnitView.setText(this.activity.formatCoin(this.activity.selectedPayType.getPrice()) + ResourceHelper.getString("selrovan_pay_unit2"));
		}

		// The grid is rebuilt only after the new pay type and price are in place.
		this.activity.payTypes = this.activity.filterPayTypes();
		this.activity.createPayGrid2();
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
