/*
 * Handles the button of ChargeButtonListener's offline notice by finishing the helper's activity,
 * which ends the charge screen.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final ChargeButtonListener listener;

    ExitOnClickListener(ChargeButtonListener buttonListener) {
        this.listener = buttonListener;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.helper.activity.finish();
    }
}
