/*
 * Serializable payer details: an AccountInfo in cardBin, plus ID type and number, email, name,
 * phone and address.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.AccountInfo;

import java.io.Serializable;

public final class PaymentRecord implements Serializable {


	public AccountInfo cardBin;
	
	public String idType;
	public String idNo;
	public String email;
	public String name;
	public String phone;
	public String address;
}
