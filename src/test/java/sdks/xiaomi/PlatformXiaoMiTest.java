package sdks.xiaomi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;

/** Channel YB0995 (Xiaomi): sign-in from the cover through the Xiaomi sign-in screen, and the recharge through mibi pay. */
@RunWith(RobolectricTestRunner.class)
public class PlatformXiaoMiTest {

	@Test
	public void cancelReturnsToCoverSignInGoesOnToLoadingRechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0995");
		game.openSignIn();
		game.phone.tap(480, 300); // 取消
		game.assertBackOnCover();
		game.phone.text("12345");
		game.phone.tap(322, 300); // 登录
		game.assertSignedInToLoading("service.platform.xiaomiLoginSDK", "12345");
		game.createRole();
		game.rechargeOnCashPanel("payaction.xiaomi.XiaomiPayAction");
		game.assertUnpaidNotice();
		game.assertGameSaysNotPaid();
	}
}
