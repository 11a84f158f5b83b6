/*
 * Backs a list of payment types, where each IType gives an HTML description and a left icon, and
 * every row also shows a shared right-hand "more" icon. The first constructor call loads that icon
 * into a static field, and getView inflates a row layout by name and styles its CustomTextView.
 */
package com.galnovio.sdk.pay.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovio.sdk.common.utils.BaseUtils;
import com.galnovio.sdk.pay.model.IType;
import com.galnovio.sdk.pay.util.Utils;

/**
 * 自定义Adapter
 */
public class CustomAdapter extends BaseAdapter {

    /**
     * This is shared by all instances and loaded only once, so the hdpi or normal variant is fixed
     * by Utils.isHdpi() on the first construction.
     */
    private static Drawable moreIcon;
    private Context context;

    private IType[] items;

    public CustomAdapter(Context context, IType[] items) {
        this.context = context;
        this.items = items;
        if (moreIcon == null) {
            moreIcon = context.getResources().getDrawable(
                    BaseUtils.get_R_Drawable(context, Utils.isHdpi() ? "more_hdpi" : "more"));
        }
    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so the list never asks getView for a position.
        return items == null ? 0 : items.length;
    }

    @Override
    public IType getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row. The layout name and the view id are resolved at runtime
        // through BaseUtils rather than through generated R constants.
        convertView = LayoutInflater.from(context).inflate(
                BaseUtils.get_R_Layout(context, "gfan_charge_list_item"), parent, false);

        CustomTextView tvItem = (CustomTextView) convertView.findViewById(BaseUtils
                .get_R_id(context, "tv_item"));

        tvItem.setTextColor(0xff323232);

        // The description is parsed as HTML, so any markup returned by getDesc() is rendered as
        // styled text.
        tvItem.setText(Html.fromHtml(items[position].getDesc()));
        tvItem.setCompoundDrawablePadding(6);
        tvItem.setCompoundDrawablesWithIntrinsicBounds(items[position].getIcon(), null, moreIcon,
                null);
        tvItem.setPadding(3, 2, 3, 2);
        tvItem.setGravity(Gravity.CENTER_VERTICAL);
        return convertView;
    }

}
