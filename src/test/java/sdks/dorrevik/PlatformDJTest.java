package sdks.dorrevik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdks.ChannelStart;

/** Channel YB0258: sign-in from the cover through the platform's web sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDJTest {

	@Test
	public void cancelReturnsToCoverAndSignInGoesOnToLoading() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0258");
		game.openSignIn();
		game.phone.key("BACK");
		game.assertBackOnCover();
		game.phone.text("djplayer"); // typed into the page's form and submitted
		game.assertSignedInToLoading("service.platform.dangleLoginSDK", "\"MID\"");
	}
}
