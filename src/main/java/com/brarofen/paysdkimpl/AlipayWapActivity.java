/*
 * Shows the Alipay WAP cashier in a WebView for the order stored in AppConf. onCreate builds the
 * UI, installs the handler and calls doStart once. A worker thread in doStart gets a token, either
 * cached per order or fetched, and posts it to the handler. The handler caches the token and loads
 * either the last page seen for this order or a fresh pay URL. MyWebViewClient steers navigation,
 * catches the callback URL, sets the result and finishes. It records each finished page under
 * order_no + cache_url so the payment can resume there.
 */
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.commonsware.cwac.parcel.ParcelHelper;
import com.brarofen.paydef.MSG;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.util.AppConf;
import com.brarofen.util.SLog;

import java.math.BigDecimal;

public class AlipayWapActivity extends Activity {
	/**
	 * Both keys are suffixes appended to the order number, so the token and URL caches are kept
	 * per order.
	 */
	private static final String cache_token = "cache_token";//wap支付缓存token
	private static final String cache_url = "cache_url";//支持返回键功能缓存
	public static final String TAG = "AlipayWapActivity";
	private ProgressDialog progressDialog;
	/**
	 * Same preferences name as HelpActivity; both read the current order from it.
	 */
	private AppConf conf = new AppConf("wdjLogin", Context.MODE_PRIVATE);
	private Activity activity = this;
	private WebView webView;
	public final static int MSG_OK = 1;
	public final static int MSG_ERROR = -1;
	private Toast toast = null;
	

