/*
 * Adds scroll-driven paging to BaseListPanel. When the loading footer comes into view and
 * scrolling stops, the offset grows by pageSize and the subclass's loadNextPage() sends the
 * request. PagedLoadCallback handles the replies, and subclasses supply refresh() for the first
 * page.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.selrovan.pay.mobile.appchinasecservice.adapter.BaseListAdapter;
import com.selrovan.pay.mobile.appchinasecservice.adapter.ChargeRecordAdapter;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;

public abstract class PagedListPanel extends BaseListPanel {

    /**
     * Offset of the last requested page: 0 for the first page, then 10, 20 and so on.
     */
    protected int pageOffset = 0;
    protected int pageSize = 10;

    protected PayCallback pendingRequest = null;
    /**
     * Created on the first paging scroll and reused for every later page.
     */
    protected ResponseListener pageCallback = null;

    public PagedListPanel(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    protected void initViews() {
        listView.setOnScrollListener(new PagingScrollListener());
    }

    protected BaseListAdapter createAdapter() {
        return new ChargeRecordAdapter(activity);
    }

    // Loads the next page once scrolling stops past the last list item.
    protected final class PagingScrollListener implements AbsListView.OnScrollListener {

        final PagedListPanel panel = PagedListPanel.this;

        int lastVisibleItem = 0;

        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Adapter position of the last visible row. Because the footer is counted, this
            // reaches adapter.getCount() when the footer shows; for example, first row 3 with 8
            // rows visible over 10 items gives 10.
            lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }

        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (lastVisibleItem >= adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                pageOffset += pageSize;
                if (pageCallback == null) {
                    pageCallback = new PagedLoadCallback(this);
                }
                loadNextPage();
            }
        }
    }

    public abstract void refresh();
    public abstract void loadNextPage();
}
