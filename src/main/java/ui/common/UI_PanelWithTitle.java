/*
 * Fixed-size framed panel with a title, a close button and a help button. onDraw paints the
 * background fill, frame pieces cut from three bitmaps, the title and a bottom ornament. setBounds
 * and setLocation are overridden so the size never changes and both corner buttons follow the
 * panel whenever it moves.
 */
package ui.common;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;

/**
 * 带标题与边框的面板。
 */
public class UI_PanelWithTitle extends X6Panel {
	private final int backGroundColor = 0xff2e160a;
	private String Title = "";
	/**
	 * Scaled by TuiDefault.scaleText; setTitleTextSize replaces it with a fixed, unscaled 24.
	 */
	private int titleTextSize = (int) (30 * TuiDefault.scaleText);

	/**
	 * Set once in the constructor; setBounds always reapplies them, whatever size is requested.
	 */
	private final int WINDOW_WIDTH, WINDOW_HEIGHT;
	// background pic
	private final Bitmap[] backGroundframe;

	private final UI_CloseButton closeBtn;
	private UI_HelpButton helpBtn;

	public UI_PanelWithTitle(int helpIndex) {
		// Small screens use 418 + 8 * scaleX; a scaleX of 1.5 gives 430. Other screens use
		// 698x348.
		WINDOW_WIDTH = EngineConstant.isSmall ? 418 + (int) (8 * TuiDefault.scaleX)
				: 698;
		WINDOW_HEIGHT = EngineConstant.isSmall ? 230 : 348;
		setSize(WINDOW_WIDTH, WINDOW_HEIGHT);

		backGroundframe = new Bitmap[3];
		for (int i = 0; i < backGroundframe.length; i++) {
			// Index i loads image number 3 - i, so index 2 holds the first image. onDraw uses
			// index 2 for the top, 1 for the sides and 0 for the bottom.
			backGroundframe[i] = BitmapManager.getBitmap("u6_zhumianban"
					+ (3 - i) + ".png");
		}
		setBackground(backGroundColor);

		closeBtn = new UI_CloseButton();
		addChild(closeBtn);
		helpBtn = new UI_HelpButton(helpIndex);
		addChild(helpBtn);

		// A helpIndex of -1 still adds the help button, but disables and grays it.
		if (helpIndex == -1) {
			helpBtn.setEnable(false);
			helpBtn.setSelected(false);
			helpBtn.setGray(true);
		}

		setButton();
		moveLocationToScreenCenter();
		moveLocation(0, 16);
	}

	/**
	 * The null checks let this run before the constructor has assigned the buttons. Each button is
	 * offset by half its own size, so it sits across the panel edge.
	 */
	private void setButton() {
		if (closeBtn != null) {
			closeBtn.setLocation(this, -closeBtn.getWidth() / 2,
					-closeBtn.getHeight() / 2, 24);
		}
		if (helpBtn != null) {
			helpBtn.setLocation(this, -helpBtn.getWidth() / 2,
					-helpBtn.getHeight() / 2, 20);
		}
	}

	/**
	 * 获取关闭按钮。
	 */
	public final UI_CloseButton getCloseBtn() {
		return closeBtn;
	}

	/**
	 * @return Title
	 */
	public final String getTitle() {
		return Title;
	}

	@Override
	public void onDraw(VallaRel g) {
		g.setColor(backGroundColor);
		g.fillRect(getRect());

		int sx, sy;
		// draw the top frame
		sx = (int) (getX() + getWidth() / 2 + 6 * TuiDefault.scaleX);
		sy = (int) (getY() + 36 * TuiDefault.scaleY);
		if (EngineConstant.isSmall) {
			sy += 2;
		}
		g.drawRegion(
				backGroundframe[2],
				0,
				sx,
				sy,
				40);
		sx = (int) (getX() + getWidth() / 2 - 6 * TuiDefault.scaleX);
		g.drawRegion(
				backGroundframe[2],
				2,
				sx,
				sy,
				36);

		// draw the left and right frame
		g.drawRegion(backGroundframe[1], 0, (int) (getX() + 2 * TuiDefault.scaleX),
				(int) (getY() + 36 * TuiDefault.scaleY),
				24);
		g.drawRegion(backGroundframe[1], 2,
				(int) (getX() + getWidth() - 2 * TuiDefault.scaleX),
				(int) (getY() + 36 * TuiDefault.scaleY),
				20);

		// draw the bottom frame
		sx = (int) (getX() + getWidth() / 2 + 6 * TuiDefault.scaleX);
		sy = (int) (getY() + getHeight() - 4 * TuiDefault.scaleY);
		g.drawRegion(backGroundframe[0], 0, sx,
				sy,
				24);
		sx = (int) (getX() + getWidth() / 2 - 6 * TuiDefault.scaleX);
		g.drawRegion(backGroundframe[0], 2,
				sx,
				sy,
				20);

		g.setTextSize(titleTextSize);
		sx = getX() + getWidth() / 2;
		// The title is raised above the panel top by half the top-frame bitmap height, then
		// lowered by 15 * scaleY.
		sy = (int) (getY() - backGroundframe[2].getHeight() / 2 + 15 * TuiDefault.scaleY);
		g.drawBorderString(Title, sx, sy, 3, -7776, 0xff000000);
		
		g.drawImage(BitmapManager.getBitmap("u6_di01.png"), getX() + getWidth()
				/ 2, getY() + getHeight(), 33);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// The requested width and height are ignored; the buttons are repositioned after the
		// bounds change.
		super.setBounds(x, y, WINDOW_WIDTH, WINDOW_HEIGHT);
		setButton();
	}

	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		setButton();
	}

	/**
	 * @param Title
	 *            要设置的标题
	 */
	public final void setTitle(String Title) {
		this.Title = Title;
	}

	public final void setTitleTextSize() {
		this.titleTextSize = 24;
	}
}
