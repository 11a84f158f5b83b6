package com.dorrano.social.sgdp;

import android.os.Bundle;

import com.dorrano.social.SocialContainer;
import com.dorrano.social.pay.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gift requests to the social (GDP) server. Each call posts the bundle's string values as a form
 * on a background thread and hands the answer text to onComplete; no answer or an HTTP error goes
 * to onException. The server address is the "dorrano.gdp.server" setting.
 */
public class NetUtil {

	private static final String SERVER = System.getProperty("dorrano.gdp.server", "http://gdp.example");

	private static final int TIMEOUT = 10;

	/** Sends a gift, or (with "requestId") accepts a received one. */
	public void doSendGift(Bundle params, SocialContainer.XRequestListener listener) {
		post("/gift/send", params, listener);
	}

	/** Lists the gifts the user has sent. */
	public void sendList(Bundle params, SocialContainer.XRequestListener listener) {
		post("/gift/sendList", params, listener);
	}

	/** Lists the gifts the user has received. */
	public void receiveList(Bundle params, SocialContainer.XRequestListener listener) {
		post("/gift/receiveList", params, listener);
	}

	private void post(final String path, Bundle params, final SocialContainer.XRequestListener listener) {
		final Map<String, String> form = new HashMap<String, String>();
		for (String key : params.keySet()) {
			String value = params.getString(key);
			if (value != null) {
				form.put(key, value);
			}
		}
		new Thread() {
			@Override
			public void run() {
				String res = HttpUtils.postRequest(SERVER + path, form, TIMEOUT);
				if (listener == null) {
					return;
				}
				if (res == null) {
					listener.onException(new IOException("no answer from " + SERVER + path));
				} else if (res.startsWith("[http_status=")) {
					listener.onException(new IOException(res));
				} else {
					listener.onComplete(res);
				}
			}
		}.start();
	}
}
