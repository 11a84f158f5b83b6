/*
 * Applies a downloaded picture to the info panel's image view on the handler thread. It sizes the
 * view to the full screen width while keeping the picture's aspect ratio.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

final class ImageApplyTask
    implements Runnable
{
    public final void run()
    {
        if (drawable != null)
        {
            int imageHeight = drawable.getIntrinsicHeight();
            int imageWidth = drawable.getIntrinsicWidth();
            int screenWidth = ((ActivityInfoPanel)loadTask.panel).payActivity.getApplicationContext()
                            .getResources().getDisplayMetrics().widthPixels;
            // The cast requires the image view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)loadTask.panel.imageView.getLayoutParams();
            layoutParams.width = screenWidth;
            // The height scales by screen width over image width. For example, a 1080-pixel screen
            // and a 540x270 picture give 1080 / 540 * 270 = 540.
            layoutParams.height = (int)(1.0F * screenWidth / imageWidth * imageHeight);
            loadTask.panel.imageView.setLayoutParams(layoutParams);
            loadTask.panel.imageView.setImageDrawable(drawable);
        }
    }

    ImageApplyTask(ImageLoadTask imageloadtask, Drawable drawable1)
    {
        loadTask = imageloadtask;
        drawable = drawable1;
    }

    final Drawable drawable;
    final ImageLoadTask loadTask;
}
