/*
 * Feeds an expandable list from an array of group names and a parallel list whose entry i holds
 * the child maps for group i. A row is built in code only when the list passes no recycled view,
 * and every call then binds it by finding its views through fixed ids. Group rows show the name
 * and a right-hand indicator whose bitmap follows the expanded state. Child rows show the map's
 * "card_name" text beside an icon chosen from the prefix of its "card_id". Both collections are
 * read only by index, so their positions must line up.
 */
package com.calmeto.android.plugin.bank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.e.layout.ViewFactory;

import java.util.List;
import java.util.Map;

public final class BankCardAdapter extends BaseExpandableListAdapter {
	
	private Context context = null;
	
	private String[] groupNames = null;
	/**
	 * Raw list that is cast on every read: each element must be a List of Map, and each map needs
	 * "card_name" and "card_id" entries, or the casts and toString calls below throw.
	 */
	private List /*<List<Map<String, Object>>>*/ children = null;
	

	/**
	 * Keeps the caller's array and list as given, without copying them.
	 */
	public BankCardAdapter(Context context, String[] groupNames,
			List children) {
		this.context = context;
		this.groupNames = groupNames;
		this.children = children;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected, so child clicks reach the list's listener.
		return true;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only a fresh row is built here. A recycled convertView must be one this method made,
		// because binding below finds its title and icon by ids 1013 and 1014.
		if (convertView==null) {
			
			ViewFactory factory = ViewFactory.getInstance();
			// The row fills the width and is scale(60) tall, sized through the shared ViewFactory.
			AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, factory.scale(60));
			
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			// title sits to the right of the bank icon (id 1014)
			lp2.addRule(RelativeLayout.RIGHT_OF, 1014);
			
			
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			TextView title = new TextView(context);
			title.setId(1013);
			title.setTextSize(16.0F);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextColor(Color.BLACK);
			title.setLayoutParams(lp2);
			
			ImageView status = new ImageView(context);
			status.setId(1014);
			// The icon is centered vertically with scale(20) margins on both sides; it has no
			// horizontal rule, so it sits at the row's left padding.
			lp3.addRule(RelativeLayout.CENTER_VERTICAL);			
			lp3.setMargins(factory.scale(20), 0, factory.scale(20), 0);
			status.setLayoutParams(lp3);
			
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(lp1);
			layout.setPadding(factory.scale(15), 0, 0, 0);
			
			// The background is set only when the row is created: one remote drawable for the last
			// child of a group, another for all other children.
			if (isLastChild) {
				
				layout.setBackgroundDrawable(ResourceProvider
						.getInstance().getRemoteDrawable(38));
			}
			else {
				
				layout.setBackgroundDrawable(ResourceProvider
						.getInstance().getRemoteDrawable(39));
			}
			
			layout.addView(status);
			layout.addView(title);
			convertView = layout;
        }		
		
		// Bind to the view for this child
		TextView title = (TextView) convertView.findViewById(1013);
		// If the map has no "card_name" value, toString throws NullPointerException.
		title.setText(((Map) ((List) children.get(groupPosition)).get(childPosition)).get("card_name").toString());
		
		
		ImageView status = (ImageView) convertView.findViewById(1014);
		// The icon is looked up again from "card_id" on every bind; see getBankIcon.
		status.setImageBitmap(getBankIcon(((Map) ((List) children.get(
				groupPosition)).get(childPosition)).get("card_id").toString()));

		return convertView;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within the group, so every group uses ids 0, 1, 2 and so on.
		return childPosition;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Counts the child maps in this group's list; an empty list gives a group with no
		// children.
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			
			ViewFactory factory = ViewFactory.getInstance();
			
			AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, factory.scale(60));
			
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The indicator is pinned to the right edge and centered vertically, with the
			// scale(20) right margin set below.
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp3.addRule(RelativeLayout.CENTER_VERTICAL);

			TextView title = new TextView(context);
			// Ids 1011 and 1012 must match the findViewById calls in the binding step.
			title.setId(1011);
			title.setPadding(
					factory.scale(20), factory.scale(5), 0, factory.scale(5));
			title.setTextSize(16.0F);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextColor(Color.BLACK);
			title.setLayoutParams(lp2);
			
			ImageView status = new ImageView(context);
			status.setId(1012);
			lp3.setMargins(0, 0, factory.scale(20), 0);
			status.setLayoutParams(lp3);
			
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(lp1);
			layout.setPadding(factory.scale(15), 0, 0, 0);
			
			// Every group row gets the same background.
			layout.setBackgroundDrawable(ResourceProvider
					.getInstance().getRemoteDrawable(41));
			
			layout.addView(title);
			layout.addView(status);
			
			convertView = layout;
        }		
		
		// Bind to the view for this group
		TextView title = (TextView) convertView.findViewById(1011);
		title.setText(groupNames[groupPosition]);
		
		
		ImageView status = (ImageView) convertView.findViewById(1012);
		// The indicator bitmap is set on every bind, so a recycled row shows the current expanded
		// state.
		if (isExpanded) {
			
			status.setImageBitmap(ResourceProvider.getInstance()
					.getBitmap(42));
		} else {

			status.setImageBitmap(ResourceProvider.getInstance()
					.getBitmap(37));
		}

		return convertView;
	}

	@Override
	public final int getGroupCount() {
		// The group count comes from the name array alone, so children must hold at least this
		// many lists.
		return groupNames.length;
	}	
	
	
	/**
	 * Returns the icon for a bank code, or an empty placeholder bitmap.
	 */
	private static Bitmap getBankIcon(final String bankId) {
		
		Bitmap bmp = null;
		
		// A null or empty id gets the placeholder.
		if (TextUtils.isEmpty(bankId)) {

            bmp = createPlaceholderIcon();
		} else {

			try {
				
				// Prefixes are tested in order and the first match returns at once. For example,
				// "CMB_CARD" fails ICBC, BOC, CCB and ABC, then matches CMB and gets bitmap 4. An
				// id that matches none falls through to the placeholder.
				if (bankId.startsWith("ICBC")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(6);
					return bmp;
				}
				else
				if (bankId.startsWith("BOC")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(2);
					return bmp;
				}
				else 
				if (bankId.startsWith("CCB")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(3);
					return bmp;
				}
				else 
				if (bankId.startsWith("ABC")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(0);
					return bmp;
				}
				else 
				if (bankId.startsWith("CMB")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(4);
					return bmp;
				}
				else 
				if (bankId.startsWith("BCM")) {
					
					bmp = ResourceProvider.getInstance().getBitmap(1);
					return bmp;
				}
				else
				if (bankId.startsWith("EVERBRIGHTCREDIT") 
				|| bankId.startsWith("EBANKDEBIT")) {

					// both codes share one icon
					bmp = ResourceProvider.getInstance().getBitmap(5);
					return bmp;
				}
				else
                bmp = createPlaceholderIcon();

			} catch (Exception e) {
                e.toString();

                // Any exception while fetching a bitmap yields the placeholder instead of leaving
                // the method.
                bmp = createPlaceholderIcon();
			}
		}
		
		// Reached only on the placeholder paths, because matched prefixes return earlier.
		return bmp;
	}

    /**
     * Creates an empty bitmap used when no bank icon is available.
     */
    private static Bitmap createPlaceholderIcon() {

        ViewFactory factory = ViewFactory.getInstance();

        // Each call allocates a new scale(24) square bitmap with nothing drawn on it; RGB_565 has
        // no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(
                factory.scale(24),
                factory.scale(24),
                Bitmap.Config.RGB_565);

        return bitmap;
    }
}
