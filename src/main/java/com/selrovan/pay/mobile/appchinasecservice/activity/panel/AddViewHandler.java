/*
 * Attaches a view to the owning BaseListPanel's container, running on the handler's thread.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

final class AddViewHandler extends Handler {

    AddViewHandler(BaseListPanel basepacel)
    {
        panel = basepacel;
    }

    public final void handleMessage(Message message)
    {
        // Only code 0 is handled, which buildList() sends with the inflated list root as obj.
        // Other codes are ignored.
        switch(message.what){
        case 0:
            panel.container.addView((View)message.obj, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    final BaseListPanel panel;
}
