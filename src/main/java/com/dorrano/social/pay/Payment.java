package com.dorrano.social.pay;

/**
 * What the player buys: game units, their description, the cash total with its currency, and the
 * game's product id.
 */
public class Payment {

	private final int vamount;
	private final String description;
	private final String gross;
	private final String currency;
	private final String productId;

	public Payment(int vamount, String description, String gross, String currency, String productId) {
		this.vamount = vamount;
		this.description = description;
		this.gross = gross;
		this.currency = currency;
		this.productId = productId;
	}

	public int getVamount() {
		return vamount;
	}

	public String getDescription() {
		return description;
	}

	public String getGross() {
		return gross;
	}

	public String getCurrency() {
		return currency;
	}

	public String getProductId() {
		return productId;
	}
}
