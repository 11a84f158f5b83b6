/*
 * Grid adapter for PayActivity's payment types. It reads PayTypeItem entries from a list given at
 * construction and inflates "selrovan_pay_grid_item" cells. It reuses cells through a ViewHolder
 * tag and picks each icon from the item's numeric typeId.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.activity.item.PayTypeItem;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.List;

/**
 * Grid of PayTypeItem entries. Each cell shows the type's name and an icon chosen by its typeId.
 */
public final class PayGridAdapter extends BaseAdapter {
    private PayActivity activity;
    private List items;
    
    public PayGridAdapter(PayActivity activity, List list) {
        this.items = list;
        this.activity = activity;
    }
    
    @Override
    public final int getCount() {
        // The list must be non-null, or this throws. Unlike BaseListAdapter, there is no null
        // guard.
        return items.size();
    }
    
    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }
    
    @Override
    public final long getItemId(int index) {
        // The item id is simply the position.
        return index;
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated cell looks up its views. A recycled cell reads them back from its
        // tag.
        if (view == null) {
            view = ResourceHelper.inflateLayout(activity, "selrovan_pay_grid_item");
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_btn_img"));
            holder.text = (TextView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_btn_text"));
            // container is stored in the holder but not read in this adapter.
            holder.container = view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_btn"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each entry must be a PayTypeItem. Its name fills the text, and its typeId selects the
        // icon.
        PayTypeItem payType = (PayTypeItem) items.get(position);
        holder.text.setText(payType.name);
        setImage(holder.image, payType.typeId);
        return view;
    }
    
    private void setImage(ImageView imageView, String pType) {
    	// typeId must parse as an int, or NumberFormatException is thrown. Type 7 loads its icon
    	// through getDrawable2. Every other type looks up the drawable "selrovan_pay_type_<n>" in
    	// the activity's resources; for example, typeId "3" gives "selrovan_pay_type_3".
    	int type = Integer.parseInt(pType);
    	if (type != 7) {
    		imageView.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getResourceId(activity, "drawable", "selrovan_pay_type_" + type)));
    	} else {
    		imageView.setImageDrawable(ResourceHelper.getDrawable2("selrovan_pay_type_7"));
    	}
    }
    
    /**
     * Holds the looked-up views of one grid cell for reuse.
     */
    final class ViewHolder {
        View container;
        ImageView image;
        TextView text;
    }
}
