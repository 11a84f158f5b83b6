/*
 * On any reply, including null or a failure, the only effect is clearing the static
 * PayActivity.deviceKey. AuthCallback and RegisterCallback read that key for decryption, so it
 * must be set again before they run.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class ResetPayCallback implements ResponseListener {
    final PaySessionManager manager;

    ResetPayCallback(PaySessionManager sessionManager) {
        this.manager = sessionManager;
    }

	@Override
    public final void onFinish() {
    }

	@Override
    public final void onResult(BaseResponse response) {
        PayActivity.deviceKey = null;
    }
}
