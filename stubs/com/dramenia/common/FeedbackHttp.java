// Stand-in for the feedback SDK's uploader (com.dramenia.common.FeedbackHttp); members the code calls only.
// post sends the feedback object as the form field <name> (UTF-8) and answers the reply body. The feedback server is
// pointed at a stand-in by the system property dramenia.server (read once): it replaces scheme://host:port of the URL.
package com.dramenia.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class FeedbackHttp {
	private static final String SERVER = System.getProperty("dramenia.server");

	private FeedbackHttp() {
	}

	public static String post(JSONObject obj, String url, String name) throws Exception {
		if (SERVER != null && SERVER.length() > 0) {
			url = SERVER + new URL(url).getFile();
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(15000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write((name + "=" + URLEncoder.encode(obj.toString(), "UTF-8")).getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		c.disconnect();
		return new String(bytes.toByteArray(), "UTF-8");
	}
}
