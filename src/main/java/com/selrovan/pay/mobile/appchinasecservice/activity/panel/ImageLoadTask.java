/*
 * Downloads a picture on the executor thread, then posts an ImageApplyTask through the handler so
 * the view is updated on the handler's thread.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.net.URL;

final class ImageLoadTask
    implements Runnable
{
    public final void run()
    {
        try
        {
            // Decodes the stream straight into a Drawable. A null result is still posted and then
            // ignored by ImageApplyTask. Any failure is rethrown unchecked and nothing is posted.
            Drawable drawable = Drawable.createFromStream((new URL(imageUrl)).openStream(), "image.png");
            handler.post(new ImageApplyTask(this, drawable));
            return;
        }
        catch(Exception exception)
        {
            throw new RuntimeException(exception);
        }
    }

    ImageLoadTask(ActivityInfoPanel infopnel, String s, Handler handler1)
    {
        panel = infopnel;
        imageUrl = s;
        handler = handler1;
    }

    final String imageUrl;
    final Handler handler;
    final ActivityInfoPanel panel;
}
