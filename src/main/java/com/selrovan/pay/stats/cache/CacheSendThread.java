package com.selrovan.pay.stats.cache;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class CacheSendThread extends Thread {
    final PayStatistics stats;

    CacheSendThread(PayStatistics stats) {
        this.stats = stats;
    }

    @Override
    public final void run() {
        final CacheReport cacheReport = new CacheReport();
        final ArrayList events = new ArrayList();
        final Map<String, Integer> entries = (Map<String, Integer>) stats.prefs.getAll();
        for(final String key:entries.keySet()) {
            final CacheEvent cacheEvent = new CacheEvent();
            final String[] args = key.split("_");
            cacheEvent.eventId = Integer.parseInt(args[0]);
            if(args.length == 2) {
                cacheEvent.eventInfo = args[1];
            }
            cacheEvent.count = entries.get(key);
            cacheEvent.chargePoint = stats.chargePoint;
            cacheEvent.waresId = stats.waresId;
            events.add(cacheEvent);
        }
        cacheReport.groupNum = events.size();
        cacheReport.events = events;
        cacheReport.imei = stats.deviceId;
        cacheReport.imsi = stats.subscriberId;
        try {
            PayStatistics.post(cacheReport.toJson());
            stats.editor.clear();
            stats.editor.commit();
        } catch (final JSONException e) {
            if(PayStatistics.debug) {
                Logger.log("StaticticsUtil", "sendFromCache()",e.toString());
            }
        }
    }
}
