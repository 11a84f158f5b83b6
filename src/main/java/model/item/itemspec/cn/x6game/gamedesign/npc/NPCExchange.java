/*
 * Extends ItemSpec with a String and a raw List; the List is untyped, so readers must cast its
 * elements, and it is null until set.
 */
package model.item.itemspec.cn.x6game.gamedesign.npc;

import com.dorrano.items.spec.ItemSpec;

import java.util.List;

@SuppressWarnings("serial")
public class NPCExchange extends ItemSpec {

	private String icon;
	private List suits;
	
	public String getIcon() {
		return icon;
	}
	public List getSuits() {
		return suits;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setSuits(List suits) {
		this.suits = suits;
	}
}
