// Stand-in for the Yeepay plug-in's missing settings page (com.calmeto.android.plugin.bankcard.SettingsPage);
// a notice page (see NoticePage): it shows the order and that this way is not open, and goes back.
package com.calmeto.android.plugin.bankcard;


public final class SettingsPage extends NoticePage {
	public SettingsPage() {
		super("设置");
	}
}
