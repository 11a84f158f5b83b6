package com.selrovan.pay.api.android;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import org.json.JSONObject;

/**
 * 在后台线程上报账户ID、终端标识和商品编号
 */
final class PayConnectSender extends Thread {

    private final PayConnect connect;

    PayConnectSender(PayConnect connect) {
        this.connect = connect;
    }

    public void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("acid", connect.getAcid());
            object.put("terminalid", connect.getTerminalid());
            object.put("waresid", connect.getWaresid());
            PayConnect.post(connect, object);
        } catch (Exception e) {
            Logger.log("PayConnectSender", "run()", e.toString());
        }
    }
}
