/*
 * Colored panel that draws the icon for the panel's building type over its own rect. The icon is
 * drawn after the base draw, so it sits on top of the color.
 */
package ui.building;

import ui.UIConfig;
import ui.VallaRel;
import ui.common.UI_ColorPanel;

final class UIForgingHousePanelClosure3 extends UI_ColorPanel {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure3(UI_ForgingHousePanel $panel) {
        super(2036235, 6047519);
        this.panel = $panel;
    }

    public final void onDraw(VallaRel g) {
        super.onDraw(g);
        g.drawImageInRect(UIConfig.getBuildingIcon(this.panel.playerBuildinglogic.getBuilding().getBuildingTypeId()), getRect(), true);
    }
}
