/*
 * Pairs a label string with one boolean flag.
 */
package com.calmeto.android.plugin.model.bank;

public final class FlagInfo {


	public String label;
	public boolean flag;
}
