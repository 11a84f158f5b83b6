/*
 * Holds the mutable state of one share flow, shared as static fields: SnsShare writes the context,
 * text, feed, picture path, listener and chosen platform here, and caches user profiles keyed by
 * platform constant.
 */
package com.dorrano.social.share;

import android.content.Context;

import com.dorrano.social.data.FeedParams;
import com.dorrano.social.services.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ShareConfig {
    public static Context c = null;
    public static String status = "";
    public static FeedParams message=null;
    public static String picture=null;
    public static SnsShare.ShareListener listener = null;
    
    /**
     * The chosen platform constant; 0 means none, which is also the value clear() restores.
     */
    public static int SHARETO=0;
    public static final int FACEBOOK = 2;
    public static final int RENREN = 3;
    public static final int TWITTER = 4;
    public static final int SINA = 5;
    public static final int TECENT = 6;
    public static final Map<Integer, UserInfo> userCache = new HashMap<Integer, UserInfo>();
}
