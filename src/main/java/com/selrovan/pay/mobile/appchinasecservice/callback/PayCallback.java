package com.selrovan.pay.mobile.appchinasecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

/**
 * <p>带进度框的请求回调：请求开始时显示进度框，收到应答后关闭进度框，
 * 再依次交给 onResult() 和 onPayResult() 处理。
 */
public class PayCallback implements ResponseListener {

	protected Activity activity;
	private String message;
	private ProgressDialog progressDialog;

	public PayCallback(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public PayCallback(Activity activity, int stringResId) {
		this(activity, activity.getString(stringResId));
	}

	@Override
	public void onStart() {
		if (this.activity != null && !this.activity.isFinishing()) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setMessage(this.message);
			this.progressDialog.show();
		}
	}

	@Override
	public void onResponse(BaseResponse response) {
		onFinish();
		onResult(response);
		onPayResult(response);
	}

	@Override
	public void onFinish() {
		dismiss();
	}

	@Override
	public void onResult(BaseResponse response) {
	}

	public void onPayResult(BaseResponse response) {
	}

	public void dismiss() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
}
