/*
 * Holds the base settings that Box, BuffItem, BuildingInlay, CollectItem, Equipment, ExpendItem,
 * HeroCard, LordItem, SkillItem and TaskItem all inherit; Item itself extends ItemSpec. Each of
 * its ten fields has one getter and one setter that store values without checks.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

import com.dorrano.items.spec.ItemSpec;

@SuppressWarnings("serial")
public class Item extends ItemSpec {
	
	private boolean canStack;
	private boolean giveable;
	private int gold;
	private String icon;
	private int level;
	/**
	 * getQutity and setQutity share this exact spelling, so bean tools pair them as one property;
	 * renaming only one of them would split the pair.
	 */
	private int qutity;
	private boolean sellable;
	private int temp;
	private int typeId;
	private boolean useable;
	
	/**
	 * These boolean getters carry the get prefix, so bean introspection names the properties
	 * canStack, giveable, sellable and useable; each is false until set.
	 */
	public boolean getCanStack() {
		return canStack;
	}
	public boolean getGiveable() {
		return giveable;
	}
	public int getGold() {
		return gold;
	}
	public String getIcon() {
		return icon;
	}
	public int getLevel() {
		return level;
	}
	public int getQutity() {
		return qutity;
	}
	public boolean getSellable() {
		return sellable;
	}
	public int getTemp() {
		return temp;
	}
	public int getTypeId() {
		return typeId;
	}
	public boolean getUseable() {
		return useable;
	}
	public void setCanStack(boolean canStack) {
		this.canStack = canStack;
	}
	public void setGiveable(boolean giveable) {
		this.giveable = giveable;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setQutity(int qutity) {
		this.qutity = qutity;
	}
	public void setSellable(boolean sellable) {
		this.sellable = sellable;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setUseable(boolean useable) {
		this.useable = useable;
	}
	
}
