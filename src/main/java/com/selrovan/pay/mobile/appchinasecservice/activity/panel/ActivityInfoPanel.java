/*
 * Shows the promotion entry from the current order whose payType matches the id given at
 * construction, filling a layout with its title, detail, picture and a details link. show() first
 * runs the subclass's onPrepare() and then looks up the entry. It then inflates and attaches the
 * view and fills or hides each part; with no match it only calls onBack(). Pictures are fetched by
 * ImageLoadTask on a one-thread executor and applied through a Handler on the thread that called
 * show(). The enter button and the link delegate to ActivityInfoClickListener and
 * ActivityLinkClickListener, which read the package-visible fields.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.model.ServiceItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ActivityInfoPanel {

    /**
     * A single worker, so image downloads queued by repeated show() calls run one after another.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private int activityId;
    private ViewGroup container;
    private TextView titleView;
    private TextView contentView;
    private TextView linkView;
    private Button enterButton;

    /**
     * Package-visible so the link listener and the image tasks can read the matched entry, the
     * image view and the activity.
     */
    ServiceItem activityInfo;
    ImageView imageView;
    PayActivity payActivity;

    public ActivityInfoPanel(PayActivity payActivity, ViewGroup container, int activityId) {
        this.payActivity = payActivity;
        this.container = container;
        this.activityId = activityId;
    }

    public abstract void onBack();

    public abstract void onPrepare();

    public final void show() {
        onPrepare();
        // Takes the first entry whose payType equals activityId. Each element is cast to
        // ServiceItem, so an element of any other type throws. A null or empty list leaves
        // activityInfo as it was.
        if (payActivity.getOrderInfo().activityList != null && (!payActivity.getOrderInfo().activityList.isEmpty())) {
            for (Object item : payActivity.getOrderInfo().activityList){
                ServiceItem it = (ServiceItem) item;
                if (it.payType != activityId)
                    continue;

                activityInfo = it;
                break;
            }
        }

        if (activityInfo != null) {
            View showActivityView = ResourceHelper.inflateLayout(payActivity, "selrovan_pay_payactivity");
            titleView = (TextView) showActivityView.findViewById(ResourceHelper.getResourceId(payActivity, "id", "title"));
            linkView = (TextView) showActivityView.findViewById(ResourceHelper.getResourceId(payActivity, "id", "link"));
            imageView = (ImageView) showActivityView.findViewById(ResourceHelper.getResourceId(payActivity, "id", "image"));
            contentView = (TextView) showActivityView.findViewById(ResourceHelper.getResourceId(payActivity, "id", "content"));
            enterButton = (Button) showActivityView.findViewById(ResourceHelper.getResourceId(payActivity, "id", "enter_pay_btn"));

            container.addView(showActivityView);

            enterButton.setText(ResourceHelper.getString("enter_pay"));
            enterButton.setOnClickListener(new ActivityInfoClickListener(this));

            if (TextUtils.isEmpty(activityInfo.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(activityInfo.title);
            }

            if (TextUtils.isEmpty(activityInfo.detail)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(activityInfo.detail);
            }

            if (TextUtils.isEmpty(activityInfo.picUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                String url = activityInfo.picUrl;
                // The Handler binds to the calling thread's Looper, so ImageApplyTask later runs
                // on this thread and can safely touch imageView.
                ImageLoadTask loadTask = new ImageLoadTask(this, url, new Handler());
                executor.submit(loadTask);
            }

            if (TextUtils.isEmpty(activityInfo.url)) {
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setVisibility(View.VISIBLE);
                // The anchor's href is never followed; on a tap, ActivityLinkClickListener opens
                // activityInfo.url instead.
                String link = String.format("<a href=\"usercharge\">%s",
                        ResourceHelper.getString("selrovan_pay_activity_detail"));
                linkView.setText(Html.fromHtml(link));
                linkView.setOnClickListener(new ActivityLinkClickListener(this));
            }

        } else {
            onBack();
        }
    }

}
