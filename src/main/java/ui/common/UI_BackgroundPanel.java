/*
 * Draws a framed dialog panel with a centred title tab and a close button, and adds a help button
 * when the help id is not -1. The constructor sets a default 460x280 size and centres the panel on
 * screen. The setWidth override re-anchors the buttons to the right edge each time the width
 * changes. onDraw translates to the panel origin, fills the inner background, tiles border bitmaps
 * along the four edges, draws the corner tabs and the title ornament, then prints the title at top
 * centre and restores the translation.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.ActionListener;
import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;

/**
 * 标题背景面板
 * 
 */
public class UI_BackgroundPanel extends X6Panel {

	private String title;

	/**
	 * Always created; the help button stays null when hid is -1.
	 */
	private final UI_CloseButton btnClose;
	private UI_HelpButton btnHelp;

	public UI_BackgroundPanel(final int hid, String title) {

		this.title = title;

		this.setBackground(0xFF24140C);

		btnClose = new UI_CloseButton();
		addChild(btnClose);

		if (hid != -1) {
			btnHelp = new UI_HelpButton(hid);
			addChild(btnHelp);
		}

		setSize(460, 280);

		moveLocationToScreenCenter();
	}

	public final void addbtnCloseListener(final ActionListener listener) {
		btnClose.addListener(listener);
	}

	public final UI_CloseButton getBtnClose() {
		return btnClose;
	}

	@Override
	public void onDraw(VallaRel g) {
		if (EngineConstant.isSmall) {
			g.translate(getX(), getY());

			// 填充背景
				g.setColor(getBackground());
				int max;
				// Inside this branch isSmall is true, so max is always 6.
				if (EngineConstant.isSmall) {
					max = 6;
				} else {
					max = 10;
				}
				// The fill is inset by 2*max on every side: 575x320 with max 10 gives a 535x280
				// rectangle at (20,20), which leaves room for the border tiles.
				g.fillRect(max * 2, max * 2, getWidth() - max * 4, getHeight() - max * 4);

			Bitmap temp = BitmapManager.getBitmap("u6_bianjiao19.png");
			Bitmap tempBottom = BitmapManager.getBitmap("u6_bianjiao22.png");
			Bitmap tempSide = BitmapManager.getBitmap("u6_bianjiao21.png");

			// Small-screen tiles sit 2 pixels further in than in the large layout, and the top
			// tile sits 1 pixel higher.
			g.fillImageBox(temp, 0, max, -1, getWidth() - max * 2, temp.getHeight());
			g.fillImageBox(tempBottom, 0, max, getHeight() - tempBottom.getHeight() - 2, getWidth() - max * 2, tempBottom.getHeight());
			g.fillImageBox(tempSide, 2, 2, 0, tempSide.getWidth(), getHeight());
			g.fillImageBox(tempSide, 0, getWidth() - tempSide.getWidth() - 2, 0, tempSide.getWidth(), getHeight());

			// 绘制标签
			Bitmap tabBottom = BitmapManager.getBitmap("u6_bianjiao20.png");
			Bitmap tabLeft = BitmapManager.getBitmap("u6_bianjiao23.png");
			//
			g.drawRegion(tabBottom, 2, -4, -9, 0);
			g.drawImage(tabBottom, getWidth() + 4, -9, 24);
			g.drawRegion(tabLeft, 2, -3, getHeight() + 8, 36);
			g.drawRegion(tabLeft, 0, getWidth() + 3, getHeight() + 8, 40);

			// 绘制标签角
			Bitmap tabConer = BitmapManager.getBitmap("u6_bianjiao18.png");
			g.drawImage(tabConer, getWidth() / 2, -21, 17);

			// 绘制标签文字
			g.setTextSize(12.0f);
		} else {
			g.translate(getX(), getY());

			// 填充背景
				g.setColor(getBackground());
				int max;
				// In this branch isSmall is false, so max is 10.
				if (EngineConstant.isSmall) {
					max = 6;
				} else {
					max = 10;
				}
				g.fillRect(max * 2, max * 2, getWidth() - max * 4, getHeight() - max * 4);

			Bitmap temp = BitmapManager.getBitmap("u6_bianjiao19.png");
			Bitmap tempBottom = BitmapManager.getBitmap("u6_bianjiao22.png");
			Bitmap tempSide = BitmapManager.getBitmap("u6_bianjiao21.png");

			g.fillImageBox(temp, 0, max, 0, getWidth() - max * 2, temp.getHeight());
			g.fillImageBox(tempBottom, 0, max, getHeight() - tempBottom.getHeight(), getWidth() - max * 2, tempBottom.getHeight());
			g.fillImageBox(tempSide, 2, 0, 0, tempSide.getWidth(), getHeight());
			g.fillImageBox(tempSide, 0, getWidth() - tempSide.getWidth(), 0, tempSide.getWidth(), getHeight());

			// 绘制标签
			Bitmap tabBottom = BitmapManager.getBitmap("u6_bianjiao20.png");
			Bitmap tabLeft = BitmapManager.getBitmap("u6_bianjiao23.png");
			//
			if (EngineConstant.isSmall) {
				g.drawRegion(tabBottom, 2, -4, -9, 0);
				g.drawImage(tabBottom, getWidth() + 4, -9, 24);
				g.drawRegion(tabLeft, 2, -3, getHeight() + 8, 36);
				g.drawRegion(tabLeft, 0, getWidth() + 3, getHeight() + 8, 40);
			} else {
				g.drawRegion(tabBottom, 2, -8, -14, 0);
				g.drawImage(tabBottom, getWidth() + 8, -14, 24);
				g.drawRegion(tabLeft, 2, -5, getHeight() + 13, 36);
				g.drawRegion(tabLeft, 0, getWidth() + 5, getHeight() + 13, 40);
			}
			// 绘制标签角
			Bitmap tabConer = BitmapManager.getBitmap("u6_bianjiao18.png");
			if (EngineConstant.isSmall) {
				g.drawImage(tabConer, getWidth() / 2, -20, 17);

				// 绘制标签文字
				g.setTextSize(12.0f);
			} else {
				g.drawImage(tabConer, getWidth() / 2, -30, 17);

				// 绘制标签文字
				g.setTextSize(18f);
			}
		}
		// Drawn after either branch has set the text size, at the horizontal centre of the top
		// edge.
		g.drawBorderString(title, getWidth() / 2, 0, 3, 0xFFFFE1A0, 0xFF000000);

		// Undoes the earlier translate so that other components draw in their own coordinates.
		g.translate(-getX(), -getY());
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		// The null checks cover calls made before the buttons are assigned; btnHelp is also null
		// whenever hid was -1.
		if (btnClose != null) {
			// Re-anchors the close button to the top-right corner whenever the width changes.
			btnClose.setLocation(this, 0, -10, 24);
		}
		if (btnHelp != null) {
			btnHelp.setLocation(this, 7, -5, 20);
		}
	}
}
