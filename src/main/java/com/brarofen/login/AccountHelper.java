/*
 * Keeps one process-wide login state behind the account interface: a login flag and the server's
 * login JSON in static fields, plus preferences named "wdjLogin". doLogin reuses an existing
 * login, or else reads the saved auth string and either posts code 9 at once or calls doAuthLogin.
 * doAuthLogin asks LoginUtil on a worker thread and posts code 8 or 9 back. setHandler must run
 * before doAuthLogin, because the worker posts through the static handler. MyNewHandler logs the
 * outcome, then stores the success JSON and calls the saved callback, or opens LoginActivity on
 * code 9.
 */
package com.brarofen.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarofen.paydef.LoginCallBack;
import com.brarofen.paydef.User;
import com.brarofen.paydef.WandouAccount;
import com.brarofen.paysdkimpl.LogEvent;
import com.brarofen.util.AppConf;
import com.brarofen.util.SLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class AccountHelper implements WandouAccount {

    protected static final String TAG = "AccountHelper";
    /**
     * Shared by every instance and read on more than one thread, so volatile makes the handler's
     * writes visible to getUser and doLogin.
     */
    private static volatile boolean logined = false;
    /**
     * Raw server JSON that must hold member.uid, member.username and token, the fields getUser and
     * curUser read.
     */
    private static String loginJson = null;
    /**
     * Static so the worker thread in doAuthLogin can post to it; setHandler creates it on first
     * use.
     */
    public static MyNewHandler accountHelperHandler = null;
    /**
     * The latest callback given to setHandler; handleMessage reads this field rather than the
     * handler's own weak reference.
     */
    public static LoginCallBack usercallback = null;
    private static  long log_start_time =0;
    private AppConf conf = new AppConf("wdjLogin",
            Context.MODE_PRIVATE);

    /**
     * Returns null unless both the JSON and the flag are set; JSON missing any of the three fields
     * is logged and gives null instead of throwing.
     */
    @Override
    public User getUser(){
        User u = null;
        if(loginJson != null && logined ){
            if(logined){
                try {
                    JSONObject j = new JSONObject(loginJson);
                    u= new User();
                    u.setUid(j.getJSONObject("member").getLong("uid"));
                    u.setNick(j.getJSONObject("member").getString("username"));
                    u.setToken(j.getString("token"));
                    return u;
                } catch (Exception e) {
                    SLog.e("loginHelperHandler", e);
                    u = null;
                }
            }
        }
        return u;
    }


    /**
     * Same parsing as getUser, but it first loads loginJson from the "cur_user" preference when it
     * is null; a user is still returned only while logined is true.
     */
    private static User curUser (Context act ){
        AppConf conf = new AppConf("wdjLogin",
                Context.MODE_PRIVATE);
        if(loginJson == null ){
            loginJson = conf.get(act, "cur_user");
        }
        User u = null;
        if(loginJson != null && logined ){
            if(logined){
                try {
                    JSONObject j = new JSONObject(loginJson);
                    u= new User();
                    u.setUid(j.getJSONObject("member").getLong("uid"));
                    u.setNick(j.getJSONObject("member").getString("username"));
                    u.setToken(j.getString("token"));
                    return u;
                } catch (Exception e) {
                    SLog.e("loginHelperHandler", e);
                    u = null;
                }
            }
        }
        return u;
    }

    /**
     * 登出
     * 1.清除saveprefences 保存的user信息
     * 2.清除登陆缓存
     * 3.清除登陆状态
     * @param act  登录的activity.
     * @param call 回调
     */
    @Override
    public void doLogout(Activity act, LoginCallBack call) {
    	// Clears the flag, the stored auth and user, and the cached JSON; call is not invoked.
    	logined = false;
    	conf.put(act,"wdj_auth",null);
    	conf.put(act,"cur_user",null);
    	loginJson = null;
    	logined = false;
    }

    @Override
    public void doLogin(Activity act, LoginCallBack call) {
    	// Start time that handleMessage subtracts to report costtime.
    	log_start_time = System.currentTimeMillis();
    	// The handler has to exist before either branch below posts a message.
    	setHandler(act,call);
    	// When already logged in, the callback gets the cached user with code 3 and no network
    	// call is made; a null callback falls through to the auth path.
    	if(logined && call != null){
            SLog.i(TAG, "logined:"+logined);
    		call.onSuccess(getUser(),3);
    		return ;
    	}else {
    		String wdj_auth = conf.get(act,"wdj_auth");
            conf.get(act,"cur_user");
    		if(null == wdj_auth){
                SLog.i(TAG, "auth is null send msg");
                // no saved auth: report an auth login failure so the login screen is shown
    			accountHelperHandler.sendEmptyMessage(9);
    		}else{
                // Logs only the length of the auth string, not its value.
                SLog.i(TAG, "doAuthLogin:"+ wdj_auth.length());
    			doAuthLogin(wdj_auth );
    		}
    	}
    }

    /**
     * 利用auth登录
     */
    public static void doAuthLogin(final String wdj_auth){
    	// Keeps the network call off the calling thread; the result comes back through the
    	// handler's looper.
    	new Thread(new Runnable(){
			@Override
			public void run() {
			    // The message is obtained with what = 9. If authLogin returns null or a returnCode
			    // other than 1, no exception is thrown, so code 9 is sent and the handler opens
			    // the login screen.
			    Message msg = accountHelperHandler.obtainMessage(9);
			    try {
		            JSONObject jo = LoginUtil.authLogin(wdj_auth);
		            // Only returnCode 1 counts as success; msg.obj carries the whole response,
		            // which the handler stores as loginJson.
		            if(jo != null && jo.getInt("returnCode") == 1 ){
		                SLog.i(TAG, "authLogin OK:"+jo.getJSONObject("member").getString("email"));
		                msg.what = 8;
		                msg.obj = jo.toString();
		            }
		        } catch (Exception e) {
                    SLog.e(TAG, e.toString(),e);
		            msg.what = 9;
		            msg.obj = e.toString();
		        }
                accountHelperHandler.sendMessage(msg);
			}
    	}).start();
    }

    /**
     * Updates the existing handler's references instead of replacing it, so a message posted by an
     * auth thread already running still reaches a live handler.
     */
    public void setHandler(Activity act, LoginCallBack call){
        usercallback = call ;
    	if(accountHelperHandler == null)
    		accountHelperHandler = new MyNewHandler(act,call);
    	else{
    	    accountHelperHandler.act = new WeakReference<Activity>(act);
            accountHelperHandler.call = new WeakReference<LoginCallBack>(call);
            accountHelperHandler.cls = new WeakReference<Class<?>>(act.getClass());
    		
    	}
    }
    
      /**
       * Weak references stop the handler from holding the activity alive. handleMessage runs two
       * switches: the first logs an event with costtime, the second opens LoginActivity for code 9
       * or updates the state and calls back.
       */
      static class MyNewHandler extends Handler {
        WeakReference<Activity> act = null;
        WeakReference<LoginCallBack> call = null;
        WeakReference<Class<?>> cls = null;
         MyNewHandler(Activity act,LoginCallBack call) {
             this.act = new WeakReference<Activity>(act);
             this.call = new WeakReference<LoginCallBack>(call);
             this.cls = new WeakReference<Class<?>>(act.getClass());
         }
         @Override
         public void handleMessage(Message msg) {
        	 HashMap<String, String> infos = new HashMap<String, String>();
        	 // For example, doLogin at 1000 ms and handling at 1450 ms gives costtime "450".
        	 long costtime = System.currentTimeMillis()-log_start_time;
        	 infos.put("costtime", costtime+"");
             switch (msg.what) {
            
 				case 8: // auth login succeeded
 				    loginJson = msg.obj.toString();
                    logined = true;
                    infos.put("login_type", "auth");
                    LogEvent.upload(this.act.get(), "paysdk.user.login_success", infos);
 					break;
 				case 9: // auth login failed
 					// The empty code-9 message from doLogin has no obj, so it opens the login
 					// screen without logging a failure event.
 					if(msg.obj != null){
 	                    infos.put("reason","AUTH_LOGIN_FAILED"+msg.obj);
 	                    infos.put("login_type", "auth");
 	                    LogEvent.upload(this.act.get(), "paysdk.user.login_fail", infos);
 	                }
 					break;
                default:
                    break;
            }
             if (msg.what == 9) {
            	Activity activityToStart = this.act.get();
        		final Intent intent = new Intent();
                 intent.setClass(activityToStart, LoginActivity.class);
                 activityToStart.startActivity(intent);
                 this.act = null;
             } else {
                 LoginCallBack c = usercallback;
                 // Uses the same preference name as the outer conf field.
                 AppConf conf = new AppConf("wdjLogin",Context.MODE_PRIVATE);
                 switch (msg.what) {
                 // Codes 1 and 8 report success with code 3, while code 3 reports with 4; the JSON
                 // is saved through saveUser before the user is built with curUser.
                 case 1:
                 case 8:
                	 loginJson = msg.obj.toString();
                     logined = true;
                     conf.saveUser(act.get(), loginJson);
                     SLog.i(TAG, "LoginSuccess:"+curUser(act.get()));
                     if(null != c)
                         c.onSuccess(curUser(act.get()),3);
                     else
                         SLog.e(TAG, "callback null");
                     break;
                 case 3:
                     loginJson = msg.obj.toString();
                     logined = true;
                     conf.saveUser(act.get(), loginJson);
                     if(null != c)
                         c.onSuccess(curUser(act.get()),4);
                     else
                         SLog.e(TAG, "callback null");
                     break;
                 // A cancel clears only the in-memory login, leaving the saved auth in place, and
                 // reports error 0.
                 case 7:
                     SLog.e(TAG, "MSG_USER_CANCELED");
                     logined = false;
                     loginJson = null;
                     if(null != c)
                         c.onError(0, "USER_CANCEL_LOGIN");
                     else
                         SLog.e(TAG, "callback null");
                     break;

                 default:
                     SLog.i(TAG, "default:"+msg.what+":"+msg.obj);
                     break;
                 }
             }
         }
     }

}
