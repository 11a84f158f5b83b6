package com.selrovan.pay.api.android;

import android.app.Activity;
import android.content.Context;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * 支付参数串的拼装
 */
public final class PayUtil {

    private PayUtil() {
    }

    /**
     * 按参数名顺序拼成 "k1=v1&k2=v2..."，再加上 signvalue = md5(前面的参数串)
     */
    public static String buildRequest(Context context, Map params) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = DesProxy.md5Hex(sb.toString());
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append("signvalue=").append(sign);
        return sb.toString();
    }

    /**
     * 已保存的账户ID（PayConnect 上报用），没有时为空串
     */
    public static String getAcid(Activity activity) {
        return activity.getSharedPreferences("payconnect", 0).getString("acid", "");
    }
}
