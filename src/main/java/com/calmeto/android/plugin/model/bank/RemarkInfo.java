/*
 * A BaseInfo that adds one remark string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

public final class RemarkInfo extends BaseInfo {
	
	
	public String remark;
}
