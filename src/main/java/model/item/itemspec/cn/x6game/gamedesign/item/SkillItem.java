/*
 * Extends Item with four int settings and a String, each with a getter and setter that store the
 * value as given.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class SkillItem extends Item {
	private int fightStrength;
	/**
	 * Reads 0 until set; no lower bound is enforced.
	 */
	private int initTimes;
	private int liveTime;
	/**
	 * Kept separate from the icon field inherited from Item; the two are set independently.
	 */
	private String skillIcon;
	private int targetNumber;
	
	public int getFightStrength() {
		return fightStrength;
	}
	public int getInitTimes() {
		return initTimes;
	}
	public int getLiveTime() {
		return liveTime;
	}
	public String getSkillIcon() {
		return skillIcon;
	}
	public int getTargetNumber() {
		return targetNumber;
	}
	public void setFightStrength(int fightStrength) {
		this.fightStrength = fightStrength;
	}
	public void setInitTimes(int initTimes) {
		this.initTimes = initTimes;
	}
	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}
	public void setSkillIcon(String skillIcon) {
		this.skillIcon = skillIcon;
	}
	public void setTargetNumber(int targetNumber) {
		this.targetNumber = targetNumber;
	}

	

}
