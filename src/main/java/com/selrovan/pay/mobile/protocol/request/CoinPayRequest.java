package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>应用豆支付
 */
public class CoinPayRequest extends OrderQueryRequest {

	public String orderNo;
	public String feeId;
	public String exOrderNo;
	public String accountId;
	public int amount;

	public CoinPayRequest() {
		commandId = 513;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public final void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final void setAmount(int amount) {
		this.amount = amount;
	}

	public String transTime;

	/** 记下下单时间 */
	public final void prepare() {
		this.transTime = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("OrderNo", orderNo);
		body.put("FeeId", feeId);
		body.put("ExOrderNo", exOrderNo);
		body.put("AccountId", accountId);
		body.put("Amount", amount);
		body.put("TransTime", transTime);
	}
}
