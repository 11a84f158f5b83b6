/*
 * A BaseInfo with the fields name4 and phone.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

public final class ContactInfo extends BaseInfo {
	
	public String name4;
	public String phone;
}
