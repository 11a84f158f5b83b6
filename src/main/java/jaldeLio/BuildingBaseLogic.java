/*
 * Logic for an empty building base. Selecting it opens SelectBuildingPanel when the actor is
 * visible and enabled. createBuilding starts construction only after checking that the player has
 * enough resources.
 */
package jaldeLio;

import buildAction.BuildingBuildAction;

import gameEngine.Actor;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.building.Building;

import ui.building.SelectBuildingPanel;

public final class BuildingBaseLogic extends BasicLogic {
	public BuildingBaseLogic(Actor actor) {
		super(actor);
	}

	@Override
	protected final void beSelected() {
		// The base call fires and clears any one-shot listener before the panel opens.
		super.beSelected();
		String str = "beSelected " + World.currentTimeMillis();
		if(this.linkActor.visible)
			if (this.linkActor.enabled)
				SelectBuildingPanel.showPanel(this);
	}

	public final void createBuilding(int buildingId) {
		// The item spec key is "Building-" followed by the id; e.g. id 5 gives "Building-5".
		Building buildingType = (Building) UserProfileManager.getItemSpec(new StringBuilder().append("Building-").append(buildingId).toString());
		boolean isok = true;
		// Wood is checked before mine; either shortfall posts the same message and skips the build
		// action.
		if (World.getWorld().userProfile.getWood() < buildingType.getWood()) {
			UI.postMsg("资源不足", 2);
			isok = false;
		} else if (World.getWorld().userProfile.getMine() < buildingType.getMine()) {
			UI.postMsg("资源不足", 2);
			isok = false;
		}
		if (isok == true) {
			BuildingBuildAction.buildByAction(this, buildingId, this.linkActor.id, this.linkActor.getIslandId());
		}
	}

	public Actor buildingActor;
	private static int lastBaseSelectType = 0;
	private static int lastBaseSelectLevelLimit = 0;
	private static int lastBaseSelectIslandId = 0;

	@Override
	protected final void everyFrameAI() {
	}
}
