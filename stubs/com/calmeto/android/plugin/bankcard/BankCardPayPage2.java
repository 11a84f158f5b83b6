// Stand-in for the Yeepay plug-in's missing saved-card payment page (com.calmeto.android.plugin.bankcard.BankCardPayPage2);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard;


public final class BankCardPayPage2 extends NoticePage {
	public BankCardPayPage2() {
		super("快捷支付");
	}
}
