/*
 * Static drawing helpers for Android Canvas that copy a bitmap region with one of eight mirror or
 * rotate transforms and an anchor. They also draw rectangles and text. Every call reuses one
 * shared Matrix pair, which drawRegion resets before use.
 */
package vallaRel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class X6Canvas {

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int transform, int x, int y, int anchor) {
		// The whole bitmap is treated as one region.
		drawRegion(canvas, bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, x, y, anchor);
	}

	public static void drawRect(Canvas canvas, int x1, int y1, int x2, int y2, int color, boolean fill) {
		Paint paint = new Paint();
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(1);
		// The rectangle is drawn one pixel inside on the left, top and right edges, but not the
		// bottom.
		canvas.drawRect(x1 + 1, y1 + 1, x2 - 1, y2, paint);
	}
	
	public static void drawRegion(Canvas canvas, Bitmap bitmap, int x1, int y1, int x2, int y2, int direction, int x, int y, int anchor) {
		drawRegion(canvas, bitmap, x1, y1, x2, y2, direction, x, y, anchor, null);
	}

	/**
	 * x2 and y2 are the region's width and height, not its corners. Anchor bits 4 and 2 shift x to
	 * the right or centre, and bits 32 and 16 shift y to the bottom or centre. Anchors 0 and 9
	 * leave (x, y) as the top-left corner.
	 */
	public static void drawRegion(Canvas canvas, Bitmap bitmap, int x1, int y1, int x2, int y2, int transform, int x, int y, int anchor, Paint paint) {
		canvas.save();
		matrix.reset();
		mirrorMatrix.setValues(mirrorY);
		// rotated transforms swap the on-screen width and height
		int width = (transform >= 4) ? y2 : x2;
		int height = (transform >= 4) ? x2 : y2;
		if (anchor != 0 && anchor != 9) {
			if ((anchor & 4) != 0) {
				x -= width;
			} else if ((anchor & 2) != 0) {
				x -= width >> 1;
			}
			if ((anchor & 32) != 0) {
				y -= height;
			} else if ((anchor & 16) != 0) {
				y -= height >> 1;
			}
		}
		// Clipping to the destination box keeps bitmap pixels outside the region from showing.
		canvas.clipRect(x, y, x + width, y + height);
		// Moves the region centre to the origin so mirror and rotate act about it, then the last
		// translate moves it to the box centre. Integer halving loses a pixel on odd sizes, which
		// is why the one-pixel nudges below exist.
		matrix.postTranslate(-x1 - x2 / 2, -y1 - y2 / 2);
		switch (transform) {
		case 1:
			matrix.postConcat(mirrorMatrix);
			if (width % 2 == 1) {
				matrix.postTranslate(1f, 0);
			}
			break;
		case 2:
			matrix.postConcat(mirrorMatrix);
			matrix.postRotate(180f);
			if (height % 2 == 1) {
				matrix.postTranslate(0, 1f);
			}
			if (width % 2 == 1) {
				matrix.postTranslate(1f, 0);
			}
			break;
		case 3:
			matrix.postRotate(180f, 0, 0);
			if (height % 2 == 1) {
				matrix.postTranslate(0, 1f);
			}
			break;
		case 4:
			matrix.postRotate(90.0f, 0, 0);
			break;
		case 5:
			matrix.postConcat(mirrorMatrix);
			matrix.postRotate(270.0f);
			break;
		case 6:
			matrix.postConcat(mirrorMatrix);
			matrix.postRotate(90.0f);
			break;
		case 7:
			matrix.postRotate(270.0f, 0, 0);
			break;
		default:
			break;
		}
		matrix.postTranslate(width / 2 + x, height / 2 + y);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.restore();
	}

	public static void drawString(Canvas canvas, String text) {
		Paint tempPaint = new Paint();
		tempPaint.setTextSize(15.0f);
		tempPaint.setTextAlign(Paint.Align.CENTER);
		tempPaint.setColor(-1);
		tempPaint.setAntiAlias(true);
		// White text, centred at a fixed point.
		canvas.drawText(text, 146.0f, 66.0f, tempPaint);
	}

	/**
	 * Maps flip flags to transform codes: x only gives 1, y only gives 2, and both give 3, a
	 * 180-degree rotation.
	 */
	public static int trans(boolean fx, boolean fy) {
		int tran = 0;
		if (fx) {
			tran = (fy) ? 3 : 1;
		} else if (fy) {
			tran = 2;
		}
		return tran;
	}
	
	private static Matrix matrix = new Matrix();
	private static Matrix mirrorMatrix = new Matrix();
	private static float[] mirrorY = {-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
}
