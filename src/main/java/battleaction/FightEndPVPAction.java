/*
 * Settles a PVP fight by its id in the same way as the PVE settlement. A static isWaitingResult
 * flag allows one request at a time, and a static asynchronous flag decides whether the listeners
 * change the UI action state. On failure the PVP fight list is reloaded. hasReload is then set
 * when that reload succeeded and UI.hasEnterJunqing is true.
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

/**
 * Pvp结算
 * 
 */
public class FightEndPVPAction extends A6Action {
	/**
	 * Only the failure listener sets this flag to true, and nothing in this class clears it.
	 */
	public static boolean hasReload = false;
	public static boolean isWaitingResult = false;

	public FightEndPVPAction(AsObject pAsObj) {
		super(pAsObj, null, null);

		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				Scene.initAutoBtl();
				Scene.initBattleVector();
				if (!asynchronous) {
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
				// Cleared on both success and failure, so the next doFightEndPVPAction call can
				// send a request.
				isWaitingResult = false;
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
				boolean success = new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						World.getWorld().userProfile.getFightPVPs()
						}).load();
				
				if (success) {
					Scene.initAutoBtl();
					Scene.initBattleVector();
					// Set only when the reload worked and UI.hasEnterJunqing is true.
					if(UI.hasEnterJunqing){
						hasReload = true;
					}
				}
				if (!asynchronous) {
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
				isWaitingResult = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

		};
	}

	/**
	 * asynchronous is static and is read by the listeners when they run, so it holds the value
	 * from the latest accepted call.
	 */
	private static boolean asynchronous = false;

	/**
	 * @param fightId
	 * @param asyn
	 *            为true时不修改UI的操作状态
	 */
	public static boolean doFightEndPVPAction(String fightId, boolean asyn) {
		// A call made while a result is pending is ignored, and the method still returns false.
		if (!isWaitingResult) {
			isWaitingResult = true;
			asynchronous = asyn;
			AsObject asParams = new AsObject();
			asParams.setProperty("fightId", fightId);
			FightEndPVPAction fightEndPvp = new FightEndPVPAction(asParams);
			fightEndPvp.executeOnThreadSync("请稍后...");
		}
		return false;
	}
}
