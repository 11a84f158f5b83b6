/*
 * Dialog form of the payment page: it hosts a JavaScript-enabled WebView at a fixed density-scaled
 * size, shows a progress dialog while pages load and exposes a bridge named android to page
 * scripts. When a loaded page matches the checkout confirmation prefix, it shows the success page
 * and runs Pay.check on a new thread a minute later; a script calling android.call("callback")
 * runs the check, and "back" closes the dialog.
 */
package com.dorrano.social.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PayDialog extends Dialog {
	protected WebView webView;
	 
    /**
     * Prefix of the sandbox checkout confirmation page; the success URL is loaded in its place.
     */
    private final String googleurl = "https://sandbox.google.com/checkout/confirmation?";
    private final String successurl = "http://billing.example/payelex/api/mobile/status.php?status=success&request_only_locale=en";

	/**
	 * Width and height in dp for each orientation, scaled by display density in onCreate.
	 */
	private static final float[] DIMENSIONS_LANDSCAPE ={460, 260};
	private static final float[] DIMENSIONS_PORTRAIT = {280, 420};
	private String url = null;
	private LinearLayout content;
	private ProgressDialog progress;
	/**
	 * Created with the dialog, so it posts bridge calls to the looper of the constructing thread.
	 */
	private final Handler handler = new Handler();

	public PayDialog(Context context, String url, CallbackGame callback) {
		super(context);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, shown and hidden by PayViewClient for every page load, and dismissed in
		// onStop.
		progress = new ProgressDialog(getContext());
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new PayViewClient());
        webView.loadUrl(url);
        LinearLayout ll =new LinearLayout(this.getContext());
        ll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ll.addView(webView);
        webView.addJavascriptInterface(new AndroidBridge(), "android");
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Portrait is chosen when the display is narrower than it is tall.
		float[] dimensions = display.getWidth() < display.getHeight() ? DIMENSIONS_PORTRAIT
				: DIMENSIONS_LANDSCAPE;
        // Adding 0.5 rounds to pixels: at density 1.5 in portrait, 280x420 dp gives 420x630 px.
        setContentView(ll, new FrameLayout.LayoutParams((int) (dimensions[0] * scale + 0.5f),
                (int) (dimensions[1] * scale + 0.5f)));

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (progress != null)
			progress.dismiss();
	}
    private class PayViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            PayDialog.this.progress.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PayDialog.this.progress.hide();
            // contains matches the prefix anywhere in the finished URL, so the confirmation page
            // with its query also matches.
            if(url.contains(PayDialog.this.googleurl)){

                view.loadUrl(PayDialog.this.successurl);
                // Waits 60 s on a separate thread before checking, so the UI thread does not
                // sleep.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Pay.check(3);
                    }
                }).start();

            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PayDialog.this.progress.hide();
        }

    }
    
	/**
	 * call 供载入的页面中的javascript调用的类
	 */
    private class AndroidBridge {
    	
        public void call( final String  arg) { // must be final
        	
            // Page scripts call this off the UI thread, so the work is handed to the handler.
            PayDialog.this.handler.post(new Runnable() {
                @Override
                public void run() {
                	// Null or unknown arguments do nothing; "callback" runs Pay.check on the
                	// handler's thread and "back" dismisses the dialog.
                	if(arg !=null){
                		//处理支付完成的回调
                		if(arg.equals("callback")){
                			
                        	Pay.check(3);
                		}else if(arg.equals("back")){
                			//退出支付界面
                			PayDialog.this.dismiss();
                		}
                	}
                }
            });
        }
    }
}
