package com.dorrano.social.pay;

import java.math.BigDecimal;

/**
 * An order as the billing server reports it (Pay.check fills it from the server's JSON).
 */
public class Order {

	/** The server's "status" values; they match CallbackGame's outcomes. */
	public enum Status {
		SUCCESS, PENDING, FAILED, CANCELLED
	}

	private String transId;
	private String orderId;
	private BigDecimal gross;
	private int amount;
	private String appId;
	private String uid;
	private Status status;
	private String channel;
	private String currency;
	private long timestamp;
	private long lastUpdate;
	private String description;
	private String productId;

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setGross(BigDecimal gross) {
		this.gross = gross;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