	/**
	 * These values become the channelType query parameter of the cashier URL built in
	 * MyWebViewClient.
	 */
	public static final String CREDIT_CARD = "OPTIMIZED_MOTO";// 信用卡支付
	public static final String BANK_CARD = "DEBIT_EXPRESS";// 储蓄卡支付
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SLog.w(TAG, "onChange");
	}
	public void	onDestroy() {
		SLog.e(TAG, "start onDestroy~~~");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		SLog.e(TAG, "start onCreate~~~");
		super.onCreate(savedInstanceState);
		// getExtras() must not be null or this line throws; a missing cardType falls back to
		// CREDIT_CARD further down.
		String cardType = this.getIntent().getExtras().getString("cardType");
		Res = new ParcelHelper("wdj", this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(Res.getLayoutId("alipaywap_layout"));
		// Must run before doStart, because the worker thread calls handler.obtainMessage().
		setHandler();
		View helpview = findViewById(Res.getItemId("help_textview"));
		helpview.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity,  HelpActivity.class);
				activity.startActivity(intent);
			}
			
		});
		/* ****************** start wap pay ***************************** */
		webView = (WebView) findViewById(Res.getItemId("alipaywap_webview"));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //本地有缓存则从缓存读取否则从网络获取 
		// The later call wins, so LOAD_DEFAULT is the cache mode in effect.
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);	//默认缓存模式 
		
		webView.getSettings().setAllowFileAccess(true); //允许访问文件
		webView.requestFocus(View.FOCUS_DOWN);
		// Gives the WebView focus on touch so form fields in the page take keyboard input;
		// returning false lets the WebView still handle the event.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		if(cardType == null) //使用支付宝default form
			cardType = CREDIT_CARD;

		webView.setWebViewClient(new MyWebViewClient(cardType));
		SLog.w(TAG, "doStart");
		// The null check means doStart runs only on the first onCreate of this instance.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("正在连接服务器，请稍后");
			progressDialog.setCancelable(false); 
			progressDialog.show();
			doStart(conf.getOrder(activity));
		}
		
		
	}

	private void closeDlg() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void setHandler() {
		if (handler == null)
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					// msg.obj is the token on MSG_OK and an exception string on MSG_ERROR.
					switch (msg.what) {
					case MSG_ERROR:
						closeDlg();
						setToast("失败：" + MSG.trans(msg.obj.toString()));
						break;
					case MSG_OK:
						// 支持返回键，需要缓存url和主订单号对应关系
						WandouOrder cur_order = conf.getOrder(activity);
						// Cache the token before any URL loads, so a later doStart for the same
						// order skips the network call.
						conf.put(activity, cur_order.order_no + cache_token, msg.obj.toString());
						String curl = conf.get(activity, cur_order.order_no + cache_url);
						// A cached URL means the user already reached a page for this order, so
						// loading it resumes there instead of restarting the payment.
						if(curl != null) {
							SLog.i(TAG, "hitcache:" + curl);
							webView.loadUrl(curl);
							break;
						}
						try{
							String payUrl = AlipayWap.payUrl(msg.obj.toString());
							webView.loadUrl(payUrl);
						} catch (Exception e) {
							setToast("失败：" + MSG.trans(msg.obj.toString()));
							SLog.e(TAG, e);
						}
						break;
					}
				}
			};
	}
	private Handler handler=null;
	private ParcelHelper Res;
	
	private void setToast(String str){
        if(str==null){
            if(toast!=null){
                toast.cancel();
            }
        }else{
            toast=Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
	/**
	 * Converts fen to a yuan string: money 1234 gives "12.34" and money 100 gives "1". order.money
	 * must be non-null.
	 */
	public void doStart(final WandouOrder order) {
		final AlipayWap wap = new AlipayWap();
		BigDecimal bd = BigDecimal.valueOf(order.money);
		final String fee = bd.divide(new BigDecimal("100.00")).toPlainString();
		final String req_str = wap.req_data(order.subject, order.order_no.toString(), fee);
		WandouOrder cur_order = conf.getOrder(activity);
		// The token cache is keyed by the order_no currently stored in conf.
		final String ctoken = conf.get(activity, cur_order.order_no + cache_token);
		new Thread(new Runnable() {
            public void run() {
				String token = null;
                Message msg = handler.obtainMessage();
				try {
					// An empty cached token counts as absent.
					if (ctoken != null && ctoken.length() != 0) {//缓存中有token
						SLog.i(TAG, "hitCache:" + ctoken);
						token = ctoken;
					} else {
						token = wap.getToken(req_str);
					}
					msg.obj = token;
					msg.what = MSG_OK;
			 	} catch (Exception e) {
					msg.what = MSG_ERROR;
					msg.obj = e.toString();
					SLog.e(TAG, e);
				}
                // Sent in both the success and the failure case, so the handler always gets a
                // result.
                msg.sendToTarget();
            }
        }).start();
	}
	/* 返回键功能 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the cached URL so a reopened payment will not jump to a stale page. It steps
		// back in WebView history when possible; otherwise it falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			WandouOrder cur_order = conf.getOrder(activity);
			conf.put(activity, cur_order.order_no + cache_url, null); //清空缓存url
			if (webView.canGoBack()) {
				webView.goBack(); //返回上个页面
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * cur_url and cur_url_finish limit when super.onPageStarted is called; firstPage gates the
	 * loading dialog.
	 */
	public class MyWebViewClient extends WebViewClient{
		String channelType = null;
		String cur_url;
		boolean cur_url_finish = false;
		boolean firstPage = true;
		MyWebViewClient(String channelType) {
			this.channelType = channelType;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			WandouOrder cur_order = conf.getOrder(activity);// order_no;
			SLog.i("WebView", "url:"+url);
			// A login URL carrying awid is replaced by the cashier gateway URL. The selected
			// channelType is added, and everything from "awid" to the end of the URL is appended.
			if(url.contains("_login") && url.contains("awid")) {
				String awid = url.substring(url.indexOf("awid"));
				String creditUrl = "http://wappaygw.alipay.com/cashier/cashier_gateway_pay.htm?channelType=" + channelType + "&" + awid;
				url = creditUrl;
				SLog.i("WebView", "newurl:" + url);
			}
			// On a success callback, the query after the first '?' is signature-checked. The
			// result is RESULT_OK unless the check returns false or throws, in which case it
			// becomes RESULT_CANCELED. The activity finishes either way.
			if(url.contains("http://wandou.im") && url.contains("out_trade_no") && url.contains("result=success")){
				String str = url.split("\\?")[1];
				SLog.w(TAG, str);
				activity.setResult(RESULT_OK);
				try{
					boolean ck = AlipayWap.doCheck(AlipayWap.str2map(str));
					if(!ck) {
						setToast(MSG.trans("ALIPAY_RSA_ERROR"));
						activity.setResult(RESULT_CANCELED);
					}
					SLog.w(TAG, "doCheck=" + ck);
				} catch(Exception e){
					SLog.e(TAG, "doCheck:"+url, e);
					setToast(MSG.trans("ALIPAY_RSA_ERROR"));
					activity.setResult(RESULT_CANCELED);
				}
				activity.finish();
				// Clearing the cached URL stops a finished order from resuming its callback page.
				conf.put(activity, cur_order.order_no + cache_url, null); //清空缓存url
				return true;
			} else if(url.contains("http://wandou.im")){
				SLog.i(TAG, "callback_url finish();");
				activity.finish();
				conf.put(activity, cur_order.order_no + cache_url, null); //清空缓存url
				return true;
			} else {
				// All remaining URLs load in this same WebView; returning true stops the system
				// from handling them.
				view.loadUrl(url);
				return true;
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			SLog.i("WebView", "onPageStarted "+url);
			// The loading dialog appears only for cashier pages and only if it is not already
			// showing.
			if(firstPage && !progressDialog.isShowing() && (url.contains("channelType") || url.contains("ex_gateway"))){
				progressDialog.setMessage("正在加载，请稍候");
				progressDialog.show();
			}
			// super is called only for a new URL and only until some page has finished loading.
			if(!url.equals(cur_url)  && !cur_url_finish)
				super.onPageStarted(view, url, favicon);
			cur_url = url;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			SLog.i("WebView", "onPageFinished "+url);
			closeDlg();
			WandouOrder cur_order = conf.getOrder(activity);//order_no
			// Remembers the last finished page for this order; the MSG_OK branch and the back key
			// read and clear it.
			conf.put(activity, cur_order.order_no + cache_url, url); //记录当前的url 返回功能中使用
			webView.loadUrl("javascript:alert('xxx');");
			cur_url_finish = true;
			super.onPageFinished(view, url);
		}
	}
}
