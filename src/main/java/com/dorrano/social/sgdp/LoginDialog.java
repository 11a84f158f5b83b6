package com.dorrano.social.sgdp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrano.social.SocialContainer;

/**
 * Web sign-in of an OAuth 1.0 provider: shows the provider's authorization page and waits for it to
 * redirect to CALLBACK_URL, the callback the handlers hand to their SDKs. The redirect's query
 * parameters (oauth_token, oauth_verifier) go to onComplete; a "denied" redirect or closing the
 * dialog goes to onCancel; a page that fails to load goes to onException. The listener hears
 * exactly one of them.
 */
public class LoginDialog extends Dialog {

	public static final String CALLBACK_URL = "myapp://oauth";

	private final String url;
	private final SocialContainer.XDialogListener listener;
	private boolean done;

	public LoginDialog(Activity activity, String url, SocialContainer.XDialogListener listener) {
		super(activity);
		this.url = url;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!done) {
					done = true;
					LoginDialog.this.listener.onCancel();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(getContext());
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String target) {
				if (target.startsWith(CALLBACK_URL)) {
					finish(target);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String target, Bitmap favicon) {
				if (target.startsWith(CALLBACK_URL)) {
					view.stopLoading();
					finish(target);
					return;
				}
				super.onPageStarted(view, target, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (!done) {
					done = true;
					dismiss();
					listener.onException(new Exception(description + " (" + errorCode + "): " + failingUrl));
				}
			}
		});
		setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		web.loadUrl(url);
	}

	private void finish(String target) {
		if (done) {
			return;
		}
		done = true;
		dismiss();
		Uri uri = Uri.parse(target);
		if (uri.getQueryParameter("denied") != null) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		for (String name : uri.getQueryParameterNames()) {
			values.putString(name, uri.getQueryParameter(name));
		}
		listener.onComplete(values);
	}
}
