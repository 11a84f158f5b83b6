/*
 * A label that draws a capsule background from backImg, bgW wide and starting at offset start,
 * then draws each text at its own x offset from spacs, centred on the image height. The
 * constructor fixes its rect at the current position to bgW wide and the image height tall.
 */
package ui.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ui.VallaRel;
import ui.X6Label;

public final class UI_TextsCapsule extends X6Label {
	private Bitmap imgBg;
	private String[] texts;
	private int[] spacs;

	private int bgW = 0;
	private int bgH = 0;
	private int start = 0;

	public void onDraw(VallaRel g) {
		g.setColor(getForeground());
		g.setTextSize(getTextSize());
		g.drawCapsule(imgBg, start, getX(), getY(), bgW);

		if (texts != null) {
			// spacs needs at least as many entries as texts, including after setTexts replaces the
			// texts.
			for (int i = 0; i < texts.length; i++) {
				g.drawString(texts[i], getX() + spacs[i],
						getY() + imgBg.getHeight() / 2,
						3);
			}
		}
	}

	/**
	 * 胶囊背景的多段文字标签
	 */
	public UI_TextsCapsule(int lw, int offset, Bitmap backImg, int[] spaces,
			String[] lables) {
		super();
		setFlag(0);
		setBackground(0);
		start = offset;
		this.imgBg = backImg;
		this.spacs = spaces;
		this.texts = lables;
		this.bgW = lw;
		bgH = imgBg.getHeight();
		this.setRect(new Rect(getX(), getY(), bgW + getX(), imgBg.getHeight()
				+ getY()));
	}

	public void setTexts(String[] texts) {
		this.texts = texts;
	}

}
