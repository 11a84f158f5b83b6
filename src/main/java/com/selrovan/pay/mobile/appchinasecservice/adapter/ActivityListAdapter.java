/*
 * List adapter for ServiceItem rows. Each row shows a title, an optional detail line, and an
 * optional link that opens the item's url through ActivityDetailClickListener. Row views are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.model.ServiceItem;

public final class ActivityListAdapter extends BaseListAdapter {
	public ActivityListAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		// The result matches the base class: 0 for a null or empty list, otherwise the size.
		return items != null && items.size() != 0 ? items.size() : 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// The item is read before any view work, so items must be set before the list asks for
		// rows.
		ServiceItem activity = (ServiceItem) items.get(position);
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. A recycled view already
		// carries its ViewHolder as its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = ResourceHelper.inflateLayout((Activity) context, "selrovan_pay_listview_activity_item");
			holder.title = (TextView) view.findViewById(ResourceHelper.getResourceId(context, "id", "title"));
			holder.detail = (TextView) view.findViewById(ResourceHelper.getResourceId(context, "id", "detail"));
			holder.activityDetail = (TextView) view.findViewById(ResourceHelper.getResourceId(context, "id", "activity_detail"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.title.setText(activity.getTitle());
		if (TextUtils.isEmpty(activity.getDetail())) {
			// 8 is View.GONE. A row that was hidden here is made visible again by the other branch
			// when it is recycled.
			holder.detail.setVisibility(8);
		} else {
			holder.detail.setVisibility(0);
			holder.detail.setText(activity.detail);
		}
		// The link is hidden for items without a url, and shown again when a recycled row gets an
		// item that has one.
		if (TextUtils.isEmpty(activity.url)) {
			holder.activityDetail.setVisibility(8);
		} else {
			holder.activityDetail.setVisibility(0);
			// The anchor only gives the text its link look. Navigation uses item.url through the
			// click listener, not the href.
			holder.activityDetail.setText(Html.fromHtml(String.format("<a href=\"usercharge\">%s", ResourceHelper.getString("selrovan_pay_activity_detail"))));
			// A fresh listener is set on every bind, so a recycled row always opens the url of its
			// current item.
			holder.activityDetail.setOnClickListener(new ActivityDetailClickListener(this, activity));
		}
		
		return view;
	}
	
	/**
	 * Caches the three TextViews so a recycled row skips the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView detail;
		public TextView activityDetail;
	}
}
