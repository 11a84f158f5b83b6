/*
 * Handles the reply to the first history page for ConsumeHistoryPanel.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class ConsumeHistoryCallback extends PayCallback {

    ConsumeHistoryCallback(ConsumeHistoryPanel checkitempanel, Activity activity, String hint)
    {
        super(activity, hint);
        panel = checkitempanel;
    }


    public final void onResponse(BaseResponse response)
    {
        super.onResponse(response);

        // Items are replaced only on return code 0. Otherwise the previous list, null at first, is
        // built, which shows the empty-history text.
        if (response.getRetCode() == 0) {
            panel.items = panel.extractItems(response);
        }

        // onLoaded() runs before AddViewHandler attaches the list, since buildList() only queues
        // it.
        panel.buildList();
        panel.onLoaded();
    }

    final ConsumeHistoryPanel panel;
}
