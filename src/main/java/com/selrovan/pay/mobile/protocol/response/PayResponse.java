/*
 * Reads a payment reply whose Body carries a payment XML message, an spId and a sysProvider, all
 * optional, plus a required ifTest integer.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class PayResponse extends BaseResponse {
	
	public PayResponse() {
		commandId = 33315;
	}

	private String payXml;//支付XML报文
	private String spId;
	private String sysProvider;
	private int ifTest;

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		//支付XML报文
		if (!body.isNull("PayXml")) {
			payXml = body.getString("PayXml");
		}
		//SP标识
		if (!body.isNull("spId")) {
			spId = body.getString("spId");
		}
		//系统提供方
		if (!body.isNull("sysProvider")) {
			sysProvider = body.getString("sysProvider");
		}
		//是否测试支付，此字段必须存在
		ifTest = body.getInt("ifTest");
	}

	public final String getPayXml() {
		return payXml;
	}

	public final String getSpId() {
		return spId;
	}

	public final String getSysProvider() {
		return sysProvider;
	}

	public final int getIfTest() {
		return ifTest;
	}
}
