// Stand-in for the Yeepay plug-in's missing card-status answer (com.calmeto.android.plugin.model.bank.CardStatusResponse, cmd 5004);
// fields its callers use only; the answer code and error text are BaseInfo's status and name.
package com.calmeto.android.plugin.model.bank;

import java.io.Serializable;

import com.calmeto.android.plugin.model.BaseInfo;

public final class CardStatusResponse extends BaseInfo implements Serializable {
	public String cardNo;
	public String frpId;
	public String confirmAmount;
	public String realAmount;
	public String cardStatus;
	public String notCompleteCard;
	public String balanceAmt;
	public String balanceAct;
	public String customerNumber;
	public String requestId;
	public String amount;
	public String appId;
	public String time;
	public String hmac;
	public String externalId;
}
