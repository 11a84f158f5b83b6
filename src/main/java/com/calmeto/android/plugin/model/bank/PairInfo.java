/*
 * Two strings held as first and second, with no behavior.
 */
package com.calmeto.android.plugin.model.bank;

/**
 * 键值对.
 */
public final class PairInfo {


	public String first;
	public String second;
}
