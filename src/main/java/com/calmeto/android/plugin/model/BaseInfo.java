/*
 * Shared base: a result code, two verification flags and an error message.
 */
package com.calmeto.android.plugin.model;

import java.io.Serializable;

/**
 * 基类.
 */
public class BaseInfo implements Serializable {
	
	public int resultCode;
	
	public boolean trxPwdVerify;
	public boolean smsVerify;
	
	public String errorMessage;
}
