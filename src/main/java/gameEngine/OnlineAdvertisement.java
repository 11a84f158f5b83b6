/*
 * Marks a level-prize event active while Sys.levelPrize is not empty. On the first active call it
 * loads the items of each of the twelve boxes into a static table that all instances share and
 * reuse.
 */
package gameEngine;

import cn.belranex.common.util.Sys;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.reward.LoginTimePrize;

public final class OnlineAdvertisement {

	private boolean isInActive = false;
	
	private static int[] level = new int[] {5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60};
	
	private static String [] boxesStrings = new String[] {
			"Box-35", "Box-36", "Box-37", "Box-38", "Box-39", "Box-40", "Box-66", "Box-67", "Box-68", "Box-69",
			"Box-70", "Box-71"
		};
	
	private static Item[][] items = null;
	
        
	public final void doOnlineAdvertisement() {
		if (!Sys.levelPrize.equals("")) {
			isInActive = true;
			if (items == null) {
				// Sized 12 to match boxesStrings, one row per box name.
				items = new Item[12][];
				for (int i = 0; i < boxesStrings.length; i++) {
					items[i] = LoginTimePrize.getAllItems(boxesStrings[i]);
				}	
			}
		} else {
			isInActive = false;
		}
		
	}

}
