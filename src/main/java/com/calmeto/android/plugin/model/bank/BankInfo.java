/*
 * Plain holder of a bank code, bank name and card type.
 */
package com.calmeto.android.plugin.model.bank;

/**
 * 银行信息.
 */
public final class BankInfo {


	public String bankCode;
	public String bankName;
	
	public String cardType;
}
