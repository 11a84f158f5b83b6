/*
 * Provides two preset login widgets: a label on a fixed background bitmap with its text, and a
 * button with fixed bitmaps whose text size and box depend on isSmall.
 */
package ui.loginnew.component;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;

public final class UI_CoverCommon {

	public static final class Label extends X6Label {

		public Label(String text) {
			super(BitmapManager.getBitmap("u6_newdenglu8.png"));
			packWithBitmap();
			setText(text);
			setAnchor(3);
		}
	}

	public static final class Button extends X6Button {

		private boolean isRed = true;

		public Button(String text) {
			// 创建按钮
			super();
			setBitmaps(BitmapManager.getBitmap("u6_newdenglu5.png"),
					BitmapManager.getBitmap("u6_newdenglu6.png"), BitmapManager.getBitmap("u6_newdenglu6.png"));

			setText(text);
			if (EngineConstant.isSmall) {
				setTextSize(12f);
			} else {
				setTextSize(18);
			}
			getLabelForeground().setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
			// Sets a fixed button box, 56x25 on small screens and 94x38 otherwise, and shifts the
			// background image up and left inside it.
			if (isRed) {
				if (EngineConstant.isSmall) {
					labelBackground.setLocation(-4, -3);
					this.setSize(56, 25);
				} else {
					labelBackground.setLocation(-4, -6);
					this.setSize(94, 38);
				}
			} else {
				pack();
			}
		}

		@Override
		public void onDraw(VallaRel g) {
			super.onDraw(g);
		}
	}
}
