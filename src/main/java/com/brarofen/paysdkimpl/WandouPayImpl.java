/*
 * Runs a two-step payment flow against a remote order service. createOrder registers an order on a
 * background thread and saves it. pay then reloads that saved order and opens PayActivity. Both
 * steps share state in an AppConf store: app key, secret, login name, auth cookie and the last
 * order. So pay only finds an order after a successful createOrder. Every server call goes through
 * post, which signs the request with the secret and checks the reply before returning its content.
 */
package com.brarofen.paysdkimpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarofen.login.AccountHelper;
import com.brarofen.paydef.LoginCallBack;
import com.brarofen.paydef.OrderCallBack;
import com.brarofen.paydef.PayCallBack;
import com.brarofen.paydef.User;
import com.brarofen.paydef.WandouAccount;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.paydef.WandouPay;
import com.brarofen.util.AppConf;
import com.brarofen.util.HttpUtil;
import com.brarofen.util.JsonUtil;
import com.brarofen.util.MD5;
import com.brarofen.util.Rsa;
import com.brarofen.util.SLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WandouPayImpl implements WandouPay {
	public static final String help_url = "https://pay.brarofen.com/pay/help/feedback";
	private static final String ERROR_INIT = "Make sure you call PayConfig.init() in onCreate(Activity) correctly.";

	private static final String basePath = "https://pay.brarofen.com";

	static final String clientCreateOrderUrl = basePath + "/pay/order/create";
	static final String clientUpdateOrderUrl = basePath + "/pay/order/update";

	static final String queryOrderUrl = basePath + "/pay/order/query";
	
	static final String shenzhouPayUrl = basePath + "/pay/order/shenzhoupay";	
	static final String shenzhouPayStatusUrl = basePath + "/pay/order/shenzhouPayStatusNotify";	

	static final String balancePayUrl = basePath + "/pay/order/balancePay";	
	static final String balanceQueryUrl = basePath + "/pay/order/balanceQuery";

	/**
	 * RSA public key that post uses to verify signed server replies.
	 */
	static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCd95FnJFhPinpNiE/h4VA6bU1rzRa5+a25BxsnFX8TzquWxqDCoe4xG6QKXMXuKvV57tTRpzRo2jeto40eHKClzEgjx9lTYVb2RFHHFWio/YGTfnqIPTVpi7d7uHY+0FZ0lYL5LlW4E2+CQMxFOPRwfqGzMjs1SDlH7lVrLEVy6QIDAQAB";

	public static enum chargeType {
		UNKNOW,
		ALIPAY,
		SHENZHOUPAY,
		BALANCEPAY,
		CREDITCARD,
		DEBITCARD,
	}

	private String cp_secretkey;
	public String cp_appkey;

	private String notify_url;
	/**
	 * Store shared by createOrder and pay: createOrder writes the key, secret and created order
	 * here, and pay reads the order and user back.
	 */
	private AppConf conf = new AppConf("wdjLogin", 0);

	private WeakReference<Activity> activity;

	public static final String wandou_notify_url = "http://innerpay.brarofen.com/pay/order/alipaynotify";
	public static final String alipaywap_norify_url = basePath.replaceAll("https://pay", "http://innerpay") + "/pay/callback/alipaywapnotify";
	public static final String alipay_notify_url = basePath.replaceAll("https://pay", "http://innerpay") + "/pay/callback/alipaynotify";

	/**
	 * Static, so it outlives this instance; every pay call that reaches PayActivity overwrites it.
	 */
	static PayCallBack callback = null;

	public WandouPayImpl(String appkey, String seckey, String url) {
		// 允许appkey和secKey放外边
		cp_appkey = appkey;
		cp_secretkey = seckey;
		notify_url = url;
	}

	/**
	 * The key is kept as a decimal string because createOrder, pay and newOrder parse it back with
	 * Long.valueOf; a null Long throws here.
	 */
	public WandouPayImpl(Long appkey, String seckey, String url) {
		// 允许appkey和secKey放外边
		cp_appkey = appkey.toString();
		cp_secretkey = seckey;
		notify_url = url;
	}

	@Override
	public void createOrder(final Activity act, final WandouOrder order, final OrderCallBack call) {
		activity = new WeakReference<Activity>(act);

		// 允许appkey和secKey放外边，放入conf中，方便查错
		conf.put(act, "appkey", cp_appkey);
		conf.put(act, "secretkey", cp_secretkey);
		// Clears any earlier saved order first, so after a failed attempt pay finds no order
		// rather than a stale one.
		conf.saveOrder(act, null);

		final String appkey = cp_appkey;
		final String seckey = cp_secretkey;

		// A non-numeric appkey makes Long.valueOf throw; that and a failed check both surface as
		// one RuntimeException carrying ERROR_INIT.
		try {
			if (false == Config.check(act, Long.valueOf(appkey))) {
				throw new RuntimeException (ERROR_INIT);
			}
		} catch (Exception e) {
			throw new RuntimeException (ERROR_INIT, e);
		}

		final long start_time = System.currentTimeMillis();
		LogEvent.upload(act, "paysdk.order.create", new HashMap<String, String>());

		final String username = conf.get(act, "username");
		final String wdj_auth = conf.get(act, "wdj_auth");
		
		if (order == null) {
			SLog.i("order", "null");
			if (call != null) {
				call.onError(null);
			}
			return;
		}

		// The no-argument Handler binds to the calling thread's Looper, so createOrder must run on
		// a thread that has one; the worker thread posts its result here.
		final Handler orderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (call == null)
					return;
				// On success obj is the order JSON and on failure the exception message, so
				// order.message is overwritten either way.
				if (msg.obj != null)
					order.message = msg.obj.toString();
				if (msg.what == 0) {
					HashMap<String,String> infos = new HashMap<String,String>();
					// Time since createOrder began; for example, a reply handled 350 ms later is
					// logged as costtime 350.
					infos.put("costtime", "" + (System.currentTimeMillis()-start_time));
					infos.put("oid", order.order_no.toString());
					LogEvent.fillPhoneInfo(act, infos);
					LogEvent.upload(act, "paysdk.order.create_success", infos);
					
					// Saving the JSON here is what lets pay find this order later.
					conf.saveOrder(act, order.toJSONString());
					call.onSuccess(order);
				} else {
					order.addStatus(1);
					call.onError(order);
				}
			}
		};
		
		SLog.i("createOrder", username + ":wdj" + (wdj_auth == null));
		WandouAccount account = new AccountHelper();
		
		// A null act skips login and goes straight to the server, where newOrder still throws if
		// no username was stored.
		if (account.getUser() != null || act== null) {
			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					msg.what = 0;

					try {
						newOrder(order, username, wdj_auth, seckey);
						msg.obj = order.toJSONString();
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e.getMessage();
						SLog.i("newOrder", e.toString());
					}

					if (orderHandler != null) {
						orderHandler.sendMessage(msg);
					}
				}
			}).start();
		} else {
			// Both login outcomes end in onError. A failed login reports ILLEGAL_BUYEREMAIL_EMPTY;
			// a successful one reports REQUIRE_RECREATE_ORDER, so the caller must call createOrder
			// again.
			account.doLogin(act, new LoginCallBack() {

				@Override
				public void onError(int code, String errormsg) {
					order.message = "ILLEGAL_BUYEREMAIL_EMPTY";
					if (call != null) {
						call.onError(order);
					}
				}

				@Override
				public void onSuccess(User user, int status) {
					order.message = "REQUIRE_RECREATE_ORDER";
					if (call != null) {
						call.onError(order);
					}
				}

			});
		}
		
	}

	private void doCreateOrder(final WandouOrder order,final Handler orderHandler,final String username,final String wdj_auth,final String seckey){
		if (order == null) {
			return ;
		}
		
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = 0;

				try {
					newOrder(order, username, wdj_auth, seckey);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e.getMessage();
					SLog.e("newOrder", e);
				}

				if (orderHandler != null) {
					orderHandler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	
	@Override
	public void pay(Activity act, WandouOrder order, PayCallBack call) {
		activity = new WeakReference<Activity>(act);

		final User user = conf.getUser(activity.get());
		WandouOrder thisorder = null;
		try {
			if (false == Config.check(act, Long.valueOf(cp_appkey))) {
				throw new RuntimeException (ERROR_INIT);
			}
			
			thisorder = conf.getOrder(act);
		} catch (Exception e) {
			throw new RuntimeException (ERROR_INIT, e);
		}

		// An order counts as missing when none was saved, when the server never set its orderId
		// (order_no is 0), or when out_trade_no is null; the error may then carry a null order.
		if (thisorder == null || thisorder.order_no == 0 || thisorder.out_trade_no == null) {
			if (thisorder != null)
				thisorder.message = "ILLEGAL_ORDERID_EMPTY";
			call.onError(user, thisorder);
		} else {
			SLog.i("true?", thisorder+""+thisorder.status(4));
			// The processed check applies only when a callback and a stored user exist; otherwise
			// the order falls through to PayActivity.
			if (thisorder.status(4) && call != null && user != null) {
				thisorder.message = "ILLEGAL_ORDER_PROCESSED";
				call.onError(user, thisorder);
			}else{
				try{
					// The Intent carries no extras, so the callback travels through the static
					// field and the order through the conf store.
					callback = call;
					Intent intent = new Intent();
					intent.setClass(act, PayActivity.class);
					act.startActivity(intent);
				} catch (Exception e){
					SLog.e("WandouPay", e);
				}
			}
		}
	}

	/**
	 * Fills the order from this instance and the stored login, posts it and copies the returned
	 * orderId into order_no; any failure is thrown to createOrder's worker thread.
	 */
	private void newOrder(WandouOrder order,String username,String wdj_auth,String seckey) throws Exception {

		order.appkey = cp_appkey;
		order.notify_url = this.notify_url;

		if (username != null) {
			order.buyer_email = username;
		} else {
			throw new Exception("ILLEGAL_BUYEREMAIL_EMPTY");
		}
		order.addStatus(2);

		JSONObject json = new JSONObject();
		// The key goes out as a number here, while finishOrder sends it as a string.
		json.put("appkey_id", Long.valueOf(order.appkey).longValue());
		json.put("money", order.money.longValue());
		json.put("orderDesc", order.desc);
		json.put("buyer_id", (Object) null);
		json.put("orderName", order.subject);
		json.put("buyerEmail", order.buyer_email);
		json.put("out_trade_no", order.out_trade_no);
		JSONObject user = new JSONObject();
		user.put("username", username + "");
		user.put("cookie", "wdj_auth=" + wdj_auth);
		// Account info is nested as a JSON string, with the auth token in cookie form.
		json.put("payAccountInfo", user.toString());

		String res = WandouPayImpl.post(clientCreateOrderUrl, json.toString(),
				seckey);
		if (res != null) {
			JSONObject result = new JSONObject(res);
			SLog.i("createOrder", result.toString());
			// The reply's result field holds JSON as a string, so it is parsed a second time to
			// read orderId.
			json = new JSONObject(result.getString("result"));
			order.order_no = json.getLong("orderId");
		}
	}

	/**
	 * Marks the order FINISH on the server from a new thread. It reports back to handler with what
	 * 8 and obj OK on success, or what 9 and the exception text on failure.
	 */
	public static void finishOrder(final Handler handler, final Long order_no,
			final chargeType type,final String appkey,final String seckey) {

		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					JSONObject json = new JSONObject();
					json.put("appkey_id", appkey);
					json.put("orderId", order_no);
					json.put("tradeStatus", "FINISH");
					json.put("chargeType", type);
					SLog.i("finishOrderOnServer", json.toString());
					String res = post(clientUpdateOrderUrl, json.toString(),seckey);
					SLog.i("finishOrderOnServer", res);

					msg.what = 8;
					msg.obj = "OK";
				} catch (Exception e) {
					msg.what = 9;
					msg.obj = e.toString();
					SLog.e("finishOrder", "UpdateOrder", e);
				}
				// Sent in both cases, so the handler always hears back exactly once.
				msg.sendToTarget();
			}
		}).start();

	}

	/**
	 * Signs content with MD5 using sec, posts four form fields and returns the reply's content
	 * only if the reply passes its checks; otherwise it throws.
	 */
	static public String post(String url, String content, String sec)throws Exception {
		String res = null;

		// Without a secret no request is sent.
		if (sec == null || sec.length() == 0){
			throw new Exception("");
		}

		String signType = "MD5";
		String sign = MD5.sign(content, sec);

		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("signType", signType);
		map.put("sign", sign);
		map.put("version", "1.3.0");

		long startTime = System.currentTimeMillis();
		res = HttpUtil.post(url, map, null);
		long endTime = System.currentTimeMillis();
		SLog.i("post", "https cost time:" + (endTime - startTime) + "ms");
		SLog.i("post-respone", res);

		map = JsonUtil.json2map(res);
		String res_content = map.get("content");
		String res_signType = map.get("signType");
		String res_sign = map.get("sign");
		/*
		 * 没有签名的返回不做验签，直接检查resultStatus
		 */
		if(res_sign!=null && res_sign.length()>0){
			// Locale.US keeps the lowercase comparison independent of the device language.
			if (!res_signType.toLowerCase(Locale.US).equals("rsa")) {
				throw new Exception("ILLEGAL_SIGNTYPE_FORMAT");
			}

			/*
			 * 用豌豆荚公钥验证服务器返回数据的RSA签名
			 */
			if (!Rsa.doCheck(res_content, res_sign, publicKey)) {
				throw new Exception("ILLEGAL_SIGNTYPE_FORMAT");
			}
			
			JSONObject jsopay = new JSONObject(res_content);
			if (!jsopay.getString("resultStatus").equals("SUCCESS")) {
				SLog.i("post","NotSuccess:"+jsopay.getString("resultStatus")+","+url);
				// A signed non-SUCCESS reply throws the whole content, while an unsigned one
				// throws only the status string.
				throw new Exception(res_content);
			}
		}else{
			JSONObject jsopay = new JSONObject(res);
			if (!jsopay.getString("resultStatus").equals("SUCCESS")) {
				throw new Exception(jsopay.getString("resultStatus"));
			}
			// Unsigned replies return the whole response body as the content.
			res_content = res;
		}
		return res_content;
	}

}
