// Stand-in for the Yeepay plug-in's missing card-type (game/phone card) page (com.calmeto.android.plugin.bankcard.SecurityPage);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard;


public final class SecurityPage extends NoticePage {
	public SecurityPage() {
		super("充值卡支付");
	}
}
