/*
 * Handles the confirm click of the player item panel. The panel's packageType decides what
 * choosing the selected item means: attaching it to a mail, picking a gem for the forging house,
 * inlaying a gem into the building held in UI_PlayerItemPanel.logic, or, for any other type, using
 * the item. For plain use, the item must be useable and within the player's level. Checks for each
 * group and id (box keys, action power, active buffs, hero limits) then either stop with a message
 * or another dialog, or let control fall through to UseItemAction at the end.
 */
package ui.item;

import UIEditor.item.UIOpenBox;

import buildAction.BuildingInlayAction;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import itemaction.UseItemAction;

import java.util.Vector;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Box;
import model.item.itemspec.cn.x6game.gamedesign.item.BuildingInlay;
import model.item.itemspec.cn.x6game.gamedesign.item.HeroCard;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.building.UI_ForgingHousePanel;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_NormalButton;
import ui.mail.UI_Mail;
import ui.mainui.UI_MainUI;

import vallaRel.X6Actor;

final class UIPlayerItemPanelClosure3
  implements X6Component.OnClickListener
{
  private UI_PlayerItemPanel panel;

  UIPlayerItemPanelClosure3(UI_PlayerItemPanel paramUI_PlayerItemPanel)
  {
    this.panel = paramUI_PlayerItemPanel;
  }

  @Override
  public final void onClick()
  {
    // A negative selection id means nothing is chosen, which leads to the prompt in the else
    // branch.
    if (this.panel.onePage.getSelectId() >= 0)
    {
      PlayerItem localPlayerItem1 = this.panel.getSelectItem();
      if (localPlayerItem1 == null)
        return;
      // Mail mode maps the item to its attachment form. The panel closes only when that mapping is
      // non-null; otherwise the click has no effect.
      if (this.panel.packageType == 1)
      {
        PlayerItem localPlayerItem2 = UI.getAttachment(localPlayerItem1);
        if (localPlayerItem2 != null)
        {
          UI_Mail.getInstance().getEditorUser().setSendItem(localPlayerItem2);
          this.panel.disposeWindow();
        }
        return;
      }
      // Gem-combining mode: getDiamondMix must be non-null and the stack must hold at least 3 gems
      // before the gem goes to the forging house. For example, a stack of 2 is refused.
      if (this.panel.packageType == 2)
      {
        if (UserProfileManager.getDiamondMix(localPlayerItem1) == null)
        {
          UI.postMsg("顶级宝石不可合成");
          return;
        }
        if (localPlayerItem1.getNumber() < 3)
        {
          UI.postMsg("宝石合成需要至少3颗相同的宝石");
          return;
        }
        UI_ForgingHousePanel.sharedUi_ForgingHousePanel().setSelectDiamond(localPlayerItem1);
        this.panel.disposeWindow();
        return;
      }
      // Forging mode skips the combine checks and hands any selected item straight to the forging
      // house.
      if (this.panel.packageType == 3)
      {
        UI_ForgingHousePanel.sharedUi_ForgingHousePanel().setSelectDiamond(localPlayerItem1);
        this.panel.disposeWindow();
        return;
      }
      // Inlay mode reads the target building from the static UI_PlayerItemPanel.logic, so that
      // field must be set before this click.
      if (this.panel.packageType == 4)
      {
        if (UI_PlayerItemPanel.logic == null)
        {
          UI.postMsg("亲，请选择要镶嵌的建筑吧");
          return;
        }
        PlayerItem localPlayerItem3 = this.panel.getSelectItem();
        if (localPlayerItem3 == null)
        {
          UI.postMsg("亲，请选择一个要镶嵌的宝石吧");
          return;
        }
        // A building with status 2 is refused with the upgrading message.
        if (UI_PlayerItemPanel.logic.playerBuilding.getStatus() == 2)
        {
          UI.postMsg("亲，您正在升级，不能镶嵌哦");
          return;
        }
        BuildingInlay localBuildingInlay = UserProfileManager.getBuildingInlay(UI_PlayerItemPanel.logic.playerBuilding);
        // If the building already has an inlay whose time is later than World.currentTimeMillis(),
        // the player must confirm the replacement first. The two adapters are passed in the same
        // order as the confirm and cancel labels.
        if ((UserProfileManager.getBuildingInlayTime(UI_PlayerItemPanel.logic.playerBuilding) > World.currentTimeMillis()) && (localBuildingInlay != null) && (localPlayerItem3 != null))
        {
          BuildingInlay localBuildInlayItem = (BuildingInlay)UserProfileManager.getItemByPlayItem(localPlayerItem3);
          UI_MsgRedPanel.showPanel("亲，确定使用 " + localBuildInlayItem.getName() + " 替换 " + localBuildingInlay.getName() + "(将被摧毁)吗?", 335, new String[] { "确定", "取消" }, new ActionAdapter[] { new UIPlayerItemPanelClosure3x1(this, localPlayerItem3), new UIPlayerItemPanelClosure3x2(this) });
        }
        else
        {
          // With no running inlay, the gem is inlaid at once with 0 as the third argument, and the
          // panel is closed through its static instance.
          BuildingInlayAction.doBuildingInlayAction(UI_PlayerItemPanel.logic.playerBuilding, localPlayerItem3, 0);
          UI_PlayerItemPanel.instance.dispose();
        }
        return;
      }
      // str becomes the extra argument of the final use action; only a type-14 box with a stocked
      // key changes it.
      String str = "";
      Item localItem = (Item)localPlayerItem1.getItemSpec();
      if (!localItem.getUseable())
      {
        UI.postMsg("亲，您不能在此处使用这个道具哟");
        return;
      }
      // The item's level is the minimum player level. For example, a level-9 player is refused a
      // level-10 item.
      if (this.panel.up.getLevel() < localItem.getLevel())
      {
        UI.postMsg("亲，您的等级还不够，要继续努力哦");
        return;
      }
      if ("Box".equals(localItem.getGroupId()))
      {
        // A type-8 box with more than one copy goes to UIOpenBox instead of being used. A single
        // copy falls through to the use action.
        if ((localItem.getTypeId() == 8) && (localPlayerItem1.getNumber() > 1))
        {
          UIOpenBox.getInstance().show(localPlayerItem1);
          return;
        }
        // A type-14 box needs its key item in stock. If the key id is null or empty, the check is
        // skipped and the box is used with str unchanged.
        if (localItem.getTypeId() == 14)
        {
          String str1 = ((Box)localItem).getKey();
          Item localItem1;
          String str4;
          if (!StringUtils.isNullOrEmpty(str1))
          {
            localItem1 = (Item)UserProfileManager.getItemSpec(str1);
            str4 = "对应钥匙";
            if (localItem1 != null)
              str4 = " " + localItem1.getName();
            Vector localVector = World.getWorld().userProfileManager.getPlayerItemByItemId(str1);
            if ((localVector == null) || (localVector.size() == 0))
            {
              UI.postMsg("没有" + str4 + "，无法开启宝箱");
              return;
            }
            if (((PlayerItem)localVector.get(0)).getNumber() <= 0)
            {
              UI.postMsg("没有" + str4 + "，无法开启宝箱");
              return;
            }
            new X6Actor("/a6_baoxiang", 0).showInScreen();
            // The uid of the key's stack is passed as the third argument of the use action.
            str = ((PlayerItem)localVector.get(0)).getUid();
          }
        }
      }
      else
      {
        if (localItem.getId().equals("ExpendItem-1"))
        {
          World.getWorld();
          // This is the action power cap for the player's level; the item is refused once current
          // action power reaches it.
          int i = UserProfileManager.getExpSet(1, this.panel.up.getLevel()).getActionPower();
          if (World.getWorld().userProfile.getActionPower() >= i)
          {
            UI.postMsg("亲，您的行动力已满啦，不用补充啦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-4"))
        {
          // The item is refused below level 25 or while mianzhanBuf is set.
          if ((World.getWorld().userProfile.getLevel() < 25) || (UI_MainUI.mianzhanBuf != null))
          {
            UI.postMsg("亲，您已经在免战状态中哦，不用使用它啦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-2"))
        {
          // This branch and each BuffItem branch after it block reuse while the matching UI_MainUI
          // buff field is non-null.
          if (UI_MainUI.lubanBuff != null)
          {
            UI.postMsg("亲，您的道具效果还未消失，不能重复使用它哦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-6"))
        {
          if (UI_MainUI.heroDoubleBuff != null)
          {
            UI.postMsg("亲，您的道具效果还未消失，不能重复使用它哦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-5"))
        {
          if (UI_MainUI.leaderDoubleBuff != null)
          {
            UI.postMsg("亲，您的道具效果还未消失，不能重复使用它哦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-1"))
        {
          if (UI_MainUI.zhengshuiBuff != null)
          {
            UI.postMsg("亲，您的道具效果还未消失，不能重复使用它哦");
            return;
          }
        }
        else if (localItem.getId().equals("BuffItem-3"))
        {
          if (UI_MainUI.zengchanBuff != null)
          {
            UI.postMsg("亲，您的道具效果还未消失，不能重复使用它哦");
            return;
          }
        }
        else if (localItem.getTypeId() == 15)
        {
          UI_PlayerItemPanel localUI_PlayerItemPanel = this.panel;
          HeroCard localHeroCard = (HeroCard)localPlayerItem1.getItemSpec();
          // A hero card is used only once the stack reaches the card's needed number; fewer copies
          // end in the shortage message.
          if (localPlayerItem1.getNumber() >= localHeroCard.getNeedNum())
          {
            int i1 = Sys.heroMaxNum;
            int i2 = World.getWorld().userProfileManager.getHeroNumMax();
            int i3 = World.getWorld().userProfile.getPlayerHeros().size();
            // bool compares the hero count with the current limit from getHeroNumMax, and i1 is
            // the absolute cap from Sys.heroMaxNum. For example, with cap 20 and limit 10: 10
            // heroes gives the raise-limit prompt, 20 heroes gives the max notice, and 8 heroes
            // falls through to the use action.
            boolean bool = World.getWorld().userProfile.getPlayerHeros().size() < i2;
            if (i3 < i1)
            {
              new UI_NormalButton("确定");
              // At the current limit but below the cap, a confirm/cancel prompt is shown and the
              // click stops. The second argument of showPanel depends on EngineConstant.isSmall.
              if (!bool)
              {
                UI_NormalButton localUI_NormalButton10 = new UI_NormalButton("确定");
                localUI_NormalButton10.setOnClickListener(new RaiseHeroLimitListener(localUI_PlayerItemPanel, localUI_NormalButton10));
                UI_NormalButton localUI_NormalButton11 = new UI_NormalButton("取消");
                localUI_NormalButton11.setOnClickListener(new RaiseHeroLimitCancelListener(localUI_PlayerItemPanel, localUI_NormalButton11));
                if (EngineConstant.isSmall)
                  UI_MsgRedPanel.showPanel("武将个数已达当前上限，是否使用【援军令】增加武将招募数量 ?  ", 201, new X6Button[] { localUI_NormalButton10, localUI_NormalButton11 });
                else
                  UI_MsgRedPanel.showPanel("武将个数已达当前上限，是否使用【援军令】增加武将招募数量 ?  ", 335, new X6Button[] { localUI_NormalButton10, localUI_NormalButton11 });
                return;
              }
            }
            else
            {
              // At or above the absolute cap, only an OK notice is shown and the card is not used.
              UI_NormalButton localUI_NormalButton12 = new UI_NormalButton("确定");
              localUI_NormalButton12.setOnClickListener(new HeroMaxNoticeOkListener(localUI_PlayerItemPanel, localUI_NormalButton12));
              if (EngineConstant.isSmall)
                UI_MsgRedPanel.showPanel("武将数量已达最大上限，不可再招募 ", 201, new X6Button[] { localUI_NormalButton12 });
              else
                UI_MsgRedPanel.showPanel("武将数量已达最大上限，不可再招募 ", 335, new X6Button[] { localUI_NormalButton12 });
              return;
            }
          }
          else
          {
            // For example, needNum 10 with 7 cards reports 10 needed and 3 missing.
            UI.postMsg("总共需要" + ((HeroCard)localItem).getNeedNum() + "张，还差" + (((HeroCard)localItem).getNeedNum() - localPlayerItem1.getNumber()) + "张");
            return;
          }
        }
      }
      // Control reaches here only when every check above passed or did not apply; str keeps its
      // initial value unless a keyed box set it.
      UseItemAction.doUseItemAction(localPlayerItem1.getUid(), localItem.getId(), str);
    }
    else
    {
      UI.postMsg("亲，请选择物品");
    }
  }
}
