/*
 * A BaseInfo that carries an array of option strings.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

public final class OptionList extends BaseInfo {

	
	public String options[];
}
