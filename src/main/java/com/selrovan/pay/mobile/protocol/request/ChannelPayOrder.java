package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>短信通道取交易号
 */
public class ChannelPayOrder extends OrderQueryRequest {

	public int amount;
	public int channelCode;
	public String orderNo;
	public String payTypeId;

	public ChannelPayOrder() {
		commandId = 534;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("ChannelCode", channelCode);
		body.put("OrderNo", orderNo);
		body.put("PayTypeId", payTypeId);
	}
}
