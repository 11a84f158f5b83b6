package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>确认支付
 */
public class PayConfirmRequest extends OrderQueryRequest {

	public String feeId;
	public String orderNo;

	public PayConfirmRequest() {
		commandId = 259;
	}

	public final void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String clientVersion;
	public String terminal;

	/** 客户端版本 */
	public final void fillCommonFields() {
		this.clientVersion = "3.1.45";
	}

	/** 终端型号和系统版本 */
	public final void fillDeviceFields() {
		this.terminal = android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("FeeId", feeId);
		body.put("OrderNo", orderNo);
		body.put("ClientVersion", clientVersion);
		body.put("Terminal", terminal);
	}
}
