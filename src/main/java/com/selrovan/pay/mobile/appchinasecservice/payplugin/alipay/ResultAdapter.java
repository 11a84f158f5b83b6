/*
 * Shows ResultStore.ResultItem entries in an Android list, one row per item with its title, value
 * and note in three TextViews inside a LinearLayout. Rows are built in code on first use and
 * reused through a ViewHolder kept in the view's tag.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ResultAdapter extends BaseAdapter
{
  private ArrayList items = null;

  public ResultAdapter(ArrayList items)
  {
    this.items = items;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  /**
   * Always returns null, so items can't be fetched through the adapter; getView reads the list
   * directly.
   */
  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // A recycled row already carries its ViewHolder tag, so only new rows create the three
    // TextViews. Every element of items must be a ResultStore.ResultItem, or the casts below throw
    // ClassCastException.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      LinearLayout localRow = new LinearLayout(paramViewGroup.getContext());
      localViewHolder.nameText = new TextView(paramViewGroup.getContext());
      localViewHolder.valueText = new TextView(paramViewGroup.getContext());
      localViewHolder.amountText = new TextView(paramViewGroup.getContext());
      localRow.addView(localViewHolder.nameText);
      localRow.addView(localViewHolder.valueText);
      localRow.addView(localViewHolder.amountText);
      paramView = localRow;
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.nameText.setText(((ResultStore.ResultItem)this.items.get(paramInt)).title);
    localViewHolder.valueText.setText(((ResultStore.ResultItem)this.items.get(paramInt)).value);
    localViewHolder.amountText.setText(((ResultStore.ResultItem)this.items.get(paramInt)).note);
    return paramView;
  }

    private final class ViewHolder
	{
	    TextView valueText;
	    TextView nameText;
	    TextView amountText;
	}}
