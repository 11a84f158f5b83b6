/*
 * Sends a speed-up request for a player building, carrying the building uid, a money id and an
 * amount, and reacts to the server result through two listeners. The static entry point sets the
 * logic object's isSpeedUpAction flag and links that object to the action before executing it, and
 * both listeners clear the flag again. On success with building status 1, it creates or restarts
 * the level-up actor as a non-cycling animation and calls setExpPrice. On failure it posts
 * messages and reloads the PVE fight and hero collections.
 */
package buildAction;

import a6action.A6Action;

import jaldeLio.PlayerBuildingLogic;

import cn.belranex.common.pub.Money;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.user.UserProfile;

import vallaRel.X6Actor;

public class BuildingUpSpeedAction extends A6Action
{
 /**
  * Set by doBuildingUpSpeedAction after construction; both listeners dereference it, so the action
  * must not run without it.
  */
 PlayerBuildingLogic playerBuildingLogic = null;

 public BuildingUpSpeedAction(AsObject data)
 {
  super(data, null, null);
  _onSuccess = new IEventListener() {
   public final void performEvent(DorraNoEvent dorraNoEvent) {
    UserProfileManager.getInstance().handleActionResult(dorraNoEvent);
    String str = getClass().getName() + "成功";
    playerBuildingLogic.isSpeedUpAction = false;
    
    // The status is read only after handleActionResult has processed the event.
    if(playerBuildingLogic.playerBuilding.getStatus()==1)
    {
     // The actor is reused across speed-ups: it is built once on first use and otherwise set back
     // to action 1, with actionCycle cleared in both branches.
     if(playerBuildingLogic.upLevelActor==null)
     {
      playerBuildingLogic.upLevelActor = new X6Actor("a6_shengjiguangxiao",1);
      playerBuildingLogic.upLevelActor.actionCycle = false;
     }
     else
     {
      playerBuildingLogic.upLevelActor.setAction(1, true);
      playerBuildingLogic.upLevelActor.actionCycle = false;
     }
     //播放升级特效；
     playerBuildingLogic.setExpPrice();
    }
    
   }
   public final void postPerformEvent(DorraNoEvent xingCloudevent)
   {
    
   }
   public final void prePerformEvent(DorraNoEvent xingCloudevent) {
   }
  };
  _onFail = new IEventListener() {
   public final void performEvent(DorraNoEvent event)
   {
    ActionEvent actionEvent = (ActionEvent)event;
    String failMsg = getClass().getName() + "失败";
    String failReason = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
    // A null message posts the network notice in addition to the generic failure message below, so
    // the user sees two messages.
    if (actionEvent.getMessage() == null) {
     UI.postMsg("不好意思，网络不稳定，请稍候再试");
    }
    UI.postMsg("加速升级失败");
    playerBuildingLogic.isSpeedUpAction = false;
    
    UserProfile userProfile = World.getWorld().userProfile;
    // The PVE fight and hero collections are reloaded together, and the result of load() is passed
    // on as the reload success.
    UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(new ItemsCollection[] {userProfile.getFightPVEs(), userProfile.getPlayerHeros() });
    UI.setReloaded();
    UI.setReloadSuccess(loader.load());
   }
   public final void postPerformEvent(DorraNoEvent event){}
   public final void prePerformEvent(DorraNoEvent event) {}
  };
 }
 
 /**
  * num carries CurrentExp unchanged. The method always returns true; the outcome reaches the
  * listeners, not the caller.
  */
 public static boolean doBuildingUpSpeedAction(PlayerBuilding buildin, int MoneyID,int CurrentExp,PlayerBuildingLogic playerBuildingLogic1)
 {
  AsObject data = new AsObject();
  
  data.setProperty("buildingId", buildin.getUid());
  data.setProperty("moneyId", MoneyID);
  data.setProperty("num", CurrentExp);
  BuildingUpSpeedAction upLevel = new BuildingUpSpeedAction(data);
  // Set before execution so the logic sees a speed-up in progress until one of the listeners
  // clears it.
  playerBuildingLogic1.isSpeedUpAction = true;
  upLevel.playerBuildingLogic = playerBuildingLogic1;
  upLevel.executeOnThreadSync("请稍等...");
  return true;
 }
 public static boolean doBuildingUpSpeedAction(PlayerBuilding buildin, Money MoneyID,int CurrentExp,PlayerBuildingLogic playerBuildingLogic1)
 {
  // The enum constant's ordinal is sent as moneyId, so reordering the Money constants changes the
  // id sent to the server.
  return doBuildingUpSpeedAction(buildin, MoneyID.ordinal(), CurrentExp,playerBuildingLogic1);
 }
}
