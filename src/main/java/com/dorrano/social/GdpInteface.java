/*
 * Contract for looking up a platform's app id, login state and global config, each keyed by an SNS
 * id, plus setResult.
 */
package com.dorrano.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface GdpInteface {

	//获取appid，未登陆时SNS类为null
	public String getSnsAppId(int SnsId);
	//查看登陆状况，未登陆时SNS类为null
	public boolean isLogin(int SnsId);
	public String getGlobalConfig(int SnsId);
	public void setResult(Activity activity, Bundle icicle,Intent intent,int code);
}
