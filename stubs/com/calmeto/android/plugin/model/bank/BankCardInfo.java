// Stand-in for the Yeepay plug-in's missing bank-card model (com.calmeto.android.plugin.model.bank.BankCardInfo):
// the card form values the plug-in sends (cmd 8001, 8004, 2009), fields its callers use only.
package com.calmeto.android.plugin.model.bank;

import java.io.Serializable;

public final class BankCardInfo implements Serializable {
	public String memberId;
	public String bankId;
	public String cardNo;
	public String name;
	public String idCardType;
	public String idCardNo;
	public String expireYear;
	public String expireMonth;
	public String cvv2;
	public String bankPhone;
	public String phoneNo;
}
