/*
 * Computes how many soldiers the player can recruit and what that many needs in resources: the
 * static maximum seeds the count when an instance is created, and each cost getter multiplies the
 * held count by a fixed unit cost.
 */
package UIEditor.building;

import UIEditor.common.ArmyManager;

import gameEngine.World;

import model.user.UserProfile;

public final class SoldierPanelLogic {
	
	private int recruitNum = getMaxCanRecruitNum();
	public static int getMaxCanRecruitNum(){
		UserProfile mUp = World.getWorld().userProfile;
		int maxByGold = mUp.getGold() / 12;
		int maxByCrop = mUp.getCrop() / 7;
		int maxByMine = mUp.getMine() / 7;
		int maxByWood = mUp.getWood() / 7;
		int maxByPeople = mUp.getPeople();
		int maxByMaxSoldier = mUp.getSoldierMax();
		// Room left under the soldier cap, e.g. a cap of 500 with 480 soldiers gives 20.
		int cuePro = maxByMaxSoldier - ArmyManager.getAllSoldierNum();
		
		int maxNum = Math.min(maxByGold, maxByCrop);
		maxNum = Math.min(maxNum, maxByMine);
		maxNum = Math.min(maxNum, maxByWood);
		maxNum = Math.min(maxNum, maxByPeople);
		maxNum = Math.min(maxNum, maxByMaxSoldier);
		maxNum = Math.min(maxNum, cuePro);
		// Clamps the result to 0 when the soldiers already exceed the cap.
		maxNum = Math.max(maxNum, 0);
		return maxNum;
	}
	
	public final int getNeedCrop(){
		return recruitNum * 7;
	}
	
	public final int getNeedGold(){
		return recruitNum * 12;
	}
	
	public final int getNeedMine(){
		return recruitNum * 7;
	}
	
	public final int getNeedWood(){
		return recruitNum * 7;
	}
	
	public final int getRecruitNum() {
		return recruitNum;
	}

	public final void setRecruitNum(int recruitNum) {
		this.recruitNum = recruitNum;
	}

}
