/*
 * Reads a payment result from the Body, only when RetCode is 0: the platform order number and the
 * amount actually paid.
 */
package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

/**
 * 
 * 类名： PayResultResponse.java<br>
 * 职责：支付结果数据响应
 */
public final class PayResultResponse extends BaseResponse {

	public PayResultResponse() {
		commandId = 33281;
	}

	public String payTransId; //支付平台订单号
	public int payAccount;    //用户在此交易中实际支付的金额
	
	@Override
	public final void parse(String response) throws JSONException, ResponseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		if (!body.isNull("PayTransID")) {
			payTransId = body.getString("PayTransID");
		}

		if (!body.isNull("PayAccount")) {
			// payAccount stays 0 when the key is absent, and toString cannot tell that case apart
			// from a zero payment.
			payAccount = body.getInt("PayAccount");
		}
	}
	
	@Override
	public final String toString() {
		super.toString();
		buffer.append(" PayTransID:" + payTransId).append(" PayAccount:" + payAccount);
		return buffer.toString();
	}
}
