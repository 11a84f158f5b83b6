package com.selrovan.pay.mobile.appchinasecservice.net;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

/**
 * <p>主协议的应答：报文体和服务器放在 Body-Sign 头里的签名
 */
public final class HttpResponse2 {

	private final String body;
	private final String sign;
	private int commandId;

	public HttpResponse2(String body, String sign) {
		this.body = body;
		this.sign = sign;
	}

	public final String getBody() {
		return body;
	}

	public final void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	/**
	 * 应答签名与请求相同：md5(会话密钥 + 报文体 + 会话密钥)
	 */
	public final boolean verifySign(String deviceKey) {
		if (sign == null || body == null) {
			return false;
		}
		return sign.equalsIgnoreCase(DesProxy.md5Hex(deviceKey + body + deviceKey));
	}
}
