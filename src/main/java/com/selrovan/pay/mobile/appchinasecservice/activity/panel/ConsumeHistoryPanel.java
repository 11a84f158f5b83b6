/*
 * Consumption history list that pages through HistoryRequest calls. refresh() checks the network
 * and sends page offset 0 of size 10 with ConsumeHistoryCallback, which stores the parsed items
 * and builds the list. Without a network it shows a one-button alert and sends nothing. Later
 * pages come from the inherited scroll listener, which advances pageOffset and calls
 * loadNextPage(); those replies go to PagedLoadCallback.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.adapter.BaseListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.adapter.ConsumeRecordAdapter;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.protocol.request.OrderQueryRequest;
import com.selrovan.pay.mobile.model.request.HistoryRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.HistoryResponse;

import java.util.List;

public abstract class ConsumeHistoryPanel extends PagedListPanel {

    public ConsumeHistoryPanel(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    /**
     * Builds a HistoryRequest but returns it typed as its parent, so the HistoryRequest casts at
     * the call sites hold.
     */
    private static OrderQueryRequest createRequest(int pageOffset, int pageSize) {

        HistoryRequest request = new HistoryRequest();
        request.setPageOffset(pageOffset);
        request.setPageSize(pageSize);
        return request;
    }

    /**
     * Pulls the sub-list of history records. The response must be a HistoryResponse or the cast
     * throws.
     */
    protected final List extractItems(BaseResponse response) {
        return ((HistoryResponse) response).getSubHisList();
    }

    @Override
    protected final void initViews() {
        listView.setOnScrollListener(new PagingScrollListener());

        // Null or empty items hide the list and show the no-history text. Otherwise the selector
        // is a fully transparent white, so tapped rows show no highlight.
        if (items == null || items.size() == 0) {
            listView.setVisibility(View.GONE);
            String textNull = ResourceHelper.getString("selrovan_pay_no_consume_history");
            emptyText.setText(textNull);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            ColorDrawable drawable = new ColorDrawable(Color.rgb(255, 255, 255));
            drawable.setAlpha(0);
            listView.setSelector(drawable);
        }
        backButton.setOnClickListener(new ConsumeBackClickListener(this));
    }

    @Override
    protected final BaseListAdapter createAdapter() {
        return new ConsumeRecordAdapter(activity);
    }

    public abstract void onLoaded();
    public abstract void onBack();


    @Override
    public final void refresh() {
        if (ToolUtils2.isNetworkAvailable(activity)) {
            pendingRequest = new ConsumeHistoryCallback(this, activity,
                    ResourceHelper.getString("selrovan_pay_quering_consume_history"));
            // First page: offset 0 and size 10, matching the pageSize default.
            HistoryRequest request = (HistoryRequest) createRequest(0, 10);
            RequestManager.getInstance().sendChargeRequest(activity, request, pendingRequest);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
            builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
            builder.setMessage(ResourceHelper.getString("selrovan_pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), new ConsumeDialogClickListener(this));
            builder.create().show();
        }
    }

    @Override
    public final void loadNextPage() {
        // Uses the offset the scroll listener has already advanced, for example 10 for the second
        // page, and the pageCallback that listener created. It must therefore be called through
        // that listener.
        HistoryRequest request = (HistoryRequest) createRequest(pageOffset, pageSize);
        RequestManager.getInstance().sendChargeRequest(activity, request, pageCallback);
    }
}
