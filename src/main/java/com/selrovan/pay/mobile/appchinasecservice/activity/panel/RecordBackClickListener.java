/*
 * Back button handler for the record list. It calls the subclass's onBack() first, then removes
 * all views from the container.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;

final class RecordBackClickListener
    implements android.view.View.OnClickListener
{

    RecordBackClickListener(RecordListPanel recordlistpanel)
    {
        panel = recordlistpanel;
    }

    public final void onClick(View view)
    {
        panel.onBack();
        panel.container.removeAllViews();
    }

    final RecordListPanel panel;
}
