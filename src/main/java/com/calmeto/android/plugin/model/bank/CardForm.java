/*
 * Card entry fields: name, card number, expiry and CVV, all strings.
 */
package com.calmeto.android.plugin.model.bank;

public final class CardForm {


	public String name;
	public String cardNo;
	public String expiry;
	public String cvv;
}
