/*
 * Handles the server's reply to a user authentication request for PaySessionManager and usually
 * passes the reply on to the session callback. On success it may rebuild and persist the cached
 * device credential string, record an activation day in the manager's prefs, and set PayActivity's
 * static username. Codes 15 and 102 clear the cache, the flag file and the stored user id, then
 * restart through manager.init. Code 108 shows a toast and reopens the password dialog. Both of
 * those paths return without notifying the callback, so the caller hears back only when the
 * retried flow finishes.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.Context;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.protocol.response.AuthResponse;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AuthCallback implements ResponseListener {
    final PaySessionManager manager;
    final PaySessionManager.SessionCallback callback;

    AuthCallback(PaySessionManager sessionManager, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.callback = sessionCallback;
    }

	@Override
    public final void onFinish() {
    }

	@Override
    public final void onResult(BaseResponse response) {
        if (response != null && response.getCode() == 0) {
            String str = "StartTask";
            Logger.log(str, "userAuth()", "userAuth SUCCESS");
            AuthResponse authResponse = (AuthResponse) response;
            // The userDc is decrypted and stored only when the server sets this flag to 1. It is
            // decrypted with the static PayActivity.deviceKey, so that key must already be set
            // when this runs.
            if (1 == authResponse.getNeedUpdateDc()) {
                String str2 = "StartTask";
                String decrypt = DesProxy.desDecrypt(authResponse.getUserDc(), PayActivity.deviceKey);
				Logger.log(str2, "userAuth()", "userDc = " + Logger.truncate(decrypt, 10));
                // The stored value is signature|imsi|dc, or signature|dc when getImsi2 returns
                // null or empty. A device without an IMSI therefore stores two fields instead of
                // three.
                String str3 = TextUtils.isEmpty(ToolUtils2.getImsi2((Context) this.manager.activity)) ?
					ToolUtils2.getDeviceSignature(this.manager.activity) + "|" + decrypt :
					ToolUtils2.getDeviceSignature(this.manager.activity) + "|" + ToolUtils2.getImsi2((Context) this.manager.activity) + "|" + decrypt;
                CacheManager.getInstance().setDeviceDc(str3);
				// saveFlagFile runs after setDeviceDc so that the persisted flag file includes the
				// new credential.
				CacheManager.getInstance().saveFlagFile(this.manager.activity);
            }
            if (authResponse.ifActive == 1) {
                PayActivity.payCompleted = true;
                // Stored as a day string such as yyyy-MM-dd, built with the default locale, under
                // lead_reg_time.
                String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				this.manager.prefs.putString("lead_reg_time", format);
            }
            // An empty or null loginName leaves the existing PayActivity.username unchanged.
            if (authResponse.loginName != null && !authResponse.loginName.equals("")) {
                PayActivity.username = authResponse.loginName;
            }
        } else if (response != null && (15 == response.getCode() || 102 == response.getCode())) {
            CacheManager.getInstance().reset();
            CacheManager.getInstance().deleteFlagFile(this.manager.activity);
            this.manager.userPrefs.remove("user_id", false);
            this.manager.init(this.callback);
            return;
        } else if (response != null && 108 == response.getCode()) {
            DialogUtil.showToast(this.manager.activity, ResourceHelper.getString("selrovan_pay_active_error_pws"));
            this.manager.showPasswordDialog(this.callback);
            return;
        }
        // Reached on success and on every code not handled above, including a null reply, so the
        // callback must accept null.
        if (this.callback != null) {
			this.callback.onResult(response);
        }
    }
}
