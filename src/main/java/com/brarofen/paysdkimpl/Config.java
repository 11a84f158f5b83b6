/*
 * Holds the payment server base path and the SDK start-up check. init first probes UDIDUtil and
 * fails hard if its native library cannot load. It then stores the app key id, uploads device info
 * and returns the version string. check later compares an id against what init stored.
 */
package com.brarofen.paysdkimpl;

import android.content.Context;

import com.brarofen.phoenix2.utils.UDIDUtil;
import com.brarofen.util.AppConf;
import com.brarofen.util.SLog;

import java.util.HashMap;

public class Config {
	public static final String serverPath = "https://pay.brarofen.com";
	//需要打包libudid.so
	static public String init(Context ctx, Long appkey_id) {
		SLog.w("init", serverPath);
		boolean udidso = false;
		try{
			// The call serves only to prove the native library loads; any Throwable, such as a
			// link error, leaves udidso false.
			String d = "" + UDIDUtil.isUDIDValid("a05eb0353d4040158d3b0fff2eb90a1c99930a65");
			SLog.i("udid", d);
			udidso = true;
		}catch(Throwable e) {}
		if(!udidso)
			throw new RuntimeException("Make sure libudid.so is in your project libs path and packaged.");

		AppConf conf = new AppConf("paysdk.init");
		// The stored value is exactly what check compares against.
		conf.put(ctx, "paysdk.init", appkey_id.toString());
		HashMap<String, String> infos = new HashMap<String, String>();
		LogEvent.fillPhoneInfo(ctx, infos);
		LogEvent.upload(ctx, "paysdk.init", infos);
		return "1.3.0";
	}
	static public boolean check(Context ctx, Long appkey_id) {
		AppConf conf = new AppConf("paysdk.init");
		String appkey = conf.get(ctx, "paysdk.init");
		// Returns false when init never ran, since the stored value is then null; a null appkey_id
		// throws.
		return appkey_id.toString().equals(appkey);
	}
}
