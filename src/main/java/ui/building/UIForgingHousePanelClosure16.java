/*
 * Shop item button that, on reaching status 1, shows its description with curNormalItem's gold
 * price. It also stores its item id as selectId, which the buy listener uses to index the parallel
 * shop arrays.
 */
package ui.building;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure16 extends UI_ItemButton {
    private Item curNormalItem;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure16(UI_ForgingHousePanel $panel, int itemId, Item $item, Item $curNormalItem) {
        super(itemId, $item, -1);
        this.panel = $panel;
        this.curNormalItem = $curNormalItem;
    }

    public final void setStatus(int dwStatus) {
        super.setStatus(dwStatus);
        if (getStatus() == 1) {
            this.panel.itemDesc.setDescribe(getDescribe() + "售价" + this.curNormalItem.getGold() + "铜钱。");
            this.panel.selectId = getItemId();
        }
    }
}
