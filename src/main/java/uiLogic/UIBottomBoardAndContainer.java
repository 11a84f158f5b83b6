/*
 * Holds one UI layer's clickable buttons and drag areas and turns each touch frame into press and
 * release state. upTouchEvent is called once per frame. It maps screen coordinates into board
 * space through the zoom and offset, marks the first button that accepts the press, and on release
 * selects that button if the finger lifted inside it. The static GameView flags hasDealWithPress
 * and hasDealWithRelease are shared across boards: once one board claims a press or release, the
 * others skip that phase. Board id 0 is the scene board and id 1 the main UI; ids above 1 are
 * secondary UIs. Callers read the result through hasRelease and getSelcetId, then clear it with
 * finishReleaseEffect.
 */
package uiLogic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameView;
import gameEngine.UI;
import gameEngine.World;

import tools.MathTools;

/*
 * 底板
 * 包含好几个按钮
 * */
public final class UIBottomBoardAndContainer{
	
	public static UIBottomBoardAndContainer theNewestUbc;
	private static int theNewestUBC_ID = -1;

	/**
	 * While true, upTouchEvent returns before any press, drag or release handling.
	 */
	public static boolean touchEventLock = false;
	
	
	
	/**
	 * Shared by all boards: the last secondary board (id > 1) whose first touch frame was
	 * swallowed.
	 */
	private static int lastChackUbcId = -1 ;		
	
	/**
	 * Set when the main UI (id 1) takes a press; while it is set, the scene board (id 0) stops
	 * scanning at its first hit button.
	 */
	private static boolean isMainUIDoing = false;
	
	/**
	 * This field and the next record which board and button completed the most recent selection.
	 */
	private static int buttonSelectEventUbcId = 0;
	
	private static int buttonSelectEventButtonId = 0;
	
	
	/**
	 * The button hit by the current press; it becomes beSelectButton if the release lands inside
	 * it.
	 */
	public UIButton bePressedButton ;
	
	private UIButton beSelectButton ;
	
	private MoveMap currentMoveMap;
	
	private int uiId = -1;
	private String uiName = "空";
	
	private boolean isInited = false;
	
	/**
	 * setButton returns null for ids at or above this limit.
	 */
	private int addButtonLimit = Integer.MAX_VALUE ;
	
	public boolean isWithGuild = false;
	
	//新手指引
	private String guideName = null;         //指引图片名字
	
	private String guileText = null;         //文字内容
	
	/**
	 * Counts upTouchEvent calls since construction; on the first call, touches are ignored and
	 * hasRelease reports false.
	 */
	private int frameIndex = 0 ;
	
	private boolean isSkipGetBufferImg = false;
	
	public boolean isOnlyFocusButtonCanPress = false;
	
	/**
	 * Indexed by button id when filled through setButton; slots can be null, and every loop checks
	 * for null.
	 */
	private UIButton buttons[] = new UIButton[20];
	
	
	
	/**
	 * One past the highest index in use; loops scan only up to here.
	 */
	private int buttonCount = 0 ; 
	
	
	private int offsetX = 0 ; 	
	private int offsetY = 0 ; 	
	/**
	 * Screen coordinates are divided by these rates before the offset is added.
	 */
	private float zoomRateX = 1 ; // 横坐标放大倍率
	private float zoomRateY = 1 ; // 纵坐标放大倍率
	
	private int left ;
	private int top ;
	private int right ;
	private int bottom ;
	
	
	private MoveMap moveMaps[] = new MoveMap[3] ;
	
	private boolean isMoveMapPress = false;
	
	private long lastKeyDownTime = 0 ;
	
	private boolean isInUiArea = true;
		
	
	private boolean isPressButNoButton = false;
	
	private boolean isDoingMove = false;
	
	private long lastSelectKeyTime = 0 ;
	

	/**
	 * Copies only the first buttonCount entries into the larger array.
	 */
	private void extendButtonArray( int count ) {
		UIButton temp[] = new UIButton[buttons.length+count];
		for( int i=0;i<buttonCount;i++) { 
			temp[i] = buttons[i];
			
		}
		buttons = temp ;
	}

	public UIBottomBoardAndContainer(int uiId , String uiName ){
		
		theNewestUBC_ID = uiId;
		this.uiId = uiId;
		this.uiName = uiName;
		
		this.left = 0 ;
		this.top =  0 ;
		this.right = Integer.MAX_VALUE ;
		this.bottom = Integer.MAX_VALUE ;
		
		isSkipGetBufferImg = false;
		GameView.resetTouchEvent();
		
		frameIndex = 0 ;
		
		
		isWithGuild = false;
		guideName = null;
		guileText = null;
		if(EngineConstant.isSmall) {
			// Example: a screen 240 wide gives zoomRateX = 480 / 240 = 2.0, so a touch at x = 100
			// becomes 50 in board space (before the offset).
			zoomRateX = (float) (480 / (EngineConstant.SCREEN_WIDTH * 1.0));
			zoomRateY = (float) (320 / (EngineConstant.SCREEN_HEIGHT * 1.0));
		}
	}

