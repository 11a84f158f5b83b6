/*
 * A panel that paints itself as a filled shape with a frame in a second colour. The no-argument
 * constructor uses fixed colours and a corner radius of 2, which gives rounded corners. The
 * two-colour constructor sets radius 0, so onDraw takes the plain rectangle path.
 */
package ui.common;

import ui.VallaRel;
import ui.X6Panel;

/**
 * 带边框的彩色面板
 */
public class UI_ColorPanel extends X6Panel {
	/**
	 * 颜色
	 */
	private int panelColor = 0;
	/**
	 * 边框颜色
	 */
	private int panelFrameColor = 0;
	/**
	 * 圆角大小
	 */
	private int radius = 0;

	public UI_ColorPanel() {

		panelColor = -13756918;
		panelFrameColor = -8887237;
		radius = 2;
		this.setFlag(0);
	}

	/**
	 * 构造函数
	 * 
	 * @param panelColor
	 *            颜色
	 * @param panelFrameColor
	 *            边框颜色
	 */
	public UI_ColorPanel(int panelColor, int panelFrameColor) {
		this.panelColor = panelColor;
		this.panelFrameColor = panelFrameColor;
		radius = 0;
		this.setFlag(0);
	}

	@Override
	public void onDraw(VallaRel g) {
		// The fill is drawn before the frame so the frame stays visible on top of it.
		if (radius == 0) {
			g.setColor(panelColor);
			g.fillRect(getRect());
			g.setColor(panelFrameColor);
			g.drawRect(getRect());
		} else {
			g.setColor(panelColor);
			g.fillRoundRect(getRect(), radius, radius);
			g.setColor(panelFrameColor);
			g.drawRoundRect(getRect(), radius, radius);
		}
	}
}
