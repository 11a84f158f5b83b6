package sdks.uc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.uc.gamesdk.data.MenuStateStore;
import cn.uc.gamesdk.view.floater.FloatManager;
import sdks.ChannelStart;

/** Channel YB0332 (UC): sign-in from the cover through the UC sign-in screen, and the recharge through UC pay. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUCTest {

	@Test
	public void cancelReturnsToCoverSignInGoesOnToLoadingRechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0332");
		game.openSignIn();
		game.phone.tap(480, 300); // 取消
		game.assertBackOnCover();
		game.phone.text("ucplayer");
		game.phone.tap(322, 300); // 登录
		game.assertSignedInToLoading("service.platform.sidValidateSDK", "uc-ucplayer");
		game.createRole();
		game.recharge("ZenvaVia.UcPayAction");
		game.assertUnpaidNotice();
		new FloatManager().attach(game.phone.current);
		MenuStateStore.putBoolean("menu", false); // the floater's menu closed once
		new FloatManager().attach(game.phone.current); // the next start reads the badge count
	}
}
