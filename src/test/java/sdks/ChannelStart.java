package sdks;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;
import standin.server.GameServer;
import start.Phone;

/**
 * The game started through the start launcher with one channel code set, and the few waits the channel tests share.
 * Each start runs the game's World thread, so a test class starts the game once (one JVM per test class).
 */
public final class ChannelStart {
	public final Phone phone = new Phone();

	private ChannelStart() {
	}

	/** Starts the game as the phone does, with -Da6.channel=code, and waits for the touch cover. */
	public static ChannelStart boot(String code) throws Exception {
		System.setProperty("a6.channel", code);
		ChannelStart game = new ChannelStart();
		game.phone.start();
		game.phone.waitMs(1500);
		for (int i = 0; i < 3; i++) {
			game.phone.tap(400, 240); // the guide pages
			game.phone.waitMs(800);
		}
		game.await("the touch cover", 40000, () -> World.getWorld().currentMode == 11);
		game.phone.waitMs(1000);
		return game;
	}

	/** Taps the cover until the channel's sign-in screen (a dialog or an SDK activity) shows over the game. */
	public void openSignIn() throws Exception {
		phone.tap(400, 300);
		await("the sign-in screen", 10000, () -> signInShowing());
	}

	public boolean signInShowing() {
		return dialog() != null || !(phone.current instanceof GameActivity);
	}

	/** After a cancel: the sign-in screen is gone and a tap on the cover opens it again. */
	public void assertBackOnCover() throws Exception {
		await("the sign-in screen to close", 10000, () -> !signInShowing());
		await("the touch cover", 10000, () -> World.getWorld().currentMode == 11);
		phone.waitMs(1000);
		openSignIn();
	}

	/** After a sign-in: the game's platform-login service got the player and answered, the server list shows, 登陆 starts loading. */
	public void assertSignedInToLoading(String service, String player) throws Exception {
		await(service, 15000, () -> sent(service, player) && UserProfileManager.getInstance() != null
				&& UserProfileManager.getInstance().x_userProfile != null);
		phone.waitMs(1500);
		phone.tap(405, 253); // 登陆 on the server list
		await("the loading screen", 10000, () -> World.getWorld().currentMode == 12);
	}

	/** Whether the game server got the service or action with the player's name in its body. */
	public boolean sent(String name, String player) {
		for (GameServer.Request r : Phone.server.getRequests())
			if (name.equals(r.name) && r.body.contains(player))
				return true;
		return false;
	}

	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public void await(String what, long ms, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			phone.waitMs(100);
		assertTrue("waited for " + what, done.getAsBoolean());
	}
}
