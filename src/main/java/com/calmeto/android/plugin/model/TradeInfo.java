/*
 * Order and trade fields on top of BaseInfo; the amount is kept as text.
 */
package com.calmeto.android.plugin.model;

/**
 * 交易信息.
 */
public final class TradeInfo extends BaseInfo {
	
	
	public String amount;
	public String currency;
	
	public String orderId;
	public String merchantId;
	
	public String productName;
	public String description;
	public String notifyUrl;
}
