/*
 * Draws a dark text box framed by stretched border bitmaps, corner pieces and a flower on each
 * side. The constructor sets the box to the given width and a minimum height derived from the
 * bitmaps. It then adds a wrapped text label inset from the frame and grows the height when the
 * text needs more room. onDraw paints the fill, edges, corners and flowers from the current
 * bounds.
 */
package UIEditor.promotions;

import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

/**
 * 公共的文字框
 */
final class InfoLabel extends X6Label {
	private X6Label labText = null;//内容
	private Bitmap imgHorizontal = null;// 背景边框 横向
	private Bitmap imgVertical = null;// 背景边框 纵向
	private Bitmap imgCorner = null;// 背景边框 拐角
	private Bitmap imgFlower = null;// 背景花
	private int BORDER = (int)(5*TuiDefault.scaleY);
	private int widthMin = 0;// 最小宽度
	private int heightMin = 0;
	
	/**
	 * @param text 内容
	 * @param widthMin 最小宽度
	 */
	public InfoLabel(String text,int widthMin) {
		imgHorizontal = BitmapManager.getBitmap("u6_gonggao_4.png");
		imgVertical = BitmapManager.getBitmap("u6_gonggao_3.png");
		imgCorner = BitmapManager.getBitmap("u6_gonggao_2.png");
		imgFlower = BitmapManager.getBitmap("u6_gonggao_1.png");
		this.widthMin = widthMin;
		// The minimum height fits the flower plus one vertical edge piece above it and one below
		// it.
		heightMin = imgFlower.getHeight() + imgVertical.getHeight() * 2;
		setWidth(widthMin);
		setHeight(heightMin);	
		setBackground(0xFF1F120B);
		
		// The text inset is the flower width plus BORDER; for example, a 30-pixel flower with
		// BORDER 5 gives 35.
		int y = imgFlower.getWidth() + BORDER;// 背景花与边框 间隙
		
		labText = new X6Label();
		// Text wraps within the width left after a flower on each side.
		labText.setWidth(widthMin - 2 * imgFlower.getWidth());
		labText.setText(text);
		labText.setTextSize(20);
		labText.packWithText();
		labText.setForeground(0xFFFFE1A0);
		addChild(labText);
		labText.setLocation(this, y, y, 20);
		
		// For example, a 50-pixel text block with inset 35 needs 120; above heightMin the box
		// grows, otherwise it keeps heightMin and the text is re-anchored.
		int labHeight = labText.getHeight() + y * 2;
		
		if(labHeight > heightMin) {
			setHeight(labHeight);
		} else {
			labText.setLocation(this, y, 0, 6);
		}
	}
	
	@Override
	public final void onDraw(VallaRel g) {
		int left = getX();// 左边坐标
		int right = getX() + getWidth();// 右边坐标
		int top = getY();// 上边坐标
		int bottom = getY() + getHeight(); // 下边坐标
		
		//画花的纵坐标  居中坐标
		int flowerY1 = getY() + (getHeight() - imgFlower.getHeight())/2;
		int flowerY2 = getY() + (getHeight() + imgFlower.getHeight())/2;
		//画背景
		g.setColor(getBackground());
		g.fillRect(getRect());

		// 画边框
		// 水平的宽度
		int iw = imgHorizontal.getWidth();
		// 水平的高度
		int ih = imgHorizontal.getHeight();
		
		// Each edge bitmap is stretched over its full span: horizontal pieces across the whole
		// width, vertical pieces from the box edges to the flower gap.
		Rect srcHorizontal = new Rect(0, 0, iw, ih);
		Rect destHorizontal = new Rect(left, top, right, top + ih);

		g.drawImage(imgHorizontal, srcHorizontal, destHorizontal);// 上边框

		destHorizontal = new Rect(left, bottom - ih, right, bottom);
		g.drawImage(imgHorizontal, srcHorizontal, destHorizontal);// 下边框
		
		// 垂直
		int vw = imgVertical.getWidth();
		int vh = imgVertical.getHeight();
		
		Rect srcVerticall = new Rect(0, 0, vw, vh);
		Rect destVerticall = new Rect(left, top, left + vw, flowerY1);
		
		// Vertical edges stop at flowerY1 and resume at flowerY2 so that the flowers fill the gap.
		g.drawImage(imgVertical, srcVerticall, destVerticall);// 左边框
		destVerticall = new Rect(left, flowerY2, left + vw, bottom);
		g.drawImage(imgVertical, srcVerticall, destVerticall);
		
		destVerticall = new Rect(right - vw, top, right, flowerY1);
		g.drawImage(imgVertical, srcVerticall, destVerticall);// 右边框	
		destVerticall = new Rect(right - vw, flowerY2, right, bottom);
		g.drawImage(imgVertical, srcVerticall, destVerticall);// 右边框	
		
		// 拐角
		int cw = imgCorner.getWidth();
		int ch = imgCorner.getHeight();

		// 左上
		g.drawImage(imgCorner, left, top, 20);
		// 左下
		g.drawRegion(imgCorner, 1, left, bottom - ch, 20);
		// 右上
		g.drawRegion(imgCorner, 2, right - cw, top, 20);
		// 右下
		g.drawRegion(imgCorner, 3, right - cw, bottom - ch, 20);
		// 左花
		g.drawImage(imgFlower, left, flowerY1, 20);
		// 右花
		g.drawRegion(imgFlower,2, right - imgFlower.getWidth(), flowerY1, 20);
	}
}
