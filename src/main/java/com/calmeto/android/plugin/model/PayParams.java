/*
 * Parameters for a payment request. Both shorter constructors delegate to the full one, which sets
 * every field.
 */
package com.calmeto.android.plugin.model;

/**
 * 支付参数.
 */
public final class PayParams {
	
	public int code;
	
	public int mode;
	
	public String label;
	
	public String orderNo;
	public String merchantNo;
	public String extra;
	
	public boolean visible = true;
	
	public PayParams(int code, int mode, String label, String orderNo, String merchantNo) {
		
		// Leaves extra null and visible true.
		this(code, mode, label, orderNo, merchantNo, null, true);
	}
	
	public PayParams(int code, String orderNo, String merchantNo, String extra) {
		
		// Fixes mode at 22, leaves label null and keeps visible true.
		this(code, 22, null, orderNo, merchantNo, extra, true);
	}	
	
	/**
	 * 完整构造.
	 */
	public PayParams(int code, int mode, String label, String orderNo, String merchantNo, 
			String extra, boolean visible) {
		
		this.code = code;
		this.mode = mode;
		this.label = label;
		this.orderNo = orderNo;
		this.merchantNo = merchantNo;
		this.extra = extra;
		this.visible = visible;
	}
}
