/*
 * Holds one mail as an owned item: content, title, sender id and name, a send time, a type id, and
 * hasPush and hasRead flags. Each setter dispatches a property-change event with the field's
 * current value and the new one, then assigns. String fields pass through String.valueOf, so a
 * null on either side appears in the event as the text "null".
 */
package model.item.cn.x6game.business.mail;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerMail extends OwnedItem {
	private String content;
	private boolean hasPush;
	private boolean hasRead;
	private long sendTime;
	private String senderId;
	private String senderName;
	private String title;
	private int typeId;

	public PlayerMail(String id) {
		super(id);
		// "playerMails" is the ownerProperty name for this type.
		this.ownerProperty = "playerMails";
	}

	public String getContent() {
		return content;
	}

	public boolean getHasPush() {
		return hasPush;
	}

	public boolean getHasRead() {
		return hasRead;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setContent(String content) {
		// Setting content from null to "Hi" dispatches "null" and "Hi", while afterwards the field
		// holds "Hi".
		dispatchEvent(new PropertyChangeEvent("content", String
				.valueOf(this.content), String.valueOf(content), this));
		this.content = content;
	}

	public void setHasPush(boolean hasPush) {
		dispatchEvent(new PropertyChangeEvent("hasPush", this.hasPush, hasPush,
				this));
		this.hasPush = hasPush;
	}

	public void setHasRead(boolean hasRead) {
		// Setting hasRead to true on an unread mail dispatches false then true; no check stops a
		// repeated true from dispatching again.
		dispatchEvent(new PropertyChangeEvent("hasRead", this.hasRead, hasRead,
				this));
		this.hasRead = hasRead;
	}

	public void setSendTime(long sendTime) {
		// The long time value goes into the event unconverted, with 0 as the old value before the
		// first set.
		dispatchEvent(new PropertyChangeEvent("sendTime", this.sendTime,
				sendTime, this));
		this.sendTime = sendTime;
	}

	public void setSenderId(String senderId) {
		dispatchEvent(new PropertyChangeEvent("senderId", String
				.valueOf(this.senderId), String.valueOf(senderId), this));
		this.senderId = senderId;
	}

	public void setSenderName(String senderName) {
		dispatchEvent(new PropertyChangeEvent("senderName", String
				.valueOf(this.senderName), String.valueOf(senderName), this));
		this.senderName = senderName;
	}

	public void setTitle(String title) {
		dispatchEvent(new PropertyChangeEvent("title", String
				.valueOf(this.title), String.valueOf(title), this));
		this.title = title;
	}

	public void setTypeId(int typeId) {
		dispatchEvent(new PropertyChangeEvent("typeId", this.typeId, typeId,
				this));
		this.typeId = typeId;
	}
}
