/*
 * Plain holder of string fields for a payment notification, with no behavior or checks.
 */
package com.dorrevik.to;

/**
 * 支付回调,服务端验证支付参数<br>
 * 对应的TO 用在支付回调服务端时，解析通知参数用<br>
 */
public final class DorrevikPaymentTO {

	public String timestamp;
	public String mid;
	public String uif;
	public String utp;
	public String sid;
	public String gid;
	public String bakurl;
	public String eif;

}
