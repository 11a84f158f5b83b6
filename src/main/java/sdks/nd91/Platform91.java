/*
 * Runs the 91 channel login and logout. login clears AnzhuoLogin.is91LoginSuccess and sets
 * UI.isDoingAction. If the SDK already holds a session, it sends NDLoginService at once. Otherwise
 * it opens the SDK login UI and sends the same request from the callback when the state is 0.
 * Server results reach the caller only through the two listeners. logout acts only when the
 * current channel is 91.
 */
package sdks.nd91;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.dorrano.event.IEventListener;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

/**
 * 91平台相关代码
 *
 */
public final class Platform91 {

    /**
     * 单粒
     */
    private static Platform91 instance = null;

    /**
     * 私有构造方法 禁止new
     */
    private Platform91() {

    }

    /**
     * 单粒
     * @return 渠道实例
     */
    public static Platform91 getInstance() {
        //判断是否为空，为空重新new一个出来
        if (instance == null) {
            // Lazily created; the private constructor means this is the only place an instance is
            // made.
            instance = new Platform91();
        }
        return instance;
    }
    
	/**
     * 登陆游戏方法
     */
    public static boolean login(
            	final IEventListener onSucceeded, final IEventListener onFault){
			AnzhuoLogin.is91LoginSuccess = false;
			UI.isDoingAction = true;
			NdCommplatform ndcom = NdCommplatform.getInstance();
			// When the SDK already holds a login, the ids are stored and the server login
			// request is sent directly with them.
			if(ndcom.isLogined()){
				//已登录，直接记录sessionId和uin
				World.platformId = NdCommplatform.getInstance().getSessionId();
				// World.platforuin holds the uin and World.platformId the sessionId, matching
				// NDLoginService's argument order (uin first).
				World.platforuin = NdCommplatform.getInstance().getLoginUin();
				(new NDLoginService(World.platforuin,World.platformId,onSucceeded,onFault)).getExecutor().execute();
			}else{
				NdCommplatform.getInstance().ndLogin(GameActivity.instance, new NdMiscCallbackListener.OnLoginProcessListener() {
					
					@Override
					public void finishLoginProcess(int loginState) {
		                switch (loginState) {
		                    case 0:
		                    	//往服务器发送用户登录消息
		                    	{
		                    	// Creates the profile manager if none exists and drops any stored
		                    	// profile, so the server reply fills a fresh profile.
		                    	if (UserProfileManager.getInstance() == null) {
		                    		UserProfileManager.instance = new UserProfileManager();
		                    	}
		                    	UserProfileManager.getInstance().x_userProfile = null;
		                    	String sessionId = NdCommplatform.getInstance().getSessionId();
		                		String uin = NdCommplatform.getInstance().getLoginUin();
		                		String string = "91 的 sessionId："+sessionId;
		                		String string2 = "91 的 uin ："+uin;
		                		(new NDLoginService(uin,sessionId,onSucceeded,onFault)).getExecutor().execute();
		                    	}
		                        break;
		                    // State -12 closes the activity. Other non-zero states fall to default
		                    // and leave the login screen as it is.
		                    case -12:
		                    	GameActivity.instance.finish();
		                    	break;
		                    default:
		                    	break;
		                }
					}
				});
			}
		// Always returns true, even before the login finishes; the actual outcome arrives through
		// onSucceeded or onFault.
		return true;
    }
    
    /**
     * 游戏中切换账号调用此方法进行退出登陆
     */
    public static void logout() {
    	if (EngineConstant.IS_CHANNEL_91()) {
    		final NdCommplatform ndcom = NdCommplatform.getInstance();
            // The first argument 0 is passed through to the SDK unchanged.
            ndcom.ndLogout(0, GameActivity.instance);
		}
    	
    }

}
