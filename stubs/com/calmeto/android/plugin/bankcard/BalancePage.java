// Stand-in for the Yeepay plug-in's missing wallet balance page (com.calmeto.android.plugin.bankcard.BalancePage);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard;


public final class BalancePage extends NoticePage {
	public BalancePage() {
		super("钱包余额");
	}
}
