/*
 * Sends a special-training request for one hero and, on success, refreshes the training panel
 * through UIHeroTrain.updateAfterAction. The failure listener only posts a message and reloads no
 * collection. ErrorCodeParse builds that message from the server text and the listener's class
 * name. Both listeners set UI.isActionSucess and clear UI.isDoingAction.
 */
package heroAction;

import UIEditor.uihero.UIHeroTrain;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 
 * <p>Title: X6Game-Android</p>
 * <p>Description: 武将特训</p>
 */
public class HeroSpecialTrainAction extends A6Action {

    public HeroSpecialTrainAction(AsObject params) {
        super(params, null, null);
        
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                // The panel update comes after the flags are set, so it runs with UI.isDoingAction
                // already false.
                UIHeroTrain.getInstance().updateAfterAction();
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                // Nothing is reloaded on this path, so the local hero data stays as it was before
                // the request.
                UI.postMsg(ErrorCodeParse.parse(((ActionEvent) event).getMessage(),
                        getClass().getName()));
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
     * 执行特化动作
     * <b>使用方法</b>
     * <pre>
     * {@code 
     *          if (!HeroSpecialTrainAction.doHeroSpecialTrainAction("武将id"))
     *              //做自己的操作
     * } 
     * </pre>
     * @param heroId 武将id
     * @return 始终返回false
     */
    public static boolean doHeroSpecialTrainAction(String heroId) {
        AsObject params = new AsObject();
        params.setProperty("heroId", heroId); //id
        new HeroSpecialTrainAction(params).executeOnThreadSync("武将特训中……");
        // The value is always false; the outcome is in the UI flags.
        return false;
    }
}
