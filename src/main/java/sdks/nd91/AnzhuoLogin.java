/*
 * Keeps the 91-platform login state flags and two entry points. connectCMWap sends a LoginService
 * request to the game server with the configured sig_user value, an empty second argument and
 * World's login success and failure listeners. checkUpdate asks the 91 SDK for a version check on
 * GameActivity.instance. When the check returns code 0 with state 5, its callback sets update_91
 * and exits the game. Any non-zero code shows a network-error toast instead. Both flags are public
 * statics that other classes read and write; Platform91.login clears is91LoginSuccess.
 */
package sdks.nd91;

import android.widget.Toast;

import com.dorrano.core.Config;
import com.dorrano.tasks.services.ServiceManager;
import com.dorrano.users.services.LoginService;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;

import gameEngine.GameActivity;
import gameEngine.World;

/**
 * 安卓 平台 登录
 */
public final class AnzhuoLogin {
	
	/**
	 * 91是否已登录成功过
	 */
	public static boolean is91LoginSuccess = false;
	
	/**
	 * 安卓强制更新
	 */
	public static boolean update_91 = false;

	private static AnzhuoLogin instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AnzhuoLogin getInstance() {
		if (instance == null) {
			instance = new AnzhuoLogin();
		}
		return instance;
	}

	/**
	 * 平台登录：以平台帐号（Config 的 sig_user）登录游戏服务器，结果交给 World 的登录回调
	 */
	public void connectCMWap() {
		World world = World.getWorld();
		// String.valueOf turns a null config entry into the text "null" instead of throwing, so
		// the request is always sent.
		ServiceManager.instance().send(new LoginService(String.valueOf(Config.getConfig("sig_user")), "",
				world.onLoginSuccess, world.onLoginFailed));
	}
	
	/**
	 * 安卓 更新检测
	 */
	public static void checkUpdate(){
        NdCommplatform.getInstance().ndAppVersionUpdate(
                        GameActivity.instance,
                        new NdCallbackListener() {

                                @Override
                                public void callback(int code, Object data) {
                                        Integer updateState = (Integer) data;
                                        if (code == 0) {
                                                switch (updateState) {
                                                case 5:
                                                        //当前版本强制更新
                                                        update_91=true;
                                                        GameActivity.exit();
                                                        break;
                                                // Any state other than 5 with code 0 leaves the game
                                                // running and update_91 unchanged.
                                                default:
                                                	break;
                                                }
                                        }else {
                                                Toast.makeText(GameActivity.instance.getApplicationContext(),
                                                                "网络异常或者服务端出错", Toast.LENGTH_LONG).show();
                                        }
                                }
                        });
	}
}
