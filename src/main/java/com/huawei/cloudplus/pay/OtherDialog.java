/*
 * Builds, entirely in code, a white dialog listing payment types: a header row with an icon and a
 * title, a blue rule, a ListView filled by ListViewAdapter from the strings given to the
 * constructor, a thin divider and a cancel label. onCreate picks the text size, paddings and icon
 * from the screen density. It then reuses those same values for the header and the cancel label,
 * and passes them to the list rows through an int array. Nothing is built until the dialog is
 * shown and onCreate runs.
 */
package com.huawei.cloudplus.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OtherDialog extends Dialog{
	//根据分辨率适配title的字体大小和图标的大小	
	int size = 0;
	//获取分辨率的间隔值
	int east = 0; 
	int west= 0;
	int north=0;
	int south=0;
	//获取分辨率的图标 
	Drawable image = null;
	Context context = null;
	/**
	 * The constructor replaces this list with the caller's; its order becomes the row order of the
	 * ListView.
	 */
	List<String> payType = new ArrayList<String>(5); //存放收银台支付卡类型
	public OtherDialog(Context context,List<String> payType){
		super(context);
		this.context = context;
		this.payType = payType;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and addContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// For example, a 240 dpi screen reports 1.5, which takes the payicon150 branch below.
		float scale = context.getResources().getDisplayMetrics().density;
		Log.e("scale", "获取放大倍数------------------->"+scale+"<-------------------");
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		

		LinearLayout layoutT = new LinearLayout(context);
		layoutT.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Densities below 1.0 use the 0.75 sizes, those from 1.0 up to below 1.5 use the 1.0 sizes,
		// and 1.5 and values above 1.5 pick their own sizes.
		if (scale < 1.0f) {
			size = Util.dip2px(context, 32f);
			east = Util.dip2px(context, 22f);
			west = Util.dip2px(context, 26f);
			south = Util.dip2px(context, 20f);

			image = Util.getDrawableFromAssetFile(context,
					Util.getImageIndexStringToLong("payicon75.png"));
		} else if (scale < 1.5f) {
			size = Util.dip2px(context, 24f);
			east = Util.dip2px(context, 16f);
			west = Util.dip2px(context, 16f);
			south = Util.dip2px(context, 12f);

			image = Util.getDrawableFromAssetFile(context,
					Util.getImageIndexStringToLong("payicon100.png"));

		} else if (scale == 1.5) {

			// These two branches call Util.px2dip, while the two lower branches call Util.dip2px.
			size = Util.px2dip(context, 32f);
			east = Util.px2dip(context, 26f);
			west = Util.px2dip(context, 30f);
			south = Util.px2dip(context, 24f);
			image = Util.getDrawableFromAssetFile(context,
					Util.getImageIndexStringToLong("payicon150.png"));
		} else if (scale > 1.5) {
			size = Util.px2dip(context, 38f);
			east = Util.px2dip(context, 44f);
			west = Util.px2dip(context, 48f);
			south = Util.px2dip(context, 42f);
			image = Util.getDrawableFromAssetFile(context,
					Util.getImageIndexStringToLong("payicon175.png"));
		}
		layoutT.setOrientation(LinearLayout.HORIZONTAL);
		layoutT.setBackgroundColor(Color.WHITE);
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(image);
		// Icon and title get the same padding so the two sit level in the horizontal header row.
		iv.setPadding(east, west, north, south);
		layoutT.addView(iv);

		TextView title = new TextView(context);
		title.setText("华为钱包");
		title.setTextSize(size);
		title.setTextColor(0xff33b5e5);
		title.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		title.setPadding(east, west, north, south);
		layoutT.addView(title);
		layout.addView(layoutT);
		
		TextView line = new TextView(context);
		line.setBackgroundColor(0xff33b5e5);
		line.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 4));
		line.setPadding(0, 0, 0, 0);
		layout.addView(line);

		/* 显示选项ListView */
		ListView listview = new ListView(context);
		String select[] = null;
		// For an empty list, select stays null and the adapter receives null rather than an empty
		// array.
		if (payType.size() != 0) {
			 select = new String[payType.size()];
			int length =  payType.size();
			for (int i = 0;i< length; i++) {
				select[i] = payType.get(i);
			}
		}
		// The adapter gets the sizes in this fixed order; north is always 0 here.
		int int_size[] = { size, east, west, north, south };
		ListViewAdapter adapter = new ListViewAdapter(
				context,
				select, int_size);
		listview.setId(Constant.MYDIALOGLISTVIEW);
		// Weight 1 lets the list take the height left over between the header and the cancel
		// label.
		LinearLayout.LayoutParams paramsMore = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		listview.setLayoutParams(paramsMore);
		listview.setDividerHeight(1);
		listview.setDivider(Util.getDrawableFromAssetFile(context,
				Util.getImageIndexStringToLong("lineP.png")));
		listview.setAdapter(adapter);
		layout.addView(listview);
		TextView line6 = new TextView(context);
		line6.setBackgroundDrawable(Util.getDrawableFromAssetFile(
				context, Util.getImageIndexStringToLong("lineP.png")));
		line6.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1));
		line6.setPadding(0, 0, 0, 0);
		layout.addView(line6);
		TextView canl = new TextView(context);
		canl.setText("取消");
		// The ids let other code find the list and the cancel label with findViewById; no click
		// listener is attached in this class.
		canl.setId(Constant.CALCELD);
		canl.setTextSize(size);
		canl.setTextColor(Color.BLACK);
		canl.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		canl.setGravity(Gravity.CENTER);
		// The cancel label uses only west and south, as top and bottom padding.
		canl.setPadding(0, west, 0, south);
		layout.addView(canl);
		this.addContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

}
