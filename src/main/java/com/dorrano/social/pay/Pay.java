/*
 * Static entry point for in-app payment: init stores the app id, user id, callback and sandbox
 * flag and starts a background order check, and beginPay builds a mall URL from a Payment and
 * opens it in PayelexMobileMall. check polls the server for an order of this app and user, hands
 * it to the callback's onSuccess, confirms it with finishOrder and then looks for the next one.
 * All state is static and shared by these methods and the check threads, so beginPay fails until
 * init has set app id, user id and callback.
 */
package com.dorrano.social.pay;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay {

	private Pay() {
	}

	/**
	 * Read by check on whatever thread runs it; setCallback replaces it for later checks.
	 */
	static CallbackGame call = null;

	private static final String PAYMENT_MALL_URL_BASE = "http://billing.example/payelex/api/mobile/list_channels_mall.php";
	private static final String PAYMENT_TEST_MALL_URL_BASE = "http://billing.example/payelex/api/mobile/list_channels_mall_sandbox.php";
	private static final String CHECK_URL_BASE = "http://billing.example/payelex/api/mobile/check_trans.php";

	/**
	 * 应用的appid
	 */
	private static String app_id = null;
	/**
	 * 此u_id，是游戏里您定义的用户标识
	 */
	private static String u_id = null;

	/**
	 * 是否测试模式，正式发布的时候请设置成false
	 */
	private static boolean test = false;

	/**
	 * init，初始化支付并开始检查订单
	 * 
	 * @param String
	 *            $appid
	 * @param String
	 *            $uid
	 * @param CallbackGame
	 *            $callback 您来实现这个对象，处理成功或者失败时返回的数据，包括
	 *            Order数据和order状态。
	 * @param boolean test
	 */
	public static void init(String appid, String uid, CallbackGame callback,
			boolean isTest) {
		app_id = appid;
		u_id = uid;
		call = callback;
		test = isTest;

		// Starts a thread that polls for this user's order straight away.
		beginCheck(1, 0);

	}

	/**
	 * setCallback，设置CallbackGame
	 * 
	 * @param CallbackGame
	 *            $callback
	 */

	public static void setCallback(CallbackGame callback) {
		call = callback;
	}

	private static Context context = null;
	private static String phone = null;

	/**
	 * beginPay
	 * 
	 * @param Context
	 *            context
	 * @param Payment
	 *            pay
	 */
	public static void beginPay(Context c, Payment pay) {
		if (!isInit()) {
			throw new RuntimeException("Pay is not initialized!");
		}
		context = c;

		// Any failure reading the number, such as a SecurityException, is ignored, and the
		// previous or null phone value is used.
		try {
			setPhone(c);
		} catch (Exception e) {
		}
		popupPayView(pay);
	}

	/**
	 * beginPay
	 * 
	 * @param Context
	 *            context
	 * @param String
	 *            productId 您的道具id或者代码
	 * @param int vamount 您的游戏单位，比如金币宝箱
	 * @param String
	 *            description 您的道具中文描述
	 * @param String
	 *            gross 支付现金总额
	 * @param String
	 *            currency 货币符号
	 */
	public static void beginPay(Context c, int vamount, String description,
			String gross, String currency, String productId) {
		beginPay(c, new Payment(vamount, description, gross, currency,
				productId));
	}

	/**
	 * isInit
	 * 
	 * @return boolean
	 */
	private static boolean isInit() {
		return (app_id != null && u_id != null && call != null);
	}

	private static void popupPayView(Payment pay) {

		// The activity is started from the stored context; the mall URL travels as the "url" extra
		// that PayelexMobileMall reads.
		Intent intent = new Intent(context, PayelexMobileMall.class);
		intent.putExtra("url", mallUrl(pay));
		context.startActivity(intent);
	}

	private static String mallUrl(Payment pay) {
		Map<String, String> map = new HashMap<String, String>();
		String url = null;
		map.put("app_id", app_id);
		map.put("uid", u_id);
		map.put("product_id", pay.getProductId());
		map.put("vamount", Integer.toString(pay.getVamount()));
		map.put("description", pay.getDescription());
		map.put("amount", pay.getGross());
		map.put("currency", pay.getCurrency());
		// phone may be null; encode turns it into an empty value, giving phone= in the URL.
		map.put("phone", phone);
		map.put("type", "mobile");
		// test selects the sandbox mall endpoint.
		if (test) {
			url = HttpUtils.buildUrl(PAYMENT_TEST_MALL_URL_BASE, map, "UTF-8");

		} else {
			url = HttpUtils.buildUrl(PAYMENT_MALL_URL_BASE, map, "UTF-8");
		}
		return url;

	}

	/**
	 * setPhone 设置订单参数，手机号
	 * 
	 * @param Context
	 *            context
	 */

	private static void setPhone(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		phone = tm.getLine1Number();
	}

	/**
	 * check 检查新订单
	 * 
	 * @param int N 循环执行的次数
	 */
	static void check(int n) {
		// n is the number of request attempts; values outside 0..3 become 1, and the loop always
		// makes at least one attempt.
		if (n < 0 || n > 3) {
			n = 1;
		}
		Map<String, String> p = new HashMap<String, String>();
		Map<String, String> h = new HashMap<String, String>();
		p.put("mod", "appspot_proxy");
		p.put("servlet", "order");
		p.put("host", "payelex");
		if (test) {
			p.put("host", "payelex-sandbox");
		}
		p.put("app_id", app_id);
		p.put("uid", u_id);
		int count = 0;
		String res = null;
		do {
			// count is incremented first, so every attempt, the first included, waits 2^count
			// seconds: 2 s, then 4 s, then 8 s when n is 3.
			if (++count > 0) {
				try {
					Thread.sleep(Math.round(Math.pow(2, count)) * 1000);
				} catch (InterruptedException e) {
				}
			}
			// With a 10 s timeout, a network failure returns null and leads to another attempt,
			// while any non-empty reply, including "[http_status=N]", ends the loop.
			res = HttpUtils.postRequest(CHECK_URL_BASE, p, h, "UTF-8", 10);
		} while ((res == null || res.length() <= 0) && count < n);
		if (res != null && res.length() > 0) {
			try {
				// A non-JSON reply such as a status marker throws JSONException and ends the check
				// without calling the callback.
				JSONObject jo = new JSONObject(res);
				Order order = new Order();
				order.setTransId(jo.getString("trans_id"));
				order.setOrderId(jo.getString("order_id"));
				order.setGross(new BigDecimal(jo.getString("gross")));
				order.setAmount(jo.getInt("amount"));
				order.setAppId(jo.getString("app_id"));
				order.setUid(jo.getString("user_id"));
				order.setStatus(Order.Status.valueOf(jo.getString("status")));
				order.setChannel(jo.getString("channel"));
				order.setCurrency(jo.getString("currency"));
				order.setTimestamp(jo.getLong("created_time"));
				order.setLastUpdate(jo.getLong("updated_time"));
				if (jo.has("description")) {
					order.setDescription(jo.getString("description"));
				}
				if (jo.has("product_id")) {
					order.setProductId(jo.getString("product_id"));
				}
				// The callback receives the order first; confirmation through finishOrder follows.
				call.onSuccess(order);
				finishOrder(order);
			} catch (JSONException e) {
				return;
			}
			// After one order is handled, checks again with one attempt, so orders are taken one
			// per call until a reply is empty or not JSON.
			check(1);
		}
	}

	/**
	 * beginCheck 开始一个线程检查新订单
	 * 
	 * @param long Milliseconds 线程延迟的时间
	 */
	static void beginCheck(final int n, final long l) {
		// Runs the check on a new thread after waiting l milliseconds, so the caller does not wait
		// on the network.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				check(3);
			}
		}).start();
	}

	/**
	 * finishOrder 确认本次处理已完成
	 * 
	 * @param Order
	 *            order
	 */
	public static boolean finishOrder(Order order) {
		Map<String, String> p = new HashMap<String, String>();
		Map<String, String> h = new HashMap<String, String>();
		p.put("mod", "appspot_proxy");
		p.put("servlet", "order_confirm");
		p.put("host", "payelex");
		if (test) {
			p.put("host", "payelex-sandbox");
		}
		p.put("app_id", order.getAppId());
		p.put("order_id", order.getOrderId());
		int count = 0;
		String res = null;
		// Up to three attempts with no pause between them, stopping at the first non-empty reply.
		do {
			++count;
			res = HttpUtils.postRequest(CHECK_URL_BASE, p, h, "UTF-8", 10);
		} while ((res == null || res.length() <= 0) && count < 3);
		// Reports true only when the reply is the literal true or false, in any letter case.
		return res != null
				&& (res.equalsIgnoreCase("true") || res.equalsIgnoreCase("false"));
	}

}
