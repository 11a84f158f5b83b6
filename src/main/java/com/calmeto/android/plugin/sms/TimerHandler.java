/*
 * Drives the resend countdown on the handler's thread: each message while seconds remain
 * decrements and shows them; at zero it cancels the timer, enables resend and clears the text.
 */
package com.calmeto.android.plugin.sms;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	final SmsBasePage page;

	TimerHandler(SmsBasePage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (page.countdownSeconds > 0) {
			page.resendButton.setEnabled(false);
			page.countdownSeconds--;
			page.resendText.setText(page.countdownSeconds + "秒");
		} else {
			if (page.timer != null) {
				page.timer.cancel();
			}
			page.resendButton.setEnabled(true);
			page.resendText.setText("");
		}
	}
}
