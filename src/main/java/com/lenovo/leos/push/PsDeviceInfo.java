/*
 * Collects device, OS and app facts as strings for the push code to report. getDeviceId picks one
 * hardware id in a fixed fallback order: IMEI, then serial number, then Wi-Fi MAC. getDeviceidType
 * names the first source found non-null. The rest read Build fields, telephony and settings
 * values, package versions or a line in /etc/version.conf, and several fall back to a fixed text
 * when a lookup fails.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PsDeviceInfo {
	
	/**
	 * IMEI from TelephonyManager, upper-cased; null when the device reports none.
	 */
	private static String getImeiAddr(Context context){
        TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid=telephonyMgr.getDeviceId();
		if(deviceid!=null)deviceid=deviceid.toUpperCase();
		return deviceid;
	}

	private static String getSnAddr(Context context){
		// Build.SERIAL only exists from API level 9, so older systems get null here.
		if(android.os.Build.VERSION.SDK_INT<=8)return null;
        String deviceid=android.os.Build.SERIAL;
        return deviceid;
	}
	
	private static String getMacAddr(Context context){
		 WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo info = wifi.getConnectionInfo();
		    String macAddress = info.getMacAddress();
		    // Colons are removed: "00:11:22:aa:bb:cc" becomes "001122aabbcc".
		    if(macAddress!=null)macAddress = macAddress.replace(":", "");
		    return macAddress;
	}
	
	/**
	 * Returns "imei" or "sn" for the first non-null source and "mac" otherwise.
	 */
	public static String getDeviceidType(Context context) {
		String deviceid=getImeiAddr(context);
		if(deviceid!=null)return "imei";
		deviceid=getSnAddr(context);
		if(deviceid!=null)return "sn";
		
		return "mac";
	}
	
	public static String getDeviceId(Context context) {
		String deviceid=getImeiAddr(context);
		// The serial is skipped when it is null or "unknown" in any letter case; the MAC address
		// is then used and may itself be null.
		if(deviceid==null){
			deviceid=getSnAddr(context);
			if(deviceid==null||deviceid.equalsIgnoreCase("unknown"))
				deviceid=getMacAddr(context);
		}
       return deviceid;
	}
	
	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// String.valueOf turns a missing subscriber id into the text "null", so this never returns
		// null.
		String subscriberid=new StringBuilder(String.valueOf(telephonyMgr.getSubscriberId())).toString();
		
       return (subscriberid);
	}

	public static String getSimOperator(Context context) {
		TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator=new StringBuilder(String.valueOf(telephonyMgr.getSimOperator())).toString();
		
		return (simOperator);
	}
	public static String getDeviceVendor(Context context) {
		return (android.os.Build.MANUFACTURER);
	}

	public static String getDeviceBrand(Context context) {
		return (android.os.Build.BRAND);
	}
	
	public static String getDeviceModel(Context context) {
		return (android.os.Build.MODEL);
	}
	
	public static String getOsName(Context context) {
		return "Android";
	}

	public static String getAndroidId(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(),
                										Settings.Secure.ANDROID_ID); 
       return android_id;
	}
	
	public static String getOsVersion(Context context) {
		return (android.os.Build.VERSION.RELEASE);
	}
	
	public static String getOsSdkVersion(Context context) {
		return (android.os.Build.VERSION.SDK);
	}

	public static String getOsApiLevel(Context context) {
		return (android.os.Build.VERSION.RELEASE);
	}
	
	public static String getFirmwareVersion(Context context) {
		// Joins model, fingerprint and radio with underscores, as in "M_F_R"; a null part appears
		// as "null".
		String str = new StringBuilder(String.valueOf(android.os.Build.MODEL)).append("_").toString();
		str = new StringBuilder(str).append(android.os.Build.FINGERPRINT).append("_").toString();
		str = new StringBuilder(str).append(android.os.Build.RADIO).toString();
		return str;
	}
	
	public static String getLeosApiLevel(Context context) {
		return (android.os.Build.DISPLAY);
	}
	
	public static String getSource(Context context) {
		String packageName = context.getPackageName();
		String appVer = "unknown";
		try {
			// versionName of the calling app; on lookup failure the "unknown" default stays.
			appVer = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		}
		catch (Exception e) {}
		return "android:"+packageName+"-"+appVer;
	}
	
	public static String getLanguage(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// Locale "en_US" becomes "en-US".
		String language = config.locale.toString().replace('_', '-');
		return(language);
	}
	
	public static String getDeviceCategory(Context context) {
		return("unknown");
	}
	
	
	public static String getDeviceFamily(Context context) {
		return("unknown");
	}

	public static String getAppstoreVersion(Context context) {
		String versionName="unknown";
		try {
			// Stays "unknown" when the named package is not installed or the lookup throws.
			versionName = context.getPackageManager().getPackageInfo("com.lenovo.leos.appstore", 0).versionName;
		}
		catch (Exception e) {}
		return versionName;
	}
	
	public static String getLeosVersion(Context context) {
		String operating=null;
		try {
				// A missing or unreadable file ends in the catch below and leaves operating null.
				BufferedReader reader = new BufferedReader( new FileReader( "/etc/version.conf" ), 1024); 
				try { 
					String linestr;
					while( (linestr = reader.readLine()) != null) {
						// keep the text after the first comma of the last "operating" line
						if(linestr.indexOf("operating")!=-1){
							// With no comma, indexOf gives -1, so the whole line is kept.
							operating=linestr.substring(linestr.indexOf(0x2c)+1,linestr.length());
						}
					}
				}finally { 
					reader.close(); 
				}
		}catch (IOException ioe){ 
		}

		if(operating==null)return "unkown";
		// The text between the first and second colons is cut to three characters:
		// "x,operating:1.2.5" gives "1.2".
		return(operating.split(":")[1].substring(0, 3));
	}
}
