/*
 * Image button with a caption that uses one of two bitmap sets, picked by alt. The third bitmap
 * repeats the pressed image, and the text size follows the screen size.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.X6Button;

/**
 * 原生按钮，按下时切换图片。
 */
public class UI_NormalButton extends X6Button {
	
	public UI_NormalButton(String text) {
		this(text, false);
	}
	
	public UI_NormalButton(String text, boolean alt) {
		if (alt) {
			setBitmaps(
					BitmapManager.getBitmap("u6_kuang04.png"),
					BitmapManager.getBitmap("u6_kuang05.png"),
					BitmapManager.getBitmap("u6_kuang05.png"));
		} else {
			setBitmaps(
					BitmapManager.getBitmap("u6_kuang01.png"),
					BitmapManager.getBitmap("u6_kuang02.png"),
					BitmapManager.getBitmap("u6_kuang02.png"));
		}
		// Packed once so the size matches the bitmap, and again after the text is set.
		pack();

		setText(text);
		if (EngineConstant.isSmall) {
			setTextSize(11.0F);
		} else {
			setTextSize(18.0F);
		}
		
		getLabelForeground().setTextType(2,
				-7776, 0, 0xff000000);

		pack();
	}

}
