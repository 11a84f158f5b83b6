/*
 * Pairs a code string with a label string.
 */
package com.calmeto.android.plugin.model.bank;

public final class CodeLabel {


	public String code;
	public String label;
}
