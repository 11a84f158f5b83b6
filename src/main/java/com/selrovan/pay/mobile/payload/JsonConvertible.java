package com.selrovan.pay.mobile.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示该类是JSON格式的请求参数载体
 */
public interface JsonConvertible {

    /**
     * 获得JSON格式的信息
     * 
     * @return 返回信息的JSONObject格式
     * @throws JSONException
     *             JSON转换过程中产生的异常
     */
    public JSONObject toJson() throws JSONException;

}