	public UIBottomBoardAndContainer( int uiId , String uiName ,int right ,int bottom){
		// The two-argument constructor leaves right and bottom at Integer.MAX_VALUE, so any touch
		// at or above (0, 0) counts as inside; this overload limits the area.
		this( uiId ,uiName);
		this.left = 0 ;
		this.top =  0 ;
		this.right = right ;
		this.bottom = bottom ;
	}
	


	/**@param actor 在有些button里面增加着东西*/
	public final UIButton addButton(Actor actor , int id , int left , int top , int right , int bottom ){
		
		// Grows the array when only one free slot is left, always keeping the last slot spare; for
		// example, 19 buttons in 20 slots grows it to 30.
		if ( buttonCount >= buttons.length-1 ){
			extendButtonArray(10) ;
		}
		UIButton b = new UIButton( this ,id , left , top,  right,  bottom);
		b.actor = actor;
		buttons[buttonCount]= b ;
		buttonCount++;
		return b;
	}
	
	
	public final void clearFocusButton(){
		isWithGuild = false;
		for( int i=0;i<buttonCount ; i++){
			if ( buttons[i] != null ){
				buttons[i].isFocus = false;
			}
		}
	}
	 
	

	public final void drawFocus(Canvas g) {
			for ( int i=0;i<buttonCount;i++) {
				if (buttons[i] != null) {
					buttons[i].focusDraw(g);
				}
			}
		}
	

	
	

	/**画上button的pressed信息*/
	public final void draw(Canvas g) {
		// Only the main UI (id 1) draws focus markers here; other boards need drawFocus.
		if (uiId == 1) {
			for (int i = 0; i < buttonCount; i++) {
				if (buttons[i] != null) {
						buttons[i].focusDraw(g);
					}
	    		}
			}
		
		// Debug overlay: each button's rectangle is shifted back by the board offset and drawn
		// green, or red when pressed or selected, with its id inside.
		if ( EngineConstant.isDrawUIInfo ){
			for(int i=0;i<buttonCount;i++) {
				if ( buttons[i] != null ){
					UIButton b = buttons[i];
					Paint p = new Paint();
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeWidth(2);
					p.setColor(Color.GREEN);
					if ( b.isPressed || b.isSelected ){
						p.setColor(Color.RED);
					}
					p.setTextSize(18); // text的大小
					p.setAntiAlias(true);// 抗锯齿
					g.drawRect(b.left-b.ubc.offsetX, b.top-b.ubc.offsetY, b.right-b.ubc.offsetX, b.bottom-b.ubc.offsetY, p);
					p.setStrokeWidth(1);
					g.drawText(b.id+"" ,b.left-b.ubc.offsetX+4,b.top-b.ubc.offsetY+2+18,p);
				}
			}
			
			Paint p = new Paint();
			p.setColor(Color.RED);
			p.setTextSize(18); // text的大小
			p.setAntiAlias(true);// 抗锯齿
			g.drawText( "UI编号 "+uiId , 20 , 30 , p );
		}
	}
	
	public final boolean hasRelease(){
		// On the first frame this never reports a release.
		if ( frameIndex == 1 )return false;
		if ( beSelectButton != null ) return true;
		return false;
	}
	
	public final void finishReleaseEffect() {
		if ( beSelectButton != null){
			beSelectButton.isPressed = false;
			beSelectButton.isSelected = false;
			beSelectButton = null ;
		}
	}
	
	
	
	public final void removeButton(int id) {
		// Treats id as an array index; buttonCount is unchanged, so the emptied slot is skipped as
		// null.
		if ( id < buttons.length ){
			buttons[id] = null;
		}
	}
	

	public final int getSelcetId(){
		if ( beSelectButton == null )return -1 ;
		return beSelectButton.id;
	}
	
	
	/**取消添加按钮的数量限制*/
	public final void setButtomLimit( ){
		addButtonLimit = Integer.MAX_VALUE ;
	}
	
