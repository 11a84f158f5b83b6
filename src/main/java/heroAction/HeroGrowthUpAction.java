/*
 * Sends a growth-enhancement request for one hero and wires the two outcomes to the game UI.
 * doHeroGrowthUpAction packs the hero id into an AsObject and starts the action. The success
 * listener applies the server result through UserProfileManager, shows a notice and refreshes the
 * hero panel's growth item. The failure listener shows the error and reloads the player's heroes.
 * Both listeners end by writing the shared static flags UI.isActionSucess and UI.isDoingAction,
 * which is how the outcome reaches other code.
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

import ui.rolesInformation.UI_Hero;

/**
 * 
 * <p>Title: A6HeroCultivateAction</p>
 * <p>Description: 武将进阶</p>
 */
public class HeroGrowthUpAction extends A6Action {

    public HeroGrowthUpAction(AsObject params) {
        super(params, null, null);
        
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	// The result is handed to the profile manager first, so the notice and the
            	// growth-item refresh below run after it.
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.postMsg("成长强化成功", 2);
                UI_Hero.getInstance().updateGrowItem();
                UI.isActionSucess = true;
                UI.isDoingAction = false;
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                ActionEvent ae = (ActionEvent) event;
                UI.postErrorMsg(ae.getMessage());

                // The player's hero collection is loaded again, and the load result goes to
                // UI.setReloadSuccess right after UI.setReloaded.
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
     * 执行武将进阶动作
     * <b>使用方法</b>
     * <pre>
     * {@code 
     *          if (!HeroGrowthUpAction.doHeroGrowthUpAction("武将id"))
     *              //做自己的操作
     * } 
     * </pre>
     * @param heroId 武将id
     * @return 始终返回false
     */
    public static boolean doHeroGrowthUpAction(String heroId) {
        AsObject params = new AsObject();
        params.setProperty("heroId", heroId); //id
        new HeroGrowthUpAction(params).executeOnThreadSync("网络请求中，请稍后...");
        // The value is false whatever the outcome; callers read UI.isActionSucess once a listener
        // has run.
        return false;
    }
}
