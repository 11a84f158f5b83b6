/*
 * A displayable option on BaseInfo: icon, title, subtitle, visible and selectable flags, and
 * checked starting false.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class TradeOption extends BaseInfo implements Serializable {

	
	public String icon;
	public String title;
	public String subtitle;
	
	public boolean visible;
	public boolean selectable;
	public boolean checked = false;
}
