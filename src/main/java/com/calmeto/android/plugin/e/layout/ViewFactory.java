/*
 * Builds the views of a payment screen in code, sizing them through scale so that dimensions
 * follow screen density. A single shared instance comes from getInstance, and init must be called
 * with the activity before any create method or scale, because it supplies both the context for
 * new views and the density factor. Views are tied together by fixed ids: the content layout sits
 * below id 1000 and above id 3000, which is the id of the bottom button, and the confirm button is
 * placed above whatever order-info layout it is given. Backgrounds come from SelectorDrawables and
 * ResourceProvider by numeric image id.
 */
package com.calmeto.android.plugin.e.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;

public final class ViewFactory 
{

	/**
	 * Activity set by init and used as the context of every view created here, so after init is
	 * called again with another activity, new views belong to that one.
	 */
	private Activity context;

	/**
	 * Density times 500 as an int, written by init; it stays 0 until then, so scale returns 0 for
	 * every size.
	 */
	private static int screenScale = 0;
	
	/**
	 * fillParams, wrapHeightParams and titleParams are single shared instances, so every view
	 * given one of them holds the same object and a change to it affects all of those views.
	 */
	public final static RelativeLayout.LayoutParams fillParams;
	static {
		fillParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}
	
	public final static RelativeLayout.LayoutParams wrapHeightParams;
	static {
		wrapHeightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public final static RelativeLayout.LayoutParams titleParams;
	static {
		titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private static ViewFactory single = null;
	
	public static ViewFactory getInstance() 
	{
		// Created lazily on the first call and never replaced, so the same instance is returned
		// afterwards.
		if (single == null) {
			single = new ViewFactory();
		}
		return single;
	}
	
	public final void init(Activity activity) 
	{
		context = activity;
		
		DisplayMetrics dm = new DisplayMetrics();   
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		final float densityDpi = dm.density;   
		
		// Example: density 1.5 gives 750 and density 1.33 gives 665, since the product is
		// truncated to an int before any size is scaled.
		screenScale = ((int) (densityDpi * 500));
	}
	
	public final TextView createTitleView() 
	{
		final TextView titleView = new TextView(context);
		titleView.setPadding(0, scale(5), 0, scale(5));
		// Every title view shares the static titleParams object and the fixed id 1002.
		titleView.setLayoutParams(titleParams);
		titleView.setTextSize(18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		titleView.setId(1002);
	    
		return titleView;
	}
	
	public final TextView createTextView(int id) 
	{
		final TextView textView = new TextView(context);
		textView.setPadding(0, scale(5), 0, scale(5));
		// Unlike the title view, this view gets its own LayoutParams, so callers can add rules to
		// one text view without changing the others.
		textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextSize(16);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.BLACK);
		textView.setId(id);
		textView.setSingleLine(false);
		
		return textView;
	}
	
	public final TextView createDescriptionView(int id) 
	{
		final TextView descriptionView = new TextView(context);
		descriptionView.setPadding(0, 0, 0, scale(5));
		descriptionView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		descriptionView.setTextSize(14);
		descriptionView.setMaxLines(2);
		descriptionView.setTextColor(Color.GRAY);
		descriptionView.setSingleLine(false);
		descriptionView.setId(id);
		
		return descriptionView;
	}
	
	public final EditText createEditText(int id) 
	{
		final EditText editText = new EditText(context);
		// Height is 48 scaled units, for example 72 px at density 1.5.
		editText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48)));
		editText.setTextSize(16);
		editText.setTextColor(Color.BLACK);
		editText.setTypeface(Typeface.DEFAULT_BOLD);
		editText.setSingleLine();
		editText.setId(id);
	
