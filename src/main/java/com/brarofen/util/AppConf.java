/*
 * Keeps string values by key in one named SharedPreferences file, and uses it to hold the current
 * login response and current order as JSON text under "cur_user" and "cur_order". saveUser and
 * saveOrder store that text through put, and getUser and getOrder read it back through get and
 * parse it into objects. Both readers return null when nothing is stored or the text cannot be
 * parsed.
 */
package com.brarofen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brarofen.paydef.User;
import com.brarofen.paydef.WandouOrder;

import org.json.JSONObject;

/**
 *这是公用的一个类
 */

public class AppConf
{
	/**
	 * Access mode passed to getSharedPreferences; it stays private unless the two-argument
	 * constructor replaces it.
	 */
	int mode = Context.MODE_PRIVATE; // 0

	public static final String KEY_USERNAME = "username";
	public static final String KEY_NICK = "nick";
	public static final String appkey = "appkey";
	public static final String secretkey = "secretkey";

	
	private static final String TAG = "AppConf";
	// 存放的文件名。
	String name;
	
	public AppConf(String name)
	{
		this.name = name;
	}
	
	public AppConf(String name,int mode)
	{
		this.mode = mode;
		this.name = name;
	}
	
	public String get(Context act,String key0) {
		if (act==null) {
			Log.e(TAG,"activity is null!");
		}
		SharedPreferences settings = act.getSharedPreferences(name, mode); // 打开当前用户数据文件
		// Returns null when the key has never been written or was removed.
		return  settings.getString(key0, null);
	}
	
	public void put(Context act,String key0,String value0) {
		if (act==null) {
			Log.e(TAG,"activity is null!");
		}
		SharedPreferences settings = act.getSharedPreferences(name, mode); // 打开当前用户数据文件
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key0, value0);
		// commit writes to disk synchronously, so a following get sees the new value.
		editor.commit();
		return ;
	}

	public User getUser(Context ctx) {
		User user = new User();
		String cur_user_string = get(ctx, "cur_user");
		if ( cur_user_string == null) {
			user = null;
		}else {
			try {
				JSONObject json = new JSONObject(cur_user_string);
				// The stored JSON must contain a "member" object with "uid", "username" and
				// "email"; "username" becomes the nick and "email" becomes the username.
				user.setUid(json.getJSONObject("member").getLong("uid"));
				user.setNick(json.getJSONObject("member").getString("username"));
				user.setUsername(json.getJSONObject("member").getString("email"));
			} catch (Exception e) {
				// Writing null through putString removes the key, so bad text is dropped and later
				// calls return null without parsing again.
				put(ctx, "cur_user", null);
				Log.e(TAG, e.getMessage(), e);
				user = null;
			}
		}
		return user;
	}

	public void saveUser(Context ctx,String loginJson) {
		put(ctx, "cur_user", loginJson);
	}
	
	public WandouOrder getOrder(Context ctx) {
		WandouOrder cur_order = new WandouOrder(null, null, null);
		try {
		String cur_order_string = get(ctx, "cur_order");
			if ( cur_order_string == null) {
				cur_order = null;
			}else {
				// The order built with null fields is filled from the stored JSON.
				cur_order.fromJSONString(cur_order_string);
				SLog.i("PayActivity", "onCreate:" + cur_order.toJSONString());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			cur_order = null;
		}
		return cur_order;
	}

	public void saveOrder(Context ctx,String order_string) {
		put(ctx, "cur_order", order_string);
	}

}
