package sdks.wandoujia;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarofen.util.AppConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;
import start.Phone;

/** Channel YB0215 (Wandoujia): sign-in from the cover through the Wandoujia account screen, and the recharge. */
@RunWith(RobolectricTestRunner.class)
public class PlatformWanDouJiaTest {

	@Test
	public void cancelReturnsToCoverSignInGoesOnToLoadingRechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0215");
		// a stored sign-in token the account server no longer takes: the account screen shows all the same
		new AppConf("wdjLogin", Context.MODE_PRIVATE).put(game.phone.current, "wdj_auth", "expired");
		game.openSignIn();
		game.phone.key("BACK");
		game.assertBackOnCover();
		game.phone.tap(400, 37); // 邮箱/手机号
		game.phone.text("wdjplayer@example.com");
		game.phone.tap(400, 85); // 密码
		game.phone.text("secret");
		game.phone.tap(208, 182); // 登录
		game.assertSignedInToLoading("service.platform.wandoujiaLoginSDK", "wdjplayer@example.com");
		game.createRole();
		game.rechargeOnCashPanel("payaction.wandoujia.WandoujiaPayAction");
		game.assertGameSaysNotPaid();
		assertTrue(Phone.sdkServer.requests().toString().contains("/pay/"));
	}
}
