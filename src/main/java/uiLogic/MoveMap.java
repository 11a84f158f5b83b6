/*
 * Turns a drag along one axis into a whole number of cells (indexOffset) and a pixel remainder
 * (drowOffset). The move position is clamped to the map's own bounds first. Nothing happens unless
 * enable is set, and singleWH must be non-zero.
 */
package uiLogic;

import gameEngine.GameView;

import tools.MathTools;

/** 移动地图 */

public final class MoveMap extends BaseUIUnit {
	
	public boolean isPress = false;
	public boolean enable;
	public boolean isMoving = false;
		
	private int indexOffset;
	private int drowOffset;
	private int singleWH;
	private boolean isVertical;
		
	public final void doMoving(){
		if( enable ) {
			this.isMoving = true;
			if ( !isVertical ){
				int x = MathTools.limit(GameView.keyMoveX , left , right );
				int temp = GameView.keyDownX - x ;
				indexOffset = temp / singleWH; 
				// Java integer division truncates toward zero, so negative values are moved down
				// one cell. For example, temp = -50 with singleWH = 40 gives -1, then -2, so temp1
				// = -80 and drowOffset = 30; temp = 70 gives index 1 and drowOffset 30.
				if ( indexOffset  < 0 )indexOffset -- ;
				int temp1 = indexOffset * singleWH ;
				drowOffset  =  temp - temp1 ;
			}else {
				int y = MathTools.limit(GameView.keyMoveY , top , bottom ); 
				int temp = GameView.keyDownY - y ;
				indexOffset = temp / singleWH; 
				if ( indexOffset  < 0 )indexOffset -- ;
				int temp1 = indexOffset * singleWH ;
				// The vertical branch takes the remainder with the opposite sign (temp1 - temp)
				// from the horizontal one.
				drowOffset = temp1 - temp ;
				}
			}
		}
	
	}
