/*
 * A clickable rectangle on a board, with pressed, selected, enable and focus flags that the
 * board's touch handling reads and writes. focusDraw draws a focus marker only while the player's
 * task is not closed. It creates the marker actor when first needed and cycles focusFrame through
 * 0–14.
 */
package uiLogic;

import android.graphics.Canvas;

import gameEngine.Actor;
import gameEngine.Page;
import gameEngine.World;

import vallaRel.X6Actor;

/*
 * 每个UI底部可以有多个
 * */
public final class UIButton extends BaseUIUnit{

	public X6Actor  focusSignActor = null;
	
	private int focusFrame;
	
	public Actor actor;
	
	public boolean isPressed = false;
	
	public boolean isSelected = false;
	
	public boolean enable = true;
	

	public boolean isFocus = false;

	public UIButton( UIBottomBoardAndContainer ubc, int id,int l,int t,int r,int b){
		super(ubc, id, l, t, r, b);
	}

	public UIButton() {
	}
	
	public final void focusDraw(final Canvas canvas) {
		if (World.getWorld().userProfile != null && !World.getWorld().userProfile.getClosedTask()) {
			if(isFocus) {
				if (focusSignActor == null) {
					focusSignActor = new X6Actor("a_zsjiantou", 0);
				}

				Page.drawButtonFocus(canvas, this);

				focusFrame++;
				focusFrame %= 15;
			}
		}
	}


}
