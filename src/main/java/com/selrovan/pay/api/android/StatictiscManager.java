package com.selrovan.pay.api.android;

import android.app.Activity;

import com.selrovan.pay.stats.cache.PayStatistics;

/**
 * 统计：启动时把缓存的事件发出，并记下商品编号
 */
final class StatictiscManager {

    void init(Activity activity) {
        PayStatistics.getInstance(activity);
    }

    void onStart(Activity activity) {
        PayStatistics.getInstance(activity).flushCache();
    }

    void setWaresId(String waresId, Activity activity) {
        PayStatistics.getInstance(activity).setWaresId(waresId);
    }
}
