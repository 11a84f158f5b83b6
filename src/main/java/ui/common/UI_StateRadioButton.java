/*
 * A radio button whose foreground carries an overlay label: the name is drawn in bordered text on
 * the left and the state string near the right edge, both centred vertically. A null name leaves
 * the button disabled, with no overlay.
 */
package ui.common;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;
import ui.X6RadioButton;

public final class UI_StateRadioButton extends X6RadioButton {
	private String state;
	private String name;

	public UI_StateRadioButton(String name, String state) {
		this.name = name;
		this.state = state;

		Bitmap nomal = BitmapManager.getBitmap("u6_anniu006.png");
		Bitmap select = BitmapManager.getBitmap("u6_anniu006_1.png");
		this.setBitmaps(nomal, select, select);

		if (name != null) {
			final UI_StateRadioButton radioButton = this;
			X6Label stateLabel = new X6Label() {
				public final void onDraw(VallaRel g) {
					g.setTextSize(24 * TuiDefault.scaleText);
					g.drawBorderString(radioButton.name, getX() + 8, getY()
							+ radioButton.getHeight() / 2, 6,
							0xffffe1a0, 0xff000000);
					g.setTextSize(18 * TuiDefault.scaleText);
					// The state text starts four times the scaled 18-point size in from the right
					// edge: with scaleText 1.0 that is 72 pixels.
					g.drawColorString(radioButton.state, getX()
							+ radioButton.getWidth()
							- (int) (18 * TuiDefault.scaleText * 4), getY()
							+ radioButton.getHeight() / 2);
				}
			};
			stateLabel.setFlag(0);
			stateLabel.setSize(this.getWidth(), this.getHeight());
			this.getLabelForeground().setBackground(0);
			this.getLabelForeground().addChild(stateLabel);
			stateLabel.setLocation(this.getX(), this.getY());
		}
		else{
			setEnable(false);
		}
	}
}
