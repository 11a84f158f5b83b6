package com.calmeto.android.plugin.model;

/**
 * 基类.
 */
public class BaseInfo {
	
	public int resultCode;
	
	public boolean trxPwdVerify;
	public boolean smsVerify;
	
	public String errorMessage;
}
