/*
 * Sends an attribute-strengthening request for one hero. The success listener applies the result,
 * shows a notice and refreshes the hero panel's strength item. The failure listener shows the
 * error and reloads both the player's heroes and the player's items in one
 * UIItemCollectionLoaderArr, whose load result goes to UI.setReloadSuccess. Both listeners end by
 * setting the shared UI flags.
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

import model.user.UserProfile;

import ui.rolesInformation.UI_Hero;

/**
 * <p>Description: 武将属性强化</p>
 */
public class HeroStrengthAction extends A6Action {

    public HeroStrengthAction(AsObject params) {
        super(params, null, null);

        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UI.postMsg("属性强化成功", 2);
                UI_Hero.getInstance().updateStrengthItem();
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

                UserProfile up = World.getWorld().userProfile;
                // Two collections are reloaded here, heroes and items, where the growth action
                // reloads heroes only.
                ItemsCollection[] sourcecollection = { up.getPlayerHeros(),
						up.getPlayerItems() };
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
     * Only the hero id is packed. The method starts the action with its wait text and returns
     * false whatever happens; the outcome is read from UI.isActionSucess.
     */
    public static boolean doHeroStrengthAction(String heroId) {
        AsObject params = new AsObject();
        params.setProperty("heroId", heroId); //id
        new HeroStrengthAction(params).executeOnThreadSync("武将强化中...");
        return false;
    }
}
