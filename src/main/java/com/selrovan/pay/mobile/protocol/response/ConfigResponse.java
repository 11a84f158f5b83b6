/*
 * Reads a configuration reply. On RetCode 0 it takes CfgVersion, ParamNum and a ParamList of
 * name/value objects, first into ParamPair objects and then into the params map. ParamNum is
 * stored as sent and is not compared with the list length.
 */
package com.selrovan.pay.mobile.protocol.response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.model.ParamPair;

/**
 * 
 * 类名： ConfigResponse.java<br>
 * 职责：参数对列表数据
 */
public final class ConfigResponse extends BaseResponse {

	public ConfigResponse() {
		commandId = 32785;
	}

	public String cfgVersion;
	public int paramNum; // 参数对列表的个数
	public HashMap params;// 参数名到参数值的映射

	public final void parse(String response) throws JSONException, ResponseException {
		super.parse(response);
		if (retCode == 0) {
			if (body == null) {
				throw new ResponseException("body is null");
			}
			// 配置版本号
			if (!body.isNull("CfgVersion")) {
				cfgVersion = body.getString("CfgVersion");
			}
			// 参数对列表的个数
			if (!body.isNull("ParamNum")) {
				paramNum = body.getInt("ParamNum");
			}
			// 参数列表
			if (body.has("ParamList")) {
				JSONArray jsAry = body.getJSONArray("ParamList");
				if (jsAry == null) {
					throw new ResponseException("JSONArray is null");
				}

				ParamPair pair = null;
				ArrayList<ParamPair> subList = new ArrayList<ParamPair>();
				JSONObject sub = null;
				int length = jsAry.length();
				for (int i = 0; i < length; i++) {
					pair = new ParamPair();
					sub = jsAry.getJSONObject(i);

					if (sub == null) {
						throw new ResponseException("JSONObject is null");
					}

					if (!sub.isNull("ParamName")) pair.paramName = sub.getString("ParamName");// 参数名
					if (!sub.isNull("ParamValue")) pair.paramValue = sub.getString("ParamValue");// 参数值
					subList.add(pair);
				}
				// An empty or missing ParamList leaves params null rather than an empty map, so
				// getParams callers must allow for null.
				if (subList.size() > 0) {
					params = new HashMap();
					for (ParamPair paramPair : subList) {
						// Later duplicates replace earlier ones: names a, a with values 1, 2 give
						// {a=2}. A pair without ParamName is stored under a null key.
						params.put(paramPair.paramName, paramPair.paramValue);
					}
				}

			}

		}
	}

	public final HashMap getParams() {
		return params;
	}

	public final String toString() {
		super.toString();
		buffer.append(" CfgVersion:" + cfgVersion).append(" ParamList:" + ToolUtils2.mapToString(params));
		return buffer.toString();
	}

}
