/*
 * Tab pane that ignores tab changes while the panel needs saving; otherwise it selects the tab and
 * switches the panel's view to match.
 */
package ui.building;

import ui.common.UI_TabbedPane;

final class UIForgingHousePanelClosure2 extends UI_TabbedPane {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure2(UI_ForgingHousePanel $panel) {
        this.panel = $panel;
    }

    public final void setSelectedId(int id) {
        if (!this.panel.needSave()) {
            super.setSelectedId(id);
            this.panel.changePanel(id);
        }
    }
}
