/*
 * A list-row TextView whose background turns to one colour while pressed and otherwise depends on
 * the row: the position constructor gives even and odd positions different enabled colours. The
 * XML constructor applies none of this styling.
 */
package com.galnovio.sdk.pay.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义TextView
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, int position) {
        super(context);
        this.setMinHeight(53);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(6, 0, 0, 0);
        this.setTextAppearance(context, android.R.style.TextAppearance_Large_Inverse);
        StateListDrawable d = new StateListDrawable();
        d.addState(View.PRESSED_ENABLED_STATE_SET, new ColorDrawable(0xffffb400));
        // The pressed state is added first because a StateListDrawable uses the first state that
        // matches. For example, position 3 gives 3 % 2 = 1, which takes the else colour, while
        // position 4 gives 0.
        if (1 != position % 2) {
            d.addState(ENABLED_STATE_SET, new ColorDrawable(0xfff2f2f2));
        } else {
            d.addState(ENABLED_STATE_SET, new ColorDrawable(0xffffffff));
        }
        this.setBackgroundDrawable(d);
    }

    public CustomTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

}
