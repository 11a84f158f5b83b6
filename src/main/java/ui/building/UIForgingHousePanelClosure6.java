/*
 * Smelt button listener. The last button in btnsSmelt carries the player item from which the mix
 * output is looked up, and the first button holds the source gem. When the last icon is shown, it
 * checks bag space and sends the mix action for the source gem's id.
 */
package ui.building;

import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import itemaction.MixItemAction;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure6 extends ActionAdapter {
    private UI_ItemButton[] btnsSmelt;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure6(UI_ForgingHousePanel $panel, UI_ItemButton[] $btnsSmelt) {
        this.panel = $panel;
        this.btnsSmelt = $btnsSmelt;
    }

    protected final void onReleased(MotionEvent event) {
        UI_ItemButton button = this.btnsSmelt[this.btnsSmelt.length - 1];
        if (button.getIcon().isVisible()) {
            GoogleAnalysis.trackEventBuilding("铁匠铺", "合成");
            UserProfileManager upManger = UserProfileManager.getInstance();
            Item buyItem = this.btnsSmelt[0].getIcon().getItem();
            PlayerItem targetItem = (PlayerItem) button.getUserInfo();
            int oldNum = upManger.getPlayerItemNum(buyItem.getId());
            Item diamondMix = UserProfileManager.getDiamondMix(targetItem);
            int targetNum = upManger.getPlayerItemNum(diamondMix.getId());
            // The mix goes ahead if the bag has room for the output's type, if three or fewer
            // source gems are held, or if the output is already owned. For example, a full bag
            // with five source gems and none of the output posts the bag-full message.
            if (!UserProfileManager.isPackageFull(diamondMix.getTypeId()) || oldNum <= 3 || targetNum > 0) {
                MixItemAction.doMixItemAction(buyItem.getId());
            } else {
                UI.postMsg("背包已满，无法存储更多物品，请先清理背包");
            }
        } else {
            UI.postMsg("请先设置好要合成的宝石");
        }
    }
}
