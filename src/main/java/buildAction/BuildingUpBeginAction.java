/*
 * Starts a building upgrade on the server, marking the building's logic as busy until the result
 * arrives. It runs with executeOnThread and no progress message. isLevelUpBeginhAction is set to
 * true before sending, and both listeners set it back to false. On success the logic's
 * upLevelActor plays action 0 on a loop; it is created if absent and reused otherwise.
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
 * 建筑升级开始
 *
 */
public class BuildingUpBeginAction extends A6Action {
	
	/**
	 * 建筑物升级开始行为
	 * @param buildingItem 要升级的建筑物
	 * @param unshared_logic 要升级的建筑物的逻辑指针
	 * @return
	 */
	public static boolean beginUpLevelBuilding(PlayerBuilding buildingItem, PlayerBuildingLogic unshared_logic) {
		AsObject data = new AsObject();

		data.setProperty("buildingId", buildingItem.getUid());
		BuildingUpBeginAction buildingUpBeginAction = new BuildingUpBeginAction(data);
		// Set before the request is sent so the flag covers the whole time the request is pending.
		unshared_logic.isLevelUpBeginhAction = true;
		buildingUpBeginAction.logic = unshared_logic;
		buildingUpBeginAction.executeOnThread();

		return false;
	}
	
	/**
	 * Public and assigned right after construction; both listeners dereference it.
	 */
	public PlayerBuildingLogic logic = null;

	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingUpBeginAction(AsObject actionData) {
		super(actionData, null, null);

		final BuildingUpBeginAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				
				UserProfileManager.getInstance().handleActionResult(evt);
				String strInfo = (String) null;
				strInfo = getClass().getName() + "  开始升级!!!!";

				self.logic.isLevelUpBeginhAction = false;
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// Created lazily on the first upgrade; later upgrades reuse the same actor and
				// restart action 0.
				if (self.logic.upLevelActor == null) {
					self.logic.upLevelActor = new X6Actor("a6_shengjiguangxiao", 0);
					// Looping, unlike the non-looping action 1 used when an upgrade finishes.
					self.logic.upLevelActor.actionCycle = true;
				} else {
					self.logic.upLevelActor.setAction(0, true);
					self.logic.upLevelActor.actionCycle = true;
				}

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
				// Cleared on failure too, so the building never stays marked as starting an
				// upgrade.
				self.logic.isLevelUpBeginhAction = false;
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
