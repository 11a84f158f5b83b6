/*
 * Confirms a quench. It finds the first selected arm button, rejects heroes at war or in training,
 * checks the balance in the chosen currency and then sends the enchant action for that slot's
 * item. A gold balance that is too low opens a dialog whose OK and cancel buttons are wired to
 * Closure19 and Closure20. lastMasterPower is refreshed before any payment check.
 */
package ui.building;

import UIEditor.common.ArmyManager;

import cn.belranex.common.pub.Money;
import cn.belranex.common.util.Sys;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import mall.EnchantItemAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.user.UserProfile;

import ui.X6Component;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure13 implements X6Component.OnClickListener {
    private UI_ItemButton[] btnsArm;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure13(UI_ForgingHousePanel $panel, UI_ItemButton[] $btnsArm) {
        this.panel = $panel;
        this.btnsArm = $btnsArm;
    }

    public final void onClick() {
        UserProfileManager upManger = UserProfileManager.getInstance();
        UI_ItemButton btnHero = null;
        // Only the first selected button counts. Its icon must be visible, because Closure7 fills
        // only the ports that hold equipment.
        for (UI_ItemButton b : this.btnsArm) {
            if (b.isSelected()) {
                btnHero = b;
                break;
            }
        }
        if (btnHero == null || !btnHero.getIcon().isVisible()) {
            UI.postMsg("请选择武将和需要淬炼的装备");
            return;
        }
        PlayerHero ph = (PlayerHero) btnHero.getUserInfo();
        if (UserProfileManager.isHeroInWar(ph)) {
            UI.postMsg("武将在战斗状态下不可淬炼");
        } else if (UserProfileManager.isHeroInTrain(ph)) {
            UI.postMsg("武将在修炼状态下不可淬炼");
        } else {
            int nMoneyType;
            this.panel.lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
            // a remaining free quench makes the cost zero
            int priceMulti = UserProfileManager.getInstance().getFreeQuenchCount() > 0 ? 0 : 1;
            UserProfile userProfile = World.getWorld().userProfile;
            // Coupons cost twice enchantingCostMoney and gold costs it once, and a priceMulti of 0
            // makes both thresholds 0. For example, with enchantingCostMoney 10 and no free
            // quench, 19 coupons or 9 gold fails the check, while 20 coupons or 10 gold passes.
            if (this.panel.rdoCoupon.isSelected()) {
                int paysize = priceMulti * Sys.enchantingCostMoney * 2;
                nMoneyType = Money.Coupon.ordinal();
                if (userProfile.getCoupon() < paysize) {
                    UI.postMsg("点券不足");
                    return;
                }
            } else if (this.panel.rdoGold.isSelected()) {
                nMoneyType = Money.Yuanbao.ordinal();
                if (userProfile.getYuanbao() < priceMulti * Sys.enchantingCostMoney) {
                    UI.postMsg("您拥有的黄金不足");
                    UI_NormalButton btnOK = new UI_NormalButton("确定");
                    btnOK.addListener(new UIForgingHousePanelClosure19(this.panel, btnOK));
                    UI_NormalButton btnCancel = new UI_NormalButton("取消");
                    btnCancel.addListener(new UIForgingHousePanelClosure20(this.panel, btnCancel));
                    UI_MsgDialog.showPanel("提示", "您拥有的黄金不足，是否进行充值？", btnOK, btnCancel);
                    return;
                }
            } else {
                // Neither payment radio button is selected, so no request is sent.
                UI.postMsg("请选择支付方式");
                return;
            }
            // The position string is passed as fixed zeros, and the item is the hero's equipment
            // at the selected slot's id.
            String pos_enp = "0@0@0@0";
            PlayerItem[] items = upManger.getEquipments(ph);
            EnchantItemAction.doEnchantItemAction(items[btnHero.getItemId()], ph, pos_enp, nMoneyType);
        }
    }
}
