/*
 * Holds the one UI manager, created lazily by sharedUI, and opens two screens on it: the player's
 * own farm, and a battle replay shown only when its data checks pass.
 */
package ui;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.UI;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVP;

import tools.SoundManager;

import ui.battle.A6Battle;
import ui.battle.BattleField;
import ui.farm.FarmLand;
import ui.farm.FarmLandTools;
import ui.task.UI_HistoryTaskPanel;

public final class X6UI extends UIManager {

    private static X6UI instance;


    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static X6UI sharedUI() {
        if (null == instance) {
            instance = new X6UI();
        }
        return instance;
    }

    public static boolean containYellowRect = true;
    public static boolean waitScreenTouch = false;

    public final void showFarm() {
        World.vars[78] = 1;
        // The shared farm statics are pointed at the logged-in user's uid before the farm and its
        // tools are added.
        FarmLand.isSelfFarm = true;
        FarmLand.targetUid = World.getWorld().userProfile.getUid();
        addToolbar(FarmLand.sharedFarmLand());
        addToolbar(FarmLandTools.sharedFarmLand());
    }

    public final void showZhandou(OwnedItem currenInstance) {
        // 如果pvp对象战斗力为0，则不进入战斗场景;
        if (currenInstance instanceof FightPVP) {
            FightPVP pvp = (FightPVP) currenInstance;
            if (pvp.getTargetFightStrength() <= 0) {
                UI.postMsg(pvp.getTargetName() + "武将不在，被我军趁机攻击，不战而降。");
                return;
            }
        }
        SoundManager.playBackgroundSound(2, false);

        // Three exits post a message and skip the battle: a PVP target with strength 0 or less, no
        // hero data in the first row, or a first row of 11 entries or fewer.
        String[][] unitAttr = World.getWorld().userProfileManager.getHerosStr(currenInstance);
        if (unitAttr[0] == null) {
            // 已经撤了;
            UI.postMsg("武将不在，无法观看");
            return;
        }
        if (unitAttr[0].length <= 11) {
            //战报过期;
            UI.postMsg("战报过期，无法观看");
            return;
        }

        A6Battle battle = new A6Battle(currenInstance);
        BattleField battleField = new BattleField(battle);
        battleField.setName("战斗场景");
        battleField.setSize(root.getRect().width(), root.getRect().height());
        battleField.moveLocationToScreenCenter();
        addToolbar(battleField);
        UI_HistoryTaskPanel.isShowBattlePanel = false;
    }
}
