/*
 * When the NPC is selected, reads a reward written as "itemId@count", looks up the item's name,
 * and asks the player to confirm taking it. It sends the request only after the player confirms,
 * and posts a success message if the request succeeds. The button state is always cleared
 * afterwards.
 */
package jaldeLio;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.Actor;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import system.RequestNormalNPCAction;

public final class NPC274Logic extends BasicLogic {
	
	public NPC274Logic(Actor actor) {
		super(actor);
	}

	@Override
	protected final void beSelected() {
		super.beSelected();
		
		String reward = Sys.normalNPC;
		String[] parts = null;
		
		String itemId = "";
		int count = 0;
		
		try
		{
			// For example, "A@3" gives itemId "A" and count 3. Without an '@', reading parts[1]
			// throws, count stays 0, and nothing is offered.
			parts = reward.split("@");
			itemId = parts[0];
			count = Integer.parseInt(parts[1]);
		}
		catch(Exception e){}
		
		if (!StringUtils.isNullOrEmpty(itemId) && count > 0)
		{
			String itemName = null;
			try
			{			
				itemName = ((Item)UserProfileManager.getItemSpec(itemId)).getName();
			}
			catch(Exception e){}
			
			if (!StringUtils.isNullOrEmpty(itemName))
			{			
				String confirmText = "是否领取" + count + "个" + itemName + "？";

				// Because && short-circuits, the request is sent only when the player confirms.
				if (UI.showConfirm(World.getUICanvas(), confirmText, "确定", "取消")
						&& /* 点击确定 */RequestNormalNPCAction.doRequestNormalNPCAction())
				{
					UI.postMsg("领取成功");
				}
			}
		}		
		// These run on every path, including a failed parse or a refusal.
		button.isPressed = false;
		button.isSelected = false;
	}	
}
