/*
 * Gives static access to the key/value pairs that KeyValueConfig has loaded, and to the channel
 * version read from the build-info asset through ToolUtils2. getInstance creates the singleton
 * lazily and captures the PayContext context on its first call. getConfig and getValue differ only
 * in that getConfig turns a null or empty result into "".
 */
package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;

public final class ConfigManager
{
    private static ConfigManager instance = null;
    private static Context appContext;
    
    public static ConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigManager();
            appContext = PayContext.getInstance().getContext();
        }
        return instance;
    }
    
    public static String getConfig(String name)
    {
        ConfigManager config = ConfigManager.getInstance();
        String value = KeyValueConfig.getValue(name);
        // KeyValueConfig.getValue already returns "" for a missing key, but a key present without
        // "v" yields null, which this check turns into "".
        if (TextUtils.isEmpty(value))
        {
            value = "";
        }
        return value;
    }
    
    public static String getChannelVersion()
    {
        return ToolUtils2.getUiChannelVersion2(PayContext.getInstance().getContext());
    }
    
    public static String getValue(String name)
    {
    	return KeyValueConfig.getValue(name);
    }
    
}
