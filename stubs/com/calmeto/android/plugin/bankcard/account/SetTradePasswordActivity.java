// Stand-in for the Yeepay plug-in's missing bank-card (trade password) page (com.calmeto.android.plugin.bankcard.account.SetTradePasswordActivity);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard.account;

import com.calmeto.android.plugin.bankcard.NoticePage;

public final class SetTradePasswordActivity extends NoticePage {
	public SetTradePasswordActivity() {
		super("银行卡支付");
	}
}
