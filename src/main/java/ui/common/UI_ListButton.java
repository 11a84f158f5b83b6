/*
 * A text button using two list bitmaps, with the second one passed for both of the last two
 * states, and packed once the bitmaps are set.
 */
package ui.common;

import ui.BitmapManager;
import ui.X6Button;

public final class UI_ListButton extends X6Button {
	/**
	 * 构造函数
	 * @param text 文字
	 */
	public UI_ListButton(String text) {
		super(text);
		this.setBitmaps(BitmapManager.getBitmap("u6_anniu17.png"), BitmapManager.getBitmap("u6_anniu18.png"), BitmapManager.getBitmap("u6_anniu18.png"));
		this.pack();
	}
}
