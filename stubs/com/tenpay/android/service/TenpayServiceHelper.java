// Stand-in for the Tenpay payment service helper (com.tenpay.android.service.TenpayServiceHelper, a vendor jar that no
// registry serves). Only the members the cashier calls. The Tenpay service app is never installed here; pay() always
// answers at once on the caller's handler with the service's "user cancelled" reply (statusCode 66200003), so the
// cashier is never left waiting and nothing is paid.
package com.tenpay.android.service;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public final class TenpayServiceHelper {

    private final Activity activity;

    public TenpayServiceHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isTenpayServiceInstalled() {
        return false;
    }

    public void installTenpayService() {
    }

    public void pay(HashMap<String, String> params, Handler handler, int what) {
        handler.obtainMessage(what, "{\"statusCode\":\"66200003\",\"info\":\"cancelled\",\"result\":\"\"}").sendToTarget();
    }
}
