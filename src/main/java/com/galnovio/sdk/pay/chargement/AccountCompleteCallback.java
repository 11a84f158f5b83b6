/*
 * Shows a long toast saying whether completing the account succeeded or failed. Neither outcome
 * changes the payment or the charge screen, and only the activity's application context is used.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.common.utils.ToastUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

/**
 * 完善账号回调
 * 
 */
final class AccountCompleteCallback implements GfanUCCallback {

	private ChargeActivity activity;

	AccountCompleteCallback(ChargeActivity activity) {
		this.activity = activity;
	}

	public final void onSuccess(User user, int flag) {
		ToastUtil.showLong(activity.getApplicationContext(), "完善账号成功");
	}

	public final void onError(int errorCode) {
		ToastUtil.showLong(activity.getApplicationContext(), "完善账号失败");
	}

}
