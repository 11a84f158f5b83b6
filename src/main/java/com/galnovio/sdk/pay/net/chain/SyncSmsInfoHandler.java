/*
 * Loads the SMS info set through Api.syncSmsInfo, saving its version with PrefUtil and the parsed
 * SmsInfos in Utils, then calls the successor or the finish listener. When the request fails and
 * nothing is loaded in memory yet, it parses XML from PrefUtil, or from the bundled SmsInfo.xml
 * asset, with ApiResponseFactory.parseSmsInfo. A static status shared by all instances means 0 to
 * start, 1 in flight and 2 done. A call made while the request is in flight starts a
 * SyncSmsWaitTask thread that waits on lock until a callback notifies it.
 */
package com.galnovio.sdk.pay.net.chain;

import android.content.Context;
import android.util.Log;

import com.galnovio.sdk.common.net.ApiRequestListener;
import com.galnovio.sdk.pay.chargement.alipay.BaseHelper;
import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.net.ApiResponseFactory;
import com.galnovio.sdk.pay.payment.sms.SmsInfos;
import com.galnovio.sdk.pay.util.Constants;
import com.galnovio.sdk.pay.util.PrefUtil;
import com.galnovio.sdk.pay.util.Utils;

import java.io.IOException;

public class SyncSmsInfoHandler extends Handler implements ApiRequestListener {
    
    final Integer lock = 0;

    /**
     * Package-private so SyncSmsWaitTask can keep waiting while it is 1.
     */
    static int status = 0;
    
    private OnFinishListener finishListener;
    
    public SyncSmsInfoHandler(Context context) {
        super(context);
    }

    public SyncSmsInfoHandler(Context context, OnFinishListener finishListener) {
        super(context);
        this.finishListener = finishListener;
    }
    
    public static void init() {
        status = 0;
    }

    public void handleRequest() {
        if (Constants.DEBUG) Log.i("pay", "SyncSmsInfoHandler sStatus:" + status);
        switch (status) {
            case 0:
                status = 1;
                Api.syncSmsInfo(mContext, this);
                break;
            case 1:
                new Thread(new SyncSmsWaitTask(this)).start();
                break;
            case 2:
                if(getSuccessor() == null) {
                    if (finishListener != null)
                        finishListener.onFinish();
                } else {
                    getSuccessor().handleRequest();
                }
                break;
        }
    }

    public void onError(int requestId, int statusCode) {
        // Counts as done even on failure; the fallback below puts it back to 0 if it cannot load
        // anything, so a later call sends the request again.
        status = 2;
        // Fallback only when nothing is loaded in memory; an existing set is kept as it is.
        if(Utils.getSmsInfos() == null) {
            try {
                String xml = PrefUtil.getSmsInfo(mContext);
                // A stored copy wins; the bundled asset is read only when preferences return null.
                if (xml == null)
                    xml = BaseHelper.convertStreamToString(mContext.getResources().getAssets().open("SmsInfo.xml"));
                if (Constants.DEBUG)
                    Log.i("pay", "xml:" + xml);
                SmsInfos smsInfos = ApiResponseFactory.parseSmsInfo(xml);
                if (xml == null)
                    PrefUtil.setSmsInfoVersion(mContext, smsInfos.version);
                Utils.setSmsInfo(smsInfos);
            } catch (IOException e) {
                status = 0;
                e.printStackTrace();
            } catch (Exception e) {
                status = 0;
                e.printStackTrace();
            }
        }
        // Status is final here, so a woken SyncSmsWaitTask leaves its loop whether status ended at
        // 2 or 0.
        synchronized (lock) {
            lock.notifyAll();
        }
        if(getSuccessor() == null) {
            if (finishListener != null)
                finishListener.onFinish();
        } else {
            getSuccessor().handleRequest();
        }
        if (Constants.DEBUG) Log.i("pay", "SyncSmsInfoHandler onError statusCode:" + statusCode);
    }

    public void onSuccess(int requestId, Object object) {
        status = 2;
        // The reply must be an SmsInfos; its version is saved before the set goes into Utils and
        // waiters wake.
        PrefUtil.setSmsInfoVersion(mContext, ((SmsInfos) object).version);
        Utils.setSmsInfo((SmsInfos) object);
        synchronized (lock) {
            lock.notifyAll();
        }
        if(getSuccessor() == null) {
            if (finishListener != null)
                finishListener.onFinish();
        } else {
            getSuccessor().handleRequest();
        }
    }

}
