/*
 * Dialog button handler that finishes the charge activity reached through the listener's owner,
 * whichever button was pressed, since it ignores which.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {

    final ChargeAmountClickListener listener;

    CloseActivityListener(final ChargeAmountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ((ChargeHelper) listener.owner).activity.finish();
    }
}
