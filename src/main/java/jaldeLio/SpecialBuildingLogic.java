/*
 * Drives the special buildings on the home scene, with the kind chosen by linkActor.parameters[0].
 * The constructor and doAI set visibility from the Sys switches, and beSelected opens the panel or
 * dialog for that kind. For kind 3, both doAI and beSelected look up the FightPVE with type id 10
 * and the "challengeGeneral" profile, then use them to pick an animation or a dialog. doAI writes
 * its chosen state into the static lvbuStatue, which all instances share.
 */
package jaldeLio;

import UIEditor.battleTower.UIBattleTowerEnter;
import UIEditor.battlefield.UIBattleFieldMain;
import UIEditor.historytask.UIHistoryTaskMain;

import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.Sys;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.player.Profile;
import model.user.UserProfile;

import tools.MathTools;

import ui.activation.ActivationPanel;
import ui.mall.UI_Mall;
import ui.world.UI_LvbuDialog;

public final class SpecialBuildingLogic extends BasicLogic {
  /**
   * Animation state of the kind 3 statue, set by doAI. It is 0 when no type 10 fight exists, when
   * the fight was won but level3 is set, or when the cooldown is over; 1 while the cooldown runs;
   * 2 when the fight was won with no level3.
   */
  public static int lvbuStatue          = 0;
  /**
   * Looked up again from the PVE list on every kind 3 doAI and beSelected call, so it is never
   * carried over between calls.
   */
  private FightPVE  fightpve            = null; // 挑战吕布关卡

  public SpecialBuildingLogic(Actor actor) {
    super(actor);
    // Initial visibility only; doAI repeats the kind 3 check on every tick so later changes to
    // Sys.challengeTheGeneral take effect, while kind 4 is set only here.
    if (linkActor.parameters[0] == 3) {
      if (!Sys.challengeTheGeneral) {
        actor.visible = false;
      } else {
        actor.visible = true;
        actor.actionCycle = true;
      }
    }
    if (linkActor.parameters[0] == 4) {
      if (Sys.isCanExchange) {
        actor.visible = true;
      } else {
        actor.visible = false;
      }
    }
  }

