/*
 * A delete-button label: it shows the fixed text 删除 in the same colour, size and anchor as
 * ListCell, over its own banner bitmap scaled to the screen.
 */
package UIEditor.login;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

final class ListCellDelBtn extends X6Label {

    public ListCellDelBtn() {
        setForeground(0xffffe1a4);
        setTextSize(24 * TuiDefault.scaleText);
        setText("删除");
        setAnchor(3);
        removeFlag(4);

        Bitmap bitmap = BitmapManager.getBitmap("u6_dl_ban3.png");
        setBitmap(bitmap);
        // The bounds are the bitmap size times the screen scale factors, truncated to ints.
        setRect(new Rect(0, 0, (int) (bitmap.getWidth() * TuiDefault.scaleX), (int) (bitmap.getHeight()
                * TuiDefault.scaleY)));
    }

    @Override
    public final void onDraw(VallaRel g) {
        super.onDraw(g);
    }
}
