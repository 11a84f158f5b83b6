/*
 * Asks the server to demolish a building by uid. On success it removes the building's actor from
 * the scene and updates the profile-side bookkeeping. removeBuilding attaches the building's logic
 * to the action before running it with executeOnThreadSync. The success listener relies on that
 * logic for the scene, the actor and the removed building. Failure only reports the error and
 * resets the UI flags.
 */
package buildAction;

import a6action.A6Action;

import jaldeLio.PlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroFlushAction;

import model.item.cn.x6game.business.building.PlayerBuilding;

/**
 * 建筑拆除行为
 * 
 */
public class BuildingRemoveAction extends A6Action {
	/**
	 * 拆除建筑物业务逻辑
	 * @param pb 被拆除的建筑物
	 * @param logic 拆除的建筑物逻辑指针
	 * @return
	 */
	public static boolean removeBuilding(PlayerBuilding pb, PlayerBuildingLogic logic) {

		AsObject data = new AsObject();
		// The building is identified by uid under buildingId.
		data.setProperty("buildingId", pb.getUid());

		BuildingRemoveAction buildingRemoveAction = new BuildingRemoveAction(data);
		buildingRemoveAction.playerBuildingLogic = logic;
		buildingRemoveAction.executeOnThreadSync("正在拆除建筑物，请稍后...");
		return false;
	}
	
	/**
	 * Must be non-null when the success result arrives; the listener dereferences it several
	 * times.
	 */
	PlayerBuildingLogic playerBuildingLogic = null;

	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingRemoveAction(AsObject actionData) {
		super(actionData, null, null);

		final BuildingRemoveAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
			
				// The server result is applied first, so the level read on the next lines reflects
				// the removal.
				UserProfileManager.getInstance().handleActionResult(evt);
				String strInfo = (String) null;
				strInfo = getClass().getName() + " 拆除成功!!!!";
				// Clears any upgrade effect actor before the building's actor leaves the scene.
				self.playerBuildingLogic.upLevelActor = null;
				// Scene.topMasterLevel is refreshed from the user profile's level after the
				// update.
				Scene.topMasterLevel = World.getWorld().userProfile.getLevel();
				self.playerBuildingLogic.linkActor.scene.removeBuild(self.playerBuildingLogic.linkActor);
				
				// The removed PlayerBuilding is passed on after the actor is gone;
				// HeroFlushAction.resetJiuguan follows.
				UserProfileManager.setRemoveBuildingChange(self.playerBuildingLogic.playerBuilding);
				HeroFlushAction.resetJiuguan();
				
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
				// The scene and model are left unchanged on failure.
				World.setError();
				String strInfo = (String) null;
				strInfo = getClass().getName() + "  拆除失败!!!!";
				strInfo = getClass().getName() +" 失败原因: " + evt.getMessage();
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
