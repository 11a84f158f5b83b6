/*
 * Sends a request to inlay an item into a building at a slot index, and reports the outcome
 * through UI flags and messages. The client changes no model data itself; the success path passes
 * the server event to UserProfileManager.
 */
package buildAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.item.PlayerItem;

/**
 * 镶嵌
 * 
 */
public class BuildingInlayAction extends A6Action {
	
	/**
	 * 执行建筑物镶嵌行为
	 * @param parent_build 
	 * @param chield_build
	 * @param local
	 * @return
	 */
	public static boolean doBuildingInlayAction(PlayerBuilding parent_build, PlayerItem chield_build, int local) {
		
		AsObject data = new AsObject();
		// The building uid goes under itemId and the inlaid item's uid under stoneId.
		data.setProperty("itemId", parent_build.getUid());
		data.setProperty("stoneId", chield_build.getUid());
		data.setProperty("local", local);

		BuildingInlayAction buildingLevelUpFinishAction = new BuildingInlayAction(data);
		// The static method returns false regardless; success or failure shows up only in the
		// listeners below.
		buildingLevelUpFinishAction.executeOnThreadSync("镶嵌中...");
		return false;
	}
	
	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingInlayAction(AsObject actionData) {
		super(actionData, null, null);
		
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				// Applies the server result to the profile before the UI flags are set and the
				// success message is posted.
				UserProfileManager.getInstance().handleActionResult(evt);
				
				String strInfo = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("镶嵌成功");
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				ActionEvent str = (ActionEvent) evt;
				// Posts the server's error text, then a fixed failure message as well.
				UI.postErrorMsg(str.getMessage());
				World.setError();
				String strInfo = getClass().getName() + "失败";
				strInfo = getClass().getName() + " 失败原因: " + str.getMessage();
				UI.isActionSucess = false;
				// The action is marked finished on failure too, so UI.isDoingAction always ends
				// false once a result is handled.
				UI.isDoingAction = false;
				UI.postMsg("宝石镶嵌失败...");
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
	}
}
