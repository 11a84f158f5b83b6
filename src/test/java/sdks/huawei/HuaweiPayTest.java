package sdks.huawei;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameEngine.GameActivity;
import sdks.ChannelStart;

/** Channel YB0260 (Huawei): own sign-in, the recharge through the Huawei wallet cashier. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {

	@Test
	public void rechargeIsRefusedByTheWalletAndLeadsBackToTheGame() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0260");
		game.registerOwnAccount("huawei1");
		game.createRole();
		game.rechargeOnCashPanel("HuaweiTools.HuaweiPayAction");
		game.await("the wallet's answer", 15000, () -> ChannelStart.dialog() != null
				&& ChannelStart.shows(ChannelStart.dialog().getWindow().getDecorView(), "安全服务验证失败"));
		game.phone.tap(400, 296); // Cancel
		game.await("the game", 10000, () -> game.phone.current instanceof GameActivity);
	}
}
