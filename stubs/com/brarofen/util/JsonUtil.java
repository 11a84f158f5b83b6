// Stand-in for the Wandoujia pay SDK's JSON helper (com.brarofen.util.JsonUtil); members the code calls only.
// json2map: the top-level members of a JSON object as strings (a missing member reads null).
package com.brarofen.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class JsonUtil {
	private JsonUtil() {
	}

	public static Map<String, String> json2map(String json) throws Exception {
		JSONObject o = new JSONObject(json);
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String key = it.next();
			map.put(key, o.isNull(key) ? null : o.get(key).toString());
		}
		return map;
	}
}
