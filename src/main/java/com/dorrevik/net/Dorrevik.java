package com.dorrevik.net;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorrevik.error.DialogError;
import com.dorrevik.error.DorrevikError;
import com.dorrevik.util.MD5;
import com.dorrevik.util.Util;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Dorrevik {

	/** 平台服务器地址：系统属性 dorrevik.server，未设置时为原地址 */
	public static final String SERVER = System.getProperty("dorrevik.server", "https://connect.sdk.example");

	private String appId;
	private String appKey;
	
	/**
	 * Neither value is checked here; refreshToken does nothing if either is null, while dialog
	 * sends appId as given.
	 */
	public Dorrevik(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
	
	public final void dialog(Context context, String url, String serverName, DialogListener listener) {
		
		Bundle params = new Bundle();
		params.putString("servername", serverName);
		url = SERVER + url;
		// This redirect matches the prefix that shouldOverrideUrlLoading intercepts, so the
		// server's final redirect ends the dialog instead of being loaded.
		params.putString("redirect_uri", "djconnect://success");
		params.putString("app_id", this.appId);
		
		url += "?" + Util.encodeUrl(params);
		
		// Without the permission only a toast appears and the listener is never called.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(context, "Application requires permission to access the Internet", Toast.LENGTH_LONG).show();
		}
		else {
			DjDialog dialog = new DjDialog(context, url);
			// The client gets the same dialog so it can dismiss it on success, cancel or error.
			dialog.setWebViewClient(new DJWebViewClient(this.appId, this.appKey, listener, dialog));
			dialog.show();
		}
	}
	
	/**
	 * The request runs synchronously on the calling thread, so this call blocks until the server
	 * answers and belongs off the main thread.
	 */
	public final void refreshToken(Context context) {
		
		Log.d("refreshToken", "DjTimerTask start");
		SharedPreferences sp = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
		// A missing token reads as an empty string, which is still signed and sent.
		String token = sp.getString("dj_prefix_token", "");
		
		if (this.appId != null && this.appKey != null && token != null) {
			// The signature is the MD5 digest of the token, a bar and the app key: token "abc"
			// with key "k" digests "abc|k".
			String sig = token + "|" + this.appKey;
			sig = sig == null ? "" : MD5.digest(sig);
			Bundle params = new Bundle();
			params.putString("app_id", this.appId);
			params.putString("sig", sig);
			params.putString("token", token);
			
			try {
				String response = Util.openUrl(SERVER + "/open/member/info", "get", params);
				// A null or blank response is ignored without logging.
				if (response != null && response.trim().length() > 0) {
					JSONObject json = new JSONObject(response);
					// Each getString throws JSONException when its key is missing, so one absent
					// field skips the whole save below.
					String code = json.getString("error_code");
					Log.d("refreshToken", "[code:" + code + "][appId:" + this.appId + "]");
					if ("0".equalsIgnoreCase(code)) {
						String newToken = json.getString("token");
						String mid = json.getString("memberId");
						String nickname = json.getString("nickname");
						String gender = json.getString("gender");
						String username = json.getString("username");
						String level = json.getString("level");
						String avatarUrl = json.getString("avatar_url");
						String createdDate = json.getString("created_date");
						Log.d("djservice", "[" + username + "][" + nickname + "]");
						Bundle bundle = new Bundle();
						bundle.putString("dj_prefix_token", newToken);
						bundle.putString("dj_prefix_mid", mid);
						bundle.putString("dj_prefix_username", username);
						bundle.putString("dj_prefix_nickname", nickname);
						bundle.putString("dj_prefix_gender", gender);
						bundle.putString("dj_prefix_level", level);
						bundle.putString("dj_prefix_avatarUrl", avatarUrl);
						bundle.putString("dj_prefix_createdDate", createdDate);
						// Unlike the dialog success path, no dj_prefix_appId entry is written
						// here.
						Util.sharedPreferencesSave(bundle, context);
					}
				}
			} catch (MalformedURLException e) {
				Log.d("djservice", e.getMessage());
			} catch (IOException e) {
				Log.d("djservice", e.getMessage());
			} catch (JSONException e) {
				Log.d("djservice", e.getMessage());
			}
		}
	}
	private final class DJWebViewClient extends WebViewClient {
		
		private String appId;
		private String appKey;
		private ProgressDialog progressDialog;
		private DialogListener listener;
		private Dialog dialog;
		
		public DJWebViewClient(String appId, String appKey, DialogListener listener, Dialog dialog) {
			this.listener = listener;
			this.appId = appId;
			this.appKey = appKey;
			this.dialog = dialog;
			// Created on the dialog's context, this progress dialog is shown at each page start
			// and dismissed at each page finish.
			progressDialog = new ProgressDialog(dialog.getContext());
	        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
			CookieSyncManager.getInstance().sync();//onPageFinished同步cookie更新cookie缓存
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
			this.listener.onError(new DialogError(description, errorCode, failingUrl));
			this.dialog.dismiss();
		}
		
		@Override
		public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			super.onUnhandledKeyEvent(view, event);
			
			// The back key reuses the cancel URL, so it follows the same path as a server cancel:
			// onCannel, then dismiss.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				this.shouldOverrideUrlLoading(view, "djconnect://cancel");
			}
		}
		
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The superclass result is ignored and true is always returned, so ordinary URLs load
			// only through the explicit loadUrl call below.
			super.shouldOverrideUrlLoading(view, url);
			
			if (url.startsWith("djconnect://success")) {
				Bundle values = Util.parseUrl(url);
				String error_code = values.getString("error_code");
				
				// No error_code means success, "100" in any case means the user cancelled, and any
				// other code becomes a DorrevikError.
				if (error_code == null) {
					Bundle bundle = new Bundle();
					bundle.putString("dj_prefix_appId", this.appId);
					bundle.putString("dj_prefix_token", values.getString("token"));
					bundle.putString("dj_prefix_mid", values.getString("mid"));
					bundle.putString("dj_prefix_nickname", values.getString("nickname"));
					bundle.putString("dj_prefix_username", values.getString("username"));
					// The redirect carries no profile details, so these entries are cleared until
					// refreshToken fills them.
					bundle.putString("dj_prefix_gender", "");
					bundle.putString("dj_prefix_level", "");
					bundle.putString("dj_prefix_avatarUrl", "");
					bundle.putString("dj_prefix_createdDate", "");
					Log.d("djdialog", DjService.class.getName());
					Util.sharedPreferencesSave(bundle, view.getContext());	
					// The check keeps a second DjService from being started, and the intent hands
					// it the app id and key.
					if (!Util.isServiceRunning(view.getContext(), DjService.class.getName())) {
						Intent intent = new Intent(view.getContext(), DjService.class);
						intent.putExtra("appId", this.appId);
						intent.putExtra("appKey", this.appKey);
						view.getContext().startService(intent);
					}
					// The listener receives every parsed redirect value, not just the saved ones.
					this.listener.onComplete(values);
				}
				else if (error_code.equalsIgnoreCase("100")){
					this.listener.onCannel();
				}
				else
					this.listener.onDorrevikError(new DorrevikError(error_code));
					
				// The dialog closes after every outcome on the success URL, including errors.
				this.dialog.dismiss();
			}
			else if (url.startsWith("djconnect://cancel")) {
				this.listener.onCannel();
				this.dialog.dismiss();
			}
			else {
				view.loadUrl(url);
			}
			
			return true;
		}
	}
	
}
