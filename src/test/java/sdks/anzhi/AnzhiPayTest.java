package sdks.anzhi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;

/** Channel SS0004 (Anzhi): own sign-in, the recharge through Anzhi pay. */
@RunWith(RobolectricTestRunner.class)
public class AnzhiPayTest {

	@Test
	public void rechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("SS0004");
		game.registerOwnAccount("anzhi1");
		game.createRole();
		game.rechargeOnCashPanel("EvriVan.EvriVan_2");
		game.assertUnpaidNotice();
	}
}
