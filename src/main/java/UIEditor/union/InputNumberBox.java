/*
 * Builds a number input control and adds it to the shared X6UI toolbar, returning it to the
 * caller.
 */
package UIEditor.union;

import UIEditor.tui.TuiDefault;

import gameEngine.InputNumberInterface;

import ui.X6NumberInput;
import ui.X6UI;

/**
 * @Title: InputNumberBox.java
 */
public final class InputNumberBox  {
	
	/**
	 *  增减文本
	 */
	public static X6NumberInput addInputBox(final int maxNum, final int minNum, final int hp, final int total, final InputNumberInterface numberInterface){
		// The horizontal position is 100 scaled by TuiDefault.scaleX; the vertical position is 0.
		int x = (int) (100 * TuiDefault.scaleX);
        X6NumberInput numberInput = new X6NumberInput(x, 0 , total, maxNum, numberInterface);
        // The upper bound is set from hp after construction, while maxNum and total go to the
        // constructor.
        numberInput.setMaxNum(hp);
        numberInput.setMinNum(minNum);
        X6UI.sharedUI().addToolbar(numberInput);
        return numberInput;
	}

}
