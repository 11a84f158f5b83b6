package com.calmeto.android.plugin.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 支付配置.
 */
public final class ConfigInfo extends BaseInfo implements Serializable {
	
	
	public int inputType = 1;
	public int minLength = 1;
	public int maxLength = 1;
	public int step = 1;

	public String[] cardNumbers;
	public String[] cardTypes;
	public String[] bankNames;
	public String[] bankCodes;

	public boolean needsAuth;
	
	
	private HashMap paramMap = new HashMap();
	
	public final HashMap getParamMap() {
		return paramMap;
	}
	
	/**
	 * Parses "key-value" pairs separated by '$' into the parameter map.
	 */
	public final void parseParams(final String content) {
		
		// The key ends at the first "-"; the value is the rest of the piece. A piece without "-"
		// is skipped. A repeated key overwrites the earlier value.
		String params[] = content.split("\\$");
		
		for (int i=0; i<params.length; i++) {
			
			String keyValue[] = params[i].split("-", 2);
			if (keyValue.length == 2)
				paramMap.put(keyValue[0], keyValue[1]);
		}
	}
}
