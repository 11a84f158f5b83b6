/*
 * Receives a finished PayTask's request type together with whatever its background work returned.
 */
package com.calmeto.android.plugin.download;

public interface ResultCallback {
    void onResult(int requestType, Object object);
}
