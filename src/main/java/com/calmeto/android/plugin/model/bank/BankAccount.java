/*
 * Plain holder of an account number, account name and bank name.
 */
package com.calmeto.android.plugin.model.bank;

public final class BankAccount {
	
	
	public String accountNo;
	public String accountName;
	
	public String bankName;
}
