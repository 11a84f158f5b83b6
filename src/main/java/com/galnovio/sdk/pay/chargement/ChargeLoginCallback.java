/*
 * Handles the login started for a charge. On success it stores the login flag and the user, then
 * shows the screen for the current charge type. On failure it reports back and steps back through
 * the view stack.
 */
package com.galnovio.sdk.pay.chargement;

import android.content.Intent;

import com.galnovio.sdk.common.utils.BaseUtils;
import com.galnovio.sdk.pay.ServiceConnector;
import com.galnovio.sdk.pay.util.PrefUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

/**
 * 充值的登陆回调
 * 
 */
final class ChargeLoginCallback implements GfanUCCallback {

	private ChargeActivity activity;

	ChargeLoginCallback(ChargeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 登陆成功后，显示当前类型的充值界面
	 * 
	 * @param user
	 */
	public final void onSuccess(User user, int flag) {
		PrefUtil.setLoginFlag(this.activity.getApplicationContext(), true);

		activity.mPaymentInfo.setUser(user);
		activity.showViewByType(activity.mType);
	}

	public final void onError(int errorCode) {
		// Failures for any other charge type are ignored entirely.
		if ("alipay".equals(activity.mType) || "g".equals(activity.mType) || "mo9".equals(activity.mType)) {
			// The failure broadcast, with type 3 and the current user, is sent only while the
			// service connection is up; otherwise the failure is only logged.
			if (ServiceConnector.getInstance(activity.getApplicationContext()).getIsConnected()) {
				Intent intentPayIsOkBroadcast = new Intent(BaseUtils.getPayBroadcast(activity.getApplicationContext())).putExtra(
						"com.galnovio.sdk.type", 3).putExtra("com.galnovio.sdk.user", activity.mPaymentInfo.getUser());
				activity.sendBroadcast(intentPayIsOkBroadcast);
			} else {
				BaseUtils.D(ChargeActivity.TAG, "connection disconnect");
			}
			PrefUtil.setLoginFlag(activity.getApplicationContext(), false);
			// With a stacked view, popping it steps back one screen. With nothing stacked, the
			// stacks are cleared and the activity closes.
			if (activity.mViewStacks.size() > 0) {
				activity.mViewStacks.pop();
			} else {
				// 列表为空，登陆失败，直接退出
				activity.clearStacks();
				activity.finish();
			}
		}
	}
}
