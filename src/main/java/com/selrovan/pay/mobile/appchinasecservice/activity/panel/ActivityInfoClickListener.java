/*
 * Click handler for the enter button that ActivityInfoPanel.show() installs. A tap hands control
 * back through the panel's onBack().
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;

final class ActivityInfoClickListener
    implements android.view.View.OnClickListener
{

    ActivityInfoClickListener(ActivityInfoPanel infopanel)
    {
        panel = infopanel;
    }

    public final void onClick(View view)
    {
        panel.onBack();
    }

    final ActivityInfoPanel panel;
}
