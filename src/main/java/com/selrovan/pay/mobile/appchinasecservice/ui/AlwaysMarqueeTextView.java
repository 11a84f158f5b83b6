package com.selrovan.pay.mobile.appchinasecservice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *  <p> 实现字符串的无线循环滚动
 *
 */
public class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
