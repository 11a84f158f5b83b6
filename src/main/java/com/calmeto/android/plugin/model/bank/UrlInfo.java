/*
 * A serializable BaseInfo that carries one url string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class UrlInfo extends BaseInfo implements Serializable {

	
	public String url;
}
