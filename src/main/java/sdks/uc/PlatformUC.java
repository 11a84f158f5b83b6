/*
 * Handles UC channel login in two stages. login registers a UCCallbackListener with UCGameSDK. On
 * code 0 the listener records isUCLoginSuccess and calls onUcloginSuccess. That method resets the
 * user profile, sets the gateway through LoginNewUtil and sends the SDK sid to the server through
 * UC_SidValidateSDK with the caller's listeners. On code -600 the game returns to the touch cover
 * only if no success has been recorded since login last cleared the flag. The singleton getter
 * builds one PlatformUC lazily. login is an instance method, and onUcloginSuccess is static so the
 * callback can reach it.
 */
package sdks.uc;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.dorrano.event.IEventListener;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

import ui.loginnew.LoginNewUtil;
import ui.loginnew.component.UI_Cover;

/**
 * UC渠道功能实现类
 */
public final class PlatformUC {
	
    /**
     * 单例
     */
    private static PlatformUC instance = null;
    
    
    /**
     * uc登录成功
     */
    private static boolean isUCLoginSuccess = false;

    /**
     * 私有构造方法 禁止new
     */
    private PlatformUC() {

    }

    /**
     * 单例
     * @return 渠道实例
     */
    public static PlatformUC getInstace() {
        //判断是否为空，为空重新new一个出来
        if (instance == null) {
            instance = new PlatformUC();
        }
        return instance;
    }
    
    /**
     * 插件登录成功后，登录X6后台
     */
    public static void onUcloginSuccess(
    		final IEventListener onSucceeded, final IEventListener onFault) {
    	
        // Creates the profile manager if missing and drops the stored profile, so the validation
        // reply fills a fresh one.
        if (UserProfileManager.getInstance() == null) {
            UserProfileManager.instance = new UserProfileManager();
        }
    	UserProfileManager.getInstance().x_userProfile = null;
    	
    	// The gateway is switched before the sid is read and the request is sent.
    	LoginNewUtil.setGateway(true);
    	String sessionId = UCGameSDK.defaultSDK().getSid();
		(new UC_SidValidateSDK(sessionId,onSucceeded,onFault)).getExecutor().execute();   		
    }
    /**
     * UC登录
     */
	public final void login(
			final IEventListener onSucceeded, final IEventListener onFault) {
		// Cleared on each attempt so the -600 check only counts successes from this attempt.
		// Example: a player who logged in earlier, then reopens login and closes it without
		// logging in, is sent back to the cover.
		isUCLoginSuccess = false;
        try {
            //登录回调
            UCCallbackListener ucloginListener = new UCCallbackListener() {

                                 @Override
                                 public void callback(int code, Object data) {
                                         switch (code) {
                                                 case 0:
                                                         //登录成功
                                                	 isUCLoginSuccess = true;
                                                	 // The flag is set before the server request starts,
                                                	 // so a later -600 from closing the SDK UI no longer
                                                	 // returns to the cover.
                                                	 onUcloginSuccess(onSucceeded, onFault);
                                                	 String ss = "[UC] 登陆成功! sid="
                                                                 + UCGameSDK.defaultSDK().getSid();
                                                         break;
                                                 case -600:
                                                         //关闭登录界面后走此
                                                         //返回游戏封面界面
                                                         if(!isUCLoginSuccess){
                                                    	     UI_Cover.getInstance().backToTouchCover();
                                                         }
                                                         break;
                                                 default:
                                                	 break;
                                         }
                                 }
                         };
            //将回调传到接口
            UCGameSDK.defaultSDK().login(GameActivity.instance, ucloginListener);

    } catch (UCCallbackListenerNullException e) {
            // If the SDK rejects the listener, login returns normally and neither onSucceeded nor
            // onFault is called.
            String error = "登录异常：" + e.getMessage();
    }
	}

}
