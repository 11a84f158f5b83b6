/*
 * Sends a soldier recruit request carrying an item id and a count, then reacts through listeners
 * built in the constructor. On success the profile manager handles the result, the panel's chosen
 * recruit count is clamped to the current maximum, and the numbers are refreshed. On failure the
 * parsed error is shown and the player's soldiers are reloaded. Both paths set the shared UI
 * action flags.
 */
package rallatro;

import UIEditor.building.SoldierPanelLogic;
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

public class SoldierRecruitAction extends A6Action
{
	/**
	 * Sends itemID as "itemId" and count as "num"; always returns false, so callers learn the
	 * outcome only from the UI flags and messages.
	 */
	public static boolean doSoldierRecruitAction(String itemID,int count) {
		AsObject params=new AsObject();
		params.setProperty("itemId", itemID);
		params.setProperty("num", count);
		new SoldierRecruitAction(params).executeOnThreadSync("招募士兵中...");
		return false;
	}
	
	public SoldierRecruitAction(AsObject params) {
		super(params, null,null);
		_onSuccess = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				UserProfileManager.getInstance().handleActionResult(arg0);
				String actionName = this.getClass().getName()+"成功";
				UISoldierPanel soldierPanel = UISoldierPanel.getInstance();
				int count = soldierPanel.logic.getRecruitNum();
				
				// clamp the selected recruit count to what can still be recruited
				int maxNum = SoldierPanelLogic.getMaxCanRecruitNum();
				// Example: with 50 selected and a maximum of 30, the count becomes 30; a selection
				// of 20 is left unchanged.
				if(count>maxNum)
					soldierPanel.logic.setRecruitNum(maxNum);
				
				// Runs after the clamp, so the panel shows the adjusted count.
				soldierPanel.refreshNums();
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("训练成功",2);
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		_onFail = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				// The cast assumes an ActionEvent; this.getClass() below is the anonymous
				// listener's class, passed as context to ErrorCodeParse.
				ActionEvent ae = (ActionEvent)arg0;
				
				UI.postMsg(ErrorCodeParse.parse(ae.getMessage(),this.getClass().getName()));
				ItemsCollection[] ics = null;
				// Only the player's soldier collection is reloaded, wrapped in a one-element array
				// for the loader.
				ics = new ItemsCollection[]{World.getWorld().userProfile.getPlayerSoldiers()};
				UIItemCollectionLoaderArr cl = new UIItemCollectionLoaderArr(ics);
				
				UI.setReloaded();
				UI.setReloadSuccess(cl.load());
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}	
		};		
	}
}
