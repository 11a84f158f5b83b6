/*
 * Draws several strings side by side in one label, each starting at its own x offset from offx and
 * optionally in its own colour. Each string gets the space up to the next offset, or up to the
 * label's right edge for the last one. When limiting is on, a string that is too wide is shortened
 * and ends in "... ". The arrays are kept by reference, so offx, and colors if given, need at
 * least as many entries as texts.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.VallaRel;
import ui.X6Label;

public class UI_TextsLabel extends X6Label {
	private String[] texts;
	private int[] offx;

	private int stringAnchor;
	private boolean isLimited;

	private int[] colors;

	public UI_TextsLabel(String[] texts, int[] offx) {
		this.texts = texts;
		this.offx = offx;

		setForeground(-7776);
		if (EngineConstant.isSmall) {
			this.setTextSize(9.0F);
		} else {
			setTextSize(16.0f);
		}
		stringAnchor = 6;
		isLimited = true;
	}

	/**
	 * Unlike the first constructor, this one leaves stringAnchor at 0 and isLimited false, so
	 * strings are drawn without truncation.
	 */
	public UI_TextsLabel(String[] texts, int[] offx, int[] colors) {
		this.texts = texts;
		this.offx = offx;

		setForeground(-7776);
		if (EngineConstant.isSmall) {
			this.setTextSize(9.0F);
		} else {
			setTextSize(16.0f);
		}
		this.colors = colors;
	}

	protected final void drawText(VallaRel g) {
		if (texts != null) {
			for (int i = 0; i < texts.length; i++) {

				// 如果colors不为空，与texts内容相对应的position，给予颜色。
				if (colors != null && colors[i] != 0) {
					g.setColor(colors[i]);
				} else {
					g.setColor(this.getForeground());
				}
				
				g.setTextSize(getTextSize());
				
				// 约束区域
				int offxWidth;
				// Example: offx {0, 60} in a 370-wide label gives column widths of 60 and 310.
				if (i < texts.length - 1) {
					offxWidth = offx[i + 1] - offx[i];
				} else {
					offxWidth = getWidth() - offx[i];
				}
				
				
				if (texts[i] != null) {
					if (isLimited) {
						int width = g.getStringWidth(texts[i]);
						String stringToDraw = texts[i];
						int len = texts[i].length();
						if (width > offxWidth) {
							
							// 找不到放得下的截断文字时，仍绘制原文
							for(int j=0; j<len; j++){
								
								// Each pass drops one more trailing character, so "Abcdef" tries
								// "Abcde... ", then "Abcd... ", down to "... " alone; the first
								// one strictly narrower than the column is used.
								String truncated = texts[i].substring(0, len-j-1)+"... ";
								int currentWidth = g.getStringWidth(truncated);
								if(currentWidth < offxWidth){
								stringToDraw = truncated;
								break;
								}

							}

						}
						// The y value passed is the label's vertical midpoint, and stringAnchor
						// says how the string sits on that point.
						g.drawString(stringToDraw, getX() + offx[i], getY()
								+ getHeight() / 2, stringAnchor);
					} else {
						g.drawString(texts[i], getX() + offx[i], getY()
								+ getHeight() / 2, stringAnchor);
					}

				}
			}
		}
	}

	public final String[] getTexts() {
		return texts;
	}

	/**
	 * Turns truncation off, so strings are drawn at full width even past their column.
	 */
	public final void setLimited() {
		isLimited = false;
	}

	public final void setOffx(int[] offx) {
		this.offx = offx;
	}

	public final void setStringAnchor() {
		stringAnchor = 3;
	}

	public final void setTexts(String[] texts) {
		this.texts = texts;
	}
}
