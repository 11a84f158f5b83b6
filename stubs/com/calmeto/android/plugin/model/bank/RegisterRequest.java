// Stand-in for the Yeepay plug-in's missing register/login request (com.calmeto.android.plugin.model.bank.RegisterRequest, cmd 1002/1003);
// fields its callers use only.
package com.calmeto.android.plugin.model.bank;

public final class RegisterRequest {
	public String phoneNo;
	public String trxPsd;
	public String imei;
	public String imsi;
	public String model;
	public String channel;
	public boolean needPsd;
}
