/*
 * Resumes a charge type selection that had to wait for a login. On success it sets the login flag
 * and stores the user, then selects the type at the list position saved when this callback was
 * built.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.pay.util.PrefUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

/**
 * 登录后，执行选中事件
 * 
 */
final class LoginThenSelectCallback implements GfanUCCallback {

	private ChargeTypeListFragment fragment;

	private int position;

	LoginThenSelectCallback(ChargeTypeListFragment fmt, int position) {
		this.fragment = fmt;
		this.position = position;
	}

	public final void onSuccess(User user, int flag) {
		PrefUtil.setLoginFlag(fragment.activity.getApplicationContext(), true);
		fragment.activity.mPaymentInfo.setUser(user);
		fragment.selectType(position);
	}

	/**
	 * A failed login drops the pending selection and leaves the list as it was.
	 */
	public final void onError(int errorCode) {
		// do nothing
	}

}
