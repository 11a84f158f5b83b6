/*
 * Holds three string fields, level1 to level3, and a long timestamp as an owned item. Each setter
 * dispatches a property-change event with the old and new values, then assigns. String.valueOf in
 * the string setters turns null into the text "null".
 */
package model.item.cn.x6game.business.player;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class Profile extends OwnedItem {
	private String level1;
	private String level2;
	private String level3;
	private long timestamp;

	public Profile(String id) {
		super(id);
		this.ownerProperty = "profiles";
	}

	public String getLevel1() {
		return level1;
	}

	public String getLevel2() {
		return level2;
	}

	public String getLevel3() {
		return level3;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setLevel1(String level1) {
		// The old value is read before the assignment that follows; a first set to "a" dispatches
		// "null" and "a".
		dispatchEvent(new PropertyChangeEvent("level1", String
				.valueOf(this.level1), String.valueOf(level1), this));
		this.level1 = level1;
	}

	public void setLevel2(String level2) {
		dispatchEvent(new PropertyChangeEvent("level2", String
				.valueOf(this.level2), String.valueOf(level2), this));
		this.level2 = level2;
	}

	public void setLevel3(String level3) {
		dispatchEvent(new PropertyChangeEvent("level3", String
				.valueOf(this.level3), String.valueOf(level3), this));
		this.level3 = level3;
	}

	public void setTimestamp(long timestamp) {
		dispatchEvent(new PropertyChangeEvent("timestamp", this.timestamp,
				timestamp, this));
		this.timestamp = timestamp;
	}
}
