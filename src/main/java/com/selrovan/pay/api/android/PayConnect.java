package com.selrovan.pay.api.android;


import com.selrovan.pay.mobile.appchinasecservice.net.ServerAddress;
import android.app.Activity;
import android.content.SharedPreferences;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class PayConnect {
    private static PayConnect instance = null;
    String waresId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Activity activity;
    String acid;

    private PayConnect() {
    }
    /**
     * 终端标识
     */
    String terminalId;

    private PayConnect(final Activity paramContext) {
        this.activity = paramContext;
        this.terminalId = ToolUtils2.getDeviceSignature(paramContext);
        this.acid = PayUtil.getAcid(paramContext);
    }

    // 上报渠道信息，成功后记录为已发送
    static void post(final PayConnect connect, final JSONObject object) {
        try {
            final HttpPost httpPost = new HttpPost(ServerAddress.of("http://paygate.example/channel"));
            Logger.log("PayConnect", "post()", "entity: " + object.toString());
            final StringEntity entity = new StringEntity(object.toString());
            entity.setContentEncoding("UTF-8");
            httpPost.setEntity(entity);
            final int statusCode = new DefaultHttpClient().execute(httpPost).getStatusLine().getStatusCode();
            if (statusCode == 200) {
                Logger.log("PayConnect", "post()", "send acid success");
                connect.prefs = connect.activity.getSharedPreferences("payconnect", 0);
                connect.editor = connect.prefs.edit();
                connect.editor.putBoolean("is_send", true);
                connect.editor.commit();
            } else {
                Logger.log("PayConnect", "post()", "send acid fail status: " + statusCode);
            }
        } catch (final Exception e) {
            Logger.log("PayConnect", "post()", e.toString());
        }
    }

    public static synchronized PayConnect getInstance(final Activity paramContext) {
        instance = null;
        instance = new PayConnect(paramContext);
        return instance;
    }

    public String getAcid() {
        return this.acid;
    }

    public String getTerminalid() {
        return this.terminalId;
    }

    public String getWaresid() {
        return this.waresId;
    }

    public void init(final String waresId) {
        Logger.log("PayConnect", "init()", "");
        prefs = this.activity.getSharedPreferences("payconnect", 0);
        boolean isSend = this.prefs.getBoolean("is_send", false);
        Logger.log("PayConnect", "init()","isSend = " + isSend);
        if (!isSend) {
            this.waresId = waresId;
            final PayConnectSender sender = new PayConnectSender(this);
            sender.start();
        }
        final StatictiscManager manager = new StatictiscManager();
        manager.init(this.activity);
        manager.onStart(this.activity);
        manager.setWaresId(waresId,this.activity);
    }

    public void setAcid(final String acid) {
        this.acid = acid;
    }

    public void setTerminalid(final String terminalId) {
        this.terminalId = terminalId;
    }

    public void setWaresid(final String waresId) {
        this.waresId = waresId;
    }
}
