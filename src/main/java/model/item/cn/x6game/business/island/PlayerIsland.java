/*
 * Holds an island's position string as an owned item and, before each change, dispatches a
 * property-change event with the old and new values as strings.
 */
package model.item.cn.x6game.business.island;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerIsland extends OwnedItem {
	private String position;

	public PlayerIsland(String id) {
		super(id);
		this.ownerProperty = "playerIslands";
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		// String.valueOf turns a null position into the text "null" in the event, while the field
		// itself stays null.
		dispatchEvent(new PropertyChangeEvent("position", String
				.valueOf(this.position), String.valueOf(position), this));
		this.position = position;
	}
}
