/*
 * Back button handler for the consumption history list. It runs the subclass's onBack() while the
 * list is still attached, then empties the container.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;

final class ConsumeBackClickListener implements android.view.View.OnClickListener {

    ConsumeBackClickListener(ConsumeHistoryPanel consumehistorypanel) {
        panel = consumehistorypanel;
    }

    @Override
    public final void onClick(View view) {
        panel.onBack();
        panel.container.removeAllViews();
    }

    final ConsumeHistoryPanel panel;
}
