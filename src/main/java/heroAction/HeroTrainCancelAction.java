/*
 * Stops cultivation for one or more heroes. constructParam joins the ids with '|' into the
 * request. doHeroTrainCancelAction starts the action and returns UI.doAction's result. Success
 * shows a notice and refreshes the remain panel's heroes; failure reloads the player's heroes.
 * Both listeners write UI.isActionSucess and UI.isDoingAction.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.building.RemainPanel;

public class HeroTrainCancelAction extends A6Action{

    public HeroTrainCancelAction(AsObject params) {
        super(params, null, null);
    
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	// The result is applied before the notice and the remain panel refresh.
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UI.postMsg("停止修炼成功", 4);
                RemainPanel.sharedRemainPanel().updateHeros();
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        // The failure path shows the error, reloads the heroes and reports the action as failed.
        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                ActionEvent ae = (ActionEvent) event;
                UI.postErrorMsg(ae.getMessage());

                ItemsCollection[] sourcecollection = { World.getWorld().userProfile.getPlayerHeros() };
                UIItemCollectionLoaderArr loadArr = new UIItemCollectionLoaderArr(sourcecollection);
                UI.setReloaded();
                UI.setReloadSuccess(loadArr.load());
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {

            }
        };
    }
    
    /**
     * The joining matches the begin action's, without an hour: {"a","b"} becomes "a|b", one id
     * stays as it is, an empty array yields an empty string, and a null array throws
     * NullPointerException.
     */
    private static String constructParam(String[] heroIds, AsObject params) {
        String ids = "";
        for(int i=0; i<heroIds.length; i++){
            ids += heroIds[i];
            if(i==heroIds.length-1)
                continue;
            ids += "|";
        }
        params.setProperty("heroIds", ids); //武将id，以|分隔
        return ids;
    }
    
    /**
     * 执行取消修炼
     * @param heroIds
     * @return
     */
    public static boolean doHeroTrainCancelAction(String[] heroIds) {
        AsObject params = new AsObject();
        constructParam(heroIds, params);
        
        new HeroTrainCancelAction(params).executeOnThreadSync("取消修炼中...");
        // Most hero actions here return a fixed false, but this one returns what UI.doAction
        // reports after the action has been started.
        return UI.doAction("网络请求中...", false);
    }

}
