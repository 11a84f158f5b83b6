/*
 * A BaseInfo that carries a text string and a hint string.
 */
package com.calmeto.android.plugin.model;

import java.io.Serializable;

public final class DetailInfo extends BaseInfo implements Serializable {

	
	public String text;	
	public String hint;
}
