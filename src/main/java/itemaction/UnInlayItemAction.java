/*
 * Asks the server to remove an inlaid gem from a piece of equipment at a given position for a
 * hero. On success, the profile is updated and the forging panel's gem view is redrawn for the
 * same equipment. On failure, the player's heroes and items are reloaded and the UI is marked as
 * reloaded.
 */
package itemaction;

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

import model.item.cn.x6game.business.item.PlayerItem;
import model.user.UserProfile;

import ui.building.UI_ForgingHousePanel;

public class UnInlayItemAction extends A6Action {
	/**
	 * doUnInlayItemAction sets this after construction and before execution, and the success
	 * listener reads it to redraw the gem display.
	 */
	private PlayerItem equip;

	public UnInlayItemAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);
				String successDebugMsg = getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;

				UI.postMsg("已经卸下宝石");
				UI_ForgingHousePanel.sharedUi_ForgingHousePanel()
						.setDiamonds(equip);
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				UI.postErrorMsg(actionEvent.getMessage());
				String failDebugMsg = getClass().getName() + "失败";
				String error = getClass().getName() + " 失败原因: "
						+ actionEvent.getMessage();
				UserProfile userProfile = World.getWorld().userProfile;

				// Both heroes and items are reloaded. UI.setReloaded runs before the load, and the
				// load's boolean result is then recorded with setReloadSuccess.
				ItemsCollection[] items = {userProfile.getPlayerHeros(),
						userProfile.getPlayerItems() };

				UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(
						items);

				UI.setReloaded();
				UI.setReloadSuccess(loader.load());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
	}
	
	public static boolean doUnInlayItemAction(PlayerItem equip, int local,
			String heroid) {

		AsObject params = new AsObject();
		// equip must be non-null, since its uid is read here before the action is created.
		params.setProperty("itemId", equip.getUid());
		params.setProperty("local", local);
		params.setProperty("heroId", heroid);
		UnInlayItemAction unInlayItemAction = new UnInlayItemAction(params);
		// This has to be assigned before executeOnThreadSync, or the success listener would pass
		// null to setDiamonds.
		unInlayItemAction.equip = equip;
		unInlayItemAction.executeOnThreadSync("正在卸下宝石，请稍候...");

		return false;
	}

}
