/*
 * Dialog button that opens the user center's account modification screen. ModifyAccountCallback
 * later reads this listener's activity field to show its toast and reset the payment.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.common.utils.GfanAlertDialog.GfanAlertDialogListener;
import com.galnovio.sdk.uc.GfanUCenter;

/**
 * 对话框按钮：打开完善账号界面
 */
final class ModifyAccountDialogListener implements GfanAlertDialogListener {

	final ChargeActivity activity;

	ModifyAccountDialogListener(ChargeActivity activity) {
		this.activity = activity;
	}

	public final void onButtonClick() {
		GfanUCenter.modfiy(activity, new ModifyAccountCallback(this));
	}

}
