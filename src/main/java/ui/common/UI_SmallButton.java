/*
 * A button with white text whose normal bitmap is u6_anniu12 and whose other two states use
 * u6_anniu13; pack runs after the text is set.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.X6Button;

public final class UI_SmallButton extends X6Button {
	public UI_SmallButton(final String text) {
		super(BitmapManager.getBitmap("u6_anniu12.png"), BitmapManager
				.getBitmap("u6_anniu13.png"), BitmapManager
				.getBitmap("u6_anniu13.png"));
		setText(text);
		if (EngineConstant.isSmall) {
			setTextSize(9.0F);
		} else {
			setTextSize(16.0F);
		}
		getLabelForeground().setForeground(0xffffffff);
		pack();
	}
}
