// Stand-in for the web-login SDK's helper class (com.dorrevik.util.Util), which is missing from the tree: query string
// encoding and parsing, a plain HTTP GET/POST, saving the login values in the "PREFS_NAME" preferences that
// Dorrevik.refreshToken reads, and the service and network checks.
package com.dorrevik.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class Util {

	private Util() {
	}

	/** "k1=v1&k2=v2" from the bundle's values, URL-encoded; null values are left out. */
	public static String encodeUrl(Bundle params) {
		if (params == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** The query parameters of a URL (also of custom schemes such as djconnect://success?...), decoded. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int q = url.indexOf('?');
		if (q < 0) {
			return values;
		}
		for (String pair : url.substring(q + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.putString(Uri.decode(key), Uri.decode(value.replace('+', ' ')));
		}
		return values;
	}

	/** Sends the parameters by GET (in the query) or POST (as a form) and returns the answer body as text. */
	public static String openUrl(String url, String method, Bundle params) throws IOException {
		boolean post = "post".equalsIgnoreCase(method);
		String query = encodeUrl(params);
		if (!post && query.length() > 0) {
			url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		try {
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Stores each string value of the bundle under its key in the "PREFS_NAME" preferences. */
	public static void sharedPreferencesSave(Bundle values, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit();
		for (String key : values.keySet()) {
			editor.putString(key, values.getString(key));
		}
		editor.commit();
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
