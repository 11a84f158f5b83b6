package com.calmeto.android.plugin.model;

/**
 * 基类.
 */
public class BaseInfo {
	
	public int status;
	
	public boolean enabled;
	public boolean selected;
	
	public String name;
}
