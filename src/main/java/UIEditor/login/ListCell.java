/*
 * A list row label: it shows light text over a banner bitmap scaled to the screen. While
 * isSelected is set, each onDraw also draws one of two frame images at the same point, switching
 * between them every three frames using a per-instance draw counter.
 */
package UIEditor.login;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

final class ListCell extends X6Label {

    private int tick;

    public ListCell() {
        setForeground(0xffffe1a4);
        setTextSize(24 * TuiDefault.scaleText);
        setAnchor(3);
        removeFlag(4);

        Bitmap bitmap = BitmapManager.getBitmap("u6_dl_ban2.png");
        setBitmap(bitmap);
        // The bounds come from the bitmap's pixel size times the screen scale factors, truncated
        // by the int cast.
        setRect(new Rect(0, 0, (int) (bitmap.getWidth() * TuiDefault.scaleX), (int) (bitmap.getHeight()
                * TuiDefault.scaleY)));
    }

    boolean isSelected;

    @Override
    public final void onDraw(VallaRel g) {
        super.onDraw(g);
        // 选中框闪烁：每 6 帧切换两张图
        boolean show = tick % 6 < 3;
        if (isSelected) {
            if (show)
                g.drawImage(BitmapManager.getBitmap("u6_newdenglu13.png"), getX() + getParent().getWidth() / 2,
                        getY() + getParent().getHeight() / 2, 3);
            else
                g.drawImage(BitmapManager.getBitmap("u6_newdenglu14.png"), getX() + getParent().getWidth() / 2,
                        getY() + getParent().getHeight() / 2, 3);
        }
        // The counter advances on every draw, selected or not, so the blink phase keeps running
        // while the row is unselected.
        tick++;
    }
}
