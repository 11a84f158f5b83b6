/*
 * Opens the matched entry's url with a VIEW intent when the details link is tapped, letting the
 * system pick an app such as a browser. show() installs it only when the url is non-empty.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ActivityLinkClickListener
    implements android.view.View.OnClickListener
{

    ActivityLinkClickListener(ActivityInfoPanel activityinfopnel)
    {
        panel = activityinfopnel;
    }

    public final void onClick(View view)
    {
        Uri localUri = Uri.parse(panel.activityInfo.url);
        Intent it = new Intent("android.intent.action.VIEW", localUri);
        panel.payActivity.startActivity(it);
    }

    final ActivityInfoPanel panel;
}
