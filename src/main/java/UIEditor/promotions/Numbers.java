/*
 * Draws a multiplication sign followed by a number, with each digit cut from one bitmap strip of
 * ten equal-width glyphs; nothing is drawn while the number is zero.
 */
package UIEditor.promotions;

import android.graphics.Bitmap;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

import vallaRel.X6Canvas;

public final class Numbers extends X6Label {
	private Bitmap bitmapMul = null;// 乘号
	private Bitmap bitmapNum = null;// 数字
	private long number = 0;// 显示的数字

	public Numbers() {
		number = 0;
		bitmapMul = BitmapManager.getBitmap("u6_n7.png");
		bitmapNum = BitmapManager.getBitmap("u6_n6.png");
	}

	@Override
	public final void onDraw(VallaRel g) {
		if (bitmapNum == null || bitmapMul == null || number == 0) {
			return;
		}
		// Digit d is cut from x = d × width; for example, a 200-pixel strip gives width 20, so
		// "25" takes x 40 and 100 and draws them at x and x+20.
		int width = bitmapNum.getWidth() / 10;// 一个数字的宽度
		int height = bitmapNum.getHeight();// 数字高度

		String text = number + "";
		int x = this.getX();
		// The sign and the digits are each centred vertically in the label.
		int y = this.getY() + this.getHeight() / 2 - bitmapMul.getHeight() / 2;
		X6Canvas.drawBitmap(g.canvas, bitmapMul, 0, x, y,
					9);// 画乘号

		x += bitmapMul.getWidth();// 移动字符串起始位置
		y = this.getY() + this.getHeight() / 2 - bitmapNum.getHeight() / 2;

		for (int i = 0; i < text.length(); i++) {
			int num = text.charAt(i) - '0';
			int sx = num * width;// 获得数字所在的基坐标
			
			// 画出图片的一部分
			X6Canvas.drawRegion(//
					g.canvas,//
					bitmapNum,// 数字图片
					sx, // 纹理X坐标
					0, // 纹理Y坐标
					width, // 纹理的宽度
					height, // 纹理的高度
					0, // 转换方式
					x + i * width, y, // 绘制坐标
					9);
		}
	}

	public void setNumber(long number) {
		this.number = number;
	}
}
