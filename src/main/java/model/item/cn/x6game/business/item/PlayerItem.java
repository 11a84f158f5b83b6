/*
 * Stores one owned item's state: a number, a strengLevel, a showTips flag, runSoldier, an array of
 * strings, and the four stats Alige, Atk, Def and Force. Every setter builds a property-change
 * event from the current field and the new argument, dispatches it, and only then assigns. No
 * setter compares the two values, so setting the same value again still dispatches an event.
 */
package model.item.cn.x6game.business.item;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerItem extends OwnedItem {
	/**
	 * Each stat has an enchant, a runtime and a temp field, and no code here links the three: each
	 * is read and set on its own.
	 */
	private int enchantAlige;
	private int enchantAtk;
	private int enchantDef;
	private int enchantForce;
	private String[] items;
	private int number;
	private int runSoldier;
	private int runtimeAlige;
	private int runtimeAtk;
	private int runtimeDef;
	private int runtimeForce;
	private boolean showTips;
	private int strengLevel;
	private int tempAlige;
	private int tempAtk;
	private int tempDef;
	private int tempForce;

	public PlayerItem(String id) {
		super(id);
		// The inherited ownerProperty gets this class's own name, "playerItems", just as every
		// class in these files sets its own name in its constructor.
		this.ownerProperty = "playerItems";
	}

	public int getEnchantAlige() {
		return enchantAlige;
	}

	public int getEnchantAtk() {
		return enchantAtk;
	}

	public int getEnchantDef() {
		return enchantDef;
	}

	public int getEnchantForce() {
		return enchantForce;
	}

	/**
	 * The stored array itself is returned, so changing its elements changes this item without
	 * calling setItems and without any event.
	 */
	public String[] getItems() {
		return items;
	}

	public int getNumber() {
		return number;
	}

	public int getRunSoldier() {
		return runSoldier;
	}

	public int getRuntimeAlige() {
		return runtimeAlige;
	}

	public int getRuntimeAtk() {
		return runtimeAtk;
	}

	public int getRuntimeDef() {
		return runtimeDef;
	}

	public int getRuntimeForce() {
		return runtimeForce;
	}

	public boolean getShowTips() {
		return showTips;
	}

	public int getStrengLevel() {
		return strengLevel;
	}

	public int getTempAlige() {
		return tempAlige;
	}

	public int getTempAtk() {
		return tempAtk;
	}

	public int getTempDef() {
		return tempDef;
	}

	public int getTempForce() {
		return tempForce;
	}

	public void setEnchantAlige(int enchantAlige) {
		// The event reads this.enchantAlige before the assignment below overwrites it, so the old
		// value is correct; if the two lines were swapped, both event values would be the new one.
		dispatchEvent(new PropertyChangeEvent("enchantAlige", this.enchantAlige,
				enchantAlige, this));
		this.enchantAlige = enchantAlige;
	}

	public void setEnchantAtk(int enchantAtk) {
		dispatchEvent(new PropertyChangeEvent("enchantAtk", this.enchantAtk,
				enchantAtk, this));
		this.enchantAtk = enchantAtk;
	}

	public void setEnchantDef(int enchantDef) {
		dispatchEvent(new PropertyChangeEvent("enchantDef", this.enchantDef,
				enchantDef, this));
		this.enchantDef = enchantDef;
	}

	public void setEnchantForce(int enchantForce) {
		dispatchEvent(new PropertyChangeEvent("enchantForce",
				this.enchantForce, enchantForce, this));
		this.enchantForce = enchantForce;
	}

	public void setItems(String[] items) {
		// Unlike the String fields in these classes, the arrays are passed without String.valueOf,
		// so the event holds the array references and a null stays null instead of becoming
		// "null".
		dispatchEvent(new PropertyChangeEvent("items", this.items, items, this));
		this.items = items;
	}

	public void setNumber(int number) {
		// Int values go into the event as they are: changing number from 3 to 5 dispatches old 3
		// and new 5, then stores 5.
		dispatchEvent(new PropertyChangeEvent("number", this.number, number,
				this));
		this.number = number;
	}

	public void setRunSoldier(int runSoldier) {
		dispatchEvent(new PropertyChangeEvent("runSoldier", this.runSoldier,
				runSoldier, this));
		this.runSoldier = runSoldier;
	}

	public void setRuntimeAlige(int runtimeAlige) {
		dispatchEvent(new PropertyChangeEvent("runtimeAlige",
				this.runtimeAlige, runtimeAlige, this));
		this.runtimeAlige = runtimeAlige;
	}

	public void setRuntimeAtk(int runtimeAtk) {
		dispatchEvent(new PropertyChangeEvent("runtimeAtk", this.runtimeAtk,
				runtimeAtk, this));
		this.runtimeAtk = runtimeAtk;
	}

	public void setRuntimeDef(int runtimeDef) {
		dispatchEvent(new PropertyChangeEvent("runtimeDef", this.runtimeDef,
				runtimeDef, this));
		this.runtimeDef = runtimeDef;
	}

	public void setRuntimeForce(int runtimeForce) {
		dispatchEvent(new PropertyChangeEvent("runtimeForce", this.runtimeForce,
				runtimeForce, this));
		this.runtimeForce = runtimeForce;
	}

	public void setShowTips(boolean showTips) {
		// A boolean setter works the same way: turning showTips on from its default false sends
		// false and true.
		dispatchEvent(new PropertyChangeEvent("showTips", this.showTips,
				showTips, this));
		this.showTips = showTips;
	}

	public void setStrengLevel(int strengLevel) {
		dispatchEvent(new PropertyChangeEvent("strengLevel", this.strengLevel,
				strengLevel, this));
		this.strengLevel = strengLevel;
	}

	public void setTempAlige(int tempAlige) {
		dispatchEvent(new PropertyChangeEvent("tempAlige", this.tempAlige,
				tempAlige, this));
		this.tempAlige = tempAlige;
	}

	public void setTempAtk(int tempAtk) {
		dispatchEvent(new PropertyChangeEvent("tempAtk", this.tempAtk, tempAtk,
				this));
		this.tempAtk = tempAtk;
	}

	public void setTempDef(int tempDef) {
		dispatchEvent(new PropertyChangeEvent("tempDef", this.tempDef, tempDef,
				this));
		this.tempDef = tempDef;
	}

	public void setTempForce(int tempForce) {
		dispatchEvent(new PropertyChangeEvent("tempForce", this.tempForce,
				tempForce, this));
		this.tempForce = tempForce;
	}
}
