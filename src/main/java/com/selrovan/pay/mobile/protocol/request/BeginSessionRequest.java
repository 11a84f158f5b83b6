package com.selrovan.pay.mobile.protocol.request;

import com.selrovan.pay.mobile.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>开始会话：上送设备签名、用客户端私钥加密的会话密钥、认证类型和终端信息
 */
public class BeginSessionRequest extends OrderQueryRequest {

	public String deviceSignature;
	public String encryptedKey;
	public int type;
	public DeviceInfo deviceInfo;

	public BeginSessionRequest() {
		commandId = 1;
	}

	public final void setDeviceSignature(String deviceSignature) {
		this.deviceSignature = deviceSignature;
	}

	public final void setEncryptedKey(String encryptedKey) {
		this.encryptedKey = encryptedKey;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("DeviceSignature", deviceSignature);
		body.put("EncryptedKey", encryptedKey);
		body.put("Type", type);
		if (deviceInfo != null) {
			body.put("AccountID", deviceInfo.accountId);
			body.put("EncryptedImsi", deviceInfo.encryptedImsi);
			body.put("SimType", deviceInfo.simType);
			body.put("UpdateFlag", deviceInfo.updateFlag);
			body.put("DeviceInfo", deviceInfo.toParams());
		}
	}
}
