package com.selrovan.pay.api.android;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class PayRequest {

    private Map params;
    private Context context;

    public PayRequest(Context context) {
        this.context = context;
        this.params = new TreeMap();
    }

    public void addParam(String name, Object value) {
        if (name != null) {
            name = name.toLowerCase();
            this.params.put(name, value);
        }
    }

    public String toString() {
        return PayUtil.buildRequest(this.context, this.params);
    }
}
