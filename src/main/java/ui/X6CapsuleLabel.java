/*
 * Label drawn as a capsule image cut from its bitmap at offset start and stretched to the label
 * width. When border mode is on, a touch up clears the selection on siblings with the same simple
 * class name, then flips this label's own flag. A selected bordered label draws the press image if
 * one is set, otherwise a rectangle outline.
 */
package ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class X6CapsuleLabel extends X6Label {

	/** 是否选中 */
	private boolean isSelect = false;;
	/** 是否绘制边框 */
	private boolean isBorder = false;
	/** 截取开始位置 */
	private int start;
	
	private Bitmap onPressImg = null;

	public X6CapsuleLabel(Bitmap bit, int theStart) {
		this.setBitmap(bit);
		start = theStart;
		// The height is fixed from the bitmap, so bit must not be null.
		this.setHeight(bit.getHeight());
	}

	public final boolean isSelect() {
		return isSelect;
	}

	@Override
	public void onDraw(VallaRel c) {
		c.drawCapsule(getBitmap(), start, getX(), getY(), getWidth());
		if (onPressImg != null) {
			if (isBorder && isSelect) {
				c.drawCapsule(onPressImg, start, getX(), getY(), getWidth());
			}
		} else {
			if (isBorder && isSelect)
				c.drawRect(this.getRect(), 0xffffe1a0);
		}
		drawText(c);
	}

	@Override
	public void onTouch(MotionEvent event) {
		super.onTouch(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (isBorder) {
				X6Component[] all = this.getParent()
						.getAllComponents();
				for (X6Component x6Component : all) {
					// Siblings are matched by simple class name, and the cast assumes every match
					// is an X6CapsuleLabel.
					if (x6Component.getClass().getSimpleName().equals(
							this.getClass().getSimpleName()))
						((X6CapsuleLabel) x6Component).setSelect(false);
				}
				this.setSelect(!isSelect);
			}
			break;
		}
	}

	public final void setBorder() {
		isBorder = true;
	}
	
	public final void setOnPressImg (Bitmap image) {
		onPressImg = image;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
