/*
 * Shows multiline text inside a dashed frame on a translucent backing. The constructor stores the
 * inner width and height, enlarges the component by fixed padding, and centres a multiline child
 * label of exactly w by h. onDraw translates to the component's origin, tiles dashed strips along
 * the top and bottom, and places a corner image at each of the four corners. All of these
 * positions are relative to the fields x and y, which stay 0 in this class.
 */
package ui.common;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

/**
 * 带虚线边框的多行文字标签
 */
public final class UI_CountrySelectDialog extends X6Label {
	/**
	 * Vertical offset of the bottom dashed strip below h; the conditional covers the whole 10 + 4,
	 * so the value is 9 on small screens and 14 otherwise.
	 */
	private final static int YOffset_S = EngineConstant.isSmall ? 9 : 10 + 4;
	/**
	 * Horizontal offset of the translucent backing: 10 - 4 = 6 on small screens, 10 otherwise.
	 */
	private final static int XOffset = 10 - (EngineConstant.isSmall ? 4  : 0);

	/**
	 * 标签
	 */
	private X6Label label;
	/**
	 * 对象的左上角坐标
	 */
	private int x = 0, y = 0;
	/**
	 * 宽度和高度
	 */
	private int w, h;
	
	/**
	 * 构造函数
	 * 
	 * @param text
	 *            文字
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public UI_CountrySelectDialog(String text, int w, int h) {
		
		this.w = w;
		this.h = h;
		this.setBackground(0);
		if (EngineConstant.isSmall) {
			// Padding around the text area; the backing fill in onDraw uses the matching height
			// padding, h + 14 on small screens or h + 21 otherwise.
			this.setSize(w + 18, h + 14);
		} else {
			this.setSize(w + 31, h + 21);
		}
		this.label = new X6Label();
		this.label.setText(text);
		this.label.setMultiLine(true);
		this.label.setSize(w, h);
		this.addChild(this.label);
		this.label.moveToCenter();
	}

	/**
	 * 切换文字
	 * 
	 * @param text
	 *            内容
	 */
	public final void changeText(String text) {
		// Only the text changes; the component and the label keep the sizes given at construction.
		this.label.setText(text);
	}

	@Override
	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		// Shifts g to this component's position so the frame can be drawn in local coordinates;
		// restoreTranslate at the end of each branch undoes it.
		translateMe(g);
		// The two branches differ only in the backing height, h + 14 versus h + 21.
		if (EngineConstant.isSmall) {
			Bitmap centent = BitmapManager.getBitmap("u6_zhidao03.png");
			Bitmap corner = BitmapManager.getBitmap("u6_zhidao01.png");
			g.save();
			g.setColor(0x88000000);
			g.fillRect(x + XOffset, y, w + XOffset, h + 14);
			// 填充虚线框
			g.fillImageBox(centent, 0, x, y, w,
					centent.getHeight());
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					1, x, y, 20);
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					3, x + w, y, 20);
			// 填充虚线框
			g.fillImageBox(centent, 1, x, h + y
					+ YOffset_S, w, centent.getHeight());
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					0, x, h + y, 20);
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					2, x + w, h + y, 20);
			g.setColor(0xffffff00);
			g.restore();
			restoreTranslate(g);
		}else{
			Bitmap centent = BitmapManager.getBitmap("u6_zhidao03.png");
			Bitmap corner = BitmapManager.getBitmap("u6_zhidao01.png");
			g.save();
			g.setColor(0x88000000);
			g.fillRect(x + XOffset, y, w + XOffset, h + 21);
			// 填充虚线框
			g.fillImageBox(centent, 0, x, y, w,
					centent.getHeight());
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					1, x, y, 20);
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					3, x + w, y, 20);
			// 填充虚线框
			g.fillImageBox(centent, 1, x, h + y
					+ YOffset_S, w, centent.getHeight());
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					0, x, h + y, 20);
			// 角
			g.drawRegion(corner, 0, 0, corner.getWidth(), corner.getHeight(),
					2, x + w, h + y, 20);
			g.setColor(0xffffff00);
			g.restore();
			restoreTranslate(g);
		}
	}
}
