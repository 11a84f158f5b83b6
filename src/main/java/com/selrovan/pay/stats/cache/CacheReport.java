package com.selrovan.pay.stats.cache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CacheReport {
    public String imei = null;//imei
    public String imsi = null;//imsi
    public ArrayList events;
    public int groupNum = -1;//组数

    private JSONArray buildEventArray() throws JSONException {
        final JSONArray array = new JSONArray();
        if (null != this.events) {
            for(final CacheEvent event : (ArrayList<CacheEvent>) this.events) {
                final JSONObject object = new JSONObject();
                object.put("EventID", event.eventId);
                object.put("Count", event.count);
                if(null != event.waresId) {
                    object.put("WaresID",event.waresId);
                }
                if(-1 != event.chargePoint) {
                    object.put("ChargePoint",event.chargePoint);
                }
                if(null != event.eventInfo) {
                    object.put("EventInfo",event.eventInfo);
                }
                array.put(object);
            }
        }
        return array;
    }

    final JSONObject toJson() throws JSONException {
        final JSONObject jsonPay = new JSONObject();
        jsonPay.put("IMEI", imei);
        if(null != imsi) {
            jsonPay.put("IMSI", imsi);
        }
        jsonPay.put("GroupList", buildEventArray());
        jsonPay.put("GroupNum", groupNum);
        return jsonPay;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        try {
            builder.append(toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
