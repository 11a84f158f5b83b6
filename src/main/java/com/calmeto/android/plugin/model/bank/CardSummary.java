/*
 * Card summary fields: bank name, card number, card type and expiry.
 */
package com.calmeto.android.plugin.model.bank;

/**
 * 银行卡信息.
 */
public final class CardSummary {


	public String bankName;
	public String cardNo;
	public String cardType;
	public String expiry;
}
