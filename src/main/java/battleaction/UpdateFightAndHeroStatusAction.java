/*
 * Asks the server to refresh one fight's state and the heroes' status, guarding against
 * overlapping requests. Two static flags are shared by every instance. isWaitingResult blocks new
 * requests until a reply arrives, and asynchronous decides whether the reply touches
 * UI.isActionSucess and UI.isDoingAction. Success applies the result and reinitialises Scene.
 * Failure posts the error, reloads PVE and PVP fights, and reinitialises Scene only if the reload
 * worked.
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

import model.user.UserProfile;

public class UpdateFightAndHeroStatusAction extends A6Action {

    /**
     * True from the moment a request is sent until either listener runs; while it is true,
     * doUpdateFightAndHeroStatusAction sends nothing.
     */
    public static boolean isWaitingResult = false;
    /**
     * Copied from the last accepted call; when true, neither listener changes the UI action flags.
     */
    private static boolean asynchronous = false;

    public UpdateFightAndHeroStatusAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {
                UserProfileManager.getInstance().handleActionResult(event);
                Scene.initAutoBtl();
                Scene.initBattleVector();
                // Synchronous calls end the UI action here; asynchronous ones leave the flags
                // unchanged.
                if (!asynchronous) {
                    UI.isActionSucess = true;
                    UI.isDoingAction = false;
                }
                // Cleared last on both paths so that the next request can be sent.
                isWaitingResult = false;
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {

                ActionEvent ae = (ActionEvent) event;
                UI.postErrorMsg(ae.getMessage());

                String reason = "UpdateFightAndHeroStatusAction fail reason: " + ae.getMessage();

                UserProfile userProfile = World.getWorld().userProfile;

                // Both the PVE and PVP collections are reloaded, whichever kind of fight the
                // request was about.
                ItemsCollection[] items = new ItemsCollection[]{
                        userProfile.getFightPVEs(),
                        userProfile.getFightPVPs(),
                };

                UIItemCollectionLoaderArr reloader = new UIItemCollectionLoaderArr(items);
                // Scene is reset only if the reload succeeds.
                if (reloader.load()) {
                    Scene.initAutoBtl();
                    Scene.initBattleVector();
                }
                if (!asynchronous) {
                    UI.isActionSucess = false;
                    UI.isDoingAction = false;
                }
                isWaitingResult = false;
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }
        };
    }

    /**
     * A call made while an earlier one is still pending is ignored. Otherwise the flag is set, the
     * mode is stored, and fightId and isPVP are sent. Returns false in every case.
     */
    public static boolean doUpdateFightAndHeroStatusAction(String fightId, boolean isPVP, boolean asyncrhonous) {
        if (!isWaitingResult) {
            isWaitingResult = true;
            asynchronous = asyncrhonous;
            AsObject params = new AsObject();
            params.setProperty("fightId", fightId);
            params.setProperty("isPVP", isPVP);
            String msg = "doUpdateFightAndHeroStatusAction params: " + params.toJSONString();

            new UpdateFightAndHeroStatusAction(params).executeOnThreadSync("请稍后...");
        }
        return false;
    }
}
