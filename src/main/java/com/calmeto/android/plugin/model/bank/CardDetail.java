/*
 * A serializable BaseInfo that carries one payload string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class CardDetail extends BaseInfo implements Serializable {


	public String payload;
}
