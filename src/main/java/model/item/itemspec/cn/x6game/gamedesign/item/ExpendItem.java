/*
 * Extends Item with a raw Map and a flag; because the Map is untyped, callers must cast its keys
 * and values.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

import java.util.Map;

@SuppressWarnings("serial")
public class ExpendItem extends Item {
	private Map attributes;
	private boolean isPerc;
	
	public Map getAttributes() {
		return attributes;
	}
	public boolean getIsPerc() {
		return isPerc;
	}
	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}
	public void setIsPerc(boolean isPerc) {
		this.isPerc = isPerc;
	}
}
