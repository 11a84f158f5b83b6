/*
 * Button handler for the no-network dialog. It takes no action itself; the dialog dismisses itself
 * after the press.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.content.DialogInterface;

final class ConsumeDialogClickListener implements DialogInterface.OnClickListener {

    ConsumeDialogClickListener(ConsumeHistoryPanel panel) {
        this.panel = panel;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    final ConsumeHistoryPanel panel;
}
