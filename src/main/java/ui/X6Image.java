/*
 * Shows a bitmap sized to its own dimensions, or fills its rect with the background color when no
 * bitmap is set. onDraw picks a gray, region or transformed path from isGray, the source region
 * and transform. A background of 0 skips the fill, which the constructors use as their default.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 
 * 展示图片的组件。
 * 
 */
public class X6Image extends X6Component {
/**
 * 图片
 */
	private Bitmap bitmap; 

	
	private Rect bitmapRect;
	private boolean scaleBackBitmap = true;//图片伸缩矫正
	
	private int anchor = 6;
	
	
	/**
	 * 图片的变换方式，0表示不变换
	 */
	private int transform = 0; 
	

	/**
	 * Keeps the base class's full-screen rect, since there is no bitmap to size to.
	 */
	public X6Image() {
		setForeground(0xffffe1a0); 
		// 背景为0时不填充背景
		setBackground(0); 
	}

	/**
	 * packWithBitmap reads the bitmap's size, so a null bitmap here throws NullPointerException.
	 */
	public X6Image(Bitmap bitmap) {
		this.bitmap = bitmap;
		packWithBitmap();
		setBackground(0);
	}

	public X6Image(String bitmapName) {
		this.bitmap = BitmapManager.getBitmap(bitmapName);
		packWithBitmap();
		setBackground(0);
	}

	/**
	 * 获取bitmap
	 * @return bitmap
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * 绘制图片
	 * @param g
	 */
	@Override
	public void onDraw(VallaRel g) {
		if (this.bitmap != null) {
			//利用rect控制图片原精灵图的的内容，具体内容是根据rect(left,top,right,bottom)来绘制图片
			if (bitmapRect == null) {
				//灰化图片的绘制
				if (isGray()) {
					g.drawGrayImage(bitmap, null, getRect());
				} else {
					// With transform 0 the bitmap is fitted into the rect; any other value is
					// drawn through drawRegion from the component's top-left instead.
					if(transform == 0){
						g.drawImageInRect(bitmap, getRect(),scaleBackBitmap);
					}else{
						g.drawRegion(bitmap, transform, getX(),getY(), 20);
					}
				}
			} else {
				if (isGray()) {
					g.drawGrayImage(bitmap, bitmapRect, getRect());
				} else {
			
					if(transform == 0){
						g.drawImage(bitmap, bitmapRect, getRect());
					}else{
						g.drawRegion(bitmap, transform, getX(),getY(), 20);
					}

				}
			}	
		} else { 
			// Without a bitmap, the fill is drawn only when a nonzero background has been set.
			if (getBackground() != 0) {
				g.setColor(getBackground());
				g.fillRect(this.getRect());
			}
		}
	}

	/**
	 * 做触屏处理。
	 * 
	 * @param event
	 *            触屏事件。
	 */
	@Override
	public void onTouch(MotionEvent event) {

	}

	/**
	 * 按照图片修改一下X6Image的rect
	 * 
	 */
	public final Rect packWithBitmap() {
		Rect rect = null;
		//指定了要绘制的那块图片
		if(bitmapRect != null){
			rect = new Rect(getX(), getY(), getX() + bitmapRect.width(), getY()
					+ bitmapRect.height());
		}else{
			rect = new Rect(getX(), getY(), getX() + bitmap.getWidth(), getY()
					+ bitmap.getHeight());
		}
		// setRect keeps the current top-left, so only width and height change.
		setRect(rect);
		return rect;
	}

	/**
	 * 设置图片
	 * 
	 */
	public final void setBitmap(Bitmap bitmap) {
		// Does not resize the component; call packWithBitmap to adopt the new bitmap's size.
		this.bitmap = bitmap;
	}

	public final void setScaleBackBitmap() {
		scaleBackBitmap = true;
	}

	public final void setScaleOfImage(float scale) {
		// Scales the current rect about its center, so repeated calls compound. Example: a 100 by
		// 40 rect at (0,0) with scale 1.5 becomes (-25,-10) to (125,50).
		setRect(new Rect((int) (getLeft() - getWidth() * (scale - 1f) / 2),
				(int) (getTop() - getHeight() * (scale - 1f) / 2),(int) (getRight() + getWidth()
						* (scale - 1f) / 2), (int) (getBottom() + getHeight()
						* (scale - 1f) / 2)));
		scaleBackBitmap = true;
	}
}
