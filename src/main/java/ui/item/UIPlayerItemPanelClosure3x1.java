/*
 * Release handler that closes the red message dialog, runs BuildingInlayAction on
 * UI_PlayerItemPanel.logic's playerBuilding with the held item and 0, then disposes the item
 * panel.
 */
package ui.item;

import android.view.MotionEvent;

import buildAction.BuildingInlayAction;

import model.item.cn.x6game.business.item.PlayerItem;

import ui.ActionAdapter;
import ui.common.UI_MsgRedPanel;

final class UIPlayerItemPanelClosure3x1 extends ActionAdapter {
    private UIPlayerItemPanelClosure3 owner;
    private PlayerItem playerBuildingInlay;

    UIPlayerItemPanelClosure3x1(UIPlayerItemPanelClosure3 owner, PlayerItem pi)
    {
        this.owner = owner;
        playerBuildingInlay = pi;
    }

    @Override
    protected void onReleased(MotionEvent e)
    {
        super.onReleased(e);
        UI_MsgRedPanel.CloseWindow();
        // 调用镶嵌
        BuildingInlayAction.doBuildingInlayAction(UI_PlayerItemPanel.logic.playerBuilding, playerBuildingInlay, 0);
        // Goes through the static panel instance, which must be non-null when this fires.
        UI_PlayerItemPanel.instance.dispose();
    }
}
