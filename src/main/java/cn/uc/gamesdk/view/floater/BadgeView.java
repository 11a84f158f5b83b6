/*
 * Shows an unread-count bubble over another view. When given an anchor, the constructor replaces
 * that anchor in its parent with a FrameLayout holding the anchor plus this view, which starts
 * hidden. show then gives the badge a rounded background, built on first use, and pins it to the
 * container's top-right corner. setNumber caps the text, and FloatButton reads getNumberText to
 * decide whether the badge should appear.
 */
package cn.uc.gamesdk.view.floater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.uc.gamesdk.model.floater.params.BubbleParams;
import cn.uc.gamesdk.view.DrawableUtils;

/**
 * 显示消息数量小气泡
 */
public class BadgeView extends TextView {
    public static final String TAG = "UCBubble";
    private static final int GRAVITY_CENTER = Gravity.CENTER;
    private static final int STROKE_WIDTH_DP = 1;
    // 数字显示的外边距
    private static final int MARGIN_DP = 0;
    private static final int RADIUS_DP = 3;
    // 字体的左右内边距
    private static final int PADDING_DP = 3;
    private Drawable badgeDrawable;
    private View anchor;
    private Context context;
    private BubbleParams params = null;

    /**
     * This constructor skips initView, so params stays null and no anchor is wrapped.
     */
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View anchor, BubbleParams param) {
        super(context, attrs, defStyle);
        this.context = context;
        this.anchor = anchor;
        // A null param falls back to a BubbleParams built from fixed values, so initView always
        // has colors and a text size to read.
        if (param == null) {
            params = new BubbleParams(Color.RED, Color.YELLOW, Color.BLACK, 10, "");
        } else {
            params = param;
        }
        initView();
    }

    public BadgeView(Context context, View anchor, BubbleParams param) {
        this(context, null, android.R.attr.textViewStyle, anchor, param);
    }

    private void initView() {
        setTypeface(Typeface.DEFAULT_BOLD);
        // 设置字体大小
        setTextSize(params.getTextSize());
        // 设置字体颜色
        setTextColor(params.getTextColor());
        setGravity(GRAVITY_CENTER);
        int paddingPixels = DrawableUtils
                .dipToPx(PADDING_DP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        if (anchor != null)
            wrapAnchor(anchor);
    }

    /**
     * 用FrameLayout替换目标view，并把气泡叠加在目标view上
     */
    private void wrapAnchor(View anchor) {
        // The anchor must already sit in a ViewGroup parent; its index and layout params pass to
        // the new container, so it keeps its slot in the parent's layout.
        ViewGroup.LayoutParams layputPrarms = anchor.getLayoutParams();
        ViewParent parent = anchor.getParent();
        FrameLayout container = new FrameLayout(context);
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(anchor);
        group.removeView(anchor);
        group.addView(container, index, layputPrarms);
        // Adding the anchor before this view makes the badge the later child, so the FrameLayout
        // draws it on top.
        container.addView(anchor);
        this.setVisibility(View.GONE);
        container.addView(this);
        group.invalidate();
    }

    public void show() {
        // A background set from outside is kept; only when none exists is the badge shape built,
        // once, and reused afterwards.
        if (getBackground() == null) {
            if (badgeDrawable == null) {
                badgeDrawable = createBadgeDrawable();
            }
            setBackgroundDrawable(badgeDrawable);
        }
        FrameLayout.LayoutParams lps;
        lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int badgeMargin = DrawableUtils.dipToPx(MARGIN_DP);
        lps.gravity = Gravity.RIGHT | Gravity.TOP;
        // MARGIN_DP is 0, so both margins are 0 pixels and the badge touches the container's top
        // and right edges.
        lps.setMargins(0, badgeMargin, badgeMargin, 0);
        this.setLayoutParams(lps);
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * 创建数字显示的背景图
     */
    private Drawable createBadgeDrawable() {
        int strokeWidth = DrawableUtils.dipToPx(STROKE_WIDTH_DP);
        int roundRadius = DrawableUtils.dipToPx(RADIUS_DP);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, params.getBorderColor());
        drawable.setColor(params.getBackgroundColor());
        drawable.setCornerRadius(roundRadius);
        return drawable;
    }

    public void setNumber(int number) {
        // Counts above 99 show N, counts from 1 to 99 show their digits, and zero or negative
        // counts only log, leaving the earlier text in place.
        if (number > 99) {
            setText("N");
        } else if (number > 0) {
            setText(number + "");
        } else {
            Log.d(TAG, "setNumber,number <= 0");
        }
    }

    public String getNumberText() {
        return getText().toString();
    }
}
