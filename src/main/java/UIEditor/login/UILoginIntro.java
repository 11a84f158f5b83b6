/*
 * Plays a timed intro over a full-screen background: each draw frame advances a step counter and
 * reveals, right to left, seven columns of text images one eighth of a column at a time. A
 * transparent full-screen button handles taps: the first tap jumps the reveal to its end, and a
 * later tap closes the panel. show() blocks in its own frame loop until close() clears isRun.
 * close() also drops the shared instance, so getInstance() builds a fresh panel next time.
 */
package UIEditor.login;

import android.graphics.Bitmap;
import android.graphics.Rect;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import ui.BitmapManager;
import ui.Tools;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.X6AnimComponent;

public final class UILoginIntro extends X6Panel {
	private static UILoginIntro instance;
	private X6Image bgImg = null;
	private int clickCount=-1;
	private int count=0;
	private int W = EngineConstant.SCREEN_WIDTH;
	private int H = EngineConstant.SCREEN_HEIGHT;
	private boolean isRun = true;
	private Bitmap wordBmp1 = BitmapManager.getBitmap("u6_wenzi1.png");
	private int WIDTH = wordBmp1.getWidth();
	/**
	 * The first column image sets the size used for every column; HEIGHT is one of its eight rows.
	 */
	private int HEIGHT = wordBmp1.getHeight()/8;
	private int XNUM = 7;
	private int YNUM = 8;
	private int WORDNUM = XNUM*YNUM;
	
	/**
	 * Right edge of the first, rightmost column: screen centre plus two and a half column widths.
	 * Later columns step left by WIDTH.
	 */
	private int XSTART = EngineConstant.SCREEN_WIDTH/2+wordBmp1.getWidth()*2+wordBmp1.getWidth()/2;
	private int YSTART = EngineConstant.SCREEN_HEIGHT/2-wordBmp1.getHeight()/2;
	


	private X6AnimComponent wordEffect;
	public UILoginIntro() {
		setSize(W, H);
		setBackground(0xFF000000);
		wordEffect = new X6AnimComponent("a6_jixu");
		wordEffect.setLocation(W - wordEffect.getWidth()/2, H-wordEffect.getHeight()/2);
		this.addChild(wordEffect);
		wordEffect.setVisible(false);
		X6Button bg = new X6Button();
		bg.setSize(W, H);
		bg.setBackground(0x00000000);
		// 设置背景颜色，区分Button的不同状态显示的颜色
		bg.setBackground(0x00000000, 0x00000000, 0x00000000);
		this.addChild(bg);
		bg.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// clickCount starts at -1, so only the first tap lands here. Setting count to 56
				// makes the next onDraw reach 57, which shows the continue effect.
				if(clickCount < 0){
					// first tap skips the word animation to its end
					count = 56;
					clickCount++;
				}else{
					UILoginIntro.this.close();
					clickCount = -1;
				}
			}
		});
	}
	
	private void drawWords(VallaRel g, int index){
		// zi is the current column and words how many of its eight rows are shown. For example,
		// index 19 gives zi 2 and words 3: columns 1 and 2 are drawn whole, and the top four rows
		// of column 3 at XSTART - 2*WIDTH.
		int zi = index/8;
		int words = index%8;
		int x = XSTART - zi*WIDTH;
		int y = YSTART;
		// Past 56 every column is drawn whole. At exactly 56 the loop below already draws all
		// seven, and the zi<XNUM check skips the partial column.
		if(index > 56){
			for(int i=0; i<7; i++){
				Bitmap wordBmp = BitmapManager.getBitmap("u6_wenzi"+(i+1)+".png");
				g.drawImage(wordBmp, XSTART-(WIDTH)*i, y, 0);
			}
		}else{
			for(int i=0; i<zi; i++){
				Bitmap wordBmp = BitmapManager.getBitmap("u6_wenzi"+(i+1)+".png");
				g.drawImage(wordBmp, XSTART-(WIDTH)*i, y, 0);
			}
			Bitmap wordBmp = BitmapManager.getBitmap("u6_wenzi"+Math.min(zi+1, 7)+".png");
				if(wordBmp != null){
					if(zi<XNUM && words < YNUM){
						g.drawRegion(wordBmp,0,0,WIDTH,(words+1)*HEIGHT,0,x,y,0);
					}
				}
				
		}
	}
	
	
	public static UILoginIntro getInstance() {
		if (instance == null) {
			instance = new UILoginIntro();
		}
		return instance;
	}
	
	public final void close(){
		isRun = false;
		this.dispose();
		instance = null;
	}
	
	@Override
	public final void onDraw(VallaRel g) {
		count++;
		try {
			// Sleeping 200 ms inside the draw paces the reveal, so the 56 steps take at least
			// about 11 seconds.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(count > 56){
			// Once the reveal is over, clickCount is forced to 1 so any tap closes the panel.
			clickCount = 1;
			wordEffect.setVisible(true);
		}
		g.drawImageInRect(BitmapManager.getBitmap("u6_jieshao.png"), new Rect(0, 0, W, H), true);
		
		drawWords(g, count);
	}

	public final void show() {
		X6UI.sharedUI().addToolbar(this);

		// Each pass runs UI logic, draws and flushes, then passes the elapsed milliseconds to
		// Tools.sleepFrame; the caller is held here until close() runs.
		while (isRun) {
			long time = System.currentTimeMillis();
			X6UI.sharedUI().logic();
			X6UI.sharedUI().draw(World.getUICanvas());
			UI.flush();

			time = System.currentTimeMillis() - time;
			Tools.sleepFrame(time);
		}
	}
}
