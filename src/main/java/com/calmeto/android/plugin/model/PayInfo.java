/*
 * Payment data on top of BaseInfo: card, bank and account strings, tag and option arrays, and
 * several flags, all public fields.
 */
package com.calmeto.android.plugin.model;

public final class PayInfo extends BaseInfo {
	
	
	public String[] tags;
	public String[] options;
	
	public String bankCode;
	public String bankName;
	
	public boolean supportsQuick;
	public boolean requireSms;
	
	public String token;
	public String cardNo;
	public String mobile;
	
	public String returnUrl;
	public String sessionId;
	
	public String cvv;
	public String validDate;

	public String accountName;
	public boolean accountBound;
}
