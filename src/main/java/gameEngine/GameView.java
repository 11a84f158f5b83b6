/*
 * Renders game frames to a SurfaceView and turns touch, key and IME input into static fields that
 * other code polls. Game code draws into bufferCanvas, and optionally into the transparent
 * coverCanvas. draw() locks the surface, copies the buffer, overlays the cover once, then adds
 * focus, item price, post message, debug text and the touch animation, posts the frame and sleeps
 * to a minimum frame time. onTouchEvent records down, up and move coordinates plus pending-press
 * flags, and two-finger points go into the multKey arrays. The constructor must run before draw(),
 * since it sets the holder and the bitmaps.
 */
package gameEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import battle.Battle;

import ui.X6UI;

import uiLogic.UIBottomBoardAndContainer;

import vallaRel.X6Actor;


public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Static so the static draw() can reach it; assigned by the constructor.
	 */
	private static SurfaceHolder sfh;
	private static Canvas canvas;
	private static Paint paint;
	/**
	 * Screen-sized off-screen frame; RGB_565 has no alpha channel, so this layer is always opaque.
	 */
	public static Bitmap bufferImg;
	public static Canvas bufferCanvas;
	/**
	 * ARGB_8888 overlay that is erased to transparent after each time it is shown.
	 */
	private static Bitmap coverImg;
	public static Canvas coverCanvas;
	/**
	 * Set by drawing code so that the next draw() shows coverImg exactly once and then clears it.
	 */
	public static Boolean isDrawCoverImg = false;
	/**
	 * World time at the end of the previous frame, the base for frame throttling.
	 */
	private static long lastDrawTime = 0;

	/**
	 * Milliseconds between the last two frame ends, including the throttle sleep.
	 */
	private static long oneFrameDuring = 0;

	/**
	 * Container whose focus is painted on top of each frame while it has isWithGuild set.
	 */
	static UIBottomBoardAndContainer focusUbc = null;
	public static boolean isDrawFocus = true;
	/**
	 * Focus in touch mode lets key and IME events reach this view; both bitmaps take the
	 * EngineConstant screen size.
	 */
	public GameView(Context context) {
		super(context);

		sfh = this.getHolder();
		sfh.addCallback(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setZOrderOnTop(true);
		int iWidth = EngineConstant.SCREEN_WIDTH;
		int iHeiht = EngineConstant.SCREEN_HEIGHT;
		String temp = "buffer " +iWidth
				+ " " + iHeiht;
		bufferImg = Bitmap.createBitmap(iWidth, iHeiht,
				Bitmap.Config.RGB_565);
		bufferCanvas = new Canvas(bufferImg);
		coverImg = Bitmap.createBitmap(iWidth, iHeiht,
				Bitmap.Config.ARGB_8888);
		coverCanvas = new Canvas(coverImg);
	}

	/**
	 * While true, draw() skips the whole frame; it is set before locking and reset on every exit
	 * path.
	 */
	private static boolean isFlush = false;
	/**
	 * While true, draw() polls once per second and waits until it is cleared.
	 */
	private static boolean islock = false;
	/**
	 * Animation played once at each touch-down point.
	 */
	private static X6Actor singleTauchActor = new X6Actor ("a_ball",0);
	private static int touchActorX=0,touchActorY=0;
	private static boolean isDrawTouchActor = false;
	/**
	 * Drawing order matters, because later layers cover earlier ones: buffer, cover, focus, price,
	 * post message, debug text, touch animation.
	 */
	public static synchronized void draw() {
		if (true != isFlush) {
			if (islock) {
				while (true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					if (false == islock) {
						break;
					}
				}
			}

			try {
				isFlush = true;
				canvas = sfh.lockCanvas();
				paint = new Paint();

				// lockCanvas gives null when the surface is not ready; the frame is dropped after
				// a 200 ms wait.
				if (canvas == null) {
					World.waitAnyTime(200);
					isFlush = false;
					return;
				}

				if (false == EngineConstant.isSmall) {
					canvas.drawBitmap(bufferImg, 0, 0, paint);
				} else {
					// Scales the buffer to a fixed 480x320, e.g. a 960x640 screen gives 0.5 on
					// each axis.
					Matrix matrix = new Matrix();
					matrix.postScale((float) (480.0 / EngineConstant.SCREEN_WIDTH),
							(float) (320.0 / EngineConstant.SCREEN_HEIGHT));
					paint.setAntiAlias(true);
					canvas.drawBitmap(bufferImg, matrix, paint);
				}

				if ( isDrawCoverImg) {
					canvas.drawBitmap(coverImg, 0, 0, paint);
					// Erased after showing so the next cover drawing starts from a transparent
					// layer.
					coverImg.eraseColor(Color.TRANSPARENT);
					isDrawCoverImg = false;
				}

				if (isDrawFocus && focusUbc != null && focusUbc.isWithGuild) {
					focusUbc.drawFocus(canvas);
				}
				
				Scene.drawItemPrice(canvas);

				// a post message stays on screen for at most ten seconds from now
				long now = System.currentTimeMillis();
				if (UI.postMsgFinishTime - now > 10 * 1000) {
					UI.postMsgFinishTime = now + 10 * 1000;
				}
				// isDrawOneFrame forces a draw even after the finish time, but it is cleared only
				// when a message exists.
				if ((UI.isDrawOneFrame)
						||
						System.currentTimeMillis() <= UI.postMsgFinishTime) {
					if (null != UI.postMsg ) {
						if (EngineConstant.isSmall) {
							PageSmall.DrawPostInfo(canvas,UI.postMsg);
						} else {
							Page.drawPostInfo(canvas,UI.postMsg);
							
						}
						UI.isDrawOneFrame = false;
					}
				}

				Paint p;

				// Debug overlay appears only outside battle, in non-public builds, after the menu
				// key toggles isDrawUIInfo.
				if (!Battle.isBattleRun && !EngineConstant.isPublicVersion && EngineConstant.isDrawUIInfo) {

					p = new Paint();
					p.setColor(Color.YELLOW);
					p.setAntiAlias(true);
					p.setTextSize(20);

					canvas.drawText(GameActivity.judgeMemory(), 20, 130, p);

					canvas.drawText("Total Memory= "
							+ (Runtime.getRuntime().totalMemory() / 1000000.0)
							+ ",FreeMemory= "
							+ (Runtime.getRuntime().freeMemory() / 1000000.0)
							+ " 消耗内存= "

							+ ((Runtime.getRuntime().totalMemory() - Runtime
									.getRuntime().freeMemory()) / 1000000.0),
							50, 130, p);
					if (World.myScene != null) {
						canvas.drawText("viewX= " + World.myScene.viewX
								+ " viewY= " + World.myScene.viewY, 20,
								EngineConstant.SCREEN_HEIGHT - 80, p);
						if (oneFrameDuring > 0) {
							// Integer frames per second, e.g. 50 ms per frame gives 20.
							canvas.drawText("帧数= " + (1000) / oneFrameDuring, 20,
									EngineConstant.SCREEN_HEIGHT - 40, p);
						}
						canvas.drawText("缩放比例= " + World.myScene.zoomRate,
								100, EngineConstant.SCREEN_HEIGHT - 40, p);

					}
					if (World.getWorld().userProfile != null) {
						canvas.drawText(
								"playerBuildings.size()= "
										+ World.getWorld().userProfile
												.getPlayerBuildings().size(), 20,
								110, p);
					}
					
					World.getWorld();
					// Marks each of the two fingers with a crosshair at its move point and a
					// circle at its down point, the first in the paint's current yellow and the
					// second in green.
					if (isMultPress) 
					{
						p.setStyle(Paint.Style.FILL);
						canvas.drawLine(multKeyMoveX[0], 0, multKeyMoveX[0] , EngineConstant.SCREEN_HEIGHT, p);
						canvas.drawLine(0, multKeyMoveY[0], EngineConstant.SCREEN_WIDTH , multKeyMoveY[0], p);
						canvas.drawCircle(multKeyDownX[0], multKeyDownY[0], 20, p);
						p.setColor(Color.GREEN);
						canvas.drawLine(multKeyMoveX[1], 0, multKeyMoveX[1] , EngineConstant.SCREEN_HEIGHT, p);
						canvas.drawLine(0, multKeyMoveY[1], EngineConstant.SCREEN_WIDTH , multKeyMoveY[1], p);
						canvas.drawCircle(multKeyDownX[1], multKeyDownY[1], 20, p);
					}
					p.setColor(Color.RED);
				}
				
				// The action was started without cycling on touch-down, so it ends once actionOver
				// is reported.
				if (isDrawTouchActor) {
					singleTauchActor.draw(canvas,touchActorX,touchActorY);
					singleTauchActor.nextFrameInFixTime();
					if (singleTauchActor.actionOver) {
						isDrawTouchActor = false;
					}
				}
				
				sfh.unlockCanvasAndPost(canvas);
				isFlush = false;

				// battles use a fixed minimum frame time of 80 ms
				int iLimitFrametime;
				if (Battle.isBattleRun){
					iLimitFrametime=80;
				} else {
					iLimitFrametime=EngineConstant.minFrameTime;
				}
				// Sleeps the rest of the frame time, e.g. a limit of 80 with 30 ms elapsed sleeps
				// 50 ms.
				long interval = World.currentTimeMillis()
						- lastDrawTime;
				if ( interval< iLimitFrametime) {
					Thread.sleep(Math.min(iLimitFrametime, iLimitFrametime-interval));
				}
				// Measured after the sleep, so the shown frame rate includes throttling.
				oneFrameDuring = World
						.currentTimeMillis()
						- lastDrawTime;
				

				lastDrawTime = World
						.currentTimeMillis();
			} catch (Exception e) {
				// Posts a canvas that is still locked so the surface is released after a failure.
				isFlush = false;
				if (canvas != null)
					sfh.unlockCanvasAndPost(canvas);
				e.printStackTrace();
			} finally {
				isFlush = false;

			}

		}
	}
	/**
	 * Returns the touch flags to the idle state of a handled release; coordinates are left
	 * unchanged.
	 */
	public static void resetTouchEvent(){
		screenPressed =false;
		hasDealWithPress =true;
		hasDealWithRelease =true;
		isDealWithMove=false;
		isDoingMove =false;
		isMultPress =false;
	}
	/**
	 * -100 lies outside the screen, so no point is hit before the first touch.
	 */
	public static int keyDownX = -100, keyDownY = -100, keyUpX = -100,
			keyUpY = -100;
	/**
	 * keyMoveDown keeps the down point; keyMove follows the finger only once a drag has started.
	 */
	public static int keyMoveDownX=0,keyMoveDownY=0,keyMoveX=0,keyMoveY=0;
	public static boolean screenPressed = false;

	/**
	 * Cleared on each single-finger down, marking a press that has not yet been handled.
	 */
	public static boolean hasDealWithPress = true;

	/**
	 * Cleared on each single-finger up, marking a release that has not yet been handled.
	 */
	public static boolean hasDealWithRelease = true;


	/**
	 * True from a single-finger down until an up or a second finger; move tracking needs it.
	 */
	private static boolean isDealWithMove=false;

	/**
	 * Set once a drag passes the 20 px threshold and kept, so later small moves still update
	 * keyMove.
	 */
	public static boolean isDoingMove =false;
	/**
	 * Blocks single-touch handling until the next ACTION_UP or second-pointer up clears it.
	 */
	public static	boolean isMultPress=false;
	public static	int [] multKeyDownX=new int[2];
	public static	int [] multKeyDownY=new int[2];
        
	public static	int [] multKeyMoveX=new int[2];
	public static	int [] multKeyMoveY=new int[2];
        
	private static 	boolean isMoving=false;
	private static int pointerInitX=0;
	private static int pointerInitY=0;
	private static int pointerX=0;
	private static int pointerY=0;
	/**
	 * Bits 0x04/0x02 are rightward/leftward x and 0x10/0x08 are downward/upward y, measured from
	 * pointerInit; once an axis has a bit, that axis is frozen until the next up resets everything
	 * to 0.
	 */
	private static byte moveDirection = (byte)0x00;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The UI layer gets the event first and consumes it when it handles it.
		if (X6UI.sharedUI().onTouchEvent(event, Scene.GUIDE_RUNNING)) {
			return true;
		}

		if (EngineConstant.NO_TOUCH_A2) {
			return true;
		}


		// Any touch that reaches this point ends a wait for a screen touch by clearing all focus.
		if (X6UI.waitScreenTouch) {
			X6UI.sharedUI().clearFocusAll();
			X6UI.waitScreenTouch = false;
		}

		int number = event.getPointerCount();

		if (number == 1 && !isMultPress) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				screenPressed = true;
				hasDealWithRelease = true;
				hasDealWithPress = false;

				isDealWithMove=true;
				isDoingMove =false;
				keyMoveX = keyMoveDownX = keyDownX = (int) event.getX();
				keyMoveY = keyMoveDownY = keyDownY = (int) event.getY();
				
				if (!isMoving){
					pointerInitX=(int) event.getX();
					pointerInitY=(int) event.getY();
				}
				// Restarts the touch animation at the down point without looping.
				isDrawTouchActor = true;
				singleTauchActor.setAction(0, true);
				singleTauchActor.actionCycle = false;
				touchActorX = keyDownX;
				touchActorY = keyDownY;
				break;
			case MotionEvent.ACTION_UP:

				keyUpX = (int) event.getX();
				keyUpY = (int) event.getY();
				hasDealWithRelease = false;
				screenPressed = false;
				isMultPress=false;
				isDealWithMove=false;
				isDoingMove =false;
				isMoving=false;
				moveDirection = 0x00;

				// Releasing resets UI.hasSetIndex along with the touch state.
				UI.hasSetIndex = false;
				break;

			case MotionEvent.ACTION_MOVE: 

				// Manhattan distance from the down point, e.g. a move of 15 and 10 px gives 25 >
				// 20 and starts the drag.
				if (isDealWithMove&&(Math.abs(event.getX()-keyDownX)+Math.abs(event.getY()-keyDownY)>20||isDoingMove)
){
					keyMoveX = (int) event.getX();
					keyMoveY = (int) event.getY();
					isDoingMove =true;

				}			
				isMoving=true;
				pointerX=(int) event.getX();
				pointerY=(int) event.getY();
				// x is classified only while neither x bit is set, e.g. +10 px sets 0x04 and a
				// later -10 px leaves it.
				if ((moveDirection&0x02)==0&&(moveDirection&0x04)==0){
					if(pointerX-pointerInitX>5){
						moveDirection |= 0x04;
					}else{
						moveDirection &= 0xFB;
					}
					
					if(pointerX -pointerInitX<-5){
						moveDirection |= 0x02;
					}else{
						moveDirection &= 0xFD;
					}
				}
				
				// Same rule on y; screen y grows downward, so +6 px sets 0x10.
				if ((moveDirection&0x08)==0&&(moveDirection&0x10)==0){
					if(pointerY-pointerInitY>5){
						moveDirection |= 0x10;
					}else{
						moveDirection &= 0xEF;
					}
					
					if(pointerY -pointerInitY<-5){
						moveDirection |= 0x08;
					}else{
						moveDirection &= 0xF7;
					}
				}

				
				break;
			}
		} else if(number == 2) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: 
					multKeyMoveX[0] = (int) event.getX(0);
					multKeyMoveY[0] = (int) event.getY(0);
					multKeyMoveX[1] = (int) event.getX(1);
					multKeyMoveY[1] = (int) event.getY(1);
					break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				
				// Multi-press counts only if the first finger still counts as pressed;
				// screenPressed is then cleared so single-press readers ignore it.
				if (screenPressed)
					isMultPress=true;
                
				screenPressed = false;
				isDealWithMove =false;
				
				multKeyDownX[0] = (int) event.getX(0);
				multKeyDownY[0] = (int) event.getY(0);
                
				multKeyDownX[1] = (int) event.getX(1);
				multKeyDownY[1] = (int) event.getY(1);
                
				break;
				
			case MotionEvent.ACTION_POINTER_2_UP: 
				isMultPress =false;
				break;
			}
		}
		// Any final up ends multi-touch, whatever the pointer count.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: 
			isMultPress =false;
			break;
		}
		// Always consumes the event, so no other handler sees it.
		return true;
	}

	private static boolean isQuit = false;
	private static boolean isAskQuit = false;

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Gives the IME a connection whose committed text lands in inputString.
		return new MyInputConnection(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// In non-public builds the menu key toggles the debug overlay; the event still goes on to
		// the superclass.
		if(keyCode == KeyEvent.KEYCODE_MENU && !EngineConstant.isPublicVersion){
			EngineConstant.isDrawUIInfo = !EngineConstant.isDrawUIInfo;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Committed IME text is appended here; nothing in this class clears it.
	 */
	static String inputString = "";

	private int w = 4;

	private int h = 4;

	private int oldW = 4;

	private int oldH = 4;
	

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		
		// Key releases are reported as unhandled.
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		// Lets draw() run again on a new surface even if a frame was cut off.
		isFlush = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}


	/**
	 * Only commitText has an effect; deletes, composing text and key events are accepted and
	 * dropped.
	 */
	final class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView) {
			super(targetView, false);
		}

		@Override
		public boolean deleteSurroundingText(int left, int right) {
			return true;
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			if (text != null && text.length() > 0) {
				inputString += text.toString();
			}
			return true;
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			return true;
		}

		@Override
		public boolean setComposingText(CharSequence text, int newCursorPosition) {
			return true;
		}

	}

}
