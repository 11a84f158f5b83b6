package com.selrovan.pay.stats;


import com.selrovan.pay.mobile.appchinasecservice.net.ServerAddress;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selrovan.pay.api.android.statistics.ToolUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class PayReporter {

    /**
     * 计算从开始时间到现在经过的秒数，解析失败时返回 -1
     */
    private static long elapsedSince(final String startTime) {
        long elapsed = -1;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date curDate = new Date();
            Date prevDate = sdf.parse(startTime);
            elapsed = (curDate.getTime() - prevDate.getTime()) / 1000;
            AppLogger.log("TRANSINFO second: " + elapsed);
        } catch (final Exception e) {
            AppLogger.log("" + e.toString());
        }
        return elapsed;
    }

    public static void report(final Activity activity, final PayReport info) {
        final String beginTime = info.begTime;
        if (TextUtils.isEmpty(beginTime)) return;
        final long elapsed = elapsedSince(beginTime);
        final String curTime = "" + elapsed;

        info.msgType = 3;
        info.imsi =  ToolUtils.getImsi(activity);
        info.terminalId = ToolUtils.getTerminalId(activity);
        info.cltVersion = "3.1.45";
        try {
            final PackageManager manager = activity.getPackageManager();
            final PackageInfo info2 = manager.getPackageInfo(activity.getPackageName(), 0);
            if ("com.selrovan.pay.mobile.appchinasecservice".equals(info2.packageName)) {
                info.cltType = "apk";
            } else {
                info.cltType = "jar";
            }
        } catch (final PackageManager.NameNotFoundException e) {
            AppLogger.log(e.toString());
        }
        info.netType = ToolUtils.getNetwork(activity);
        info.begTime = beginTime;
        info.transTime = curTime;
        final UploadThread uploadThread = new UploadThread(info);
        uploadThread.start();
    }

    static int postJson(final JSONObject jsonObject) {
        int result = -1;
        try {
            final HttpPost httpPost = new HttpPost(ServerAddress.of("http://paygate.example/useractive"));
            AppLogger.log("TRANSINFO: " + jsonObject.toString());
            final StringEntity entity = new StringEntity(jsonObject.toString());
            entity.setContentEncoding("UTF-8");
            httpPost.setEntity(entity);
            final DefaultHttpClient httpClient = new DefaultHttpClient();
            final HttpResponse response = httpClient.execute(httpPost);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                AppLogger.log("TRANSINFO:  success");
            } else {
                AppLogger.log("TRANSINFO: " + "fail status: " + statusCode);
            }
            result = statusCode;
        } catch (final Exception e) {
            AppLogger.log(e.toString());
        }
        return result;
    }
}
