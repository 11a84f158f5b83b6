/*
 * An adapter that shows each string of select as a new black TextView, with text size and padding
 * taken from int_size.
 */
package com.huawei.cloudplus.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListViewAdapter extends BaseAdapter {
	private String[] select=null;
	private Context context;
	/**
	 * int_size[0] is the text size and int_size[1..4] are the left, top, right and bottom padding,
	 * so the array needs at least five entries.
	 */
	int[] int_size = null;

	public ListViewAdapter(Context context, String[] select, int[] int_size) {
		this.context = context;
		this.select = select;
		this.int_size = int_size;
	}

	@Override
	public int getCount() {
		return select.length;
	}

	@Override
	public Object getItem(int position) {
		return select[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { // convertView记录了ListView中某项的视图对象

		// A new view is built on every call and convertView is never reused.
		TextView mView = new TextView(context);

		mView.setText(select[position].toString());
		mView.setTextSize(int_size[0]);
		mView.setTextColor(Color.BLACK);
		mView.setPadding(int_size[1], int_size[2], int_size[3], int_size[4]);
		return mView;
	}
}
