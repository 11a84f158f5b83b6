// Stand-in for the Yeepay plug-in's missing bind-card page (com.calmeto.android.plugin.bankcard.account.BindCardActivity);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard.account;

import com.calmeto.android.plugin.bankcard.NoticePage;

public final class BindCardActivity extends NoticePage {
	public BindCardActivity() {
		super("绑定银行卡");
	}
}
