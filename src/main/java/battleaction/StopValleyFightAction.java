/*
 * Tells the server to stop the valley fight and resets local battle state. Success applies the
 * result to the profile and reinitialises Scene's auto-battle and battle list. Failure reloads the
 * player's PVE fights and reinitialises Scene only if that reload succeeds. Both paths clear
 * UI.isDoingAction and set UI.isActionSucess.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class StopValleyFightAction extends A6Action {
    public StopValleyFightAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(com.dorrano.event.DorraNoEvent xinge_event) {
                // The profile is updated before Scene is reset; unlike the ship variant, the
                // battle tower is not touched.
                UserProfileManager.getInstance().handleActionResult(xinge_event);
                Scene.initAutoBtl();
                Scene.initBattleVector();
                UI.isActionSucess = true;
                UI.isDoingAction = false;
            }

            public final void prePerformEvent(DorraNoEvent event) {
            }

            public final void postPerformEvent(DorraNoEvent event) {
            }
        };
        _onFail = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                String reason = "StopValleyFightAction fail reason: " + ((ActionEvent) event).getMessage();
                // After a failure, only fightPVEs is reloaded.
                ItemsCollection[] items = new ItemsCollection[]{
                        World.getWorld().userProfile.getFightPVEs()
                };
                UIItemCollectionLoaderArr reloader = new UIItemCollectionLoaderArr(items);
                // The reload status is flagged on UI around the load: setReloaded first, then
                // setReloadSuccess with the result.
                UI.setReloaded();
                boolean reloadSuccess = reloader.load();
                UI.setReloadSuccess(reloadSuccess);
                // Scene is reset only when the reload succeeded.
                if (reloadSuccess) {
                    Scene.initAutoBtl();
                    Scene.initBattleVector();
                }
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            public final void prePerformEvent(DorraNoEvent event) {
            }

            public final void postPerformEvent(DorraNoEvent event) {
            }
        };
    }

    /**
     * The request has no parameters; returns false regardless of result.
     */
    public static boolean doStopValleyFightAction() {
        AsObject disruptObject = new AsObject();
        new StopValleyFightAction(disruptObject).executeOnThreadSync("请稍后...");
        return false;
    }
}
