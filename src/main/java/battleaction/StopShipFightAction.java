/*
 * Tells the server to stop the ship fight and resets local battle state. On success the result is
 * applied to the profile, Scene's auto-battle and battle list are reinitialised and the auto tower
 * is stopped. On failure the player's PVE fights are reloaded, and Scene is reinitialised only if
 * that reload succeeds. Both paths clear UI.isDoingAction.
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

import ui.building.BattleTowerEnter;

public class StopShipFightAction extends A6Action {
    public StopShipFightAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(com.dorrano.event.DorraNoEvent xinge_event) {
                UserProfileManager.getInstance().handleActionResult(xinge_event);
                // Order matters here: the profile is updated first, then Scene state is reset,
                // then the tower's auto mode is stopped.
                Scene.initAutoBtl();
                Scene.initBattleVector();
                // Of the two stop actions, only this one also stops the automatic battle tower;
                // the valley variant does not.
                BattleTowerEnter.doStopAutoTower();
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
                String reason = "StopShipFightAction fail reason: " + ((ActionEvent) event).getMessage();
                // Only the PVE fight collection is reloaded after the failed stop.
                ItemsCollection[] items = new ItemsCollection[]{
                        World.getWorld().userProfile.getFightPVEs()
                };
                UIItemCollectionLoaderArr reloader = new UIItemCollectionLoaderArr(items);
                // setReloaded is called before load and setReloadSuccess after it, bracketing the
                // reload.
                UI.setReloaded();
                boolean reloadSuccess = reloader.load();
                UI.setReloadSuccess(reloadSuccess);
                // A failed reload leaves Scene untouched.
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
     * Sends an empty request; returns false whatever the outcome.
     */
    public static boolean doStopShipFightAction() {
        AsObject disruptObject = new AsObject();
        new StopShipFightAction(disruptObject).executeOnThreadSync("网络请求中,请稍后...");
        return false;
    }
}