		// Remote images 33, 32 and 34 serve as the normal, pressed and focused states; -1 is given
		// for the invalid image, and buildSelector adds that fallback entry only if the provider
		// returns a non-null drawable for it.
		editText.setBackgroundDrawable(
				SelectorDrawables.createSelector(context, true, 
						33, 
						32, 
						34, -1));
		return editText;
	}
	
	public final ImageButton createRightImageButton(int id) 
	{
		final ImageButton rightImageButton = new ImageButton(context);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightImageButton.setLayoutParams(buttonParams);
		rightImageButton.setId(id);
		rightImageButton.setBackgroundDrawable(ResourceProvider.getInstance().getLocalDrawable(context, 24));
		
		return rightImageButton;
	}
	
	public final CheckBox createCheckBox(int id) 
	{
		CheckBox checkBox = new CheckBox(context);
        
        // Local images are used here: 9 for the normal state and 10 for focused, which
        // buildSelector also applies to the checked state; pressed and invalid are given -1.
        final StateListDrawable selector = 
                SelectorDrawables.createSelector(context, false, 
                        9, -1, 
                        10, -1);
        
		checkBox.setButtonDrawable(selector);
        
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox.setTextSize(16);
        checkBox.setSingleLine(false);
        checkBox.setTextColor(Color.BLACK);
        checkBox.setTypeface(Typeface.DEFAULT_BOLD);
		checkBox.setId(id);
		
		return checkBox;
	}
	
	public final Spinner createSpinner(int id) 
	{
		Spinner spinner = new Spinner(context);
		spinner.setBackgroundDrawable(
				SelectorDrawables.createSelector(context, true, 
						29, 
						31, 
						30, -1));
		spinner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48)));
		spinner.setId(id);
		
		return spinner;
	}
	
	public final Spinner createPlainSpinner(int id) 
	{
		Spinner spinner = new Spinner(context);
		// Unlike createSpinner, this uses LinearLayout.LayoutParams, so it fits a LinearLayout
		// parent, and it gets no selector background.
		spinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48)));
		spinner.setId(id);
		
		return spinner;
	}
	
	public final Button createSmallButton() 
	{
		final Button button = new Button(context);
		// Height is fixed at 40 scaled units while the width wraps the text; the 10-unit top
		// margin and the side padding are scaled the same way.
		RelativeLayout.LayoutParams smallButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, scale(40));
		button.setTextSize(16);
		button.setBackgroundDrawable(
				SelectorDrawables.createSelector(context, true, 
						13, 
						14, 
						12, 11));
		button.setTypeface(Typeface.DEFAULT_BOLD);
    	smallButtonParams.setMargins(0, scale(10), 0, 0);
    	button.setPadding(scale(10), 0, scale(10), 0);
    	button.setGravity(Gravity.CENTER);
    	// Every small button gets id 2511, so two of them in one layout share an id.
    	button.setId(2511);
    	button.setLayoutParams(smallButtonParams);
		
		return button;
	}
	
	public final Button createConfirmButton(LinearLayout orderInfoLayout) 
	{
		final Button confirmButton = new Button(context);
		// Image 15 is given for the normal, focused and invalid states, so only pressing changes
		// the look, to image 16.
		confirmButton.setBackgroundDrawable(
				SelectorDrawables.createSelector(context, true, 
						15, 
						16, 
						15, 
						15));
		confirmButton.setText("确认支付");
		RelativeLayout.LayoutParams confirmButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48));
		confirmButtonLayoutParams.setMargins(scale(20), scale(10), scale(20), scale(10));
		// The order-info layout's id is read once here, so it must already be set before this
		// call; the rule only places the button when both views share a RelativeLayout parent.
		confirmButtonLayoutParams.addRule(RelativeLayout.ABOVE, orderInfoLayout.getId());
		confirmButton.setLayoutParams(confirmButtonLayoutParams);
		confirmButton.setTextSize(16);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
		confirmButton.setSingleLine();
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setId(10003);
		
		return confirmButton;
	}
	
	public final Button createBottomButton() 
	{
		final Button bottomButton = new Button(context);
		// Uses the same selector images as createSmallButton.
		bottomButton.setBackgroundDrawable(
				SelectorDrawables.createSelector(context, true, 
						13, 
						14, 
						12, 11));
		RelativeLayout.LayoutParams confirmButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48));
		confirmButtonLayoutParams.setMargins(scale(50), scale(10), scale(50), scale(10));
		confirmButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomButton.setLayoutParams(confirmButtonLayoutParams);
		bottomButton.setTextSize(16);
		bottomButton.setTextColor(Color.BLACK);
		bottomButton.setTypeface(Typeface.DEFAULT_BOLD);
		bottomButton.setSingleLine();
		bottomButton.setGravity(Gravity.CENTER);
		// Id 3000 is the anchor of the ABOVE rule in createContentLayout, so the content area ends
		// where this button starts.
		bottomButton.setId(3000);
		
		return bottomButton;
	}

	public final RelativeLayout createRootLayout() 
	{
		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(fillParams);
		// Padding of 15 scaled units on every side, for example 22 px at density 1.5, since
		// 15*750/500 truncates 22.5.
		rootLayout.setPadding(scale(15), scale(15), scale(15), scale(15));
		
		return rootLayout;
	}

	public final RelativeLayout createRowLayout(int id) 
	{
		RelativeLayout orderInfoRoot = new RelativeLayout(context);
		RelativeLayout.LayoutParams orderInfoRootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(40));
		orderInfoRoot.setId(id);
		orderInfoRoot.setBackgroundDrawable(ResourceProvider.getInstance().getLocalDrawable(context, 17));
		orderInfoRoot.setLayoutParams(orderInfoRootParams);
		return orderInfoRoot;
	}
	
	public final RelativeLayout createContentLayout() 
	{
		RelativeLayout contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// These rules refer to ids 1000 and 3000, so the content fills the space between the view
		// with id 1000 and the bottom button; if either id is not present in the same parent, that
		// rule has nothing to attach to.
		contentLayoutParams.addRule(RelativeLayout.BELOW, 1000);
		contentLayoutParams.addRule(RelativeLayout.ABOVE, 3000);
		contentLayout.setLayoutParams(contentLayoutParams);
		return contentLayout;
	}
	
	public final TextView createDivider(int id, int anchorId) 
	{
		final TextView divider = new TextView(context);
		divider.setBackgroundColor(Color.BLACK);
		divider.setId(id);
		// The line is 1 raw pixel high and not scaled, while its 5-unit margins are scaled.
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
		dividerParams.addRule(RelativeLayout.BELOW, anchorId);
		dividerParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
		dividerParams.topMargin = getInstance().scale(5);
		dividerParams.bottomMargin = getInstance().scale(5);
		divider.setLayoutParams(dividerParams);
		
		return divider;
	}
	
	public final TextView createMarginDivider(int id, int anchorId, int bottomMargin) 
	{
		TextView divider = new TextView(context);
		divider.setId(id);
		divider.setBackgroundColor(0xff0fb0ec);
		// Here the height is scaled, but bottomMargin is used as given, so callers pass pixels.
		RelativeLayout.LayoutParams orderInfoDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getInstance().scale(2));
		orderInfoDividerParams.addRule(RelativeLayout.BELOW, anchorId);
		orderInfoDividerParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
		orderInfoDividerParams.topMargin = 0;
		orderInfoDividerParams.bottomMargin = bottomMargin;
		divider.setLayoutParams(orderInfoDividerParams);
		
		return divider;
	}
	
	public final TextView createBottomDivider(int id, int anchorId) 
	{
		final TextView bottomDivider = new TextView(context);
		bottomDivider.setId(id);
		bottomDivider.setBackgroundColor(0xffdddddd);
		// Height is 2 raw pixels, and unlike the other dividers this one sits above its anchor.
		RelativeLayout.LayoutParams bottomDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2);
		bottomDividerParams.addRule(RelativeLayout.ABOVE, anchorId);
		bottomDividerParams.topMargin = 0;
		bottomDividerParams.bottomMargin = 0;
		bottomDivider.setLayoutParams(bottomDividerParams);
		
		return bottomDivider;
	}
	
	public final LinearLayout createOrderInfoLayout(int id, String productName, String paymentAmount) 
	{
		// An outer white bar with 15-unit padding holds one vertical LinearLayout, whose
		// background is remote image 36 and which stacks the product-name line and the amount
		// line.
		final LinearLayout serviceBar = new LinearLayout(context);
		LinearLayout.LayoutParams serviceBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		serviceBar.setLayoutParams(serviceBarParams);
		serviceBar.setId(id);
		serviceBar.setBackgroundColor(0xffffffff);
		serviceBar.setPadding(scale(15), scale(15), scale(15), scale(15));
		
		final LinearLayout textContent = new LinearLayout(context);
		LinearLayout.LayoutParams textContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textContent.setOrientation(LinearLayout.VERTICAL);
		textContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textContent.setBackgroundDrawable(ResourceProvider.getInstance().getRemoteDrawable(36));
		textContent.setLayoutParams(textContentParams);
		
		// Built with createTextView, then its colour and padding are overridden; ids 10000 and
		// 10001 are fixed, so each call reuses them.
		TextView productNameView = getInstance().createTextView(10000);
		productNameView.setText("商品名称：" + productName);
		productNameView.setTextColor(Color.argb(0xff, 0x74, 0x20, 0x08));
		productNameView.setPadding(scale(42), scale(16), 0, 0);
		productNameView.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView paymentAmountView = getInstance().createTextView(10001);
		// Three text pieces and three colours are given in the same order, so only the amount gets
		// a different colour from the label and the unit.
		String[] texts = new String[]{"应付金额：", paymentAmount, "元"};
		int[] colors = new int[]{Color.argb(0xff, 0x74, 0x20, 0x08), Color.argb(0xff, 0xe4, 0x5c, 0x3b),
				Color.argb(0xff, 0x74, 0x20, 0x08)};
		paymentAmountView.setText(PluginUtils.buildColoredText(colors, texts));
		paymentAmountView.setPadding(scale(42), 0, 0, scale(16));
		paymentAmountView.setGravity(Gravity.CENTER_VERTICAL);
		
		textContent.addView(productNameView);
		textContent.addView(paymentAmountView);
		
		serviceBar.addView(textContent);
		
		
		return serviceBar;
	}
	
	public final LinearLayout createServiceBar() 
	{
		final LinearLayout serviceBar = new LinearLayout(context);
		// RelativeLayout params with ALIGN_PARENT_BOTTOM, so the bottom rule only takes effect in
		// a RelativeLayout parent even though the bar itself is a LinearLayout.
		RelativeLayout.LayoutParams serviceBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scale(48));
		serviceBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		serviceBar.setId(10002);
		serviceBar.setOrientation(LinearLayout.HORIZONTAL);
		serviceBar.setGravity(Gravity.CENTER);
		serviceBar.setBackgroundDrawable(ResourceProvider.getInstance().getLocalDrawable(context, 8));
		serviceBar.setLayoutParams(serviceBarParams);
		
		// The icon from local image 23 is followed by the text, and both are centred together in
		// the horizontal bar.
		ImageButton twinkleIcon = new ImageButton(context);
		twinkleIcon.setBackgroundDrawable(ResourceProvider.getInstance().getLocalDrawable(context, 23));
		
		TextView text = new TextView(context);
		text.setText("拨打客服咨询");
		text.setTextSize(16);
		text.setPadding(getInstance().scale(15), 0, 0, 0);
		text.setTextColor(Color.WHITE);
		text.setTypeface(Typeface.DEFAULT_BOLD);
		
		serviceBar.addView(twinkleIcon);
		serviceBar.addView(text);
		
		return serviceBar;
	}
	
	public final TextView createAddCardView(int id) 
	{
		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textView.setText("添加同类卡(最多三张)");
		textView.setTextColor(Color.WHITE);
		textView.setLayoutParams(dividerParams);
		textView.setId(id);
		
		return textView;
	}
	
	public final RelativeLayout createTintedLayout(int id) 
	{
		RelativeLayout cardListTintedLayout = new RelativeLayout(context);
		cardListTintedLayout.setId(id);
		cardListTintedLayout.setBackgroundColor(0xffedf5ff);
		
		return cardListTintedLayout;
	}

	/**
	 * Scales a raw size by the screen density; screenScale holds density * 500.
	 */
	public final static int scale(int rawInt) 
	{
		// Example: with screenScale 750 (density 1.5), scale(48) = 48*750/500 = 72; the division
		// is integer, so scale(5) at screenScale 665 gives 3325/500 = 6.
		return rawInt * screenScale/500;
	}

	public final GradientDrawable createBackgroundGradient() 
	{
		DisplayMetrics dm = new DisplayMetrics();   
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);   
	
		final int width= dm.widthPixels; //宽   
		final int height= dm.heightPixels;//高度 
		// -1 is the int for opaque white, so the gradient runs from white to a light grey.
		final int[] colors = {-1, 0xFFF7F7F7};
		final GradientDrawable gradientbg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors); 
		
		gradientbg.setShape(GradientDrawable.RECTANGLE);
		gradientbg.setBounds(0, 0, width, height);
		gradientbg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		
		// The radius depends on pixel width only: 160 for screens up to 320 px wide and 240
		// otherwise, and neither value is scaled by density.
		if (width <= 320)
		{
			gradientbg.setGradientRadius(160);
		}
		else
		{
			gradientbg.setGradientRadius(240);
		}

		// The centre is at half the width and 90% of the height of the bounds set above, so the
		// white centre sits near the bottom of the screen.
		gradientbg.setGradientCenter(0.5f, 0.9f);
	
		return gradientbg;
	}
	
	
}
