/*
 * Owned item that holds a notice's display data: title, content, sender, icon, dates and display
 * scheduling fields, all behind plain getters and setters.
 */
package gameEngine;

import com.dorrano.items.owned.OwnedItem;

public class Notice extends OwnedItem{
	
	private boolean	enable;
	private int interval;
	private String bindUId;
	private String content;
	private long pubDate;
	private String icon;
	private long modifyTime;
	private String senderName;
	/**
	 * Public and also settable through setNextShowTime, so callers may write it either way.
	 */
	public long nextShowTime;
	/**
	 * Stored as a double, unlike the long pubDate and modifyTime.
	 */
	private double endDate;
	private int sqq;
	private int vip;
	private String nobility;
	private String title;
	private String senderId;
	private int typeId;
	private int order;
	
	/**
	 * The id passes straight to OwnedItem; every field keeps its Java default (false, 0 or null)
	 * until set.
	 */
	public Notice(String itemSpecId) {
		super(itemSpecId);
	}

	/**
	 * The boolean getter is named getEnable, not isEnable.
	 */
	public boolean getEnable() {
		return enable;
	}

	public int getInterval() {
		return interval;
	}

	public String getBindUId() {
		return bindUId;
	}

	public String getContent() {
		return content;
	}

	public long getPubDate() {
		return pubDate;
	}

	public String getIcon() {
		return icon;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public String getSenderName() {
		return senderName;
	}

	public long getNextShowTime() {
		return nextShowTime;
	}

	public double getEndDate() {
		return endDate;
	}

	public int getSqq() {
		return sqq;
	}

	public int getVip() {
		return vip;
	}

	public String getNobility() {
		return nobility;
	}

	public String getTitle() {
		return title;
	}

	public String getSenderId() {
		return senderId;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getOrder() {
		return order;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setBindUId(String bindUId) {
		this.bindUId = bindUId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setNextShowTime(long nextShowTime) {
		this.nextShowTime = nextShowTime;
	}

	/**
	 * Takes the end date as a double to match the field.
	 */
	public void setEndDate(double d) {
		this.endDate = d;
	}

	public void setSqq(int sqq) {
		this.sqq = sqq;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setNobility(String nobility) {
		this.nobility = nobility;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
