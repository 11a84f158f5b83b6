package ui.common;

import ui.VallaRel;
import ui.X6Label;

/**
 * X6UI_Label 
 * with alpha value background color.
 */
public class UI_AlphaLabel extends X6Label {

	private boolean isAutoClose = false;
	private boolean isAutoOpen = false;

	/**
	 * Mapped to 0..255 when drawing, e.g. 50 gives 50*255/100 = 127.
	 */
	private int alpha; // range from 0 to 100, 100 is fully opaque.

	public UI_AlphaLabel(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void onDraw(VallaRel g) {
		g.setColor(0xff000000);
		g.setAlpha(alpha * 255 / 100);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		// Alpha is reset to opaque so the text and later drawing are not faded.
		g.setAlpha(255);
		drawText(g);

	}

	public final void setAutoClose() {
		isAutoClose = false;
	}
	
	
}
