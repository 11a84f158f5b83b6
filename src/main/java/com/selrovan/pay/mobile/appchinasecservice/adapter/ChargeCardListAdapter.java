/*
 * Grid or list adapter for charge-card choices. Each item is a Map holding a string resource id
 * and a drawable id. getCount comes from BaseListAdapter, and rows are recycled through a
 * ViewHolder tag.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.Map;

public final class ChargeCardListAdapter extends BaseListAdapter {
	public ChargeCardListAdapter(Context context) {
		super(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = ResourceHelper.inflateLayout((Activity) context, "selrovan_pay_listview_chargecard");
			holder.icon = (ImageView) view.findViewById(ResourceHelper.getResourceId(context, "id", "listbmp"));
			holder.name = (TextView) view.findViewById(ResourceHelper.getResourceId(context, "id", "listname"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Each item must map "name" and "img" to Integer resource ids. A missing key throws
		// NullPointerException when unboxed, and a non-Integer value throws ClassCastException.
		Map<String, Object> item = (Map<String, Object>) items.get(position);
		// setText(int) looks the id up as a string resource rather than printing the number.
		holder.name.setText(((Integer) item.get("name")).intValue());
		// The icon is set as the view background, so it scales to the ImageView's size.
		holder.icon.setBackgroundResource(((Integer) item.get("img")).intValue());
		
		return view;
	}
	
	/**
	 * Caches the icon and name views so a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public ImageView icon;
		public TextView name;
	}
}
