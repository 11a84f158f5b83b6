/*
 * Full-screen activity, started by Pay with the mall URL in its "url" extra, that shows the
 * payment pages in a JavaScript-enabled WebView. The page client records in needCheck whether a
 * checkout page is current, swaps the checkout confirmation page for the success page and
 * schedules an order check a minute later; onStop schedules one 20 s later if the user leaves
 * while still on checkout. Scripts reach the activity through the android bridge, to check or
 * close, and the mokredit bridge, to close.
 */
package com.dorrano.social.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class PayelexMobileMall extends Activity {
	/**
	 * Host names that mark a checkout page while it loads.
	 */
	private final String googlecheckstart = "checkout.google.com";
	private final String googlesandstart  =  "sandbox.google.com";
    /**
     * Confirmation prefixes for sandbox and live checkout; either one means the payment flow
     * finished.
     */
    private final String googleurl = "https://sandbox.google.com/checkout/confirmation?";
    private final String googleurlonline = "https://checkout.google.com/m/confirmation?";
    private final String successurl = "http://billing.example/payelex/api/mobile/status.php?status=success&request_only_locale=en";
	private ProgressDialog progress;
	private final Handler handler = new Handler();
	final Activity context = this;
	private WebView webView = null;
	/**
	 * True while the latest page to start loading is on a checkout host and its confirmation has
	 * not yet finished.
	 */
	private boolean needCheck =false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		progress = new ProgressDialog(this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Intent intent=getIntent(); 
    	String url = intent.getStringExtra("url");
    	webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new PayViewClient());
        webView.loadUrl(url);
        LinearLayout ll =new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ll.addView(webView);
        setContentView(ll);
        webView.addJavascriptInterface(new AndroidBridge(), "android");
        webView.addJavascriptInterface(new Mokredit(), "mokredit");
        webView.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int progress) {
        	// WebView progress runs 0..100 and Activity.setProgress expects 0..10000, so 45
        	// becomes 4500.
        	context.setProgress(progress * 100);
        	}
        	});
    }

    @Override
    protected void onStop() {
        if (progress != null)
                progress.dismiss();
        // If the user leaves while a checkout page is current, a check starts after 20 s, and
        // check adds its own 2 s wait before the first request.
        if(needCheck){
        	Pay.beginCheck(1,20*1000);
        }
        super.onStop();
    }
	private class AndroidBridge {
    	
        public void call( final String  arg) { // must be final
        	
            PayelexMobileMall.this.handler.post(new Runnable() {
                @Override
                public void run() {
                	if(arg !=null){
                		//处理支付完成的回调
                		if(arg.equals("callback")){
                			
                        	// Runs the check on a background thread with no start delay.
                        	Pay.beginCheck(3,0);
                		}else if(arg.equals("back")){
                			PayelexMobileMall.this.finish();
                		}
                	}
                }
            });
        }
    }
	private class Mokredit {
    	
        /**
         * Called by page scripts as mokredit.close() to leave the activity.
         */
        public void close( ) {
        	PayelexMobileMall.this.finish();
                }
            }


    private class PayViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            PayelexMobileMall.this.progress.show();
            // Reset on every page start so only the page now loading decides whether onStop
            // checks.
            needCheck =false;
            if(url.contains(PayelexMobileMall.this.googlecheckstart)||url.contains(PayelexMobileMall.this.googlesandstart)){
            	needCheck = true;
            }
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {

           
            PayelexMobileMall.this.progress.hide();
            // Either confirmation prefix loads the success page and schedules a check 60 s later;
            // clearing needCheck keeps onStop from scheduling a second one.
            if(url.contains(PayelexMobileMall.this.googleurl)||url.contains(PayelexMobileMall.this.googleurlonline)){

                view.loadUrl(PayelexMobileMall.this.successurl);
                
                needCheck = false;
                Pay.beginCheck(3,60*1000);
            }
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
           // Hides the progress dialog so a failed load does not leave it covering the page.
           PayelexMobileMall.this.progress.hide();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
