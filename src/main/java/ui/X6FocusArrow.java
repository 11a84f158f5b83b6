/*
 * Draws the guide highlight for each focused component in X6UI's focus list: an optional framed
 * rectangle around its rect and an image placed on one side of it, the side chosen by how much
 * screen space surrounds the component. Both image sets are loaded on first use and kept in
 * fields. A counter flips an offset every third image drawn, so the image shifts back and forth by
 * 10 pixels.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

import gameEngine.EngineConstant;

/**
 * 绘制引导中焦点组件的黄色框和指示箭头
 */
public final class X6FocusArrow {

	/**
	 * 箭头标志图片
	 */
	private Bitmap[] jiantouImg;
	
	private Bitmap[] yellowRect;
	
	/**
	 * 箭头标志与组件的距离
	 */
	private final int distance = 10;

	/**
	 * 箭头间隔时间更新标志
	 */
	private int temp = 1;

	/**
	 * 箭头动画的帧计数
	 */
	private int time = 0;

	


	/**
	 * 画焦点选中的箭头
	 */
	public final void drawFocused(VallaRel g) {

		int direction = 0;//箭头的方向控制量  
		int iw = 0;//箭头宽度加间距
		int ih = 0;//箭头高度加间距
		for (X6Component x : X6UI.sharedUI().getFocusComponent()) {
			if (x != null && x.isFocused()) {
				//绘制引导界面黄色框
				if(X6UI.containYellowRect){
					Rect currentRect = x.getRect();
					if(yellowRect == null){
						// Loaded once and reused on every later call.
						yellowRect = new Bitmap[3];
						for (int i = 0; i < yellowRect.length; i++) {
							yellowRect[i] = BitmapManager.getBitmap("u6_zhidao0"+(i + 7) +".png");
						}
					}
					g.drawDialogWith3Image(yellowRect, currentRect);
				}
				
				if (jiantouImg == null) {
					jiantouImg = new Bitmap[2];
					jiantouImg[0] = BitmapManager.getBitmap("u6_zhidao05.png");
					jiantouImg[1] = BitmapManager.getBitmap("u6_zhidao06.png");
				}
                
				Bitmap [] arraybitmap = jiantouImg;
 				// Both sizes come from the first image and are also used for the side checks when
 				// the second image is drawn.
 				int bwidth = jiantouImg[0].getWidth();
				int bheight = jiantouImg[0].getHeight();
 				// Above is the default. Only when the top is within ih of the screen edge are
 				// below, left and right tried in that order, and if none has room the image stays
 				// above. Example: an image 40 high gives ih 50, so a component at top 30 and
 				// bottom 200 on a 480-high screen gets direction 1.
 				direction = 0;//控制量
				iw = bwidth + distance;
				ih = bheight + distance;
				//修正箭头图片的方向
					if (x.getRect().top <= ih) {
						//0,表示箭头向上，1表示向下，2表示向左，其他表示向右
 						if (EngineConstant.SCREEN_HEIGHT - x.getRect().bottom > ih) {
							direction = 1;
						} else if (x.getRect().left > iw) {
							direction = 2;
						} else if (EngineConstant.SCREEN_WIDTH - x.getRect().right > iw) {
							direction = 3;
						}
					}
					
 					switch (direction) {
									
									case 0: // 向上箭头
										g.drawRegion(
														arraybitmap[0],
														0,
														x.getX() + x.getWidth()/2, 
														x.getY() - (temp * 10),
														33);
										break;
										
									case 1: // 向下箭头
										g.drawRegion(arraybitmap[0], 3, x.getX()
												+ x.getWidth()/2, x.getRect().bottom
												+ (temp * 10), 17);
										break;
										
									case 2: // 向左箭头
										g.drawRegion(
												arraybitmap[1], 
												0, 
												x.getX()- (temp * 10), 
												x.getY()
														+ x.getHeight()/2,
												10);
										break;
										
									default: // 向右箭头
										g.drawRegion(
												arraybitmap[1], 
												2, 
												x.getRect().right
														+ (temp * 10), 
												x.getY()
														+ x.getHeight()/2,
												6);
										break;
							}
			 	 		 
					// Every third draw, temp flips between 1 and 0, moving the next images between
					// 10 and 0 pixels out.
					if (++time % 3 == 0) {
						temp = (1^temp);
				    }
 			 } 
	     }
	}
}
