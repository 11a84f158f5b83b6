/*
 * Builds a list screen. buildList() inflates the list layout, lets subclasses adjust it through
 * initViews() and adds a hidden loading footer. It then binds the adapter from createAdapter() to
 * getItems() and hands the root to AddViewHandler, which attaches it to the container. Subclasses
 * override these hooks; the defaults return the stored items and a charge card adapter.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.adapter.BaseListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.adapter.ChargeCardListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

import java.util.List;

public class BaseListPanel {

    /**
     * Created with the panel, so the panel must be constructed on a thread that has a Looper; the
     * container is changed on that thread.
     */
    private Handler handler = new AddViewHandler(this);
    protected Activity activity;
    protected ViewGroup container;
    protected View backButton;
    protected TextView emptyText;
    protected ListView listView;
    protected ProgressBar progressBar;
    protected BaseListAdapter adapter;
    protected List items;

    public BaseListPanel(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * The default hook hands back the current items unchanged; subclasses parse the response
     * instead.
     */
    protected List extractItems(BaseResponse response) {
        return items;
    }

    protected List getItems() {
        return items;
    }

    protected void initViews() {
    }

    protected BaseListAdapter createAdapter() {
        return new ChargeCardListAdapter(activity);
    }

    protected final void buildList() {
        Message message = new Message();
        message.what = 0;

        View listRoot = ResourceHelper.inflateLayout(activity, "selrovan_pay_query_list");
        backButton = (View) listRoot.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_back_btn"));
        listView = (ListView) listRoot.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_list"));
        emptyText = (TextView) listRoot.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_list_null"));

        // Runs after the three views are found and before the adapter is set, so overrides can
        // read items and change visibility.
        initViews();

        listView.setCacheColorHint(0);

        progressBar = new ProgressBar(activity);
        progressBar.setProgress(1);
        // Stays hidden until PagedLoadCallback shows it while a page is loading.
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(ResourceHelper.getResourceId(activity,
                "drawable", "selrovan_pay_progressbar")));

        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout loadingLayout = new LinearLayout(activity);
        loadingLayout.addView(progressBar);
        loadingLayout.setGravity(Gravity.CENTER);
        ListView list = listView;
        // The footer is added before setAdapter, as older platform versions require. Its position
        // equals adapter.getCount(), which the paging check relies on.
        list.addFooterView(loadingLayout);
        listView.setDivider(null);

        adapter = createAdapter();
        adapter.setItems(getItems());
        listView.setAdapter(adapter);

        // The list view is attached to the container through the handler.
        message.obj = listRoot;
        // The message is queued, so even on the same thread the view is added only after
        // buildList() returns.
        handler.sendMessage(message);
    }
}
