/*
 * A floating button whose background switches between a collapsed and an expanded asset image,
 * both loaded once in the constructor. It forwards badge calls to a BadgeView given through
 * setBubble. setBubble must run before hideBadge, refreshBadge or setNumber, because those methods
 * use the bubble field directly.
 */
package cn.uc.gamesdk.view.floater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import cn.uc.gamesdk.model.floater.params.FloatButtonParams;
import cn.uc.gamesdk.view.DrawableUtils;

/**
 * 游戏悬浮球按钮
 */
public class FloatButton extends ImageButton {
    private Drawable defaultDrawable = null;
    private Drawable expandedDrawable = null;
    private BadgeView bubble = null;

    public FloatButton(Context context, FloatButtonParams param) {
        super(context);
        setDefaultIcon(param.getDefaultIcon(), param.getSelectedIcon());
        setExpandedIcon(param.getExpandedIcon(), param.getSelectedExpandedIcon());
        showDefault();
    }

    private void setDefaultIcon(String icon, String pressedIcon) {
        // loadAssetDrawable returns null when the asset can't be opened, and showDefault then
        // leaves the button with no background.
        defaultDrawable = DrawableUtils.loadAssetDrawable(icon);
    }

    public void showDefault() {
        this.setBackgroundDrawable(defaultDrawable);
    }

    private void setExpandedIcon(String icon, String pressedIcon) {
        expandedDrawable = DrawableUtils.loadAssetDrawable(icon);
    }

    public void showExpanded() {
        this.setBackgroundDrawable(expandedDrawable);
    }

    public void setBubble(BadgeView bubble) {
        this.bubble = bubble;
    }

    public void hideBadge() {
        bubble.hide();
    }

    public void refreshBadge() {
        // The badge is shown only once it holds text, and BadgeView.setNumber sets text only for
        // positive counts.
        if (bubble.getNumberText() != null
                && bubble.getNumberText().length() > 0) {
            bubble.show();
        }
    }

    public void setNumber(int number) {
        bubble.setNumber(number);
    }
}
