/*
 * Starts a QQ login from the game's login screen. loginWithQQId marks the game as logging in,
 * replaces GameActivity.qqManager with a new TxNetGameManager, clears qqIsLoginSucess and starts
 * the waiting state. It then opens either QQ's own login UI or a custom landscape login UI built
 * from game images and screen positions. isGameUILoginQQ is private and never assigned, so it
 * stays false and the custom UI branch always runs. When CURRENT_PLATEFORM is 3, either branch
 * uses the GameHall variant and passes the extra "10021" argument. qqUid and qqSid are public
 * holders that this class never writes.
 */
package sdks.qqtools;

import android.graphics.Bitmap;

import com.tencent.wapgame.shnetgame.android.CustomLoginData;
import com.tx.shnetgame.sample.TxNetGameManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import tools.DataTools;
import tools.ImageTools;

/**
 * qq用户登录
 */
public final class QQLogin {
	
	/**
	 * qq token
	 */
	public static String qqUid = "";
	
	/**
	 * qq foree token
	 */
	public static String qqSid = "";
	
	/**
	 * 登录定义 true表示走QQ自己的登录界面 false表示用自定义登录界面
	 */
	private static boolean isGameUILoginQQ = false;
	
	/**
	 * 界面点击登录
	 */
	public static void loginWithQQId(){
			GameActivity.keepSoundOnWhenSwitchBackGround = true;
			GameActivity.instance.gameLoginStatus = GameActivity.EGameLoginStatus.E_STATUS_LOGINING;
			//设置相关QQ全局变量
			GameActivity.qqManager = new TxNetGameManager(GameActivity.instance);
			GameActivity.instance.qqIsLoginSucess = false;
			GameActivity.instance.startWaitingQQOperate();
			GameActivity.instance.gameLoginStatus = GameActivity.EGameLoginStatus.E_STATUS_LOGINING;
			
			if(isGameUILoginQQ){
				//游戏界面登录弹出 走QQ自己登陆界面
				if(EngineConstant.CURRENT_PLATEFORM == 3){
					GameActivity.qqManager.Login4GameHall(GameActivity.instance, "3020", "3020", "10021");
				}else{
					GameActivity.qqManager.Login("3020", "3020");
				}
			}else{
				//游戏界面弹出 走公会界面
				//公会登录UI初始化
				CustomLoginData customLoginData  = new CustomLoginData();
				customLoginData.m_cpid = "3020";
				customLoginData.m_gameid = "3020";
				customLoginData.m_baseDisplayW = EngineConstant.SCREEN_WIDTH;
				customLoginData.m_baseDisplayH = EngineConstant.SCREEN_HEIGHT;
				customLoginData.m_BackgroundData = DataTools.getByteArrayFromFile("ui/qq_10.png");
				Bitmap qqImage = ImageTools.getMenuImage("ui/u_118.png");
				// Centres the background image, then raises it by 24 pixels. With an 800×480
				// screen and a 400×400 image, qqlogX = (800-400)/2 = 200 and qqlogY =
				// (480-400)/2-24 = 16.
				int qqlogX = (EngineConstant.SCREEN_WIDTH-qqImage.getWidth())/2;
				int qqlogY = (EngineConstant.SCREEN_HEIGHT - qqImage.getHeight())/2-24;
				// The input, checkbox and login rectangles are offsets from the image's top-left
				// corner, so they move with it. With the example origin, the uid field starts at x
				// = 200+144-10+2 = 336 and y = 16+255 = 271.
				customLoginData.m_iUidInputX = qqlogX+144-10+2;  
				customLoginData.m_iUidInputY = qqlogY+255;   
				customLoginData.m_iUidInputW = 95;   
				customLoginData.m_iUidInputH = 32;   
				// Android ARGB colour ints; 0xffffffff is opaque white for both text fields.
				customLoginData.m_iUidTextColor = 0xffffffff;   
				customLoginData.m_fUidTextSize = 10.2f;
				customLoginData.m_iPassInputX = qqlogX+144-8+2;   
				customLoginData.m_iPassInputY = qqlogY+306;  
				customLoginData.m_iPassInputW =95;   
				customLoginData.m_iPassInputH = 32;   
				customLoginData.m_iPassInputColor = 0xffffffff;
				customLoginData.m_fPassInputSize = 10.2f;
				customLoginData.m_iSavePassCheckBoxX = qqlogX+137;  
				customLoginData.m_iSavePassCheckBoxY = qqlogY+408-2+20; 
				customLoginData.m_iSavePassCheckBoxW = 63; 
				customLoginData.m_iSavePassCheckBoxH = 14;  
				customLoginData.m_SavePassCheck = DataTools.getByteArrayFromFile("ui/qq_02.png");
				customLoginData.m_SavePassUnCheck = DataTools.getByteArrayFromFile("ui/qq_01.png");
				customLoginData.m_iLoginX = qqlogX+150-10;     
				customLoginData.m_iLoginY = qqlogY+365+3;  
				customLoginData.m_iLoginW = 66;  
				customLoginData.m_iLoginH = 18;  
				customLoginData.m_LoginOn = DataTools.getByteArrayFromFile("ui/qq_03.png");
				customLoginData.m_LoginDown = DataTools.getByteArrayFromFile("ui/qq_04.png");
				customLoginData.m_LoginUnable = DataTools.getByteArrayFromFile("ui/qq_05.png");
				// The register button uses fixed screen coordinates, not qqlogX/qqlogY, so it does
				// not follow the image on other screen sizes.
				customLoginData.m_iRegisterX = 609;   
				customLoginData.m_iRegisterY = 401;   
				customLoginData.m_iRegisterW = 132;  
				customLoginData.m_iRegisterH = 48;  
				customLoginData.m_RegisterOn = DataTools.getByteArrayFromFile("ui/qq_06.png");
				customLoginData.m_RegisterDown = DataTools.getByteArrayFromFile("ui/qq_07.png");
				// The unavailable state reuses qq_06, the same image as the normal state.
				customLoginData.m_RegisterUnable = DataTools.getByteArrayFromFile("ui/qq_06.png");

				if(EngineConstant.CURRENT_PLATEFORM == 3){
					GameActivity.qqManager.CustomLoginLandscapeUI4GameHall(GameActivity.instance, customLoginData, "10021");
				}else{
					GameActivity.qqManager.CustomLoginLandscapeUI(customLoginData);
				}
			}
	}
}
