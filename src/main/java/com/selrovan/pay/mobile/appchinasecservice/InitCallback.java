/*
 * Handles the init reply, the first step of the session chain. On success without a version URL it
 * wipes the cache, the flag file and three SharedPreferences files. It then creates a new key
 * sequence, stores the client RSA keys from keys and the server keys from the reply, saves the
 * flag file, and moves on to manager.beginSession. A version URL instead shows a forced update
 * dialog and stops there. Any failure stops the progress display when the callback has one and
 * finishes the activity.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.InitResponse;

final class InitCallback implements ResponseListener {
    final PaySessionManager manager;
    final PaySessionManager.SessionCallback callback;
    final DesProxy.ClientRsaKeys keys;
    final boolean retryEnabled;

    InitCallback(PaySessionManager sessionManager, PaySessionManager.SessionCallback sessionCallback, DesProxy.ClientRsaKeys keyCallback) {
        this.manager = sessionManager;
        this.callback = sessionCallback;
        this.keys = keyCallback;
        // Always true for this callback, so beginSession is always asked to retry.
        this.retryEnabled = true;
    }

	@Override
    public final void onFinish() {
    }

	@Override
    public final void onResult(BaseResponse response) {
        if (response != null && response.getCode() == 0) {
            Logger.log("StartTask", "init()", "init SUCCESS");
            InitResponse initResponse = (InitResponse) response;
            String updateUrl = initResponse.versionUrl;
            // Both update branches return, so neither the cache cleanup nor beginSession happens
            // while an update is pending.
            if (!TextUtils.isEmpty(updateUrl)) {
                if (this.manager.isServiceApp) {
					PaySessionManager.showUpdateDialog(this.manager, updateUrl,
														  ResourceHelper.getString("selrovan_pay_important_update"), true,
														  callback, null, true);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
                builder.setTitle(ResourceHelper.getString("selrovan_pay_client_update"));
                builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
				builder.setCancelable(false);
                builder.setMessage(ResourceHelper.getString("selrovan_pay_is_overdue"));
				// In the non-service app the button hands the init reply to the session callback
				// through UpdateConfirmListener instead of continuing to beginSession.
				builder.setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new UpdateConfirmListener(this, response));
                builder.create().show();
                return;
            }
            String str = "StartTask";
            Logger.log(str, "init()", "clean all file cache");
            Context context = manager.activity;
            // Cleanup runs before the setters below, so the new key material is placed on a
            // cleared cache.
            CacheManager.getInstance().reset();
            CacheManager.getInstance().deleteFlagFile(context);
            // Mode 0 is MODE_PRIVATE. commit writes synchronously, so each file is cleared before
            // the next step.
            SharedPreferences.Editor edit = context.getSharedPreferences("selrovan_pay_default", 0).edit();
			edit.clear();
            edit.commit();
            edit = context.getSharedPreferences("selrovan_pay_tmpkeyfile", 0).edit();
			edit.clear();
            edit.commit();
            edit = context.getSharedPreferences("HelpInfo", 0).edit();
			edit.clear();
            edit.commit();
            // The value returned by initKey becomes the cached key sequence.
            int randomKey = DesProxy.initKey();
            CacheManager.getInstance().setKeySeq(randomKey);
            CacheManager.getInstance().setClientPrivateKey(this.keys.getPrivateKey());
            CacheManager.getInstance().setClientModulusKey(this.keys.getModulus());
            CacheManager.getInstance().setServPublicKey(initResponse.servPublicKey);
            CacheManager.getInstance().setServModulusKey(initResponse.servModKey);
            // saveFlagFile runs only after all five setters, so the persisted flag file holds the
            // complete new key set.
            CacheManager.getInstance().saveFlagFile(manager.activity);
            this.manager.beginSession(this.callback, this.retryEnabled);
        } else {
            if (this.callback != null && (this.callback instanceof PaySessionManager.ProgressDialogCallback)) {
                ((PaySessionManager.ProgressDialogCallback) this.callback).dismissProgress();
            }
            this.manager.activity.finish();
        }
    }
}
