// Stand-in for the Yeepay plug-in's missing Huawei wallet deposit page (com.calmeto.android.plugin.bankcard.deposit.HuaweiPage);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard.deposit;

import com.calmeto.android.plugin.bankcard.NoticePage;

public final class HuaweiPage extends NoticePage {
	public HuaweiPage() {
		super("华为钱包");
	}
}
