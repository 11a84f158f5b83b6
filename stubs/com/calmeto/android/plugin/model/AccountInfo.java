// Stand-in for the Yeepay plug-in's missing order model (com.calmeto.android.plugin.model.AccountInfo):
// the merchant order the plug-in is started with (intent extras), fields its callers use only.
package com.calmeto.android.plugin.model;

import java.io.Serializable;

public final class AccountInfo implements Serializable {
	public String customerNumber;
	public String requestId;
	public String amount;
	public String productName;
	public String productDesc;
	public String appId;
	public String time;
	public String hmac;
}