  @Override
  protected void beSelected() {
    super.beSelected();
    UserProfile pro = World.getWorld().userProfile;

    switch (linkActor.parameters[0]) {
    case 0:
      // Kind 0 stays locked until the guide variable reaches 18; the tip shown is indexed by the
      // player's country.
      if (pro.getFuncGuideVar() < 18) {// 箭塔(新手引导)
        UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[4][World.getWorld().userProfile.getCountry()]);
        return;
      }
      UIBattleTowerEnter.getInstance().show();
      break;
    case 1:// UI_Mall
      UI_Mall.showPanel();
      break;
    case 2:
      UIHistoryTaskMain.getInstance().show();
      break;
    case 3:
      boolean isfound = false;
      // Takes the first fight with type id 10; an empty list leaves isfound false and shows the
      // opening dialog in mode 4.
      FightPVE[] pveList = UserProfileManager.getInstance().getFightPVEs();
      fightpve = null;
      for (int k = 0; k < pveList.length; ++k) {
        if (pveList[k].getTypeId() == 10) {
          fightpve = pveList[k];
          isfound = true;
          break;
        }
      }
      if (!isfound) {// 未进入该关卡
        String openmessage = "想挑战我么杂鱼,我对你可不感兴趣?";
        UI_LvbuDialog.showPanel(openmessage, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 4);
      } else {// 已经进入了副本
        // With no profile, times stays 0 and isfailed stays false, so the player counts as within
        // the limit and not failed.
        Profile profile = World.getWorld().userProfileManager.getProfilesCollection("challengeGeneral");
        boolean isfailed = false;
        int times = 0;
        if (profile != null) {
          isfailed = (profile.getLevel3() != null);
          // parseInt throws if level1 is not a number, which would end the selection handling
          // here.
          times = Integer.parseInt(profile.getLevel1());
        }

        // Only a count strictly above the limit takes this branch; with a limit of 3, a count of 3
        // still goes to the branch below.
        if (times > Sys.challengeTheGeneralTimes) {
          if (isfailed) {
            String noshow = "你我已经大战" + Sys.challengeTheGeneralTimes
                + "个回合,所谓人是铁饭是钢.小蝉喊我回家吃饭了,咱们明日再战!";
            UI_LvbuDialog.showPanel(noshow, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 1);
          } else if (fightpve.getWin()) {// 胜利
            String win = "居然能战胜我，干的不错啊杂鱼，这个奖励就给你吧。";
            UI_LvbuDialog.showPanel(win, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 2);
          } else {
            String noshow = "你我已经大战" + Sys.challengeTheGeneralTimes
                + "个回合,所谓人是铁饭是钢.小蝉喊我回家吃饭了,咱们明日再战!";
            UI_LvbuDialog.showPanel(noshow, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 1);
          }
        } else {// 次数未到
          if (fightpve.getWin()) {// 胜利
            // A won fight with level3 set falls back to the opening dialog in mode 4 instead of
            // the reward dialog in mode 2.
            if (isfailed) {
              if (fightpve.getWin()) {
                String openmessage = "想挑战我么杂鱼,我对你可不感兴趣?";
                UI_LvbuDialog.showPanel(openmessage, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 4);
                return;
              }

            }
            String win = "居然能战胜我，干的不错啊杂鱼，这个奖励就给你吧。";
            UI_LvbuDialog.showPanel(win, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 2);
            return;
          } else {
            int gap = Sys.challengeTheGeneralCoolingTime;
            // Seconds since the fight ended. For example, with a 600 second gap and a fight that
            // ended 100 s ago, 100 < 600 gives the wait dialog in mode 8; a fight that ended 700 s
            // ago gives mode 4.
            long elapsed = (World.currentTimeMillis() - fightpve.getEnd()) / 1000;
            if (elapsed < gap) {// 战斗结束时间在CD期内
              MathTools.formatTimeFromLong((gap - elapsed) * 1000);
              String wait = "哼，当你选择挑战我的时候你已经败了，回去练练再来吧杂鱼。";
              UI_LvbuDialog.showPanel(wait, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 8);
            } else {// 已开启
              String openmessage = "想挑战我么杂鱼,我对你可不感兴趣?";
              UI_LvbuDialog.showPanel(openmessage, EngineConstant.SCREEN_HEIGHT / 6, EngineConstant.SCREEN_HEIGHT / 3, 4);
            }
          }
        }
      }
      break;
    case 4:
      ActivationPanel.showPanel();
      break;
    case 5:// 演武
      UIBattleFieldMain.getInstance().show();
      break;
    default:
      return;
    }
  }

  @Override
  public void doAI() {
    super.doAI();
    // parameters0=类型: 0=箭塔,1=商城,2=历史任务,3=吕布,4=激活,5=演武
    if (linkActor.parameters[0] == 3) {
      if (!Sys.challengeTheGeneral) {
        linkActor.visible = false;
      } else {
        linkActor.visible = true;
        linkActor.actionCycle = true;
      }
      // Same first-match lookup for type id 10 as in beSelected.
      FightPVE[] pveList = UserProfileManager.getInstance().getFightPVEs();
      fightpve = null;
      for (int k = 0; k < pveList.length; ++k) {
        if (pveList[k].getTypeId() == 10) {
          fightpve = pveList[k];
          break;
        }
      }

      if (fightpve == null) {
        lvbuStatue = 0;
      } else if (fightpve.getWin()) {
        Profile profile = World.getWorld().userProfileManager.getProfilesCollection("challengeGeneral");
        // Unlike beSelected, a missing profile counts as failed here, which gives state 0 rather
        // than 2.
        boolean isfailed = true;
        if (profile != null) {
          isfailed = (profile.getLevel3() != null);
        }
        if (!isfailed) {
          lvbuStatue = 2;
        } else {
          lvbuStatue = 0;
        }
      } else {
        int gap = Sys.challengeTheGeneralCoolingTime;
        long elapsed = (World.currentTimeMillis() - fightpve.getEnd()) / 1000;
        // Remaining cooldown in seconds: a 600 second gap with 100 s elapsed leaves 500, giving
        // state 1. At 600 s or more the result is zero or negative, giving state 0.
        elapsed = gap - elapsed;
        if (elapsed <= 0) {
          lvbuStatue = 0;
        } else {
          lvbuStatue = 1;
        }
      }
      // The state number is used directly as the actor's action index.
      linkActor.setAction(lvbuStatue, false);
      linkActor.nextFrame();
    }
  }
}
