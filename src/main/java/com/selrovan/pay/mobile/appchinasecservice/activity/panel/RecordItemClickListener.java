/*
 * Item tap handler that the record list installs when it has records. It keeps a reference to the
 * panel but takes no action on a tap.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    RecordItemClickListener(RecordListPanel panel)
    {
        this.panel = panel;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l)
    {
    }

    final RecordListPanel panel;
}
