/*
 * Adds no fields, so an instance carries only the BaseInfo ones.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

public final class EmptyInfo extends BaseInfo {
}
