package com.selrovan.pay.api.android.statistics;

import org.json.JSONObject;

/**
 * 缓存文件 app_flag 里的应用信息
 */
public class AppInfo {

    public String appuseseq;

    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.isNull("appuseseq")) {
                this.appuseseq = object.getString("appuseseq");
            }
        } catch (Exception e) {
        }
    }
}
