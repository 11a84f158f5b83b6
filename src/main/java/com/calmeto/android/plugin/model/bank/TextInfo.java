/*
 * A serializable BaseInfo that adds one text string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class TextInfo extends BaseInfo implements Serializable {
	
	public String text;
}
