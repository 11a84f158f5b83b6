/*
 * A plain key and value, both strings, with no behavior.
 */
package com.calmeto.android.plugin.model.bank;

/**
 * 键值对.
 */
public final class KeyPair {


	public String key;
	public String value;
}
