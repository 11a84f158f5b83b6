/*
 * Handles connect and disconnect callbacks from GfanPayNetworkWatcher by calling
 * GfanPayTCLog.log(), whose body is empty in this code.
 */
package com.galnovio.sdk.statitistics;

/**
 * 網絡狀態改變，日誌記錄類
 */
final class NetworkStateLogger implements GfanPayNetworkWatcher.NetworkWatcherCallback {

    /**
     * 網絡連接，日誌記錄
     */
    @Override
    public final void onConnected() {
        String[] strArray = new String[1];
        strArray[0] = "NetworkWatcherCallback TCAgent onConnected....";
        GfanPayTCLog.log();

    }

    /**
     * 網絡斷開，日誌記錄
     */
    @Override
    public final void onDisconnected() {
        String[] strArray = new String[1];
        strArray[0] = "!!!! NetworkWatcherCallback TCAgent onDisconnected....";
        GfanPayTCLog.log();

    }

}
