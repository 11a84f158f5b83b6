/*
 * Asks the server to complete a building upgrade. It marks the logic with isLevelUpFinishAction
 * while the request is pending. It runs with executeOnThread, and both listeners clear the flag.
 * Success plays action 1 of upLevelActor once, without looping, then recomputes the price through
 * setExpPrice and clears the UI flags. Failure pushes the building's upFinishTime 10 units later
 * instead.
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

import model.item.cn.x6game.business.building.PlayerBuilding;

import vallaRel.X6Actor;

/**
 * 建筑升级完成
 *
 */
public class BuildingUpFinishAction extends A6Action {
	
	/**
	 * 建筑升级完成业务逻辑
	 * @param buildingItem 被升级的建筑物
	 * @param logic 建筑物逻辑指针
	 * @return
	 */
	public static boolean finishUpLevelBuilding(PlayerBuilding buildingItem, PlayerBuildingLogic logic) {
		AsObject data = new AsObject();

		data.setProperty("buildingId", buildingItem.getUid());

		BuildingUpFinishAction buildingUpFinishAction = new BuildingUpFinishAction(data);
		// Set before sending so the flag covers the pending interval; both listeners reset it.
		logic.isLevelUpFinishAction = true;
		buildingUpFinishAction.logic = logic;
		buildingUpFinishAction.executeOnThread();

		return false;
	}
	
	/**
	 * Package-private; assigned right after construction, before the action runs.
	 */
	PlayerBuildingLogic logic;

	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingUpFinishAction(AsObject actionData) {
		super(actionData, null, null);
		final BuildingUpFinishAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				
				UserProfileManager.getInstance().handleActionResult(evt);
				// Action 1 without looping, unlike the looping action 0 shown when an upgrade
				// begins.
				if (self.logic.upLevelActor == null) {
					self.logic.upLevelActor = new X6Actor("a6_shengjiguangxiao", 1);
					self.logic.upLevelActor.actionCycle = false;
				} else {
					self.logic.upLevelActor.setAction(1, true);
					self.logic.upLevelActor.actionCycle = false;
				}

				self.logic.isLevelUpFinishAction = false;
				// Called after handleActionResult, so it works on the updated profile data.
				self.logic.setExpPrice();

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
				// An Integer payload is only formatted into a local timeout string.
				if(event.getData() instanceof Integer){
					Integer k = (Integer)event.getData();
					String strInfo = "超时错误int=  " + k.intValue(); 
				}
				String strInfo = "evt.getData()= " + event.getData();
				UI.postErrorMsg(evt.getMessage());
				World.setError();
				strInfo = getClass().getName() + "  升级完成失败!!!!";
				strInfo = getClass().getName() +" 失败原因: " + evt.getMessage();
				// This listener leaves UI.isActionSucess and UI.isDoingAction unchanged, unlike
				// the success listener.
				self.logic.isLevelUpFinishAction = false;
				// Adds 10 to the stored finish time, so 1000 becomes 1010.
				self.logic.playerBuilding.setUpFinishTime(self.logic.playerBuilding.getUpFinishTime() + 10);
				
				// A null message gets a generic network notice in addition to the error post.
				if (evt.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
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
