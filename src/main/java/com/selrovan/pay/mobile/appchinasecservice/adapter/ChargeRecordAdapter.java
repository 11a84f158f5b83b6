/*
 * Builds list rows for CardRecord charge history. Each row shows the card type, a date and time
 * split from a 14-character timestamp, the amount converted from hundredths to a currency string,
 * and a status text picked from the record's status code. Rows are recycled through a ViewHolder
 * tag.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.model.CardRecord;

/**
 * Rows for CardRecord entries showing name, date, time, amount and status.
 */
public final class ChargeRecordAdapter extends BaseListAdapter {
	public ChargeRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		// Returns 0 for a null or empty list, otherwise the list size.
		return items != null && items.size() != 0 ? items.size() : 0;
	}
	
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// items must be non-null and hold CardRecord objects, or this cast or get throws.
		CardRecord order = (CardRecord) items.get(paramInt);
		ViewHolder holder;
		String amount;
		if (paramView == null) {
			holder = new ViewHolder();
			paramView = ResourceHelper.inflateLayout((Activity) context, "selrovan_pay_listview_querychare");
			holder.name = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_name"));
			holder.date = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_date"));
			holder.time = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_time"));
			holder.num = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_num"));
			holder.status = (TextView) paramView.findViewById(ResourceHelper.getResourceId(context, "id", "charge_status"));
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}
		
		// An empty card type leaves whatever text the name view already had.
		if (!TextUtils.isEmpty(order.getCardType())) {
			holder.name.setText(order.getCardType());
		}
		
		String time = order.getChargeTime();
		// The date and time views are filled only for exactly 14-character times. Any other value
		// leaves them unchanged.
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			holder.date.setText(ToolUtils2.formatDate(time));
			holder.time.setText(ToolUtils2.formatTime(time));
		}
		
		// The amount is divided by 100.0 before formatting, so 1250 becomes "12.5". The result is
		// placed into the "selrovan_pay_yuan" format string.
		amount = String.format(ResourceHelper.getString("selrovan_pay_yuan"), String.valueOf(order.getPayAmount() / 100.0));
		holder.num.setText(amount);
		
		// amount is reused to hold the status code. "S", "F" and "W" each map to their own string
		// resource. Any other code, including null, falls to "selrovan_charge_unreturn".
		holder.status.setText("S".equals(amount = order.getStatus()) ? ResourceHelper.getString("selrovan_pay_card_charge_succ") :
			"F".equals(amount) ? ResourceHelper.getString("selrovan_charge_failed") :
				"W".equals(amount) ? ResourceHelper.getString("selrovan_charge_charging") :
					ResourceHelper.getString("selrovan_charge_unreturn"));
		
		return paramView;
	}
	
	/**
	 * Caches the five row TextViews so a recycled row skips the lookups.
	 */
	public final class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView time;
		public TextView num;
		public TextView status;
	}
}
