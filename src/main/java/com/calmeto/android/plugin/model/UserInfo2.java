/*
 * Plain holder of an account number, ID number, account name and bank name.
 */
package com.calmeto.android.plugin.model;

public final class UserInfo2 {
	
	
	public String accountNo;
	public String idNumber;
	public String accountName;
	
	public String bankName;
}
