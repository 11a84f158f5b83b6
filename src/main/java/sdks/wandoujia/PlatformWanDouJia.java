package sdks.wandoujia;

import com.brarofen.login.AccountHelper;
import com.brarofen.paydef.LoginCallBack;
import com.brarofen.paydef.OrderCallBack;
import com.brarofen.paydef.PayCallBack;
import com.brarofen.paydef.User;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.paydef.WandouPay;
import com.brarofen.paysdkimpl.Config;
import com.brarofen.paysdkimpl.WandouPayImpl;
import com.dorrano.event.IEventListener;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.cash.Cash;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.component.UI_Cover;

/**
 * 豌豆荚渠道功能实现类: login with the Wandoujia account SDK, then the game server; pay a server order in the
 * Wandoujia cashier.
 */
public final class PlatformWanDouJia {
	/** 豌豆荚应用 id 与密钥 (blanked; the real values come with the channel build). */
	private static final Long APP_KEY_ID = Long.valueOf(0L);
	private static final String SECRET_KEY = "YOUR_WDJ_SECRET_KEY";

	private static PlatformWanDouJia instance = null;
	private final WandouPay wandouPay;

	private PlatformWanDouJia() {
		// The pay SDK must be initialised once before createOrder and pay.
		Config.init(GameActivity.instance, APP_KEY_ID);
		wandouPay = new WandouPayImpl(APP_KEY_ID, SECRET_KEY, null);
	}

	public static PlatformWanDouJia getInstance() {
		if (instance == null) {
			instance = new PlatformWanDouJia();
		}
		return instance;
	}

	/**
	 * 豌豆荚登录. A cancelled or failed account login returns to the touch cover.
	 */
	public void login(final IEventListener onSucceeded, final IEventListener onFault) {
		new AccountHelper().doLogin(GameActivity.instance, new LoginCallBack() {
			public void onSuccess(User user, int status) {
				if (UserProfileManager.getInstance() == null) {
					UserProfileManager.instance = new UserProfileManager();
				}
				UserProfileManager.getInstance().x_userProfile = null;
				LoginNewUtil.setGateway(true);
				new WanDouJiaLoginService(user.getUid(), user.getToken(), onSucceeded, onFault).getExecutor().execute();
			}

			public void onError(int code, String message) {
				UI_Cover.getInstance().backToTouchCover();
			}
		});
	}

	/**
	 * Creates the Wandoujia order for the server order linkId with the amount chosen on the cash panel, then opens
	 * the cashier.
	 */
	public void createPayId(String linkId) {
		final WandouOrder order = new WandouOrder("三国志黄金充值", Cash.cash_money + "元黄金",
				Long.valueOf(Long.parseLong(Cash.cash_money) * 100L));
		order.setOut_trade_no(linkId);
		// The SDK builds Handlers, so it runs on the UI thread, not on the action listener's thread.
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				wandouPay.createOrder(GameActivity.instance, order, new OrderCallBack() {
					public void onSuccess(WandouOrder created) {
						wandouPay.pay(GameActivity.instance, created, new PayCallBack() {
							public void onSuccess(User user, WandouOrder paid) {
								if (World.myScene != null) {
									World.myScene.directRunRoutineActionWhenFee();
								}
							}

							public void onError(User user, WandouOrder unpaid) {
								UI.postMsg("充值未完成");
							}
						});
					}

					public void onError(WandouOrder failed) {
						UI.postMsg("充值失败，请重新尝试");
					}
				});
			}
		});
	}
}
