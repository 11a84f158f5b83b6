/*
 * Reply handler for later pages of a PagedListPanel. It switches paging off while a request runs
 * and then decides whether to switch it back on.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class PagedLoadCallback implements ResponseListener {

    PagedLoadCallback(PagedListPanel.PagingScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    public final void onStart()
    {
       // Removing the scroll listener stops further page requests until this one ends.
       scrollListener.panel.progressBar.setVisibility(View.VISIBLE);
       scrollListener.panel.listView.setOnScrollListener(null);
    }

    public final void onResponse(BaseResponse response)
    {
        scrollListener.panel.progressBar.setVisibility(View.GONE);

        // A null reply, an error code or an empty page leaves the listener removed, so paging ends
        // for good.
        if (response == null)
        {
            scrollListener.panel.listView.setOnScrollListener(null);
            return;
        }

        if (response.getRetCode() == 0)
        {
            if (scrollListener.panel.extractItems(response) == null
                    || scrollListener.panel.extractItems(response).size() <= 0)
            {
                scrollListener.panel.listView.setOnScrollListener(null);
            }
            else
            {
                // New rows are appended, and a fresh listener, whose lastVisibleItem starts at 0,
                // turns paging back on.
                scrollListener.panel.adapter.addItems(scrollListener.panel.extractItems(response));
                scrollListener.panel.adapter.notifyDataSetChanged();
                scrollListener.panel.listView.setOnScrollListener(scrollListener.panel.new PagingScrollListener());
            }
        }
        else
        {
            scrollListener.panel.listView.setOnScrollListener(null);
        }
    }

    final PagedListPanel.PagingScrollListener scrollListener;
}
