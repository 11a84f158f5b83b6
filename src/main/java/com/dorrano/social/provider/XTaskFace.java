/*
 * Declares the operations a social platform handler provides: login, logout and connection checks,
 * posting messages and feeds, and fetching app users, friends and user details. Results come back
 * through XDialogListener or XRequestListener callbacks rather than return values.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrano.social.SocialContainer.XDialogListener;
import com.dorrano.social.SocialContainer.XRequestListener;

import java.util.List;

public interface XTaskFace {
  
	 void login(Activity activity,XDialogListener listener);
	 
	 /**
	  * 注销登录
	  */
	 void logout(Activity activity,XRequestListener listener);
	 
	 /**
	  * is login
	  */
	 Boolean isConnected(Activity activity);
	 
	 /**
	  * 发notifiton
	  */
	 void postMessage(String userId,Activity activity,Bundle params,XRequestListener listener);
	 
	 void postFeed(String userId,Activity activity,Bundle params,XRequestListener listener);
	 
	 /**
	  * 获取玩游戏的人
	  */
	 void getAppUsers(XRequestListener listener);
	 
	 
	 
	 /**
	  * 获取朋友列表
	  */
	 void getFriendsList(XRequestListener listener);
	 
	 void getUserInfo(XRequestListener listener,String uids);
	 
	 void getUserInfo(XRequestListener listener,List<String> uids);
	 
	 void getCurrentUserInfo(XRequestListener listener);
	 
	
 
	 void authorize(Activity activity, String[] permissions, XDialogListener listener);
	 
	 /**
	  * Takes the same request code, result code and Intent that Activity.onActivityResult
	  * receives.
	  */
	 void authorizeCallback(int requestCode, int resultCode, Intent params);
	 

}
