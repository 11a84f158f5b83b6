/*
 * Fetches the pay channel list through Api.syncPayChannel, stores the returned string through
 * PrefUtil.syncPayChannels, then calls the successor or the finish listener. A static status
 * shared by all instances tracks the request: 0 starts it, 1 means in flight, and 2 means done. A
 * call made while the request is in flight starts a SyncPayWaitTask thread that waits on lock and
 * re-enters handleRequest once a callback notifies it.
 */
package com.galnovio.sdk.pay.net.chain;

import android.content.Context;
import android.util.Log;

import com.galnovio.sdk.common.net.ApiRequestListener;
import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;
import com.galnovio.sdk.pay.util.PrefUtil;

public class SyncPayChannelHandler extends Handler implements ApiRequestListener {
    final Integer lock = 0;

    /**
     * Shared by every instance; init puts it back to 0.
     */
    private static int status = 0;
    
    private OnFinishListener finishListener;
    
    public SyncPayChannelHandler(Context context) {
        super(context);
    }

    public SyncPayChannelHandler(Context context, OnFinishListener finishListener) {
        super(context);
        this.finishListener = finishListener;
    }

    public static void init() {
        status = 0;
    }
    
    public void handleRequest() {
        if (Constants.DEBUG) Log.i("pay", "SyncPayChannelHandler sStatus:" + status);
        switch (status) {
            case 0:
                // Set before the request so a call arriving meanwhile takes the waiting path
                // instead of sending a second request.
                status = 1;
                Api.syncPayChannel(mContext, this);
                break;
            case 1:
                new Thread(new SyncPayWaitTask(this)).start();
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
        // Back to 0 so a later handleRequest sends the request again; the chain still moves on
        // after a failure.
        status = 0;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (Constants.DEBUG) Log.i("pay", "SyncPayChannelHandler onError statusCode:" + statusCode);
        if(getSuccessor() == null) {
            if (finishListener != null)
                finishListener.onFinish();
        } else {
            getSuccessor().handleRequest();
        }
    }

    public void onSuccess(int requestId, Object object) {
        // The reply must be a String; it is stored before status becomes 2 and waiters wake, so
        // resumed calls find the channels saved.
        PrefUtil.syncPayChannels(mContext, (String) object);
        status = 2;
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
