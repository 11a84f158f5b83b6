/*
 * A serializable key and value pair of strings.
 */
package com.calmeto.android.plugin.model.bank;

import java.io.Serializable;

public final class KeyValue implements Serializable {

	public String key;
	public String value;
}
