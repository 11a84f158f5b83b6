/*
 * Builds and sends analytics events for a payment SDK. upload fills a map with SDK version, app
 * key, timestamp, network and user id, then passes it to LogReporter, looking up and caching a
 * device UDID on first use. fillPhoneInfo adds device and screen fields that callers can merge
 * before upload. isNewUser and isNewUdid keep a comma-joined list of MD5 hashes in AppConf storage
 * and report whether a hash is seen for the first time. isNewUdid reads the UDID cached by upload,
 * so it returns false until an upload has set it.
 */
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.brarofen.log.LogReporter;
import com.brarofen.phoenix2.utils.UDIDUtil;
import com.brarofen.util.AppConf;
import com.brarofen.util.MD5;
import com.brarofen.util.SLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LogEvent {
    /**
     * Holds the context from the latest upload call only weakly, so an activity passed in can
     * still be garbage collected.
     */
    public static WeakReference<Context> cur_context;
    /**
     * Cached for the process. It stays null until a lookup returns more than one character, or
     * becomes "Default" if the lookup throws. While it is null, each upload retries the lookup and
     * isNewUdid returns false.
     */
    private static String user_udid = null;

    public static final String sdk_version = "sdk_version";
    public static final String sdk_value = "1.3.0";
    public static final String appkey = "appkey";
    public static final String time = "time";
    public static final String costtime = "costtime";
    public static final String message = "message";
    public static final String uid = "uid";
    public static final String network = "network";
    public static final String oid = "oid";
    public static final String stack = "stack";
    public static final String reason = "reason";
    public static final String tag = "tag";
    public static final String need_download_apk = "need_download_apk";
    public static final String need_install_apk = "need_install_apk";
    public static final String auth = "auth";

    public static final String order_type = "order_type";
    public static final String alipay = "alipay";
    public static final String debitcard = "debitcard";
    public static final String creditcard = "creditcard";
    public static final String balance = "balance";
    public static final String cardpay = "cardpay";
    public static final String cardpay_pending = "cardpay_pending";
    public static final String alipay_plugin = "alipay_plugin";

    public static final String brand = "brand";
    public static final String model = "model";
    public static final String release = "release";
    public static final String screen_height = "screen_height";
    public static final String screen_width = "screen_width";
    public static final String email = "email";
    public static final String installed = "installed";
    public static final String register = "register";
    public static final String normal = "normal";
    public static final String login_type = "login_type";

    public static final String looptime = "looptime";

    /**
     * Changes a non-null caller map in place. Every exception inside is caught and logged, so
     * callers never see upload throw.
     */
    public static void upload(Context context, String name, HashMap<String, String> info) {
        cur_context = new WeakReference<Context>(context);
        try {
            AppConf appconf = new AppConf("wdjLogin", 0);
            if(info == null) {
                info = new HashMap<String, String>();
            }
            info.put(sdk_version, sdk_value);
            // Read from the "wdjLogin" AppConf store. Concatenating with "" turns a missing value
            // into the text "null" rather than a null entry.
            info.put(appkey, appconf.get(context, appkey) + "");
            // Keeps a time the caller already set. Otherwise it stores whole seconds; for example,
            // 12345678 ms becomes "12345".
            if(info.get(time) == null) {
                info.put(time, (System.currentTimeMillis() / 1000) + "");
            }
            String type = "";
            ConnectivityManager cm =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                // Type and subtype names joined by a colon. The value stays empty when there is no
                // active network.
                type = cm.getActiveNetworkInfo().getTypeName() + ":" + cm.getActiveNetworkInfo().getSubtypeName();
            }
            // The uid entry is added only when a user is stored. Otherwise any uid already in the
            // caller's map is kept.
            if(appconf.getUser(context) != null) {
                info.put(uid, appconf.getUser(context).getUid() + "");
            }
            info.put(network, type);
            SLog.w("LogEvent", name + ":" + info.toString());
            if (context != null) {
                // Gives the log library the context before the UDID lookup and the report calls
                // below.
                com.brarofen.log.Config.setContext(context);
                if (user_udid == null)
                {
                    try
                    {
                        // udid from context
                        String newudid = UDIDUtil.getUDID(context);
                        // A null or one-character result leaves user_udid null, so the next upload
                        // tries again. LogReporter is given the UDID only on this path, never the
                        // "Default" fallback.
                        if(newudid != null && newudid.length() > 1)
                        {
                            user_udid = newudid;
                            LogReporter.setUDID(user_udid);
                        }
                    }
                    catch (Exception e)
                    {
                        user_udid = "Default";
                    }
                }
                SLog.i("udid", user_udid);
                LogReporter.onEventRealTime(context, name, info);
                // Any event name containing "paysdk.init" qualifies. The same map is sent a second
                // time as "paysdk.new" only the first time this UDID's hash is recorded.
                if(name.contains(EVENT_SDK_INIT) && LogEvent.isNewUdid(context)) {
                    SLog.i("LogEvent", "paysdk.new:" + info.toString());
                    LogReporter.onEventRealTime(context, EVENT_SDK_NEW, info);
                }
            } else {
                Log.e("LogEvent", "context is null!");
            }
        } catch (Exception ex) {
            Log.e("LogEvent", "warn", ex);
        }
    }

    /**
     * Overwrites existing brand, model, release and screen entries. The info map must be non-null.
     * Width and height come from the default display of the given context.
     */
    public static void fillPhoneInfo(Context context, HashMap<String, String> info) {
        info.put(LogEvent.brand, Build.BRAND);
        info.put(LogEvent.model, Build.MODEL);
        info.put(LogEvent.release, Build.VERSION.RELEASE);

        //for screen
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        info.put(LogEvent.screen_height, height + "");
        info.put(LogEvent.screen_width, width + "");
    }

    public static final String EVENT_CREATE = "paysdk.order.create";

    public static final String EVENT_CREATE_SUCCESS = "paysdk.order.create_success";

    public static final String EVENT_CREDIT_SUCCESS = "paysdk.order.alipay_credit_success";
    public static final String EVENT_CREDIT_FAIL = "paysdk.order.alipay_credit_fail";

    public static final String EVENT_DEBIT_SUCCESS = "paysdk.order.alipay_debit_success";
    public static final String EVENT_DEBIT_FAIL = "paysdk.order.alipay_debit_fail";

    public static final String EVENT_ALIPAY_SUCCESS = "paysdk.order.alipay_success";
    public static final String EVENT_ALIPAY_FAIL = "paysdk.order.alipay_fail";

    public static final String EVENT_CARDPAY_SUCCESS = "paysdk.order.cardpay_success";
    public static final String EVENT_CARDPAY_FAIL = "paysdk.order.cardpay_fail";

    public static final String EVENT_BALANCE_SUCCESS = "paysdk.order.balance_success";
    public static final String EVENT_BALANCE_FAIL = "paysdk.order.balance_fail";

    public static final String EVENT_ORDER_SUCCESS = "paysdk.order.success";
    public static final String EVENT_ORDER_CANCEL = "paysdk.order.cancel";

    public static final String EVENT_USER_NEW = "paysdk.user.new";

    public static final String EVENT_USER_LOGIN_SUCCESS = "paysdk.user.login_success";

    public static final String EVENT_USER_LOGIN_FAIL = "paysdk.user.login_fail";

    public static final String EVENT_SDK_CHECKOUT = "paysdk.checkout";

    public static final String EVENT_SDK_NEW = "paysdk.new";

    public static final String EVENT_SDK_INIT = "paysdk.init";

    public static final String EVENT_SDK_EXCEPTION = "paysdk.exception";

    public static final String EVENT_USER_REGISTER_SUCCESS = "paysdk.user.register_success";

    public static final String EVENT_USER_REGISTER_FAIL = "paysdk.user.register_fail";

    /**
     * Hashes the uid with MD5 and checks it against the list stored under "logevent"; uid must be
     * non-null. First call for a uid: no list yet, so the key is saved and true is returned. A
     * later call with the same uid finds it and returns false. The check is a substring match on
     * the joined text.
     */
    public static boolean isNewUser(Activity activity, Long uid)
    {
        String logevent = "logevent";
        AppConf appconf = new AppConf(logevent);
        String key = MD5.get(uid.toString());
        String ret = appconf.get(activity, logevent);
        SLog.i("isNewUser", key + "?" + ret);
        if (ret == null)
        {
            appconf.put(activity, logevent, key);
            return true;
        }
        else if (!ret.contains(key))
        {
            // Appends the new hash after a comma, so the stored list grows by one entry for each
            // new uid.
            appconf.put(activity, logevent, ret + "," + key);
            return true;
        }
        return false;
    }

    /**
     * Same record-and-check steps as isNewUser, but in the "logsdknew" store and keyed by the UDID
     * cached by upload rather than by a passed-in id.
     */
    public static boolean isNewUdid(Context activity)
    {
        String logevent = "logsdknew";
        // Returns before touching storage, so nothing is recorded until upload has cached a UDID.
        if(user_udid == null) {
            return false;
        }
        AppConf appconf = new AppConf(logevent);
        String key = MD5.get(user_udid.toString());
        String ret = appconf.get(activity, logevent);
        SLog.i("SdkNew", key + "?" + ret);
        if (ret == null)
        {
            appconf.put(activity, logevent, key);
            return true;
        }
        else if (!ret.contains(key))
        {
            appconf.put(activity, logevent, ret + "," + key);
            return true;
        }
        return false;
    }
}
