package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text helpers for the Alipay result strings.
 */
public final class StringUtil {

	public static String inputStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	/**
	 * Splits "k1=v1<sep>k2=v2..." into a JSON object; a value's surrounding quotes or braces are
	 * removed.
	 */
	public static JSONObject stringToJson(String text, String separator) throws JSONException {
		JSONObject json = new JSONObject();
		if (text == null) {
			return json;
		}
		for (String pair : text.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String value = pair.substring(eq + 1);
			if (value.length() >= 2 && ((value.startsWith("\"") && value.endsWith("\""))
					|| (value.startsWith("{") && value.endsWith("}")))) {
				value = value.substring(1, value.length() - 1);
			}
			json.put(pair.substring(0, eq), value);
		}
		return json;
	}
}
