// Stand-in for com.facebook.social.android.AsyncFacebookRunner (an old Facebook Android SDK repackaged under this
// name, not served by any registry); members the social module calls only. Graph and REST requests need the
// Facebook server, which this build has not: each reports onIOException on a background thread, as the real runner
// reports a failed connection. logout ends the local session and completes.
package com.facebook.social.android;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	/** Result of an asynchronous request. */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				fb.setAccessToken(null);
				listener.onComplete("true", null);
			}
		}.start();
	}

	public void request(Bundle parameters, RequestListener listener) {
		request(null, parameters, "GET", listener, null);
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
	}

	public void request(final String graphPath, Bundle parameters, String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				listener.onIOException(new IOException("no Facebook server in this build: "
						+ (graphPath == null ? "restserver" : graphPath)), state);
			}
		}.start();
	}
}
