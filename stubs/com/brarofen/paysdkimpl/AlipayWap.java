// Stand-in for the Wandoujia SDK's Alipay WAP helper (com.brarofen.paysdkimpl.AlipayWap); members the code calls only.
// A billing stand-in: no Alipay token is ever issued (getToken fails with "FAIL"), and no Alipay result verifies.
package com.brarofen.paysdkimpl;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AlipayWap {
	public String req_data(String subject, String outTradeNo, String fee) {
		return "<direct_trade_create_req><subject>" + subject + "</subject><out_trade_no>" + outTradeNo
				+ "</out_trade_no><total_fee>" + fee + "</total_fee></direct_trade_create_req>";
	}

	public String getToken(String reqData) throws Exception {
		throw new Exception("FAIL");
	}

	public static String payUrl(String token) throws Exception {
		return "http://wappaygw.alipay.com/cashier/cashier_gateway_pay.htm?token=" + token;
	}

	public static Map<String, String> str2map(String query) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		int q = query.indexOf('?');
		for (String pair : query.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	public static boolean doCheck(Map<String, String> result) {
		return false;
	}
}
