/*
 * A BaseInfo with one extra message string.
 */
package com.calmeto.android.plugin.model;

import java.io.Serializable;

/**
 * 结果.
 */
public final class ResultInfo extends BaseInfo implements Serializable {

	public String message;
}
