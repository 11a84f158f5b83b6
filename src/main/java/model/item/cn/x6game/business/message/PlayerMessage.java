/*
 * Holds one message as an owned item: text in msg, channelId, typeId, sender id and name,
 * nobility, sendTime, sqq and vip. Each setter dispatches a property-change event from the field's
 * current value and the new argument, and only then assigns, so the event always carries the value
 * being replaced. String fields pass through String.valueOf, and numeric fields go in unconverted.
 */
package model.item.cn.x6game.business.message;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerMessage extends OwnedItem {
	private int channelId;
	private String msg;
	private String nobility;
	private long sendTime;
	private String senderId;
	private String senderName;
	private int sqq;
	private int typeId;
	private int vip;

	public PlayerMessage(String id) {
		super(id);
		// The ownerProperty name for this type is "playerMessages".
		this.ownerProperty = "playerMessages";
	}

	public int getChannelId() {
		return channelId;
	}

	public String getMsg() {
		return msg;
	}

	public String getNobility() {
		return nobility;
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

	public int getSqq() {
		return sqq;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getVip() {
		return vip;
	}

	public void setChannelId(int channelId) {
		dispatchEvent(new PropertyChangeEvent("channelId", this.channelId,
				channelId, this));
		this.channelId = channelId;
	}

	public void setMsg(String msg) {
		// A first msg of "hello" dispatches "null" as the old value, because the field starts as
		// null and String.valueOf turns that into text.
		dispatchEvent(new PropertyChangeEvent("msg", String.valueOf(this.msg),
				String.valueOf(msg), this));
		this.msg = msg;
	}

	public void setNobility(String nobility) {
		dispatchEvent(new PropertyChangeEvent("nobility", String
				.valueOf(this.nobility), String.valueOf(nobility), this));
		this.nobility = nobility;
	}

	public void setSendTime(long sendTime) {
		// Before its first set, sendTime is the long default 0, which is the old value the first
		// event carries.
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

	public void setSqq(int sqq) {
		// Setting sqq from 0 to 1 dispatches 0 and 1; vip below follows the same pattern.
		dispatchEvent(new PropertyChangeEvent("sqq", this.sqq, sqq, this));
		this.sqq = sqq;
	}

	public void setTypeId(int typeId) {
		dispatchEvent(new PropertyChangeEvent("typeId", this.typeId, typeId,
				this));
		this.typeId = typeId;
	}

	public void setVip(int vip) {
		dispatchEvent(new PropertyChangeEvent("vip", this.vip, vip, this));
		this.vip = vip;
	}
}
