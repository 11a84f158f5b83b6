/*
 * Handles the registration reply. On failure with a reply, it shows the server message as a short
 * toast. On success it stores the user id in userPrefs, decrypts userDc with
 * PayActivity.deviceKey, and saves the device credential string the same way AuthCallback does. In
 * every case, including a null reply, the callback then receives the reply.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.RegisterResponse;

final class RegisterCallback implements ResponseListener {
    final PaySessionManager manager;
    final PaySessionManager.SessionCallback callback;

    RegisterCallback(PaySessionManager sessionManager, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.callback = sessionCallback;
    }

	@Override
    public final void onFinish() {
    }

	@Override
    public final void onResult(BaseResponse response) {
        if (response == null || response.getCode() != 0) {
            if (response != null) {
                // Duration 0 is Toast.LENGTH_SHORT. A null reply shows no toast and goes straight
                // to the callback.
                Toast.makeText(this.manager.activity, response.getMessage(), 0).show();
            }
        } else {
            Logger.log("StartTask", "userRegisterByIApppay()", "userRegister SUCCESS");
            RegisterResponse registerResponse = (RegisterResponse) response;
			// The id goes into userPrefs under user_id, the key that the restart paths in
			// AuthCallback and BeginSessionCallback remove.
			this.manager.userPrefs.putString("user_id", registerResponse.getUserId());
            String decrypt = DesProxy.desDecrypt(registerResponse.getUserDc(), PayActivity.deviceKey);
			Logger.log("StartTask", "userRegisterByIApppay()", "userDc = " + Logger.truncate(decrypt, 10));
            // The stored value is signature|imsi|dc, or signature|dc when getImsi2 is null or
            // empty.
            String str = TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.manager.activity)) ?
				ToolUtils2.getDeviceSignature(this.manager.activity) + "|" + decrypt :
				ToolUtils2.getDeviceSignature(this.manager.activity) + "|" + ToolUtils2.getImsi2((Context) this.manager.activity) + "|" + decrypt;
            CacheManager.getInstance().setDeviceDc(str);
			CacheManager.getInstance().saveFlagFile(this.manager.activity);
        }
        if (this.callback != null) {
			this.callback.onResult(response);
        }
    }
}
