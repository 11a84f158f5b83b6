package com.selrovan.pay.stats.cache;


import com.selrovan.pay.mobile.appchinasecservice.net.ServerAddress;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 统计事件次数并缓存，统一上报
 */
public final class PayStatistics {
    private static PayStatistics instance = null;
    public static boolean debug = false;
    String waresId;
    int chargePoint;
    private Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String subscriberId;
    String deviceId;

    private PayStatistics() {
    }

    private PayStatistics(final Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("selrovan_statistics", 0);
        editor = prefs.edit();

        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = manager.getSubscriberId();
            deviceId = manager.getDeviceId();
        } catch (final Exception e) {
            if(debug) {
                Logger.log("StaticticsUtil", "StaticticsUtil()",e.toString());
            }
        }
    }

    public static synchronized PayStatistics getInstance(final Context context) {
        instance = null;
        instance = new PayStatistics(context);
        return instance;
    }

    static void post(final JSONObject object) {
        try {
            final HttpPost httpPost = new HttpPost(ServerAddress.of("http://paygate.example/statistics"));
            if(debug) {
                Logger.log("StaticticsUtil", "post()", "entity: " + object.toString());
            }
            final StringEntity entity = new StringEntity(object.toString());
            entity.setContentEncoding("UTF-8");
            httpPost.setEntity(entity);
            final int statusCode = new DefaultHttpClient().execute(httpPost).getStatusLine().getStatusCode();
            if (statusCode == 200) {
                if(debug) {
                    Logger.log("StaticticsUtil", "post()", "Statictics success ");
                }
            } else if(debug) {
                Logger.log("StaticticsUtil", "post()", "Statictics fail statusCode: " + statusCode);
            }
        } catch (final Exception e) {
            if(debug) {
                Logger.log("StaticticsUtil", "post()", e.toString());
            }
        }
    }

    public static void enableDebug() {
        debug = true;
    }

    public final void flushCache() {
        final CacheSendThread sendThread = new CacheSendThread(this);
        sendThread.start();
    }

    public final void setChargePoint(final int chargePoint) {
        this.chargePoint = chargePoint;
    }

    /**
     * 进行动作的统计，次数加一
     *
     * @param eventId 动作id
     * @param info    动作说明
     */
    public final void incrementCount(final int eventId, final String info) {
        int count = prefs.getInt(eventId + "_" + info, 0);
        count++;
        editor.putInt(eventId + "_" + info, count);
        editor.commit();
    }

    public final void setWaresId(final String waresId) {
        this.waresId = waresId;
    }



}
