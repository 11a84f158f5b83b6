/*
 * Pairs an integer result code with an optional Bundle of data, both set by the constructor.
 */
package com.calmeto.android.plugin.model;

import android.os.Bundle;

/**
 * 动作结果.
 */
public final class ActionResult {

	
	public int resultCode;
	
	public Bundle data;
	
	
	public ActionResult(int resultCode,
			Bundle data) {
		
		this.resultCode = resultCode;
		this.data = data;
	}
}
