/*
 * Checkbox-style arrow button that loads its three state bitmaps and sizes itself to them with
 * pack.
 */
package ui.common;

import ui.BitmapManager;
import ui.X6CheckboxButton;

public final class UI_ArrowButton extends X6CheckboxButton {

	public UI_ArrowButton() {
		setBitmaps(BitmapManager.getBitmap("u6_anniu08.png"), BitmapManager.getBitmap("u6_anniu09-1.png"), BitmapManager.getBitmap("u6_anniu09-1.png"));
		pack();
	}
}
