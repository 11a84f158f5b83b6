package com.selrovan.pay.stats;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadThread extends Thread {
    final PayReport report;

    UploadThread(PayReport report) {
        this.report = report;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = report.toJson();
            PayReporter.postJson(json);
        } catch (JSONException e) {
            AppLogger.log(e.toString());
        }
    }
}
