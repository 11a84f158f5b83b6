/*
 * Holds an alert as an owned item: an int alertType, an array of uid strings, a content text and a
 * title. Each setter dispatches a property-change event from the old field value and the new
 * argument, then assigns.
 */
package model.item.cn.x6game.business.message;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerAlert extends OwnedItem {
	private int alertType;
	private String[] alertUids;
	private String content;
	private String title;

	public PlayerAlert(String id) {
		super(id);
		this.ownerProperty = "playerAlerts";
	}

	public int getAlertType() {
		return alertType;
	}

	public String[] getAlertUids() {
		return alertUids;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setAlertType(int alertType) {
		dispatchEvent(new PropertyChangeEvent("alertType", this.alertType,
				alertType, this));
		this.alertType = alertType;
	}

	public void setAlertUids(String[] alertUids) {
		// The arrays go into the event as they are, with no String.valueOf, so a null array stays
		// null.
		dispatchEvent(new PropertyChangeEvent("alertUids", this.alertUids,
				alertUids, this));
		this.alertUids = alertUids;
	}

	public void setContent(String content) {
		dispatchEvent(new PropertyChangeEvent("content", String
				.valueOf(this.content), String.valueOf(content), this));
		this.content = content;
	}

	public void setTitle(String title) {
		dispatchEvent(new PropertyChangeEvent("title", String
				.valueOf(this.title), String.valueOf(title), this));
		this.title = title;
	}
}
