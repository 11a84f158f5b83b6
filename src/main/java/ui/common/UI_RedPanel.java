/*
 * A 430 by 300 panel, centred on screen when built, drawn as a frame from the u6_kuang12.png
 * corner image, with smaller corner sizes passed on small screens.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;

/**
 * 红色底框
 */
public class UI_RedPanel extends X6Panel {
	public UI_RedPanel() {
		super();
		setSize(430, 300);
		moveLocationToScreenCenter();
	}

	public void onDraw(VallaRel g) {
		super.onDraw(g);

		Bitmap bg = BitmapManager.getBitmap("u6_kuang12.png");
		if (EngineConstant.isSmall) {
			g.drawDialogWithCornerImage(bg, 8, 9, getRect());
		} else {
			g.drawDialogWithCornerImage(bg, 14, 14, getRect());
		}

	}
}
