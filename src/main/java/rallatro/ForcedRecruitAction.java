/*
 * Sends a forced-recruit request with no parameters through executeOnThreadSync and reacts through
 * two listeners set in the constructor. On success the profile manager takes the result, the
 * soldier panel numbers are refreshed and a message is posted. On failure the parsed error is
 * shown and the player's soldiers are reloaded. Both paths set the shared static UI action flags.
 */
package rallatro;

import UIEditor.building.UISoldierPanel;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class ForcedRecruitAction extends A6Action
{
	/**
	 * Always returns false, so callers learn the outcome only from the UI flags and messages set
	 * by the listeners.
	 */
	public static boolean doForcedRecruitAction() {
		AsObject params=new AsObject();
		new ForcedRecruitAction(params).executeOnThreadSync("强制征兵中...");
		return false;
	}
	public ForcedRecruitAction(AsObject params) {
		super(params, null,null);
		this._onSuccess = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				// Runs before the panel refreshes, so they come after the profile manager has
				// handled the server result.
				UserProfileManager.getInstance().handleActionResult(arg0);
				String actionName = this.getClass().getName()+"成功";
				
				UISoldierPanel.getInstance().refreshNums();
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UISoldierPanel.getInstance().refreshNums();
				UI.postMsg("训练成功",2);
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		this._onFail = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				// Assumes failures arrive as ActionEvent; any other event type would throw
				// ClassCastException here.
				ActionEvent ae = (ActionEvent)arg0;
				
				// Inside the anonymous listener, this.getClass() names the listener class, not
				// ForcedRecruitAction, so that is the context ErrorCodeParse receives.
				UI.postMsg(ErrorCodeParse.parse(ae.getMessage(),this.getClass().getName()));
				
				// reload the player's soldiers after a failed recruit
				ItemsCollection[] ics = null;
				ics = new ItemsCollection[]{World.getWorld().userProfile.getPlayerSoldiers()};
				UIItemCollectionLoaderArr cl = new UIItemCollectionLoaderArr(ics);
				
				// setReloaded is called before setReloadSuccess, which records the value load()
				// returns for the one-element soldier array.
				UI.setReloaded();
				UI.setReloadSuccess(cl.load());
				
				// Cleared on both paths, so a finished request never leaves UI.isDoingAction set.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
			
		};		
	}
}
