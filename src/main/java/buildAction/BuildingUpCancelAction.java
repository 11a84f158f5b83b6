/*
 * Sends a request to cancel a building's pending upgrade and clears the logic's upgrade effect on
 * success. The target logic is kept in a private static field, not on the instance. The listeners
 * read whichever logic was stored last when the result arrives. Failure posts the error, adds a
 * network notice when the message is null, and resets the UI flags.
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
 * 取消升级
 *
 */
public class BuildingUpCancelAction extends A6Action {
	
	/**
	 * 取消升级业务逻辑
	 * @param logic 取消升级的建筑物逻辑指针
	 * @return
	 */
	public static boolean cancelUpLevelBuilding(PlayerBuildingLogic logic) {
		AsObject data = new AsObject();
		
		// Must come before the next line, which reads the building uid through this static field.
		BuildingUpCancelAction.logic = logic;
		data.setProperty("buildingId", BuildingUpCancelAction.logic.playerBuilding.getUid());
		BuildingUpCancelAction buildingUpCancelAction = new BuildingUpCancelAction(data);
		buildingUpCancelAction.executeOnThreadSync("取消升级建筑物，请稍后...");
		return false;
	}
	
	/**
	 * Static, so one value is shared by all cancel actions; each call overwrites it.
	 */
	private static PlayerBuildingLogic logic;
	
	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingUpCancelAction(AsObject actionData) {
		super(actionData, null, null);

		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				UserProfileManager.getInstance().handleActionResult(evt);
				String strInfo = (String) null;
				strInfo = getClass().getName() + "  放弃升级成功!!!!";

				// Drops the upgrade effect actor of the stored logic after the profile update.
				logic.upLevelActor = null;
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
			public void performEvent(DorraNoEvent event) {
				ActionEvent evt = (ActionEvent) event;
				UI.postErrorMsg(evt.getMessage());
				World.setError();
				String strInfo = (String) null;
				strInfo = getClass().getName() + "  放弃升级失败!!!!";
				strInfo = getClass().getName() +" 失败原因: " + evt.getMessage();
				// A null message gets a generic network notice in addition to the error post.
				if (evt.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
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
