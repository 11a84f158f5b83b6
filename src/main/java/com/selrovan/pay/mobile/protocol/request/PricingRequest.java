package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>计费
 */
public class PricingRequest extends OrderQueryRequest {

	public String waresId;
	public int chargePoint;
	public int quantity;
	public int price;
	public String exOrderNo;
	public String signValue;
	public int localCheckCount;
	public String notifyUrl;
	public int keyFlag;
	public String accountId;
	public String appVersion;
	public String encryptedImsi;

	public PricingRequest() {
		commandId = 258;
	}

	public final void setWaresId(String waresId) {
		this.waresId = waresId;
	}

	public final void setChargePoint(int chargePoint) {
		this.chargePoint = chargePoint;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public final void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public final void setLocalCheckCount(int localCheckCount) {
		this.localCheckCount = localCheckCount;
	}

	public final void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public final void setKeyFlag(int keyFlag) {
		this.keyFlag = keyFlag;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void setEncryptedImsi(String encryptedImsi) {
		this.encryptedImsi = encryptedImsi;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("WaresId", waresId);
		body.put("ChargePoint", chargePoint);
		body.put("Quantity", quantity);
		body.put("Price", price);
		body.put("ExOrderNo", exOrderNo);
		body.put("SignValue", signValue);
		body.put("LocalCheckCount", localCheckCount);
		body.put("NotifyUrl", notifyUrl);
		body.put("KeyFlag", keyFlag);
		body.put("AccountId", accountId);
		body.put("AppVersion", appVersion);
		body.put("EncryptedImsi", encryptedImsi);
	}
}
