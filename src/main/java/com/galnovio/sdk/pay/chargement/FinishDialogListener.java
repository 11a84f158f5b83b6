/*
 * Dialog button that resets the payment and then closes the charge activity, in that order.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.common.utils.GfanAlertDialog.GfanAlertDialogListener;

/**
 * 对话框按钮：重置支付后退出
 */
final class FinishDialogListener implements GfanAlertDialogListener {

	private ChargeActivity activity;

	FinishDialogListener(ChargeActivity activity) {
		this.activity = activity;
	}

	public final void onButtonClick() {
		activity.resetPayment();
		activity.finish();
	}

}
