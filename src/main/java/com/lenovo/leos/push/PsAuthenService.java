/*
 * Reports network status and fetches st data through PsUserServerToolkit. Results that begin with
 * "USS" are turned into a null return plus a stored error code. mErrorCode is static state shared
 * by both getStData overloads and read back by getLastError, so check it right after a getStData
 * call.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PsAuthenService {
   private static String mErrorCode =null;
    
    public static final int PUSHUSER_OFFLINE = 1;
    public static final int PUSHUSER_ONLINE = 2;

    public static int getStatus(Context context) {
        NetworkInfo info;
        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = cm.getActiveNetworkInfo();
        // Online only when an active network exists and its state is CONNECTED; connecting or no
        // network counts as offline.
        return (info != null) && (info.getState() == NetworkInfo.State.CONNECTED) ? PUSHUSER_ONLINE : PUSHUSER_OFFLINE;
    }

    public static String getStData(Context context, String applicationId) {
        String stData= PsUserServerToolkit.getStData(context, applicationId);
        // A result shorter than three characters makes substring throw. For an error result,
        // everything after the fifth character becomes the error code.
        if ("USS".equalsIgnoreCase(stData.substring(0, 3))) {
           mErrorCode= stData.substring(5);
           stData=null;
        }else{
            mErrorCode="";
        }
        return stData;
    }
    
    
    /**
     * syncServer chooses newStData instead of the cached getStData; handling of the result is the
     * same.
     */
    public static String getStData(Context context, String applicationId,boolean syncServer) {
        String stData="";
        if(!syncServer){
            stData= PsUserServerToolkit.getStData(context, applicationId);
        }else{
            stData= PsUserServerToolkit.newStData(context, applicationId);
        }
        
        if ("USS".equalsIgnoreCase(stData.substring(0, 3))) {
           mErrorCode= stData.substring(5);
           stData=null;
        }else{
            mErrorCode="";
        }
        return stData;
    }
    
   
    public static String getLastError(){
       
        // Null until the first getStData call, "" after a success, and otherwise the code from the
        // latest failure.
        return mErrorCode;
    }

}
