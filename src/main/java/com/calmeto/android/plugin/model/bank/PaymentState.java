/*
 * Serializable payment state: a CardBinding, order number, amount text, new flag, status and
 * token.
 */
package com.calmeto.android.plugin.model.bank;

import java.io.Serializable;

public final class PaymentState implements Serializable {
	
	public CardBinding info;
	
	public String orderNo;
	public String amount;
	
	public boolean isNew;
	public String status;
	public String token;
}
