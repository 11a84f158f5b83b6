/*
 * Shows a timed popup with a caller-chosen background image and, optionally, a number drawn over
 * it. show() loads the image named by buildType, sizes the component to it, stamps the start time
 * and adds the shared instance to the toolbar. onDraw() draws nothing for the first 100 ms and
 * draws the image and number until 1600 ms. At that point the popup disposes itself and forces a
 * redraw.
 */
package UIEditor.common;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.World;

import ui.BitmapManager;
import ui.X6Component;
import ui.VallaRel;
import ui.X6UI;

import vallaRel.X6Canvas;

/**
 * 提示
 */

public final class TipShow extends X6Component {

	private Bitmap backImg;
	private long startTime;
	private long num;

	/**
	 * Shared popup; getInstance() recreates it when show() has cleared it.
	 */
	private static TipShow instance;

	/**
	 * 获取实例
	 */
	public static TipShow getInstance() {
		if (null == instance) {
			instance = new TipShow();
		}
		// Each getInstance() clears the number, so a caller that wants a number must pass it to
		// show() again.
		instance.num = 0;

		return instance;
	}

	private TipShow() {
		startTime = 0;
	}

	/**
	 * 展示数据
	 */
	public final void show(String buildType) {
		// Passes 0, which onDraw() treats as "no number" and skips the digits.
		this.show(0, buildType);
	}

	/**
	 * 展示数据
	 */
	public final void show(long number, String buildType) {
		if (null == instance) {
			return;
		}
		num = number;
		// A null or empty image name clears the shared instance and returns without showing
		// anything.
		if (null != buildType && !buildType.equals("")) {
			backImg = BitmapManager.getBitmap(buildType);
			this.setSize(backImg.getWidth(), backImg.getHeight());
		} else {
			// 关闭
			instance = null;
			return;
		}
		startTime = World.currentTimeMillis();
		X6UI.sharedUI().addToolbar(instance);
		instance.moveToCenter();
	}

	@Override
	public final void onDraw(VallaRel g) {
		long deltaTime = World.currentTimeMillis() - startTime;
		if (deltaTime < 100) {
			return;
		}

		if (deltaTime >= 1600) {
			this.dispose();
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			return;
		}

		Canvas canvas = g.canvas;
		// 背景
		X6Canvas.drawBitmap(canvas, backImg, X6Canvas.trans(false, false),
				getLeft() + getWidth() / 2, getTop() + getHeight() / 2,
				18);
		// Only a non-zero number is drawn.
		if (num != 0) {
			// The number's centre is a fixed horizontal offset from the left edge, scaled by the
			// layout's X scale.
			int xcenter = (int) (getLeft() + 622 * TuiDefault.scaleX);
			int ycenter = getTop() + getHeight() / 2 + 1;

			// 绘制数字
			drawText(canvas, num, xcenter, ycenter);
		}
	}

	/**
	 * 绘制数字
	 */
	private void drawText(Canvas canvas, long num, int x, int y) {
		Bitmap numImg = BitmapManager.getBitmap("u6_biwushenglishuzi.png");
		int w = numImg.getWidth() / 10;
		int h = numImg.getHeight();
		String numStr = num + "";
		for (int i = 0; i < numStr.length(); i++) {
			// Digits are spaced by the glyph width and centred on x: for "123" with 20 px glyphs
			// and x=100, they start at 70, 90 and 110.
			int xcenter = i * w + x - numStr.length() * w / 2;
			int index = numStr.charAt(i) - 48;
			X6Canvas.drawRegion(canvas, numImg, index * w, 0, w, h,
					X6Canvas.trans(false, false), xcenter, y,
					18);
		}
	}

	@Override
	public final void onTouch(MotionEvent e) {
	}

	@Override
	public final void onLogic() {

	}

}
