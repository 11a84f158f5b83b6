package sdks.gfun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;

/** Channel SS0002 (Gfan): own sign-in, the recharge through Gfan pay. */
@RunWith(RobolectricTestRunner.class)
public class PlatformGfanTest {

	@Test
	public void rechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("SS0002");
		game.registerOwnAccount("gfan1");
		game.createRole();
		game.rechargeOnCashPanel("payaction.gfan.GfanPayAction");
		game.assertUnpaidNotice();
	}
}
