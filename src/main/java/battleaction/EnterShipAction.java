/*
 * Sends an empty-parameter request and hands a successful result to UserProfileManager, then
 * reinitialises the auto-battle state. On failure it posts the server message as an error and
 * reloads only the user's FightPVE collection, reporting the load result through
 * UI.setReloadSuccess. Both listeners clear UI.isDoingAction.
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

public class EnterShipAction extends A6Action {

	public EnterShipAction(AsObject arg) {
		super(arg, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public final void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The auto-battle state is rebuilt only after the profile has taken in the result.
				Scene.initAutoBtl();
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
				// 失败后的提示
				String msg = "EnterShipAction fail reason: "
						+ ((ActionEvent) event).getMessage();
				UI.postErrorMsg(((ActionEvent) event).getMessage());

				ItemsCollection[] itemsCol = {
						World.getWorld().userProfile.getFightPVEs()
						};
				UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(
						itemsCol);
				// UI.setReloaded is called first, and then the boolean from loader.load() is
				// passed to setReloadSuccess, so a failed reload is reported as well as a
				// successful one.
				UI.setReloaded();
				UI.setReloadSuccess(loader
						.load());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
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
	 * 拉取角色 联盟信息
	 */
	public static boolean doEnterShipAction() {

		AsObject param = new AsObject();
		EnterShipAction action = new EnterShipAction(param);
		// The call blocks with a waiting message while the request runs, and the method always
		// returns false.
		action.executeOnThreadSync("网络请求中,请稍后...");

		return false;
	}
}
