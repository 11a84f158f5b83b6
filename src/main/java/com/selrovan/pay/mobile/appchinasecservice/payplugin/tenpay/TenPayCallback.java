/*
 * Takes the token reply to a TenPay request and starts payment through the TenPay service helper.
 * On return code 0 it installs the service if it is missing, builds the parameter map from the
 * token, the configured bargainor id and the app package name, and calls pay. The service posts
 * its result to the owner's messageHandler, which TenPayMessageHandler reads. Without a bargainor
 * id an error dialog is shown and pay is not called.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay;

import android.app.Activity;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.TokenResponse;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

final class TenPayCallback extends PayCallback {
	TenPayCallback(TenPayHandler tenPayHandler, Activity activity,
			String result) {
		super(activity, result);
		this.owner = tenPayHandler;
	}

	/**
	 * Supplies the activity, the message handler for the result and the error dialog.
	 */
	final TenPayHandler owner;
	
	@Override
	public final void onPayResult(BaseResponse response) {
		super.onPayResult(response);
		if (response.getRetCode() == 0) {
			TokenResponse tokenResponse = (TokenResponse) response;
			String tenPayTokenId = tokenResponse.getTpToken();
			Logger.log("TenPayHandler", "callTenPayPlugin()",
					"call TenPay Plugin");
			TenpayServiceHelper helper = new TenpayServiceHelper(owner.activity);
			// The code does not check the outcome of installTenpayService before going on to build
			// parameters and call pay.
			if (!helper.isTenpayServiceInstalled())
				helper.installTenpayService();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token_id", tenPayTokenId);
			String bargainorId = PayConfigHelper.getInstance(owner.activity)
					.getTenPayBargainorId2();
			// An empty or null bargainor id sends control to the error dialog instead of to pay.
			if (!TextUtils.isEmpty(bargainorId)) {
				params.put("bargainor_id", bargainorId);
				params.put("caller", owner.activity.getPackageName());
				// 100 is the message code TenPayMessageHandler switches on; changing one without
				// the other means the result is ignored.
				helper.pay(params, owner.messageHandler, 100);
			} else {
				owner.showErrorDialog(ResourceHelper.getString("selrovan_pay_tenpay_err_data"));
			}
		}
	}
}
