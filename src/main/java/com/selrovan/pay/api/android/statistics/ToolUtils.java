package com.selrovan.pay.api.android.statistics;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 统计用的终端信息和缓存目录下的小文件
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    public static String getImsi(Activity activity) {
        return ToolUtils2.getImsi2(activity);
    }

    public static String getTerminalId(Activity activity) {
        return ToolUtils2.getDeviceSignature(activity);
    }

    /** 当前网络类型：wifi、mobile，无网络时为空串 */
    public static String getNetwork(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String readFileFromCache(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFileFromCache(String value, String name, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }
    }

    public static void cleanFileFromCache(String name, Context context) {
        new File(context.getCacheDir(), name).delete();
    }
}
