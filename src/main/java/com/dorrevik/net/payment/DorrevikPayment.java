package com.dorrevik.net.payment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorrevik.net.DjDialog;
import com.dorrevik.to.DorrevikPaymentTO;
import com.dorrevik.util.Util;

public final class DorrevikPayment {

	public final void dialog(Context context, final String url, final DorrevikPaymentTO to, final PaymentListener listener) {
		
		// Without INTERNET permission only a toast appears and no listener method is called.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) 
			Toast.makeText(context, "Application require permission to access the Internet", Toast.LENGTH_LONG).show();
		else {

			Bundle bundle = new Bundle();
			bundle.putString("mid", to.mid);
			bundle.putString("gid", to.gid);
			bundle.putString("sid", to.sid);
			bundle.putString("uif", to.uif);
			bundle.putString("utp", to.utp);
			bundle.putString("eif", to.eif);
			bundle.putString("bakurl", to.bakurl);
			bundle.putString("timestamp", to.timestamp);
			
			DorrevikPaymentTO payment = new DorrevikPaymentTO();
			payment.mid = bundle.getString("mid");
			payment.gid = bundle.getString("gid");
			payment.sid = bundle.getString("sid");
			payment.uif = bundle.getString("uif");
			payment.utp = bundle.getString("utp");
			payment.eif = bundle.getString("eif");
			payment.bakurl = bundle.getString("bakurl");
			payment.timestamp = bundle.getString("timestamp");
			
			// The query string is whatever the listener returns, appended as is with no encoding
			// here.
			String queryString = listener.onQueryStringCreate();
			Log.d("", url + "?" + queryString);
			String urlNew = null;
			// Joins with "&" when url already has a query, else with "?". For example, "pay?x=1"
			// plus "y=2" gives "pay?x=1&y=2", and "pay" gives "pay?y=2".
			if (url.indexOf("?") >= 0) urlNew = url + "&" + queryString;
			else urlNew = url + "?" + queryString;
			DjDialog dialog = new DjDialog(context, urlNew);//使用WebView显示支付页面
			// Set before show() so DjDialog.onCreate installs this client on its WebView.
			dialog.setWebViewClient(new DJPayWebViewClient(listener, dialog));
			dialog.show();
		}
	}
	
	/**
	 * Payment counterpart of the login client. It only recognises the success URL, and back
	 * presses reach the default onUnhandledKeyEvent.
	 */
	private final class DJPayWebViewClient extends WebViewClient {
		
		private ProgressDialog progressDialog;
		private PaymentListener listener;
		private Dialog dialog;
		
		public DJPayWebViewClient(PaymentListener listener, Dialog dialog) {
			progressDialog = new ProgressDialog(dialog.getContext());
	        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
	        this.dialog = dialog;
	        this.listener = listener;
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
		}
		
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		}
		
		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("djdailog", "[description:" + description + "] [errorCode:" + errorCode + "] [failingUrl:" + failingUrl + "]");
			// The description is wrapped in java.lang.Error and handed to the listener, not
			// thrown.
			listener.onError(new Error(description));
			this.dialog.dismiss();
		}
		
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			
			// The parsed query of the success URL goes to onComplete, then the dialog closes.
			if (url.startsWith("djpayment://success")) {
				Bundle values = Util.parseUrl(url);
				this.listener.onComplete(values);
				this.dialog.dismiss();
			}
			else 
				view.loadUrl(url);
			
			return true;
		}
	}
}
