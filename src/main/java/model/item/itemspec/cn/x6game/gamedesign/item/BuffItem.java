/*
 * Stores a buff item's settings on top of the Item fields; each accessor reads or writes one field
 * with no validation, and unset numbers stay 0.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class BuffItem extends Item {
	private int ap;
	private int buffTypeId;
	private long cooldown;
	private int effectValue;
	private boolean isPercent;
	private int liveTime;
	
	public int getAp() {
		return ap;
	}
	public int getBuffTypeId() {
		return buffTypeId;
	}
	public long getCooldown() {
		return cooldown;
	}
	public int getEffectValue() {
		return effectValue;
	}
	/**
	 * Named getIsPercent rather than isPercent, so JavaBeans introspection reports a property
	 * called isPercent, which pairs with setIsPercent.
	 */
	public boolean getIsPercent() {
		return isPercent;
	}
	public int getLiveTime() {
		return liveTime;
	}
	public void setAp(int ap) {
		this.ap = ap;
	}
	public void setBuffTypeId(int buffTypeId) {
		this.buffTypeId = buffTypeId;
	}
	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}
	public void setEffectValue(int effectValue) {
		this.effectValue = effectValue;
	}
	public void setIsPercent(boolean isPercent) {
		this.isPercent = isPercent;
	}
	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}

}
