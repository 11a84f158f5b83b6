/*
 * A help button built from two bitmaps that opens the shared UIHelp view, with the text stored at
 * its index, when a touch is released.
 */
package ui.common;

import UIEditor.common.UIHelp;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;

public final class UI_HelpButton extends X6Button {

	private int helptextId = 0;

	/**
	 * 构造函数
	 * 
	 * @param helpTextID 帮助文字编号
	 */
	public UI_HelpButton(int helpTextID) {
		this.helptextId = helpTextID;
		Bitmap out = BitmapManager.getBitmap("u6_anniu03.png");
		Bitmap over = BitmapManager.getBitmap("u6_anniu03_1.png");
		this.setBitmaps(out, over, over);
		this.pack();
	}

	@Override
	public final void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// helptextId must be a valid index into UIConfig.HELP_TEXT, or the release throws
			// ArrayIndexOutOfBoundsException.
			UIHelp.getInstance().show(UIConfig.HELP_TEXT[helptextId]);
			break;
		}
	}
}
