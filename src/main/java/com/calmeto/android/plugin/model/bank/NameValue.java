/*
 * A serializable BaseInfo that holds the field name3 and a value string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class NameValue extends BaseInfo implements Serializable {
	
	public String name3;
	public String value;
}
