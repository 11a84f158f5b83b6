/*
 * Sends a recall request for a fight, identified by fightId and an isPVP flag. On success, the
 * server result is applied and auto-battle is rebuilt. A recall notice is posted unless
 * BattleTowerEnter.doStopTower returns true. On failure, the server error is shown, the PVE
 * fights, PVP fights and player items are reloaded together, and a failure notice is posted.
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

import ui.building.BattleTowerEnter;

/**
 * 部队召回
 * 
 */
public class FightCancelAction extends A6Action {

	public FightCancelAction(AsObject pAsObj) {
		super(pAsObj, null, null);

		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				Scene.initAutoBtl();
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// When doStopTower returns true, the usual recall notice is suppressed.
				if (!BattleTowerEnter.doStopTower()) {
					UI.postMsg("成功召回！");
				}
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;
				UI.postErrorMsg(ae.getMessage());
				UserProfile up = World.getWorld().userProfile;

				UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						up.getFightPVEs(),
						up.getFightPVPs(),
						up.getPlayerItems()
						});
				// The UI is marked reloaded before the loader runs, and setReloadSuccess records
				// the outcome afterwards; auto-battle is rebuilt only if the load succeeded.
				UI.setReloaded();
				boolean success = loader.load();

				UI.setReloadSuccess(success);
				if (success) {
					Scene.initAutoBtl();
				}
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				UI.postMsg("召回失败...");
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

		};
	}

	/**
	 * 召回
	 * 
	 * @param fightId
	 * @param isPVP
	 */
	public static boolean doFightCancelAction(String fightId, boolean isPVP) {
		AsObject asParams = new AsObject();
		asParams.setProperty("fightId", fightId);
		asParams.setProperty("isPVP", isPVP);
		FightCancelAction cancel = new FightCancelAction(asParams);
		cancel.executeOnThreadSync("部队召回中，请稍后...");
		// Always returns false; the result reaches the UI only through the listeners and the UI
		// flags.
		return false;
	}
}
