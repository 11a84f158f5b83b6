/*
 * Base list adapter shared by the list adapters. It holds the context, an inflater and an untyped
 * item list. Subclasses build rows in getView. getItem, getItemId and getView are placeholders
 * returning null, 0 and null.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List items;

	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final void setItems(List items) {
		this.items = items;
	}
	
	/**
	 * setItems must be called first with a list that supports addAll. Otherwise this throws, with
	 * NullPointerException on a null list. The new items are added to the caller's list object
	 * itself.
	 */
	public final void addItems(List items) {
		this.items.addAll(items);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows before setItems.
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int paramInt, View convertView, ViewGroup parent) {
		return null;
	}
}
