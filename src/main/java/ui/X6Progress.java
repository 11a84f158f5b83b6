/*
 * Progress bar whose filled width is width times value over max: value 25 of 100 on a 200-pixel
 * bar fills 50 pixels, drawn from the left.
 */
package ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class X6Progress extends X6Component {
	private Bitmap backBitmap, foreBitmap;
	private int offsetX, offsetY;
	private int max = 100;
	private int value = max / 2;

	public X6Progress(int max, int value, Bitmap back, Bitmap fore) {
		super();
		this.max = max;
		this.value = value;
		backBitmap = back;
		foreBitmap = fore;
		offsetX = offsetY = 0;
		// Size is taken from the back bitmap.
		setSize(back.getWidth(), back.getHeight());
	}

	public final Bitmap getBackBitmap() {
		return backBitmap;
	}

	public final Bitmap getForeBitmap() {
		return foreBitmap;
	}

	public final int getMax() {
		return max;
	}

	public final int getValue() {
		return value;
	}

	public void onDraw(VallaRel g) {
		// Drawing uses local coordinates, and the matching translate at the end undoes this.
		g.translate(getX(), getY());
		// max must be nonzero.
		int w = getWidth() * value / max;
		if (backBitmap == null) {
			g.setColor(getBackground());
			g.fillRect(0f, 0f, getWidth(), getHeight());
			g.setColor(getForeground());
			g.fillRect(0f, 0f, w, getHeight());
		} else {
			g.drawImage(backBitmap, 0, 0, 0);
			g.drawRegion(foreBitmap, 0, 0, w, foreBitmap.getHeight(), 0, offsetX, offsetY, 0);
		}
		g.translate(-getX(), -getY());
	}

	public void onTouch(MotionEvent event) {
	}

	public final void setValue(int value) {
		this.value = value;
	}
}
