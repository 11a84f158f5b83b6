/*
 * A BaseInfo that wraps one TradeInfo in its info field.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;
import com.calmeto.android.plugin.model.TradeInfo;

public final class InfoHolder extends BaseInfo {


	public TradeInfo info;
}
