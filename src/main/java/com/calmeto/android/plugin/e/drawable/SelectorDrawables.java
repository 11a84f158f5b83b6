/*
 * Builds StateListDrawable backgrounds that swap images by view state, using the state-set
 * constants inherited from View. defaultSelector uses two fixed colours, while createSelector
 * fetches four images by id from ResourceProvider, remote or local, and hands them to
 * buildSelector.
 */
package com.calmeto.android.plugin.e.drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.calmeto.android.plugin.ResourceProvider;

/**
 * 生成按状态切换图片的StateListDrawable。继承View只为使用其状态集常量。
 */
public final class SelectorDrawables extends View 
{
	private static final ColorDrawable selectedDrawable = new ColorDrawable(0xff7fcdea);
	private static final ColorDrawable normalDrawable = new ColorDrawable(0xfff3f3f3);
	
	public SelectorDrawables(Context context)
	{
		super(context);
	}
	
	public static StateListDrawable defaultSelector() 
	{
		StateListDrawable drawable = new StateListDrawable();
		// Each call makes new drawables from the constant state of the shared static colours, so
		// every selector gets its own instances.
		Drawable selected = selectedDrawable.getConstantState().newDrawable();
		Drawable normal = normalDrawable.getConstantState().newDrawable();
		// A StateListDrawable uses the first entry whose state set matches, so the specific states
		// come first and EMPTY_STATE_SET, which matches any state, is the last fallback.
		drawable.addState(FOCUSED_STATE_SET, selected);
		drawable.addState(SELECTED_STATE_SET, selected);
		drawable.addState(PRESSED_ENABLED_STATE_SET, selected);
		drawable.addState(ENABLED_STATE_SET, normal);
		drawable.addState(EMPTY_STATE_SET, normal);
		
		return drawable;
	}
	
	public static StateListDrawable createSelector(Context context, boolean remote, 
			int normalImg, int pressedImg, 
			int focusedImg, int invalidImg) 
	{
		return remote ?
				buildSelector(ResourceProvider.getInstance().getRemoteDrawable(normalImg),
						ResourceProvider.getInstance().getRemoteDrawable(pressedImg),
						ResourceProvider.getInstance().getRemoteDrawable(focusedImg),
						ResourceProvider.getInstance().getRemoteDrawable(invalidImg)) :
				buildSelector(ResourceProvider.getInstance().getLocalDrawable(context, normalImg), 
						ResourceProvider.getInstance().getLocalDrawable(context, pressedImg), 
						ResourceProvider.getInstance().getLocalDrawable(context, focusedImg),
						ResourceProvider.getInstance().getLocalDrawable(context, invalidImg));
	}
	
	private static StateListDrawable buildSelector(Drawable normalImg, Drawable pressedImg, 
			Drawable focusedImg, Drawable invalidImg) 
	{
		StateListDrawable drawable = new StateListDrawable();
		// Without a focused image, the focused state shows the pressed image; only a non-null
		// focused image is also used for the checked state.
		if (focusedImg != null) {
			drawable.addState(FOCUSED_STATE_SET, focusedImg);
			drawable.addState(new int[]{android.R.attr.state_checked}, focusedImg);
		} else {
			drawable.addState(FOCUSED_STATE_SET, pressedImg);
		}
		drawable.addState(SELECTED_STATE_SET, pressedImg);
		drawable.addState(PRESSED_ENABLED_STATE_SET, pressedImg);
		drawable.addState(ENABLED_STATE_SET, normalImg);
		// With no invalid image no fallback entry is added, so a view in none of the listed
		// states, such as a disabled view that is neither focused nor selected, matches no entry.
		if (invalidImg != null)
			drawable.addState(EMPTY_STATE_SET, invalidImg);
		
		return drawable;
	}
	
}
