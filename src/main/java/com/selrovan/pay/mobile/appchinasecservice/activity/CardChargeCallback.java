/*
 * Handles the reply to a card charge request for PayActivity. It first removes dialog 1004. A zero
 * code refreshes the account with the charged amount and shows a success toast. Code 309 shows
 * dialog 1005, and any other outcome rebuilds a CardChargeView in main2Group to charge again.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.widget.Toast;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * 充值卡充值回调
 *
 */
final class CardChargeCallback extends PayCallback {
	final PayActivity payActivity;

	CardChargeCallback(PayActivity payActivity, Activity activity, String url) {
		super(activity, url);
		this.payActivity = payActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResponse(BaseResponse response) {
		// The base finish step is called directly because this class overrides onFinish with an
		// empty body.
		super.onFinish();
		payActivity.removeDialog(1004);
		if (response == null || response.getCode() != 0) {
			if (response != null && response.getCode() == 309) {
				payActivity.showDialog(1005);
			} else {
				// A null reply or any nonzero code other than 309 lands here, and the fresh
				// controller replaces the activity's cardCharger each time.
				payActivity.cardCharger = new CardChargeView(this,
						payActivity, payActivity.main2Group);
				// While a charge is in progress, the fixed payAmount is passed on as the custom
				// amount before charging restarts.
				if (payActivity.chargeInProgress) {
					payActivity.cardCharger
							.setCustomAmount(payActivity.payAmount);
				}
				payActivity.cardCharger.startCharge();
			}
		} else {
			// The cast assumes a zero code always comes with a ChargeResponse.
			ChargeResponse response2 = (ChargeResponse) response;
			Toast.makeText(payActivity,
					ResourceHelper.getString("selrovan_pay_card_charge_succ")
					, Toast.LENGTH_SHORT).show();
			
			PayActivity.refreshAccountInfo(payActivity, response2.getAmount());
		}
	}

	@Override
	public void onFinish() {
	}
}
