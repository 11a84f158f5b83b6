package com.selrovan.pay.mobile.appchinasecservice.net;

import android.content.Context;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import java.util.Hashtable;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>主协议的 HTTP 客户端：把 JSON 报文 POST 到 http://paygate.example/&lt;category&gt;
 * （category 为 passport、account 或 charge），请求头带 Body-Sign。
 */
public final class HttpClient2 {

	private static final String BASE_URL = "http://paygate.example/";
	private static final int TIMEOUT = 30000;

	private final Context context;

	public HttpClient2(Context context) {
		this.context = context;
	}

	public final HttpResponse2 post(String category, String body, Hashtable<String, String> headers, int commandId)
			throws Exception {
		HttpPost httpPost = new HttpPost(ServerAddress.of(BASE_URL + category));
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (header.getValue() != null) {
				httpPost.setHeader(header.getKey(), header.getValue());
			}
		}
		StringEntity entity = new StringEntity(body, "UTF-8");
		entity.setContentType("application/json");
		httpPost.setEntity(entity);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		try {
			HttpResponse response = client.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				Logger.log("HttpClient2", "post()", "command " + commandId + " http status " + status);
				return null;
			}
			Header sign = response.getFirstHeader("Body-Sign");
			return new HttpResponse2(EntityUtils.toString(response.getEntity(), "UTF-8"), sign == null ? null : sign.getValue());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
