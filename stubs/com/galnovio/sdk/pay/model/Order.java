// Stand-in for the Gfan pay SDK's order model (com.galnovio.sdk.pay.model.Order); members the game calls only.
package com.galnovio.sdk.pay.model;

public final class Order {
	private final String payName;
	private final String payDesc;
	private final int money;
	private final String orderID;

	public Order(String payName, String payDesc, int money, String orderID) {
		this.payName = payName;
		this.payDesc = payDesc;
		this.money = money;
		this.orderID = orderID;
	}

	public String getOrderID() {
		return orderID;
	}

	/** Amount in Gfan coupons. */
	public int getMoney() {
		return money;
	}
}
