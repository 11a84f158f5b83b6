/*
 * Checks whether the player's yuanbao balance covers a cost. If it is short, it posts a message,
 * opens the main UI's recharge panel and returns false.
 */
package UIEditor.common;

import gameEngine.UI;
import gameEngine.World;

import model.user.UserProfile;

import ui.mainui.UI_MainUI;

public final class MoneyTest {

    private static UserProfile up = World.getWorld().userProfile;

    public static boolean testYuanBaoEnough(int cost) {
        boolean b = true;
        if (up.getYuanbao() < cost) {
            b = false;
            UI.postMsg("黄金不足，请充值");
            UI_MainUI mui = UI_MainUI.getmainUI();
            mui.showRechangePanel();
        }
        return b;
    }
}
