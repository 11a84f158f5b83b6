/*
 * Extends ItemSpec with eight settings: a raw List, a String id and six ints. Each has one getter
 * and one setter that store the value without checks.
 */
package model.item.itemspec.cn.x6game.gamedesign.npc;

import com.dorrano.items.spec.ItemSpec;

import java.util.List;

@SuppressWarnings("serial")
public class NPCGroup extends ItemSpec {
	
	/**
	 * A raw List, so element types go unchecked; it stays null until setCareers is called.
	 */
	private List careers;
	/**
	 * Box has a field with the same name and type, but nothing here looks the id up; it is only
	 * stored.
	 */
	private String dropListId;
	private int exp;
	private int fightStrength;
	private int heroExp;
	private int level;
	private int reqActPower;
	private int spendTime;
	
	public List getCareers() {
		return careers;
	}
	public String getDropListId() {
		return dropListId;
	}
	public int getExp() {
		return exp;
	}
	public int getFightStrength() {
		return fightStrength;
	}
	public int getHeroExp() {
		return heroExp;
	}
	public int getLevel() {
		return level;
	}
	public int getReqActPower() {
		return reqActPower;
	}
	public int getSpendTime() {
		return spendTime;
	}
	
	public void setCareers(List careers) {
		this.careers = careers;
	}
	public void setDropListId(String dropListId) {
		this.dropListId = dropListId;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setFightStrength(int fightStrength) {
		this.fightStrength = fightStrength;
	}
	public void setHeroExp(int heroExp) {
		this.heroExp = heroExp;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setReqActPower(int reqActPower) {
		this.reqActPower = reqActPower;
	}
	public void setSpendTime(int spendTime) {
		this.spendTime = spendTime;
	}
	

}
