/*
 * Extends ItemSpec rather than Item, holding an index, a String id, a level, a type number and a
 * raw Map, each with a plain getter and setter.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

import com.dorrano.items.spec.ItemSpec;

import java.util.Map;

@SuppressWarnings("serial")
public class Shop extends ItemSpec {

	private int index;
	private String itemId;
	private int level;
	/**
	 * A raw Map, so its entries are untyped and callers must cast them; it stays null until
	 * setMoney is called.
	 */
	private Map money;
	private int typeId;
	
	public int getIndex() {
		return index;
	}
	public String getItemId() {
		return itemId;
	}
	public int getLevel() {
		return level;
	}
	public Map getMoney() {
		return money;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMoney(Map money) {
		this.money = money;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
