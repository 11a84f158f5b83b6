/*
 * Asks the server to finish hero training, and uses a static flag to stop a second request from
 * starting while one is pending. doHeroTrainFinishAction builds an empty parameter object, runs
 * the action either on a thread or through the synchronous call, and then marks the request as
 * pending. The success and failure listeners set in the constructor clear that flag. Both
 * listeners reset the practice end time on the scene; the failure listener does so only after the
 * player's heroes reload successfully.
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

public class HeroTrainFinishAction extends A6Action {
    /**
     * True from the moment a request is sent until either listener runs; while it is true,
     * doHeroTrainFinishAction returns without sending anything.
     */
    public static boolean isWaitingResult = false;
    /**
     * Holds the mode of the latest request; when it is true, the listeners leave UI.isActionSucess
     * and UI.isDoingAction untouched.
     */
    private static boolean asynchronous = false;

    public HeroTrainFinishAction(AsObject obj) {
        super(obj, null, null);
        
        _onSuccess = new IEventListener() {

            @Override
            public final void performEvent(DorraNoEvent event) {
                UserProfileManager.getInstance().handleActionResult(event);

                String str = getClass().getName() + "成功";

                if (!asynchronous) {
                    UI.isActionSucess = true;
                    UI.isDoingAction = false;
                }
                World.myScene.initPracticeEndTime();
                isWaitingResult = false;
                UI.postMsg("修炼完成");
                RemainPanel.sharedRemainPanel().updateHeros();
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event) {
            }
        };
        _onFail = new IEventListener() {

            @Override
            public final void performEvent(DorraNoEvent event) {
                ActionEvent ae = (ActionEvent) event;

                String str = getClass().getName() + "失败";
                str = getClass().getName() + " 失败原因: " + ae.getMessage();

                // Reloads the player's hero collection; the practice end time is reset only when
                // the load reports success.
                ItemsCollection[] itemCollectionArr = {World.getWorld().userProfile.getPlayerHeros()};
                boolean success = new UIItemCollectionLoaderArr(itemCollectionArr).load();
                if (success) {
                    World.myScene.initPracticeEndTime();
                }

                if (!asynchronous) {
                    UI.isActionSucess = false;
                    UI.isDoingAction = false;
                }
                isWaitingResult = false;
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event) {
            }
        };
    }

    /**
     * Returns false on every path, so the outcome can only be seen through the listeners and the
     * UI flags.
     */
    public static boolean doHeroTrainFinishAction(boolean asynchron) {
        if (isWaitingResult) {
            return false;
        }
        asynchronous = asynchron;
        AsObject obj = new AsObject();

        HeroTrainFinishAction action = new HeroTrainFinishAction(obj);

        if (asynchron) {
            action.executeOnThread();
        } else {
            action.executeOnThreadSync("网络请求请稍后...");
        }
        isWaitingResult = true;
        return false;
    }
}
