/*
 * Card input: an AccountInfo plus card number, name, and the phone and mobile fields.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.AccountInfo;

/**
 * 银行卡信息.
 */
public final class BankCardInput {


	public AccountInfo bank;
	
	public String cardNo;
	public String name;
	
	public String phone;
	public String mobile;
}
