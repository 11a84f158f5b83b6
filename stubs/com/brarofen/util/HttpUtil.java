// Stand-in for the Wandoujia pay SDK's HTTP helper (com.brarofen.util.HttpUtil); members the code calls only.
// post sends the map as a UTF-8 form and answers the reply body. The SDK's servers are pointed at a stand-in by the
// system property wandoujia.server (read once, e.g. http://127.0.0.1:41235): it replaces scheme://host:port of every
// URL. Unset, the URLs the code names are used.
package com.brarofen.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtil {
	private static final String SERVER = System.getProperty("wandoujia.server");

	private HttpUtil() {
	}

	public static String url(String url) {
		if (SERVER == null || SERVER.length() == 0) {
			return url;
		}
		URL u;
		try {
			u = new URL(url);
		} catch (Exception e) {
			return url;
		}
		String file = u.getFile();
		return SERVER + (file.length() == 0 ? "/" : file);
	}

	public static String post(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url(url)).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(15000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				c.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		c.disconnect();
		return new String(bytes.toByteArray(), "UTF-8");
	}
}
