/*
 * A titled text option on a BaseInfo; checked starts false until it is set.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class TextOption extends BaseInfo implements Serializable {


	public String title;
	
	public String content;
	public boolean checked = false;
}
