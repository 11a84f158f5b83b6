/*
 * Extends Item with seven more settings, five ints and two booleans, each exposed through a getter
 * and setter that store the value with no checks.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class BuildingInlay extends Item{
	private int effectId;
	private int effectValue;
	private boolean isForever;
	private boolean isPerc;
	private int liveTime;
	private int polity;
	private int power;
	
	public int getEffectId() {
		return effectId;
	}
	public int getEffectValue() {
		return effectValue;
	}
	/**
	 * These boolean getters use the get prefix, so bean tools see properties named isForever and
	 * isPerc. Both read false until set, and the five ints read 0.
	 */
	public boolean getIsForever() {
		return isForever;
	}
	public boolean getIsPerc() {
		return isPerc;
	}
	public int getLiveTime() {
		return liveTime;
	}
	public int getPolity() {
		return polity;
	}
	public int getPower() {
		return power;
	}
	public void setEffectId(int effectId) {
		this.effectId = effectId;
	}
	public void setEffectValue(int effectValue) {
		this.effectValue = effectValue;
	}
	public void setIsForever(boolean isForever) {
		this.isForever = isForever;
	}
	public void setIsPerc(boolean isPerc) {
		this.isPerc = isPerc;
	}
	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}
	public void setPolity(int polity) {
		this.polity = polity;
	}
	public void setPower(int power) {
		this.power = power;
	}

}
