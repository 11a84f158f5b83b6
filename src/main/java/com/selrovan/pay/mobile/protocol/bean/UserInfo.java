package com.selrovan.pay.mobile.protocol.bean;

/**
 * <p>通行证登录或注册的用户名和（用会话密钥加密的）密码
 */
public final class UserInfo {

	public String username;
	public String password;

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setPassword(String password) {
		this.password = password;
	}
}
