// Stand-in for the UnionPay mobile payment plugin's entry point (com.unionpay.UPPayAssist.UPPayAssist, a vendor jar
// that no registry serves). Only the members the cashier calls. The plugin is never installed here: startPay and
// test start nothing and broadcast the plugin's result "cancel" (action com.unionpay.uppay.payResult, extra PayResult),
// so the cashier's waiting receiver is always answered; installUPPayPlugin installs nothing.
package com.unionpay.UPPayAssist;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssist {

    private UPPayAssist() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderXml) {
        return answerCancel(activity);
    }

    public static int test(Activity activity, String spId, String sysProvider, String orderXml) {
        return answerCancel(activity);
    }

    public static void installUPPayPlugin(Activity activity) {
    }

    private static int answerCancel(Activity activity) {
        Intent result = new Intent("com.unionpay.uppay.payResult");
        result.putExtra("PayResult", "cancel");
        activity.sendBroadcast(result);
        return 0;
    }
}
