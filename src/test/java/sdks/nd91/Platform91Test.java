package sdks.nd91;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;

/** Channel YB0259 (91): sign-in from the cover through the 91 sign-in screen, and the recharge through 91 pay. */
@RunWith(RobolectricTestRunner.class)
public class Platform91Test {

	@Test
	public void signInGoesOnToLoadingRechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0259");
		game.openSignIn();
		game.phone.text("ndplayer");
		game.phone.tap(322, 300); // 登录
		game.assertSignedInToLoading("service.platform.ndLoginSDK", "nd-ndplayer");
		game.createRole();
		game.recharge("MellaLix.NdcomPayAction");
		game.assertUnpaidNotice();
	}
}