	/**在这里部分更新上去*/
	public final UIButton setButton(int id , int btn_left, int btn_top, int btn_right, int btn_bottom) {
		// Makes room for the index: id 25 with 20 slots extends by 6, giving 26 slots.
		if ( id >= buttons.length - 1){
			extendButtonArray( id - buttons.length + 1);
		}
		
		if ( id >= addButtonLimit){
			return null;
		}else {
			/*对于旧的UI所有的buttons的情况下 设置 buttonCount 自动增加*/
			if ( id >= buttonCount-1 ){
				buttonCount = id+1;
			}
			
			// An existing button is returned as it is; the new coordinates are then ignored.
			if ( buttons[id] == null ){
				buttons[id] = new UIButton( this ,id , btn_left , btn_top,  btn_right,  btn_bottom);
			}
			return buttons[id];
		}
	}
	
	/**把指定的按钮设为焦点*/
	public final void setButtonFocus(int id) {
		isWithGuild = true;
		if(id >= 0) {
			// There is no bounds check here, so id must be less than buttons.length.
			if (buttons[id] != null) {
				buttons[id].isFocus = true;
			}
		}
	}
	
	public final void setOffset(int offsetX , int offsetY ){
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	public final void setZoomRate( float zoom ) { 
		
		zoomRateX = zoom;
		zoomRateY = zoom;
	}
	
	
	public final void skipGetUIBufferBitmap(){
		isSkipGetBufferImg = true;
	}
	
	

	public final void upTouchEvent() {
		
		
		
		// Incremented before any early return, so every call is counted, including ignored ones.
		frameIndex ++;
		/**新的副UI第一次收到触屏事件时只记录它的编号 不做处理*/
		if ( uiId > 1 && uiId != lastChackUbcId ){
			lastChackUbcId = uiId;
			return ;
		}
		
		if ( touchEventLock )return ;
		if ( frameIndex == 1 )return ;
		
		isPressButNoButton = false;
		
		
		// The press phase runs only if no board has already claimed this press.
		if ( !GameView.hasDealWithPress ) {
			

			isMainUIDoing = false;
				
			if( bePressedButton != null ){
				bePressedButton.isPressed = false;	
				bePressedButton.isSelected = false;	
			}
			bePressedButton = null ;
			if( beSelectButton != null ){
				beSelectButton.isPressed = false;
				beSelectButton.isSelected = false;
				beSelectButton.isSelected = false;
			}
			beSelectButton = null ;
			isInUiArea = true;
			
			// Maps the press into board space: keyDownX 200 with zoom 2 and offset 10 gives 110.
			int x1 = (int) ((GameView.keyDownX / zoomRateX) + offsetX );
			int y1 = (int) ((GameView.keyDownY / zoomRateY) + offsetY );
			// A press outside the board's area returns at once, which also skips drag and release
			// handling for this frame.
			if ( !MathTools.testContaining(x1,y1,// 点击点
					left,top,// UI范围
					right,bottom))
			{  
				isInUiArea = false;
				return ;
			}
			/**给每一个button设送一个触屏事件*/
			UIButton[] effectButtons;
			int length ;
			// The scene board lets the running scene choose which buttons can take touches; other
			// boards scan their own first buttonCount slots.
			if ( uiId == 0 ){
				effectButtons = World.currentRunScene.getEffectButton(buttons) ;
				length = effectButtons.length;
			}else {
				effectButtons = buttons ;
				length = this.buttonCount;
			}
				
			
			for ( int i=0; i<length;i++){
					int x = (int) ((GameView.keyDownX / zoomRateX) + offsetX );
					int y = (int) ((GameView.keyDownY / zoomRateY) + offsetY );
				
				if ( effectButtons[i] != null ){
					boolean isPressed = false;
					if ( effectButtons[i].enable ){
						effectButtons[i].isPressed = MathTools.testContaining(x, y, effectButtons[i].left, effectButtons[i].top, effectButtons[i].right, effectButtons[i].bottom);
						isPressed = effectButtons[i].isPressed;
					}
					if( isPressed ){  
						// A press on a transparent pixel of the actor falls through to the next
						// button, so overlapping buttons can sit on top of each other. Buttons
						// drawn by setButton (the confirm dialogs) have no actor.
						if ( effectButtons[i].actor != null && effectButtons[i].actor.isTransparent( x,y)){
							continue;
						}
						// On the scene board, the scan stops if the main UI has already taken this
						// press.
						if( uiId == 1 )isMainUIDoing = true;
						if ( uiId == 0 ){
							if ( isMainUIDoing ){
								break;
							}
						}
					//剧情没有完成的状态下 不能点某些按钮
					if (World.getWorld().userProfile != null && !World.getWorld().userProfile.getClosedTask() && uiId == 0 ) {
						if ( World.myScene.isWithFocusActor){
							if ( effectButtons[i].actor != null && !effectButtons[i].actor.logic.isBeFocus() ) {
								UI.showSceneDialog() ;
								break;
							} 
						}
					}
					// In guided mode, only focused buttons accept a press; on the main UI, an
					// unfocused hit shows the scene dialog, and the scan stops either way.
					if(World.getWorld().userProfile != null && !World.getWorld().userProfile.getClosedTask() && 
							World.isFireEvent && isOnlyFocusButtonCanPress) {
						if(!effectButtons[i].isFocus) {
							if(World.isFireEvent) {
								if (uiId == 1) {
									UI.showSceneDialog();
								}
							}
							break;
						}
					}
						// Takes the press: the first accepting button in array order wins, and on
						// the main UI the press is marked handled so later boards skip it.
						lastKeyDownTime = World.currentTimeMillis() ;
						bePressedButton = effectButtons[i] ;
						effectButtons[i].isPressed = true;	
						if( uiId == 1 ){ // 如果是在主UI上
							GameView.hasDealWithPress = true;
						}
						break ;
					}
				}
			}
			// Flags a press that hit no button, except in focus-only mode.
			if ( !isOnlyFocusButtonCanPress ){
				if( bePressedButton == null  ){
					isPressButNoButton = true;
				}
			}
		}
			
			// Drag areas are checked even when the press phase was skipped because another board
			// had claimed the press.
			for( int i=0;i< moveMaps.length ; i++){
				if ( moveMaps[i] != null ){
					int x = (int) ((GameView.keyDownX / zoomRateX) + offsetX );						
					int y =  (int) ((GameView.keyDownY / zoomRateY) + offsetY );
					boolean isMapPressed = false;
					if ( moveMaps[i].enable ){
						moveMaps[i].isPress = MathTools.testContaining(x, y, moveMaps[i].left, moveMaps[i].top, moveMaps[i].right, moveMaps[i].bottom);
						isMapPressed = moveMaps[i].isPress;
					}
					if ( isMapPressed ){
						currentMoveMap = moveMaps[i];
						break ;						
					}
				}
			}
			
			/**再给ubc上面的移动地图一个touch事件的机会*/
			if( currentMoveMap != null  ){
				// An active drag over the pressed drag area cancels any pressed button and claims
				// the press, so it moves instead of clicking.
				if ( GameView.isDoingMove && currentMoveMap.isPress ){
					if( bePressedButton != null ){
						bePressedButton.isPressed = false;
						bePressedButton.isSelected = false;		
						bePressedButton = null ;
						GameView.hasDealWithPress = true;
					}
					currentMoveMap.doMoving();
					isDoingMove = true;
				}
			}
			
			/**如果是副UI并且没有在移动地图 则把按下事件标记为已处理*/
			if ( uiId != 1  ){
				if ( currentMoveMap == null ){
					GameView.hasDealWithPress = true;
				}
			}
			
			
			
			/*结束移动*/
			if ( GameView.screenPressed == false && currentMoveMap != null ){ 
				if ( currentMoveMap != null ){
					currentMoveMap.isMoving = false;
				}
				if ( currentMoveMap != null ){
					currentMoveMap.isPress = false;
				}
				isDoingMove = false;
				currentMoveMap = null ;
		 	}
		
		
/**************************************按下松开的分界线*************************************************************************************/
		/*Release事件*/
		if( !GameView.hasDealWithRelease  ){ // 如果 release 事件还没有被处理
			
			
			// The previous selection's flags are cleared, but the reference is kept until it is
			// replaced below or finishReleaseEffect runs.
			if( beSelectButton != null ){
				beSelectButton.isPressed = false;	
				beSelectButton.isSelected = false;	
			}
			
			if( bePressedButton != null ){
					int x = (int) (( GameView.keyUpX / zoomRateX) + offsetX );
					int y = (int) (( GameView.keyUpY /zoomRateY) + offsetY );
					boolean isPressedTest = false;
					if ( bePressedButton.enable ){
						isPressedTest = MathTools.testContaining(x, y, bePressedButton.left, bePressedButton.top , bePressedButton.right , bePressedButton.bottom);
					}
					// Example: a press inside a 10–60 box and a release at x = 40 selects it; a
					// release at x = 80 drops both the pressed and the selected button.
					if ( isPressedTest ){
						beSelectButton = bePressedButton;
						beSelectButton.isSelected = true;
						GameView.hasDealWithRelease = true;
						lastSelectKeyTime = World.currentTimeMillis();
						
						buttonSelectEventUbcId = this.uiId;
						buttonSelectEventButtonId = beSelectButton.id;
					}else {
						bePressedButton.isPressed = false;
						bePressedButton.isSelected = false;
						bePressedButton = null;
						beSelectButton = null;
					}
			}
			
			if( currentMoveMap != null ){
				currentMoveMap.isPress = false;
			}
		}
/******************************************************************************************************************/
		
			
			
	}
	
}
