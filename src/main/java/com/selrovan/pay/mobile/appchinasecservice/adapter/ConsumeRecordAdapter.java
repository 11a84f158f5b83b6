/*
 * Builds list rows for HistoryRecord consume history. Each row shows the time, the description
 * with an amount from AmountFormatter, the transaction id, the ware name and detail, and the cp
 * name. Rows are recycled through a ViewHolder tag.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.model.HistoryRecord;

/**
 * Rows for HistoryRecord entries showing time, description with amount, transaction id, ware and
 * cp name.
 */
public final class ConsumeRecordAdapter extends BaseListAdapter {
	public ConsumeRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		// Returns 0 for a null or empty list, otherwise the list size.
		return items != null && items.size() != 0 ? items.size() : 0;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// items must be set and hold HistoryRecord objects before rows are requested.
		HistoryRecord record = (HistoryRecord) items.get(paramInt);
		ViewHolder holder;
		if (paramView == null) {
			holder = new ViewHolder();
			paramView = ResourceHelper.inflateLayout((Activity) context, "selrovan_pay_listview_consume_item");
			holder.date = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_date"));
			holder.content = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_content"));
			holder.transId = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_transid"));
			holder.ware = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_ware"));
			holder.cp = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_cp"));
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}
		
		String date = record.getTime();
		// Date and time share one view, joined by a space. Only 14-character times are formatted.
		// Otherwise the view keeps its earlier text.
		if (!TextUtils.isEmpty(date) && date.length() == 14) {
			holder.date.setText(ToolUtils2.formatDate(date) + " " + ToolUtils2.formatTime(date));
		}
		
		// The amount goes to AmountFormatter with the "selrovan_pay_unit" string. String
		// concatenation prints a null description as "null".
		holder.content.setText(record.getDescription() + ", " + AmountFormatter.formatAmount(record.getAmount(), ResourceHelper.getString("selrovan_pay_unit")));
		holder.transId.setText(record.getTransId());
		// Name and detail are joined by a single space. A null part prints as "null".
		holder.ware.setText(record.getWareName() + " " + record.getWareDetail());
		holder.cp.setText(record.getCpName());
		
		return paramView;
	}
	
	/**
	 * Caches the five row TextViews so a recycled row skips the lookups.
	 */
	public final class ViewHolder {
		public TextView date;
		public TextView content;
		public TextView transId;
		public TextView ware;
		public TextView cp;
	}
}
