/*
 * Builds a three-state image button with a label, sized to its first image and shrunk on small
 * screens.
 */
package UIEditor.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.X6Button;

/**
 * 绿色按钮
 */

public final class UIGreenButton extends X6Button {
	
	public UIGreenButton(String text, Bitmap img1, Bitmap img2, Bitmap img3) {
		this.setText(text);
		this.setBitmaps(img1, img2, img3);

		// On small screens the size is scaled by 480/800 across and 320/480 down: a 200×60 image
		// gives a 120×40 button.
		if (EngineConstant.isSmall) {
			this.setTextSize(16f);
			this.setSize(img1.getWidth() * 480 / 800, img1.getHeight() * 320
					/ 480);
		} else {
			this.setTextSize(30f);
			this.setSize(img1.getWidth(), img1.getHeight());
		}
		
		// Empty text keeps the label set above, but the text size is reset to 30 times the text
		// scale, replacing both sizes set above.
		UIStyle.setButtonStyle(this, "", 30);

	}

}
