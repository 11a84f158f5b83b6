/*
 * A BaseInfo with required and enabled2 flags and a hint string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

public final class ToggleOption extends BaseInfo {


	public boolean required;
	public boolean enabled2;
	public String hint;
}
