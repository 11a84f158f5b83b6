/*
 * Finishes the account change opened from ModifyAccountDialogListener. It shows a long toast with
 * the outcome and then resets the payment through that listener's activity field.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.common.utils.ToastUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

final class ModifyAccountCallback implements GfanUCCallback {

	private ModifyAccountDialogListener listener;

	ModifyAccountCallback(ModifyAccountDialogListener listener) {
		this.listener = listener;
	}

	public final void onSuccess(User user, int flag) {
		ToastUtil.showLong(listener.activity.getApplicationContext(), "完善账号成功");
		listener.activity.resetPayment();
	}

	/**
	 * Failure also resets the payment, just as success does.
	 */
	public final void onError(int errorCode) {
		ToastUtil.showLong(listener.activity.getApplicationContext(), "完善账号失败");
		listener.activity.resetPayment();
	}

}
