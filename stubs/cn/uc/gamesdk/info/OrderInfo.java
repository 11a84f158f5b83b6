// Stand-in for the UC game SDK's cn.uc.gamesdk.info.OrderInfo (a finished UC order; the stand-in never makes one,
// since its billing answers unpaid).
package cn.uc.gamesdk.info;

public class OrderInfo {
	private String orderId;
	private float orderAmount;
	private int payWay;
	private String payWayName;

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
