/*
 * Shows a one-off "power increase" popup that counts a number up from a start value to a target
 * value. show() records the two values and a start time, then adds the shared instance to the
 * toolbar. Each onDraw() uses the time since show() to pick a phase: nothing for the first 100 ms,
 * digits rolling over the first 500 ms, then the final value until 1600 ms, when the popup
 * disposes itself.
 */
package UIEditor.common;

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
 * 战力提升
 */

public final class PowerShow extends X6Component {

	private Bitmap backImg;
	private long startTime;
	private int startNum;
	private int endNum;

	/**
	 * Single shared popup, created on first getInstance() and reused by every later show() call.
	 */
	private static PowerShow instance;

	/**
	 * 获取实例
	 */
	public static PowerShow getInstance() {
		if (null == instance) {
			instance = new PowerShow();
		}

		return instance;
	}

	/**
	 * The component size is taken from the background bitmap, so moveToCenter() in show() centres
	 * it by that image.
	 */
	private PowerShow() {
		startTime = 0;
		backImg = BitmapManager.getBitmap("u6_zhanlitisheng.png");
		startNum = 0;
		endNum = 0;
		this.setSize(backImg.getWidth(), backImg.getHeight());
	}

	/**
	 * 展示数据
	 */
	public final void show(int beginNum, int toNum) {
		startNum = beginNum;
		endNum = toNum;

		// Resetting startTime restarts the whole timeline, so calling show() again while the popup
		// is up restarts the animation.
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
			instance.dispose();
			// After disposing, the UI runs one logic pass and redraws before flushing, so the
			// popup disappears on this frame.
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();
			return;
		}
		// 前500毫秒内数字从起始值滚动到目标值
		deltaTime = Math.min(deltaTime, 500);
		// Example: start 100, end 600, 250 ms elapsed gives rate 0.5 and shows 350; from 500 ms
		// on, rate stays 1 and shows 600.
		float rate = (float) deltaTime / 500;
		int currentNum = (int) (rate * (endNum - startNum) + startNum);
		// Caps the shown value at endNum.
		currentNum = Math.min(currentNum, endNum);

		Canvas canvas = g.canvas;
		int xcenter = this.getLeft() + this.getWidth() / 2;
		int ycenter = this.getTop() + this.getHeight() / 2;
		// 背景
		X6Canvas.drawBitmap(canvas, backImg, X6Canvas.trans(false, false),
				xcenter, ycenter, 18);

		// 绘制数字
		Bitmap numImg = BitmapManager.getBitmap("u6_n6.png");
		// The digit strip holds ten equal glyphs side by side, so one glyph is a tenth of its
		// width.
		int w = numImg.getWidth() / 10;
		int h = numImg.getHeight();
		int fixY = ycenter + 24;
		String numStr = currentNum + "";
		for (int i = 0; i < numStr.length(); i++) {

			// Digits sit 24 px apart and are centred on xcenter; three digits start 36 px left of
			// it.
			int x = i * 24 + xcenter - numStr.length() * 24 / 2;
			// Subtracting 48, the char code of '0', turns a digit character into its glyph index
			// in the strip.
			int index = numStr.charAt(i) - 48;
			X6Canvas.drawRegion(canvas, numImg, index * w, 0, w, h, X6Canvas.trans(false, false), x, fixY, 18);
		}
	}

	@Override
	public final void onTouch(MotionEvent e) {
	}

	@Override
	public final void onLogic() {

	}

}
