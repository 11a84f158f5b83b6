/*
 * Handles the begin-session reply and chooses between an update prompt, continuing the session, or
 * reporting failure. A successful reply with non-empty data is checked for a version URL. An
 * optional update (ifMust 0) shows a dismissable dialog only in the service app. A forced update
 * (1) always blocks, either through showUpdateDialog or through a local AlertDialog. Otherwise the
 * flow continues, through PaySessionManager.onSessionBegun when retryEnabled or straight to the
 * callback when not. A retCode of 32768 wipes the cache and the stored user id and re-runs init.
 * Any other failure sends the callback a FailedResult with retCode -1.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;

import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;

final class BeginSessionCallback implements ResponseListener {
    final PaySessionManager manager;
    final boolean retryEnabled;
    final PaySessionManager.SessionCallback callback;

    BeginSessionCallback(PaySessionManager sessionManager, boolean retry, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.retryEnabled = retry;
        this.callback = sessionCallback;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(BaseResponse response) {
        // Success also needs non-null, non-empty data. A code-0 reply with empty data falls
        // through to the failure branches below.
        if (response != null && response.getCode() == 0 && response.getData() != null && !"".equals(response.getData())) {
            Logger.log("StartTask", "begSession()", "begSession success");
            BeginSessionResponse beginSessionResponse = (BeginSessionResponse) response;
            try {
                String updateurl = beginSessionResponse.getVersionUrl();
                if (updateurl != null && !"".equals(updateurl)) {
                    int updatetype = beginSessionResponse.getIfMust();
                    // The optional-update dialog appears only in the service app. A non-service
                    // app with ifMust 0 reaches the branch further down and simply continues.
                    if (updatetype == 0 && this.manager.isServiceApp) {
						PaySessionManager.showUpdateDialog(this.manager, updateurl,
														   ResourceHelper.getString("selrovan_pay_confirm_update"),
														   false, callback, beginSessionResponse, retryEnabled);
                    } else if (updatetype == 1) {
                        if (this.manager.isServiceApp) {
							PaySessionManager.showUpdateDialog(this.manager, updateurl,
															   ResourceHelper.getString("selrovan_pay_confirm_update"), true,
															   callback, beginSessionResponse, retryEnabled);
                        } else {
                            // A non-service app gets a non-cancelable dialog whose only button
                            // hands the reply to the callback through UpdateDialogListener. That
                            // path never calls onSessionBegun, even when retryEnabled is true.
                            AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
                            builder.setTitle(ResourceHelper.getString("selrovan_pay_client_update"));
                            builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
							builder.setCancelable(false);
                            builder.setMessage(ResourceHelper.getString("selrovan_pay_is_overdue"));
							builder.setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new UpdateDialogListener(this, beginSessionResponse));
                            builder.create().show();
                        }
                    } else if (updatetype == 0) {
                        if (this.retryEnabled) {
                            PaySessionManager.onSessionBegun(this.manager, beginSessionResponse, this.callback);
                        } else {
                            this.callback.onResult(beginSessionResponse);
                        }
                    }
                } else if (this.retryEnabled) {
					PaySessionManager.onSessionBegun(this.manager, beginSessionResponse, this.callback);
                } else {
					this.callback.onResult(beginSessionResponse);
                }
            } catch (Exception e) {
                // failures while handling the session result are ignored
            }
        } else if (response != null && response.getRetCode() == 32768) {
            CacheManager.getInstance().reset();
            CacheManager.getInstance().deleteFlagFile(this.manager.activity);
			this.manager.userPrefs.remove("user_id", false);
            this.manager.init(this.callback);
        } else if (this.callback != null) {
			BaseResponse failedResult = new FailedResult(this);
			// A retCode of -1 lets the callback tell this locally built failure apart from a
			// server reply.
			failedResult.setRetCode(-1);
            this.callback.onResult(failedResult);
        }
    }
}
