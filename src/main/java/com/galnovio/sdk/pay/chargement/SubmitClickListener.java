/*
 * Routes a press of the submit button to the fragment's submit method for the activity's current
 * charge type. The amount typed in the input box is passed on as raw text.
 */
package com.galnovio.sdk.pay.chargement;

import android.view.View;

/**
 * 支付按钮点击事件监听器
 */
final class SubmitClickListener implements View.OnClickListener {
	private AlipayOrGFragment fragment;

	SubmitClickListener(AlipayOrGFragment fmt) {
		fragment = fmt;
	}

	public final void onClick(View v) {
		String strPrice = fragment.mEtInputChargeMoney.getText().toString();
		if ("alipay".equals(fragment.activity.mType)) {
			// 支付宝支付
			fragment.activity.mToCancleDialog = true;
			fragment.submitAlipay(strPrice);
		} else if ("netbank".equals(fragment.activity.mType)) {
			// 网银支付
			fragment.submitNetBank(strPrice);
		} else if ("mo9".equals(fragment.activity.mType)) {
			// mo9支付
			fragment.submitM9(strPrice);
		} else {
			// Any type not matched above goes to submitOther.
			fragment.submitOther(strPrice);
		}
	}

}
