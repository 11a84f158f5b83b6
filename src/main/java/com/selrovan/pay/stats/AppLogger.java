package com.selrovan.pay.stats;

import android.util.Log;

public final class AppLogger {
    private static boolean debugEnabled = false;


    public static void log(final String msg) {
        if(debugEnabled) {
            final String TAG = "selrovanStatistics";
            Log.e(TAG, "+++++++"+msg);
        }
    }



}
