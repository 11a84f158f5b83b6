/*
 * Draws a row of five frame tiles with an X6Packet container on top that holds radio buttons.
 * addButton appends to the container, clearAll empties it and getSelectButton finds the button
 * whose status is 1.
 */
package ui.common;

import android.graphics.Bitmap;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6RadioButton;

public final class UI_OneRowPacket extends X6Panel {
	private final X6Packet packet;

	public UI_OneRowPacket() {
		super();

		setBackground(0);
		Bitmap bmp = BitmapManager
				.getBitmap("u6_kuang15.png");

		for (int i = 0; i < 5; i++) {
			X6Label l = new X6Label(bmp);
			// Tiles step by width minus 2, so neighbors overlap by 2 px. The panel width uses the
			// same step: a 100 px tile gives 98 * 5 = 490.
			l.setLocation((bmp.getWidth() - 2) * i, 0);
			addChild(l);
		}

		packet = new X6Packet(0, 1, 5, 54, 54 - 3, 12, 0);
		packet.setLocation(7, 8);
		addChild(packet);
		setSize((bmp.getWidth() - 2) * 5, bmp.getHeight());
	}

	public final X6RadioButton addButton(String text, String imgname) {
		final Bitmap up = BitmapManager.getBitmap("u6_kuang08.png");
		final Bitmap down = BitmapManager.getBitmap("u6_kuang07.png");

		X6RadioButton btn = new X6RadioButton();
		btn.setBitmaps(up, down, up);
		btn.setTextSize(16.0F);
		btn.setForeground(0xffffffff);
		// text is only checked for null and never set as the button's text; a null text leaves the
		// button disabled with no image.
		if (text != null) {
			btn.setForeground(BitmapManager.getBitmap(imgname));
		} else {
			btn.setEnable(false);
		}
		packet.addChild(btn);
		String s = "addbutton " + btn;
		return btn;
	}

	public final void clearAll() {
		packet.removeAllChildren();
	}

	/**
	 * Returns the first radio button with status 1, or null if none has it.
	 */
	public final X6RadioButton getSelectButton() {
		X6RadioButton re = null;
		for (X6Component o : packet.getAllComponents()) {
			if (o instanceof X6RadioButton) {
				if (((X6RadioButton) o).getStatus() == 1) {
					re = (X6RadioButton) o;
					break;
				}
			}
		}
		return re;
	}
}
