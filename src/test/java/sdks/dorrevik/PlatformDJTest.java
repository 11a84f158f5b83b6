package sdks.dorrevik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorrevik.net.DjService;

import sdks.ChannelStart;
import start.Phone;

/** Channel YB0258: sign-in from the cover through the platform's web sign-in page, and its web pay page. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDJTest {

	@Test
	public void cancelReturnsToCoverSignInGoesOnToLoadingRechargeStaysUnpaid() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0258");
		game.openSignIn();
		game.phone.key("BACK");
		game.assertBackOnCover();
		game.phone.text("djplayer"); // typed into the page's form and submitted
		game.assertSignedInToLoading("service.platform.dangleLoginSDK", "\"MID\"");
		game.createRole();
		game.recharge("DorreVikAction.DanglePayAction");
		game.await("the pay page", 10000, () -> ChannelStart.dialog() != null);
		game.phone.text("返回游戏"); // the unpaid page's link back to the game
		game.await("the pay page to close", 5000, () -> ChannelStart.dialog() == null);
		assertTrue(Phone.dorrevikServer.requests().toString().contains("/open/payment.html"));
	}

	@Test
	public void tokenServiceRestartedWithoutIntentKeepsRunning() {
		// a sticky service that the system restarts gets a null intent
		Robolectric.setupService(DjService.class).onStart(null, 1);
	}
}
