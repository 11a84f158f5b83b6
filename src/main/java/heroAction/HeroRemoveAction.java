/*
 * Deletes one hero and, on success, calls the static UIHeroEqu.fireHeroFinish. doHeroRemoveAction
 * stores the passed panel in the static ui_Hero, packs the hero id and starts the action. On
 * failure the error is shown and the player's heroes are reloaded. Either way the shared UI flags
 * record the outcome.
 */
package heroAction;

import UIEditor.uihero.UIHeroEqu;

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

/**
 * @category 删除武将
 */
public class HeroRemoveAction extends A6Action {
	/**
	 * This field is static, so it is shared across instances and overwritten by every call to
	 * doHeroRemoveAction.
	 */
	public static UIHeroEqu ui_Hero = null;

	public HeroRemoveAction(AsObject params) {
		super(params, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				// The server result is applied before the flags are set and the panel's finish
				// hook runs.
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UIHeroEqu.fireHeroFinish();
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
	 * 删除武将动作
	 * 
	 * <b>使用方法</b>
	 * 
	 * <pre>
	 * {@code 
	 * if (!HeroRemoveAction.doHeroRemoveAction(uiHero, "武将id"))
	 * 		//做自己的操作
	 * } 
	 * </pre>
	 * 
	 * @return 始终返回false
	 */
	public static boolean doHeroRemoveAction(UIHeroEqu ui_Hero0, String heroId) {
		ui_Hero = ui_Hero0;
		AsObject params = new AsObject();
		params.setProperty("heroId", heroId); // 英雄id
		HeroRemoveAction action = new HeroRemoveAction(params);
		action.executeOnThreadSync("正在删除武将...");
		// The value is false whatever the outcome; the result is read from UI.isActionSucess.
		return false;
	}
}
