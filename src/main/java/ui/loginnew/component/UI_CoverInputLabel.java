/*
 * Draws an input-style box: it owns an inner label inset 5 pixels and forwards text, color,
 * listeners and size to it, then draws a border over the background when visible.
 */
package ui.loginnew.component;

import ui.ActionListener;
import ui.VallaRel;
import ui.X6Label;

public final class UI_CoverInputLabel extends X6Label {

	private X6Label label;
	private boolean isPassword;

	/**
	 * label is still null while super() runs, so each override checks it before forwarding.
	 */
	public UI_CoverInputLabel() {
		super();
		label = new X6Label();
		isPassword = false;
		setBackground(0xFF010100);
		addChild(label);
	}

	@Override
	public void addListener(ActionListener listener) {
		if (label != null) {
			label.addListener(listener);
		}
	}

	@Override
	public void onDraw(VallaRel g) {
		super.onDraw(g);
		if (isVisible()) {
			// The border is drawn after the superclass draw so it sits on top of the background.
			g.drawRect(getRect(), 0xFF6B5A35);
		}
	}

	@Override
	public void setForeground(int color) {
		if (label != null) {
			label.setForeground(color);
		}
	}

	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		if (label != null) {
			label.setLocation(x + 5, y);
		}
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		if (label != null) {
			// The inner label is 5 pixels narrower to match its 5-pixel x offset, keeping its
			// right edge level with the box.
			label.setSize(width - 5, height);
		}
	}

	@Override
	public void setText(String text) {
		if (label != null) {
			// In password mode each character becomes an asterisk, so "abc" shows as "***".
			if (isPassword) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < text.length(); i++) {
					sb.append("*");
				}
				text = sb.toString();
			}
			label.setText(text);
		}

	}

}
