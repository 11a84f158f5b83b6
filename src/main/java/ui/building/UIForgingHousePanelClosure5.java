/*
 * Gem button in the smelting view that shows its description in lblBox2 whenever it is set to
 * status 1.
 */
package ui.building;

import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;

final class UIForgingHousePanelClosure5 extends UI_ItemButton {
    private boolean isFirst3;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure5(UI_ForgingHousePanel $panel, boolean $isFirst3) {
        super(0, null, -1);
        this.panel = $panel;
        this.isFirst3 = $isFirst3;
    }

    public final void setStatus(int dwStatus) {
        // Status is read before super.setStatus runs, so with isFirst3 set the picker opens only
        // when a button already at status 1 is set to 1 again.
        if (this.isFirst3 && dwStatus == 1 && getStatus() == 1) {
            UI_PlayerItemPanel.showPanel("选择宝石", new int[][]{new int[]{4, 11}}, null, 2);
            UI_PlayerItemPanel.getInstance();
            UI_PlayerItemPanel.getRightBtn().setName("选择宝石_确定");
        }
        super.setStatus(dwStatus);
        if (dwStatus == 1) {
            this.panel.lblBox2.setText("说明：" + getDescribe());
        }
    }
}
