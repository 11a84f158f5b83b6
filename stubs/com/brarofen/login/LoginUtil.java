// Stand-in for the Wandoujia account client (com.brarofen.login.LoginUtil); members the code calls only.
// A sign-in stand-in: login signs in the player typed into the SDK's login screen (any password; uid from the email),
// and authLogin renews a sign-in from the wdj_auth token that login issued. urlBitMap loads an image over HTTP
// (through the wandoujia.server setting of HttpUtil).
package com.brarofen.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarofen.util.HttpUtil;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class LoginUtil {
	private static final String AUTH_PREFIX = "standin:";

	private LoginUtil() {
	}

	private static JSONObject member(String email) throws Exception {
		JSONObject member = new JSONObject();
		member.put("uid", (long) (email.hashCode() & 0x7fffffff));
		int at = email.indexOf('@');
		member.put("username", at > 0 ? email.substring(0, at) : email);
		member.put("email", email);
		return member;
	}

	public static JSONObject login(String email, String password, String captcha) throws Exception {
		JSONObject reply = new JSONObject();
		if (email == null || email.length() == 0) {
			reply.put("error", 10002);
			reply.put("msg", "请输入帐号");
			return reply;
		}
		reply.put("error", 0);
		reply.put("msg", "");
		reply.put("member", member(email));
		reply.put("token", AUTH_PREFIX + email);
		reply.put("wdj_auth", AUTH_PREFIX + email);
		return reply;
	}

	public static JSONObject authLogin(String wdjAuth) throws Exception {
		JSONObject reply = new JSONObject();
		if (wdjAuth == null || !wdjAuth.startsWith(AUTH_PREFIX)) {
			reply.put("returnCode", 0);
			return reply;
		}
		String email = wdjAuth.substring(AUTH_PREFIX.length());
		reply.put("returnCode", 1);
		reply.put("member", member(email));
		reply.put("token", wdjAuth);
		return reply;
	}

	public static Bitmap urlBitMap(String url) throws Exception {
		InputStream in = new URL(HttpUtil.url(url)).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
