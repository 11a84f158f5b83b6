/*
 * A BaseInfo that wraps one TradeInfo in its info field, with the same fields as InfoHolder.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;
import com.calmeto.android.plugin.model.TradeInfo;

import java.io.Serializable;

public final class InfoWrapper extends BaseInfo implements Serializable {


	public TradeInfo info;
}
