package ui;

import android.graphics.Bitmap;
import android.graphics.Region;

/**
 * 胶囊式进度条
 */
public class X6CapsuleProgress extends X6Progress {
	/** 底部背景的偏移 */
	private int startBack;
	/** 顶部背景的偏移 */
	private int startCur;

	/**
	 * 胶囊式进度条
	 * 
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param bBackground
	 *            底部进度图片
	 * @param sBack
	 *            进度图 起始 x
	 * @param bCurrent
	 *            顶部进度图片
	 * @param sCur
	 *            进度图 起始x
	 */
	public X6CapsuleProgress(int w, int h, Bitmap bBackground, int sBack,
			Bitmap bCurrent, int sCur) {
		super(w, h, bBackground, bCurrent);
		startBack = sBack;
		startCur = sCur;
	}

	@Override
	public void onDraw(VallaRel c) {
		c.saveClip();
		// 进度条的起始坐标
		int w = getWidth() * getValue() / getMax(), x = getX(), y = getY(), h = getHeight();
		// The first clip limits drawing to the bar; the second narrows it further to the filled
		// part.
		c.canvas.clipRect(x, y, x + getWidth(), y + h, Region.Op.INTERSECT);
		c.drawCapsule(this.getBackBitmap(), startBack, getX(), getY(),
				getWidth());
		x = getX();
		y = getY();
		h = getHeight();
		c.canvas.clipRect(x, y, x + w, y + h, Region.Op.INTERSECT);
		c.drawCapsule(this.getForeBitmap(), startCur, getX(), getY(),
				getWidth());
		// Restores the clip saved above so later drawing is not limited to the bar.
		c.restoreClip();
	}

}
