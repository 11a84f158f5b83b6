package com.galnovio.sdk.statitistics;

/**
 * 統計用
 */
public class GfanPayTCLog {

    /**
     * 日誌輸出（空實現）
     */
    static void log() {
    }

}
