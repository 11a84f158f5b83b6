/*
 * Sends an empty request to harvest every resource and reports the outcome through the UI flags.
 * The caller's logic is stored on the action before it runs. Success applies the server result and
 * reads the "user" property from the event data. Failure posts the error and calls World.setError.
 */
package buildAction;

import a6action.A6Action;

import jaldeLio.PlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

/**
 * 收获所有资源
 *
 */
public class BuildingOutputAllAction extends A6Action {
	
	/**
	 * 收获所有资源
	 * @param logic 需要收获资源的建筑物 逻辑指针
	 * @return
	 */
	public static boolean doBuildingOutputAllAction(PlayerBuildingLogic logic) {
		
		
		// No properties are set; the request is identified by the action type alone.
		AsObject data = new AsObject();

		BuildingOutputAllAction buildingOutputAllAction = new BuildingOutputAllAction(data);
		// Assigned before executeOnThreadSync, so it is in place before any listener can run.
		buildingOutputAllAction.playerBuildingLogic = logic;
		buildingOutputAllAction.executeOnThreadSync("请稍后...");
		return false;
	}
	
	public PlayerBuildingLogic playerBuildingLogic = null;
	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingOutputAllAction(AsObject actionData) {
		super(actionData, null, null);
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				
				UserProfileManager.getInstance().handleActionResult(evt);
				
				// The success event's data must be an AsObject; another type throws
				// ClassCastException and null throws NullPointerException on the next line.
				AsObject properties = (AsObject) ((ActionEvent)evt).getData();
				properties.getProperty("user");
				String strInfo = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			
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
				// Posts the server text, flags a world error, then clears the in-progress flag.
				UI.postErrorMsg(str.getMessage());
				World.setError();
				String strInfo = getClass().getName() + "失败";
				strInfo = getClass().getName() + " 失败原因: " + str.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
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
