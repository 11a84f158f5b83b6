/*
 * Click handler for the confirm button of the raise-hero-limit prompt. It uses the player's first
 * stack of item ExpendItem-19 if that stack holds any, and otherwise offers to buy the item. In
 * both cases it then closes the prompt through the stored button.
 */
package ui.item;

import gameEngine.UserProfileManager;

import itemaction.UseItemAction;

import java.util.Vector;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.X6Component;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_NormalButton;

final class RaiseHeroLimitListener
  implements X6Component.OnClickListener
{
  private UI_PlayerItemPanel panel;
  private UI_NormalButton ok;

  RaiseHeroLimitListener(UI_PlayerItemPanel paramUI_PlayerItemPanel, UI_NormalButton paramUI_NormalButton)
  {
    this.panel = paramUI_PlayerItemPanel;
    this.ok = paramUI_NormalButton;
  }

  @Override
  public final void onClick()
  {
    String str = "ExpendItem-19";
    Vector localVector = UserProfileManager.getInstance().getPlayerItemByItemId(str);
    // Only the first stack is checked. A null list, an empty list or a first stack with a count of
    // zero all lead to the purchase offer.
    if ((localVector != null) && (localVector.size() > 0) && (((PlayerItem)localVector.get(0)).getNumber() > 0))
      UseItemAction.doUseItemAction(((PlayerItem)localVector.get(0)).getUid(), ((Item)((PlayerItem)localVector.get(0)).getItemSpec()).getId());
    else
      UI_AskAutoBuyItemPanel.showPanel("道具【援军令】不足,是否购买", 355, (Item)UserProfileManager.getItemSpec(str));
    this.ok.disposeWindow();
  }
}
