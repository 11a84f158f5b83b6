/*
 * Back button handler for the help screen; it returns control through the panel's onBack().
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;

final class HelpBackClickListener
    implements android.view.View.OnClickListener
{

    HelpBackClickListener(HelpPanel helppacel)
    {
        panel = helppacel;
    }

    public final void onClick(View view)
    {
        panel.onBack();
    }

    final HelpPanel panel;
}
