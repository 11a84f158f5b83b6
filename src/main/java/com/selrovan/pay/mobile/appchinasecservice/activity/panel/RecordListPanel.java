/*
 * Activity record list built from a list passed at construction, not from a request. refresh()
 * builds the list at once with an ActivityListAdapter and then calls onLoaded(). initViews() shows
 * the no-activity text when the list is null or empty, and wires up the back and item handlers.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.adapter.ActivityListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.adapter.BaseListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.List;

public  abstract class RecordListPanel extends BaseListPanel {

    private List records;

    public RecordListPanel(Activity activity, ViewGroup container, List records) {
        super(activity, container);
        this.records = records;
    }

    /**
     * Overrides the stored items so the adapter is bound to the list passed to the constructor.
     */
    @Override
    protected final List getItems() {
        return records;
    }

    @Override
    protected final void initViews() {
        if (records == null || records.size() == 0) {
            listView.setVisibility(View.GONE);
            String textNull = ResourceHelper.getString("selrovan_pay_no_activity_info");
            emptyText.setText(textNull);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setOnItemClickListener(new RecordItemClickListener(this));
            // A fully transparent white selector, so tapped rows show no highlight.
            ColorDrawable drawable = new ColorDrawable(Color.rgb(255, 255, 255));
            drawable.setAlpha(0);
            listView.setSelector(drawable);
        }
        backButton.setOnClickListener(new RecordBackClickListener(this));

    }

    @Override
    protected final BaseListAdapter createAdapter() {
        return new ActivityListAdapter(activity);
    }

    public  abstract void onLoaded();
    public  abstract void onBack();

    public final void refresh() {
        // The list view is only queued for attachment, so onLoaded() runs before it is in the
        // container.
        buildList();
        onLoaded();
    }

}
