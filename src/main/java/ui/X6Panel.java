/*
 * Container that paints a background bitmap or a fill color and, when movable, can be dragged.
 * onTouch accumulates pointer deltas in offx and offy, and onLogic applies them in one move, then
 * keeps the panel inside moveRect when one is set.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

/** <p>
 * 面板主要的目的是用来盛放其它组件控件
 * </p>
 */
public class X6Panel extends X6Component {
	private Bitmap backgroundImg;
	private int x = 0, y = 0;
	private int offx = 0, offy = 0;
	private boolean movable = false;
	private boolean isMoving = false;
	private Rect moveRect;

	public final Bitmap getBackgroundImg() {
		return backgroundImg;
	}

	public void onDraw(VallaRel g) {
		if (backgroundImg != null) {
			g.drawImage(backgroundImg, null, this.getRect());
		} else {
			g.setColor(getBackground());
			g.fillRect(getRect());
		}
	}

	public void onLogic() {
		// Pending deltas are applied once and then cleared, so several MOVE events between logic
		// calls add up to one move.
		if (offx != 0 || offy != 0) {
			moveLocation(offx, offy);
			offy = offx = 0;
		}
		if (moveRect != null) {
			// Each axis is clamped separately against the matching edges of moveRect.
			if (this.getX() < moveRect.left) {
				this.setLocation(moveRect.left, getY());
			} else if (this.getRight() > moveRect.right) {
				this.setLocation(moveRect.right - getWidth(), getY());
			}
			if (this.getY() < moveRect.top) {
				this.setLocation(getX(), moveRect.top);
			} else if (this.getBottom() > moveRect.bottom) {
				this.setLocation(getX(), moveRect.bottom - getHeight());
			}
		}
	}

	public void onTouch(MotionEvent event) {
		if (movable) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isMoving = true;
				x = (int) event.getX();
				y = (int) event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (isMoving) {
					offx += (int) event.getX() - x;
					offy += (int) event.getY() - y;
					x = (int) event.getX();
					y = (int) event.getY();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// UP replaces rather than adds to the pending offset, taking only the segment
				// since the previous event.
				offx = (int) event.getX() - x;
				offy = (int) event.getY() - y;
				x = (int) event.getX();
				y = (int) event.getY();
				isMoving = false;
			}
		}
	}

	public final void setBackground(Bitmap backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	/** 是否可以移动面板 */
	public final void setMovable(boolean movable) {
		this.movable = movable;
	}
}
