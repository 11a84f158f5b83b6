/*
 * Full-screen, untitled dialog that hosts one WebView loading the given URL, with navigation and
 * back-key handling delegated to a WebViewClient supplied from outside. Callers must call
 * setWebViewClient before show(). onCreate installs the field's current value on the WebView, and
 * onKeyDown forwards back presses to it. The WebView sits inside two nested FrameLayouts that fill
 * the dialog.
 */
package com.dorrevik.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class DjDialog extends Dialog {
	
	private String url;
	private WebViewClient webViewClient;
	/**
	 * Shared fill-parent params, reused for both the WebView and the outer content view.
	 */
	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	private FrameLayout contentView;
	private WebView webView;
	
	public DjDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this has to stay ahead of
		// addContentView at the end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        this.contentView = new FrameLayout(getContext());
        FrameLayout webContainer = new FrameLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(FILL);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(this.webViewClient);
        webView.requestFocus();
        
        webView.loadUrl(url);
        
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);//文件权限
        settings.setJavaScriptEnabled(true);//javascript支持
        settings.setBuiltInZoomControls(false);
        
        webContainer.addView(webView);
		webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        this.contentView.addView(webContainer);
        this.contentView.setLayoutParams(FILL);
        
        getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        
        addContentView(contentView, new FrameLayout.LayoutParams(
                				ViewGroup.LayoutParams.FILL_PARENT,
                				ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// A back press becomes the client's onUnhandledKeyEvent, which for the login client
		// reports cancel and dismisses the dialog. The result of super.onKeyDown is ignored and
		// true is always returned, so every key is treated as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webViewClient.onUnhandledKeyEvent(webView, event);
		}
		return true;
	}
	
	public final void setWebViewClient(WebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}
	
}
