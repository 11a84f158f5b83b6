// Stand-in for the Wandoujia pay SDK's error-text table (com.brarofen.paydef.MSG); members the code calls only.
// trans turns an SDK or server error key into the player's text; trim cuts a reply down to that key.
package com.brarofen.paydef;

import java.util.HashMap;
import java.util.Map;

public final class MSG {
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	static {
		TEXTS.put("USER_CANCEL_LOGIN", "用户取消登录");
		TEXTS.put("ILLEGAL_BUYEREMAIL_EMPTY", "请先登录");
		TEXTS.put("REQUIRE_RECREATE_ORDER", "请重新下单");
		TEXTS.put("ILLEGAL_ORDERID_EMPTY", "订单不存在");
		TEXTS.put("ILLEGAL_ORDER_PROCESSED", "订单已处理");
		TEXTS.put("ILLEGAL_SIGNTYPE_FORMAT", "签名错误");
		TEXTS.put("ALIPAY_RSA_ERROR", "支付宝验签失败");
		TEXTS.put("ILLEGAL_CARDMONEY_ALLINTOBALANCE", "充值卡面额大于订单金额，余额已存入账户");
		TEXTS.put("FAIL", "支付失败");
	}

	private MSG() {
	}

	/** The error key inside a reply: its resultStatus when it is JSON, else the text itself. */
	public static String trim(String reply) {
		if (reply == null) {
			return "";
		}
		try {
			return new org.json.JSONObject(reply).getString("resultStatus");
		} catch (Exception e) {
			return reply.trim();
		}
	}

	public static String trans(String reply) {
		String key = trim(reply);
		String text = TEXTS.get(key);
		return text == null ? key : text;
	}
}
