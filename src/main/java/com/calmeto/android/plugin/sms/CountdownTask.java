/*
 * Each timer tick posts an empty message to the page's handler, which updates the UI.
 */
package com.calmeto.android.plugin.sms;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final SmsBasePage page;

	CountdownTask(SmsBasePage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		page.handler.obtainMessage().sendToTarget();
	}
}
