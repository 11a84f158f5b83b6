/*
 * A slider styled with scrollbar bitmaps: a background label tiles the fill image between a top
 * and a bottom corner piece. The block uses u6_huadongtiao03.png at a fixed width for each screen
 * size. The corner height goes to setCornerSize, and resetBlock(false) runs only after all sizing
 * is done.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Slider;

public final class UI_Scrollbar extends X6Slider {
	private Bitmap imgSilderBlock = null;

	public final void setSilderBlock(Bitmap bitmap) {
		imgSilderBlock = bitmap;
	}

	public UI_Scrollbar() {
		final Bitmap imgCorner = BitmapManager.getBitmap("u6_huadongtiao01.png");
		final Bitmap imgFill = BitmapManager.getBitmap("u6_huadongtiao02.png");
		setWidth(imgCorner.getWidth());
		X6Label background = new X6Label() {
			public final void onDraw(VallaRel g) {
				// Translating to the label's origin lets the pieces use local coordinates; the
				// matching translate at the end restores the canvas.
				g.translate(getX(), getY());
				// The fill starts below the top corner and spans the height minus both corners: a
				// height of 200 with a 20-pixel corner fills 160 pixels starting at y 20.
				g.fillImageBox(imgFill, 0, 0, imgCorner.getHeight(),
						imgFill.getWidth(), getHeight() - imgCorner.getHeight()
								* 2);
				g.drawImage(imgCorner, 0, 0, 0);
				g.drawRegion(imgCorner, 1, 0, getHeight(), 36);
				g.translate(-getX(), -getY());
			}
		};
		setLabelBackground(background);
		background.setSize(getWidth(), getHeight());
		background.setLocation(this, 0, 0, 0);

		final Bitmap imgBlock = BitmapManager.getBitmap("u6_huadongtiao03.png");
		if (imgSilderBlock != null) {
			getLabelBlock()
					.setBitmaps(imgSilderBlock, imgSilderBlock, imgSilderBlock);
		}
		else{
			getLabelBlock().setBitmaps(imgBlock, imgBlock, imgBlock);
		}
		getLabelBlock().pack();

		if (EngineConstant.isSmall) {
			getLabelBlock().setWidth(48);
		} else {
			getLabelBlock().setWidth(80);
		}
		setCornerSize(imgCorner.getHeight());
		getLabelBlock().getLabelBackground().setScaleBackBitmap(false);

		resetBlock(false);
	}
}
