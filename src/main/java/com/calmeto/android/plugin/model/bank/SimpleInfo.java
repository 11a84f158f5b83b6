/*
 * A serializable BaseInfo with a title string and a content string.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class SimpleInfo extends BaseInfo implements Serializable {


	public String title;
	public String content;
}
