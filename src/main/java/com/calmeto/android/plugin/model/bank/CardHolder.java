/*
 * Holder details: name, ID number and phone, as public strings.
 */
package com.calmeto.android.plugin.model.bank;

/**
 * 持卡人信息.
 */
public final class CardHolder {


	public String name;
	public String idNo;
	public String phone;
}
