/*
 * A serializable BaseInfo of order display strings: code, extra, url, desc, label, name2 and icon.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class OrderDetail extends BaseInfo implements Serializable {


	public String code;
	public String extra;
	
	public String url;
	public String desc;
	
	public String label;
	public String name2;
	
	public String icon;
}
