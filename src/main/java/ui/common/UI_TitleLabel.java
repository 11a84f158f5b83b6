/*
 * Builds a title label with bordered text, size 10 on small screens and 18 otherwise, over a
 * background bitmap whose rect is W wide and as tall as the bitmap, and packs the label to that
 * bitmap.
 */
package ui.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Label;

/**
 * 标题样式
 */
public final class UI_TitleLabel extends X6Label {

	private boolean isNewUI = false;
	
	public void setNewUI()
	{
		isNewUI = true;
	}
	
	public UI_TitleLabel(String text, int W) {
		setText(text);
		setAnchor(3);
		if(EngineConstant.isSmall){
			this.setTextSize(10);
		}
		else{
			setTextSize(18.0f);
		}
		setTextType(UIConfig.TEXT_BORDER_PARAMS);

			Bitmap bitmap = BitmapManager.getBitmap("u6_bianjiao08.png");
			Rect rect = new Rect(0, 0, W, bitmap.getHeight());

			setBitmap(bitmap);
			setBitmapRect(rect);
			packWithBitmap();
	}
}
