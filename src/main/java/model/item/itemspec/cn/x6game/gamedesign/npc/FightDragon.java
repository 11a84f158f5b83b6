/*
 * Extends ItemSpec with three int amounts and a String array, each stored and returned without
 * checks.
 */
package model.item.itemspec.cn.x6game.gamedesign.npc;

import com.dorrano.items.spec.ItemSpec;

@SuppressWarnings("serial")
public class FightDragon extends ItemSpec {
	
	private int mine;
	/**
	 * No copy is made, so the array reference is shared with whoever set it and whoever reads it.
	 */
	private String[] npcGroupId;
	private int wood;
	private int crop;
	public int getCrop() {
		return crop;
	}
	public int getMine() {
		return mine;
	}
	public String[] getNpcGroupId() {
		return npcGroupId;
	}
	public int getWood() {
		return wood;
	}
	public void setCrop(int crop) {
		this.crop = crop;
	}
	public void setMine(int mine) {
		this.mine = mine;
	}
	public void setNpcGroupId(String[] npcGroupId) {
		this.npcGroupId = npcGroupId;
	}
	public void setWood(int wood) {
		this.wood = wood;
	}
}
