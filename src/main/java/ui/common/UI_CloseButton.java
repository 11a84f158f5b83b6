/*
 * A close button built from two bitmaps whose listener disposes the button's parent when a touch
 * is released; other touch actions are ignored.
 */
package ui.common;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import ui.ActionListener;
import ui.BitmapManager;
import ui.X6Button;

public final class UI_CloseButton extends X6Button {
	/**
	 * 构造函数
	 */
	public UI_CloseButton() {
		Bitmap out = BitmapManager.getBitmap("u6_anniu04.png");
		Bitmap over = BitmapManager.getBitmap("u6_anniu04_1.png");
		this.setBitmaps(out, over, over);
		this.pack();
		final UI_CloseButton closeButton = this;
		this.addListener(new ActionListener() {
			@Override
			public final void onTouch(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Precondition: the button must already be added to a parent before a touch is
					// released on it.
					closeButton.getParent().dispose();
					break;
				}
			}
		});
	}
}
