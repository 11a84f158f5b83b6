/*
 * Downloads a captcha image for a given id from the "uss" server found through PsServerInfo. It
 * sends the calling app's package and version plus the device locale, and decodes a 200 response
 * into a Drawable. Every failure yields null.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

public class PsCaptServerToolkit {

	/**
	 * Produces for example "android:com.example.app-1.0", falling back to "unkown" when the
	 * version lookup throws.
	 */
	private static String getSource(Context ctx) {
		String pkg = ctx.getPackageName();

		String versionName = "unkown";
		try {
			versionName = ctx.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (Exception e) {
		}

		return "android:" + pkg + "-" + versionName;
	}

	private static String getLang(Context ctx) {
		Configuration configuration = ctx.getResources().getConfiguration();
		// A locale such as "zh_CN" becomes "zh-CN".
		String lang = configuration.locale.toString().replace('_', '-');
		return lang;
	}

	/*
	 * 功能：得到验证码图片 参数： String 返回：Drawable 说明：传入字符串，返回一个Drawable
	 */
	public static Drawable captGetImage(Context ctx, String captcha_id) {
		Drawable drawable = null;
		String server = PsServerInfo.queryServerUrl(ctx, "uss");
		if (server == null)
			return null;

		// The request goes over plain http even when the server URL is https.
		String requst_url = server.replace("https://", "http://");
		requst_url = requst_url + "capt/1.2/getimage?" + "t=" + captcha_id + "&source="
				+ getSource(ctx) + "&lang=" + getLang(ctx);

		PsPushHttpRequest mRequest = new PsPushHttpRequest(false);
		PsPushHttpReturn ret = mRequest.executeHttpGetInputStream(ctx, requst_url);
		if (ret.code == 200) {
			drawable = Drawable.createFromStream(ret.stream, "");
		}
		return drawable;
	}
}
