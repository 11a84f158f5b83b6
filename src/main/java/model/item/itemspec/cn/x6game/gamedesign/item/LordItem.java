/*
 * Extends Item with three int settings, each stored and returned unchanged; BuildingInlay has
 * fields with the same three names, but nothing links them.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class LordItem extends Item {
	private int liveTime;
	private int polity;
	private int power;
	
	public int getLiveTime() {
		return liveTime;
	}
	public int getPolity() {
		return polity;
	}
	public int getPower() {
		return power;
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
