package sdks.xiaomi;

import com.dorrano.event.IEventListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.cash.Cash;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.component.UI_Cover;

/**
 * 小米渠道功能实现类: login through the Xiaomi SDK, then the game server; pay for a server order with mibi.
 */
public final class PlatformXiaoMi {
	private static PlatformXiaoMi instance = null;

	private PlatformXiaoMi() {
	}

	public static PlatformXiaoMi getInstance() {
		if (instance == null) {
			instance = new PlatformXiaoMi();
		}
		return instance;
	}

	/**
	 * 小米登录. A cancelled or failed SDK login returns to the touch cover.
	 */
	public void login(final IEventListener onSucceeded, final IEventListener onFault) {
		MiCommplatform.getInstance().miLogin(GameActivity.instance, new OnLoginProcessListener() {
			public void finishLoginProcess(int code, MiAccountInfo account) {
				if (code == MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS) {
					if (UserProfileManager.getInstance() == null) {
						UserProfileManager.instance = new UserProfileManager();
					}
					UserProfileManager.getInstance().x_userProfile = null;
					LoginNewUtil.setGateway(true);
					new XiaoMiLoginService(account.getUid(), account.getSessionId(), onSucceeded, onFault)
							.getExecutor().execute();
				} else {
					UI_Cover.getInstance().backToTouchCover();
				}
			}
		});
	}

	/**
	 * 小米支付: pays the server order linkId with the amount chosen on the cash panel (1 mibi = 1 yuan).
	 */
	public void pay(String linkId) {
		MiBuyInfoOnline order = new MiBuyInfoOnline();
		order.setCpOrderId(linkId);
		order.setMiBi(Integer.parseInt(Cash.cash_money));
		MiCommplatform.getInstance().miUniPayOnline(GameActivity.instance, order, new OnPayProcessListener() {
			public void finishPayProcess(int code) {
				if (code == MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS) {
					if (World.myScene != null) {
						World.myScene.directRunRoutineActionWhenFee();
					}
				} else if (code == MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_CANCEL) {
					UI.postMsg("充值已取消");
				} else {
					UI.postMsg("充值失败，请重新尝试");
				}
			}
		});
	}
}
