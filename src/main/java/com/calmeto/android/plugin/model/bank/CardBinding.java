/*
 * Serializable group of an AccountInfo, a BankCardInfo, a phone number and a code.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.AccountInfo;

import java.io.Serializable;

public final class CardBinding implements Serializable {


	public AccountInfo bank;
	public BankCardInfo card;
	
	public String phone;
	public String code;
}
