/*
 * Equipment slot button on the hero screen. logic2 opens the player item panel for the button's
 * arm slot and records the slot in parent.Index. It then rewires the panel's right button into a
 * confirm button whose EquipChoiceConfirmListener performs the equip.
 */
package ui.rolesInformation;

import gameEngine.EngineConstant;
import gameEngine.UI;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import ui.common.UI_EquipButton;
import ui.item.UI_PlayerItemPanel;

final class UIHeroClosure6 extends UI_EquipButton {
    /**
     * Package-visible so that EquipChoiceConfirmListener can reach the hero screen's selected hero
     * and slot index.
     */
    final UI_Hero parent;
    private PlayerHero playerHero;
    private int armIndex;
    
    UIHeroClosure6(final UI_Hero theHero, PlayerItem backGroundImag, int checked, PlayerHero thePlayerHero,
            int theArmIndex) {
        super(backGroundImag, checked);
        this.parent = theHero;
        this.playerHero = thePlayerHero;
        this.armIndex = theArmIndex;
    }
    
    /* (non-Javadoc)
     * @see ui.common.UI_EquipButton#logic2()
     */
    @Override
    public final void logic2() {
        if (playerHero.getStatus() != 2) {
            UI.postMsg("武将处于非空闲状态，无法操作装备。", 4);
        } else {
            // Set before the panel opens, because the confirm listener reads Index as the target
            // slot.
            parent.Index = armIndex;
            UI_PlayerItemPanel.showPanel(UI.getArmTypeStr(armIndex), new int[][] {
                { armIndex }
            }, null);
            final UI_PlayerItemPanel itemPanel = UI_PlayerItemPanel.getInstance();
            // Existing listeners are cleared so that only the confirm listener added below reacts
            // to the button.
            UI_PlayerItemPanel.getRightBtn().removeAllListener();
            UI_PlayerItemPanel.getLeftBtn().dispose();
            UI_PlayerItemPanel.getRightBtn().setText("确定");
            UI_PlayerItemPanel.getRightBtn().setName("武将_装备选择_确定");
            // Layout offsets depend on the small-screen flag.
            if (EngineConstant.isSmall) {
                UI_PlayerItemPanel.getRightBtn().setLocation(itemPanel, 27,
                        6, 40);
                UI_PlayerItemPanel.getRightBtn().setLocation(itemPanel, 0,
                        6, 40);
            } else {
                UI_PlayerItemPanel.getRightBtn().setLocation(itemPanel, 0, 10,
                        33);
            }
            UI_PlayerItemPanel.getRightBtn().addListener(new EquipChoiceConfirmListener(this));
        }
    }
}
