package sdks;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import UIEditor.login.TuiDenglu;
import UIEditor.login.TuiLoginReg;
import UIEditor.login.TuiRegPlayer;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;
import standin.server.GameServer;
import start.CityJobsTest;
import start.Phone;
import ui.X6UI;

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
		CityJobsTest.guidePages(game.phone);
		game.await("the touch cover", 120000, () -> World.getWorld() != null && World.getWorld().currentMode == 11);
		game.phone.waitMs(1000);
		return game;
	}

	/** Taps the cover; the channel's sign-in screen (a dialog or an SDK activity) shows over the game. */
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

	/** On a channel without an SDK sign-in: registers a new own account from the cover, on to the role screen. */
	public void registerOwnAccount(String name) throws Exception {
		phone.tap(400, 300); // the cover
		await("the login screen", 60000, () -> X6UI.sharedUI().findComponent(TuiDenglu.btn_zhuce) != null);
		phone.waitMs(500);
		phone.tap(164, 300); // 注册
		await("the registration screen", 60000, () -> X6UI.sharedUI().findComponent(TuiLoginReg.lab_zhanghao) != null);
		phone.waitMs(500);
		phone.tap(434, 280); // account
		phone.text(name);
		phone.waitMs(1500);
		phone.tap(434, 188); // password
		phone.text("pass1");
		phone.tap(287, 337); // confirm
		await("the registration", 60000, () -> sent("service.user.register", name));
	}

	/** On the role screen: names the role, picks a country, and waits until the game has loaded the player's data. */
	public void createRole() throws Exception {
		await("the role screen", 60000, () -> X6UI.sharedUI().findComponent(TuiRegPlayer.lab_shuru) != null);
		phone.waitMs(500);
		phone.tap(389, 151); // the name field
		phone.text("Hero1");
		phone.waitMs(1500);
		phone.tap(322, 208);
		phone.tap(124, 288); // 确认
		await("the countries", 60000, () -> X6UI.sharedUI().findComponent(TuiRegPlayer.lab_shuru) == null);
		phone.waitMs(800);
		phone.tap(100, 300); // a country
		phone.waitMs(800);
		phone.tap(60, 452);
		await("the player's data", 60000, () -> sent("system.LoginDataAction", ""));
		phone.waitMs(1000);
	}

	/** After role creation: taps through the story, as a player does, until the city shows. */
	public void enterCity() throws Exception {
		for (int i = 0; i < 200 && (World.currentRunScene == null || World.currentRunScene != World.myScene); i++) {
			phone.waitMs(1500); // loading, the story's pages (mode 14), the city's loading
			if (World.getWorld().currentMode == 14)
				phone.tap(400, 240);
		}
		await("the city", 30000, () -> World.currentRunScene != null && World.currentRunScene == World.myScene);
		phone.waitMs(6000);
	}

	/** Taps the city's 充值 button. */
	public void tapRecharge() throws Exception {
		Rect r = X6UI.sharedUI().findComponent("主界面_充值按钮").getRect();
		phone.tap(r.centerX(), r.centerY());
	}

	/** From role creation into the city, then the city's 充值 button; the game server is asked for the channel's order. */
	public void recharge(String action) throws Exception {
		enterCity();
		tapRecharge();
		await(action, 10000, () -> sent(action, ""));
	}

	/**
	 * From role creation into the city, the city's 充值 on a channel whose 充值 opens the game's cash panel: confirms the
	 * first amount (确认充值), and the game server is asked for the channel's order.
	 */
	public void rechargeOnCashPanel(String action) throws Exception {
		enterCity();
		tapRecharge();
		phone.waitMs(1500);
		phone.tap(400, 374); // 确认充值
		await(action, 10000, () -> sent(action, ""));
	}

	/** The game tells the player the recharge did not go through. */
	public void assertGameSaysNotPaid() throws Exception {
		await("the game's message", 10000, () -> "充值失败，请重新尝试".equals(UI.postMsg));
	}

	/** The channel's pay screen shows the order as unpaid; the back key closes it. */
	public void assertUnpaidNotice() throws Exception {
		await("the pay screen", 10000, () -> dialog() != null);
		assertTrue("the pay screen says unpaid", shows(dialog().getWindow().getDecorView(), "未支付"));
		phone.key("BACK");
		await("the pay screen to close", 5000, () -> dialog() == null);
	}

	public static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	/** Whether the game server got the service or action with the player's name in its body. */
	public boolean sent(String name, String player) {
		for (GameServer.Request r : Phone.server.getRequests())
			if (name.equals(r.name) && r.body != null && r.body.contains(player))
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
