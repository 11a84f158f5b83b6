/*
 * A title-less Dialog whose layout is built in code as a vertical white column. From top to bottom
 * it holds an icon and title row, a 4-pixel coloured bar, the quick-pay row, a divider, the
 * other-payment row, a divider and a centred cancel row. Text size, padding and icon asset are
 * chosen in onCreate from the screen density. The three clickable rows get ids from Constant so
 * they can be found by id.
 */
package com.huawei.cloudplus.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyDialog extends Dialog{  
     Context context;
     public MyDialog(Context context) {   
	    super( context );   
	    this.context=context;
     }	
    	/**
    	 * Every view passes these to setPadding(left, top, right, bottom) as east, west, north,
    	 * south. So east is the left padding, west the top, north the right and south the bottom,
    	 * and north stays 0, so right padding is always zero.
    	 */
    	int size ; 
     	int north = 0 ;
     	int east ; 
     	int west ; 
     	int south; 
     Drawable image = null;
	@Override   
	protected void onCreate(Bundle savedInstanceState) { 	       
	    // The title feature has to be requested before any content is added, so it comes before
	    // super.onCreate and addContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate( savedInstanceState );   	
		float scale = context.getResources().getDisplayMetrics().density;
		
	    //全部布局 
	    LinearLayout layer = new LinearLayout( context ); 
	    LayoutParams params = 
	    	new LayoutParams(			
			LayoutParams.FILL_PARENT,			
			LayoutParams.FILL_PARENT ); 
	    layer.setLayoutParams( params );
	    layer.setOrientation( LinearLayout.VERTICAL );
	    layer.setGravity(Gravity.CENTER);
	    layer.setBackgroundColor(Color.WHITE);
	    	    	    
	    //标题布局 
	    LinearLayout layerT = new LinearLayout( context ); 
	    LayoutParams paramsT = 
	    	new LayoutParams(			
			LayoutParams.FILL_PARENT,			
			LayoutParams.FILL_PARENT ); 
	    layerT.setLayoutParams( paramsT );
	    layerT.setOrientation(LinearLayout.HORIZONTAL);
	    layerT.setBackgroundColor(Color.WHITE);
	    // The density buckets are at most 0.75, below 1.5, exactly 1.5 and above 1.5. For example,
	    // a density of 1.3 takes the second branch and loads payicon100.png. The two upper buckets
	    // convert with px2dip instead of dip2px.
	    if (scale<=0.75) {
			size = Util.dip2px(context, 32);
			east = Util.dip2px(context, 22);
			west = Util.dip2px(context, 26);
			south = Util.dip2px(context, 20);
			image = Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("payicon75.png"));
		} else if (scale < 1.5) {
			size = Util.dip2px(context, 24);
			east = Util.dip2px(context, 22);
			west = Util.dip2px(context, 26);
			south = Util.dip2px(context, 20);
			image = Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("payicon100.png"));

		} else if (scale == 1.5) {
			size = Util.px2dip(context, 32);
			east = Util.px2dip(context, 26);
			west = Util.px2dip(context, 30);
			south = Util.px2dip(context, 24);
			image = Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("payicon150.png"));
		} else if (scale > 1.5) {
			size = Util.px2dip(context, 40);
			east = Util.px2dip(context, 44);
			west = Util.px2dip(context, 48);
			south = Util.px2dip(context, 42);
			image = Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("payicon175.png"));
		}
	    
	    ImageView iv = new ImageView(context);
	    iv.setImageDrawable(image);
	    // The icon gets the same padding as the text rows so that it lines up with the title
	    // beside it.
	    iv.setPadding(east, west, north, south);
	    layerT.addView(iv);
	    
	    TextView titile = new TextView(context);
	    titile.setText("华为钱包");
	    titile.setTextSize(size);
	    titile.setTextColor(0xff33b5e5);
	    titile.setLayoutParams(paramsT);
	    titile.setPadding(east, west, north, south);
	    layerT.addView(titile);
	    layer.addView(layerT);
	    
	    TextView ti1 = new TextView(context);
        // This is a 4-pixel-high bar in the title colour that separates the title row from the
        // choices.
        ti1.setBackgroundColor(0xff33b5e5);
        LayoutParams paramsL1 = 
        	new LayoutParams(			
    		LayoutParams.FILL_PARENT,			
    		4 ); 
        ti1.setLayoutParams(paramsL1);
        ti1.setPadding(0, 0, 0, 0); 
        layer.addView(ti1);         
	    
	    //快速支付标题布局 
	    
		TextView TB = new TextView(context);
		TB.setText("快捷支付");
		// The Constant id lets click handling tell this row apart from the other-payment and
		// cancel rows.
		TB.setId(Constant.ONLINEPAYD);
		TB.setTextSize(size);
		TB.setTextColor(Color.BLACK);
		TB.setLayoutParams(paramsT);
		TB.setPadding(east, west, north, south);
		layer.addView(TB);
		
		TextView ti = new TextView(context);
		// This is a 1-pixel divider filled with the lineP.png asset.
		LayoutParams paramsL = 
			new LayoutParams(			
			LayoutParams.FILL_PARENT,			
			1); 		
		ti.setLayoutParams(paramsL);
		ti.setBackgroundDrawable(Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("lineP.png")));
		ti.setPadding(0, 0, 0, 0);
		layer.addView(ti);
		
		//其他支付方式布局
		
		TextView TT = new TextView(context);
		TT.setText("其他支付方式");
		TT.setTextSize(size);
		TT.setTextColor(Color.BLACK);			
		TT.setId(Constant.OTHERPAYD);
		TT.setLayoutParams(paramsT);
		TT.setPadding(east, west, north, south);
		layer.addView(TT);	
		
		TextView tit = new TextView(context);
		LayoutParams paramsT2 = 
			new LayoutParams(			
			LayoutParams.FILL_PARENT,			
			1); 	
	
		tit.setBackgroundDrawable(Util.getDrawableFromAssetFile(context,Util.getImageIndexStringToLong("lineP.png")));
		tit.setLayoutParams(paramsT2);
		tit.setPadding(0, 0, 0, 0);
		layer.addView(tit);
	 
	    //取消布局
	   			TextView TC = new TextView(context);
	   			TC.setText("取消");
	   			TC.setId(Constant.CALCELD);
			    TC.setTextSize(size);
			    TC.setTextColor(Color.BLACK);
			    LayoutParams paramsL3 = 
		    	new LayoutParams(			
				LayoutParams.FILL_PARENT,			
				LayoutParams.FILL_PARENT ); 
			    TC.setLayoutParams(paramsL3);
			    TC.setGravity(Gravity.CENTER);
			    TC.setPadding(east, west, north, south);		    		
	    		layer.addView(TC);
	    		
	    		
	    // addContentView adds the column to the window with wrap-content width and fill-parent
	    // height.
	    addContentView(layer, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT));
		
	}	

 }
