/*
 * A translucent bar as wide as the screen and kept on top. Its moveLocation ignores the requested
 * offsets and pins the bar a fixed distance above the bottom of the screen.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.VallaRel;
import ui.X6Label;

public class UI_IntroBar extends X6Label {
	public UI_IntroBar() {
		this.setAlwaysOnTop(true);
		this.setBackground(0x99000000);
		if(EngineConstant.isSmall){
			this.setSize(EngineConstant.SCREEN_WIDTH, 30);
		}else{
			this.setSize(EngineConstant.SCREEN_WIDTH, 45);
		}
		
		
		
	}

	@Override
	protected void drawText(VallaRel g) {
		super.drawText(g);

	}

	@Override
	public void moveLocation(int x, int y, boolean eliding) {
		if(EngineConstant.isSmall){
			// The offsets are worked out from the current position. For example, on a small screen
			// with SCREEN_HEIGHT 480 and height 30 the bar lands at x 0, y 480 - 56 - 30 = 394.
			super.moveLocation(-getX(),
					-getY() + EngineConstant.SCREEN_HEIGHT - 56 - getHeight(), true);
		}else{
			super.moveLocation(-getX(),
					-getY() + EngineConstant.SCREEN_HEIGHT - 85 - getHeight(), true);
		}
	}

}
