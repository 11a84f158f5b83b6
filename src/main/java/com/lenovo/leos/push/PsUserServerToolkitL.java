/*
 * Keeps the signed-in account's session for this module: account calls go to PsUserServerRequestL,
 * and the tickets they return are kept in the user data section of PsPushUserData. loginUser
 * stores the Tgt ticket with its TTL and fetch time, plus the credentials and logon flag. It then
 * prefetches two service tickets and broadcasts status 2. getTgtData, getStData and newStData
 * return a cached ticket or fetch a new one. When the server answers USS-0120 they log in again
 * with the stored credentials. Any result starting with "USS" is an error code and anything else
 * is a ticket value; logout clears the section and broadcasts status 1.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

public class PsUserServerToolkitL {
    private static final String TAG = "RK_PUSHSDK";
    /**
     * Values written to the AccountType key by loginUser, chosen by whether the login name
     * contains an '@'.
     */
    private static final String ACCOUNT_EMAIL = "email";
    private static final String ACCOUNT_MSISDN = "msisdn";
    
    /**
     * Passes the request straight through and returns the server's result code unchanged; nothing
     * is stored locally.
     */
    public static int registerAccount(final Context context, final String name, final String passwd, 
    		final String captcha_id, final String captcha){
        int rc = PsUserServerRequestL.registerAccount(context, name, passwd, captcha_id, captcha);
        return rc;
    }
    
    public static int getVerifyInfo(final Context context, final String name, final String type){
        int rc = PsUserServerRequestL.getVerifyInfo(context, name, type);
        return rc;
    }

    
    /**
     * Checks the name before the password, so a call with both empty returns USS-0103, and no
     * request is sent in either case. On success it returns the new Tgt value, not the raw
     * "value:ttl" response.
     */
    public static String loginUser(final Context context, final String name, final String passwd){
        String ret;
        if (name == null || name.equalsIgnoreCase("")){
            ret = "USS-0103";
        }
        else if (passwd == null || passwd.equalsIgnoreCase("")){
            ret = "USS-0101";
        }
        else{
            // A successful response has the form "value:ttl", which is split below; an error
            // response is a code starting with "USS".
            ret = PsUserServerRequestL.getTgtData(context, name, passwd);
            if (ret.substring(0, 3).equalsIgnoreCase("USS")){
                // login failed: the error code is returned as is
            }
            else{
                // Clears the whole user section before writing, so per-service tickets cached for
                // an earlier login are not served by getStData for this one.
                PsPushUserData.delAllValue(context, "LenovoUser");
                Time timeTemp = new Time();
                timeTemp.setToNow();
                
                // For example "T9:7200" gives ["T9", "7200"]: index 0 is stored as TgtData and
                // index 1 as TgtDatattl.
                String[] results = ret.split(":"); 
                if (results[0] == null || results[1] == null){
                    ret = "USS-0200";
                }
                else{
                    PsPushUserData.setValue(context, "LenovoUser", "TgtData", results[0]);
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", results[1]);  
                    // The fetch time is in whole seconds, matching the seconds-based expiry checks
                    // in getTgtData.
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                    		String.valueOf(timeTemp.toMillis(false) / 1000));
                    PsPushUserData.setValue(context, "LenovoUser", "UserName", name);
                    // The password is kept so that getTgtData, getStData and newStData can log in
                    // again on USS-0120; setPasswdInfo updates it after a change.
                    PsPushUserData.setValue(context, "LenovoUser", "Password", passwd);
                    // getTgtData, getStData and newStData all return USS-0202 unless this flag is
                    // non-zero.
                    PsPushUserData.setValue(context, "LenovoUser", "IsLogon", "1");    
                    // Unlike TgtDatatime, this is stored in milliseconds.
                    PsPushUserData.setValue(context, "LenovoUser", "LoginTime", 
                    		String.valueOf(System.currentTimeMillis()));
                    
                    if (name.contains("@")){
                        PsPushUserData.setValue(context, "LenovoUser", "AccountType", ACCOUNT_EMAIL);
                    }
                    else{
                        PsPushUserData.setValue(context, "LenovoUser", "AccountType", ACCOUNT_MSISDN);
                    }
                    
                    // Must follow the IsLogon write above; otherwise both getStData calls would
                    // stop at the logon check and fetch nothing.
                    updateStData(context);
                    // Status 2 tells receivers that a login has just completed.
                    sendStatusIntent(context, 2);
                    ret = results[0];
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Returns USS-0202 when not logged on. Otherwise it returns the cached Tgt value while it has
     * more than an hour left, or fetches a new one and stores it with the current time.
     */
    public static String getTgtData(final Context context){
        String logonRet = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
        String ret;
        // A missing flag and "0" both count as logged out.
        if (logonRet == null || Integer.valueOf(logonRet) == 0){
            ret = "USS-0202";
        }
        else{
            ret = PsPushUserData.getValue(context, "LenovoUser", "TgtData");
            // With no cached value the method falls through to the refresh below.
            if (ret == null){
        
            }
            else{
                String gttdataoldtime = PsPushUserData.getValue(context, "LenovoUser", "TgtDatatime");
                String gttdataoldttl = PsPushUserData.getValue(context, "LenovoUser", "TgtDatattl");
                // The cache is treated as stale an hour before the TTL runs out. For example,
                // fetched at 1000 with TTL 7200, it is used only while now < 1000 + 7200 - 3600 =
                // 4600.
                long gettDataTime = Long.valueOf(gttdataoldtime) + Long.valueOf(gttdataoldttl) - 60 * 60;
                Time timeNow = new Time();
                timeNow.setToNow();
                long time = timeNow.toMillis(false) / 1000;
               
                if (time < gettDataTime){
                    if (PsLogUtil.getDebugLevel(context) > 0) {
                        Log.i(TAG, "regetTgtData(): cache tgtdata is valid");
                    }
                    return ret;
                }
            }
            
            if (PsLogUtil.getDebugLevel(context) > 0) {
                Log.i(TAG, "regetTgtData(): cache tgtdata is invalid");
            }
            String realRet = PsUserServerRequestL.getNewTgtData(context);
            if (realRet.substring(0, 3).equalsIgnoreCase("USS")){
                // USS-0120 triggers a full login with the stored credentials. loginUser rewrites
                // the cache and returns either the new Tgt value or its own error code.
                if (realRet.equalsIgnoreCase("USS-0120")){
                    String name = PsPushUserData.getValue(context, "LenovoUser", "UserName");
                    String password = PsPushUserData.getValue(context, "LenovoUser", "Password");
                    ret = loginUser(context, name, password);
                }
                else{
                    // Any other error broadcasts status 1 but leaves the stored session data in
                    // place.
                    sendStatusIntent(context, 1);
                    ret = realRet;
                }
            }
            else{
                // The refreshed value and TTL overwrite the cache, and the fetch time is reset to
                // now.
                Time timeTemp = new Time();
                timeTemp.setToNow();
                String[] tgtDatas = realRet.split(":"); 
                if (tgtDatas[0] == null || tgtDatas[1] == null){
                    ret = "USS-0200";
                }
                else{
                    PsPushUserData.setValue(context, "LenovoUser", "TgtData", tgtDatas[0]);
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tgtDatas[1]);
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                    		String.valueOf(timeTemp.toMillis(false) / 1000));
                    ret = tgtDatas[0];
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns the service ticket for rid, cached under the keys rid + "st", rid + "ttl" and rid +
     * "time". It uses the same logon check and one-hour expiry margin as getTgtData.
     */
    public static String getStData(final Context context, final String rid){
        String ret;
        String logonRet = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
        if (logonRet == null || Integer.valueOf(logonRet) == 0){
            ret = "USS-0202";
        }
        else{
            ret = PsPushUserData.getValue(context, "LenovoUser", rid + "st");
            if (ret == null){
        
            }
            else{
                String stlpsoldtime = PsPushUserData.getValue(context, "LenovoUser", rid + "time");
                String stlpsoldttl = PsPushUserData.getValue(context, "LenovoUser", rid + "ttl");
                // A cached ticket without its time or TTL is treated as stale and fetched again.
                if (stlpsoldtime == null || stlpsoldttl == null){
                    
                }
                else{
                    long stDatatime = Long.valueOf(stlpsoldtime) + Long.valueOf(stlpsoldttl) - 60 * 60;
                    Time timeNow = new Time();
                    timeNow.setToNow();
                    long time = timeNow.toMillis(false) / 1000;
               
                    if (time < stDatatime){
                        if (PsLogUtil.getDebugLevel(context) > 0) {
                            Log.i(TAG, "getStData(): cache stdata is valid");
                        }
                        return ret;
                    }
                }
            }
            
            if (PsLogUtil.getDebugLevel(context) > 0) {
                Log.i(TAG, "getStData(): cache stdata is invalid");
            }
            // A successful response is "st:ttl:tgt:tgtttl" as built by parseSTData, with the
            // literal "null" in the Tgt place when none was sent.
            String realRet = PsUserServerRequestL.getStData(context, rid);
            if (realRet.substring(0, 3).equalsIgnoreCase("USS")){
                if (realRet.equalsIgnoreCase("USS-0120")){
                    String name = PsPushUserData.getValue(context, "LenovoUser", "UserName");
                    String password = PsPushUserData.getValue(context, "LenovoUser", "Password");
                    // After a successful re-login the request is sent once more; if that retry
                    // fails, its error code is returned without another login.
                    String loginRet = loginUser(context, name, password);
                    if (loginRet.substring(0, 3).equalsIgnoreCase("USS")){
                        ret = loginRet;
                    }
                    else{
                        realRet = PsUserServerRequestL.getStData(context, rid);
                        if (realRet.substring(0, 3).equalsIgnoreCase("USS")){
                            ret = realRet;
                        }
                        else{
                            Time timeTemp = new Time();
                            timeTemp.setToNow();
                            // For example "S1:3600:T2:7200" gives four parts: S1 and 3600 go to
                            // the rid keys, and T2 and 7200 replace the cached Tgt.
                            String[] tgtDatas = realRet.split(":"); 
                            PsPushUserData.setValue(context, "LenovoUser", rid + "st", tgtDatas[0]);
                            PsPushUserData.setValue(context, "LenovoUser", rid + "ttl", tgtDatas[1]);
                            PsPushUserData.setValue(context, "LenovoUser", rid + "time", 
                            		String.valueOf(timeTemp.toMillis(false) / 1000));
                            
                            // Only four parts mean the server also sent a new Tgt. "S1:3600:null"
                            // splits into three parts, so the cached Tgt is kept.
                            if (tgtDatas.length == 4){
                                PsPushUserData.setValue(context, "LenovoUser", "TgtData", tgtDatas[2]);
                                PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tgtDatas[3]);
                                PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                                		String.valueOf(timeTemp.toMillis(false) / 1000));;
                            }
                            ret = tgtDatas[0];
                        }
                    }
                }
                else{
                    ret = realRet;
                }
                
            }
            else{
                // Direct success: the ticket is stored exactly as in the retry branch above.
                Time timeTemp = new Time();
                timeTemp.setToNow();
                String[] tgtDatas = realRet.split(":"); 
                PsPushUserData.setValue(context, "LenovoUser", rid + "st", tgtDatas[0]);
                PsPushUserData.setValue(context, "LenovoUser", rid + "ttl", tgtDatas[1]);
                PsPushUserData.setValue(context, "LenovoUser", rid + "time", 
                		String.valueOf(timeTemp.toMillis(false) / 1000));
                
                if (tgtDatas.length == 4){
                    PsPushUserData.setValue(context, "LenovoUser", "TgtData", tgtDatas[2]);
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tgtDatas[3]);       
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                    		String.valueOf(timeTemp.toMillis(false) / 1000));
                }
                ret = tgtDatas[0];
            }
        }
        return ret;
    }
    
    /**
     * Works like getStData but skips the cache check: it always asks the server, then stores and
     * returns the new ticket.
     */
    public static String newStData(final Context context, final String rid){
        String ret;
        String logonRet = PsPushUserData.getValue(context, "LenovoUser", "IsLogon");
        if (logonRet == null || Integer.valueOf(logonRet) == 0){
            ret = "USS-0202";
        }
        else{  
            String realRet = PsUserServerRequestL.getStData(context, rid);
            if (realRet.substring(0, 3).equalsIgnoreCase("USS")){
                if (realRet.equalsIgnoreCase("USS-0120")){
                    String name = PsPushUserData.getValue(context, "LenovoUser", "UserName");
                    String password = PsPushUserData.getValue(context, "LenovoUser", "Password");
                    ret = loginUser(context, name, password);
                    // On a failed re-login, ret already holds loginUser's error code, which is
                    // what gets returned.
                    if (ret.substring(0, 3).equalsIgnoreCase("USS")){
                        // login failed: the error code is returned as is
                    }
                    else{
                        realRet = PsUserServerRequestL.getStData(context, rid);
                        if (realRet.substring(0, 3).equalsIgnoreCase("USS")){
                            ret = realRet;
                        }
                        else{
                            Time timeTemp = new Time();
                            timeTemp.setToNow();
                            String[] tgtDatas = realRet.split(":"); 
                            PsPushUserData.setValue(context, "LenovoUser", rid + "st", tgtDatas[0]);
                            PsPushUserData.setValue(context, "LenovoUser", rid + "ttl", tgtDatas[1]);
                            PsPushUserData.setValue(context, "LenovoUser", rid + "time", 
                            		String.valueOf(timeTemp.toMillis(false) / 1000));
                            
                            if (tgtDatas.length == 4){
                                PsPushUserData.setValue(context, "LenovoUser", "TgtData", tgtDatas[2]);
                                PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tgtDatas[3]);
                                PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                                		String.valueOf(timeTemp.toMillis(false) / 1000));
                            }
                            ret = tgtDatas[0];
                        }
                    }
                }
                else{
                    ret = realRet;
                }
                
            }
            else{
                Time timeTemp = new Time();
                timeTemp.setToNow();
                String[] tgtDatas = realRet.split(":"); 
                PsPushUserData.setValue(context, "LenovoUser", rid + "st", tgtDatas[0]);
                PsPushUserData.setValue(context, "LenovoUser", rid + "ttl", tgtDatas[1]);
                PsPushUserData.setValue(context, "LenovoUser", rid + "time", 
                		String.valueOf(timeTemp.toMillis(false) / 1000));
                
                if (tgtDatas.length == 4){
                    PsPushUserData.setValue(context, "LenovoUser", "TgtData", tgtDatas[2]);
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatattl", tgtDatas[3]);       
                    PsPushUserData.setValue(context, "LenovoUser", "TgtDatatime", 
                    		String.valueOf(timeTemp.toMillis(false) / 1000));
                }
                ret = tgtDatas[0];
            }
        }
        return ret;
    }
    
    /**
     * The stored password is replaced only when the server returns 0. A later automatic re-login
     * therefore keeps using the old password if the change failed.
     */
    public static int setPasswdInfo(final Context context, final String oldPasswd, final String newPasswd){
        int rc = PsUserServerRequestL.setPasswdInfo(context, oldPasswd, newPasswd);
        if (rc == 0){
            PsPushUserData.setValue(context, "LenovoUser", "Password", newPasswd);
        }
        return rc;
    }
    
    public static int forgetPassword(final Context context, final String name, 
    		final String captcha_id, final String captcha){
        int rc = PsUserServerRequestL.forgetPassword(context, name, captcha_id, captcha);
        return rc;
    }
    
    /**
     * The server's logout result is ignored and 0 is always returned. After the wipe, the
     * password, flag and login time are written back as empty or "0", so the logon checks read an
     * explicit logged-out state.
     */
    public static int logout(final Context context){
        PsUserServerRequestL.logout(context);
        PsPushUserData.delAllValue(context, "LenovoUser");
        PsPushUserData.setValue(context, "LenovoUser", "Password", "");
        PsPushUserData.setValue(context, "LenovoUser", "IsLogon", "0");
        PsPushUserData.setValue(context, "LenovoUser", "LoginTime", "");
        
        sendStatusIntent(context, 1);
        return 0;
    }
    
    /**
     * Broadcasts the status as a string extra: "1" after logout or a failed Tgt refresh, "2" after
     * a login.
     */
    private static void sendStatusIntent(Context context, int status) {
        Intent statusIntent = new Intent("android.intent.action.LENOVOUSER_STATUS");
        statusIntent.putExtra("status", String.valueOf(status));
        context.sendBroadcast(statusIntent);
    }
    
    /**
     * Fills the service-ticket cache for two fixed service ids; the returned tickets or error
     * codes are discarded.
     */
    public static void updateStData(Context context){
        getStData(context, "appstore.lps.lenovo.com");
        getStData(context, "pim.lps.lenovo.com");
    }
}
