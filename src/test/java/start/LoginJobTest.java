package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;
import standin.server.GameServer;
import tools.SaveDataTools;
import ui.loginnew.LoginNewUtil;

/**
 * The login job from the start, through the game's own screens: register an account, the error
 * paths it rests on (account exists, wrong password, empty name), log in and reach role creation.
 * One scenario, because the game's World thread and its statics live for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	/** Login screen (dl_denglu, 800x480): fields and buttons. */
	static final int[] ACCOUNT = { 434, 243 }, PASSWORD = { 434, 151 }, REGISTER = { 164, 300 }, LOGIN = { 400, 300 };
	/** Registration screen (dl_zhuce). */
	static final int[] REG_ACCOUNT = { 434, 280 }, REG_PASSWORD = { 434, 188 }, REG_OK = { 287, 337 }, REG_BACK = { 169, 337 };
	/** Role creation screen (dl_touxiang): back. */
	static final int[] ROLE_BACK = { 676, 208 };

	Phone phone = new Phone();

	@Test
	public void registerThenLogIn() throws Exception {
		phone.start();
		CityJobsTest.guidePages(phone); // splash, then the guide pages
		waitFor("service.active.accountActive"); // sent when the cover shows
		phone.waitMs(2000);
		phone.tap(400, 300); // cover: tap to start
		phone.waitMs(3000);

		// A new account registers, then logs in on its own and reaches role creation.
		register("tester1", "pass1");
		phone.waitMs(5000);
		assertEquals(200, last("service.user.register").code);
		assertFalse(last("service.user.register").body.contains("pass1")); // only the protected form is sent
		assertEquals(200, last("service.user.login").code);
		assertTrue(UserProfileManager.getInstance().x_userProfile != null);
		tap(ROLE_BACK);
		phone.waitMs(3000);
		phone.tap(400, 300);
		phone.waitMs(3000);

		// The same account again: the server answers 501 and the game refuses and clears the form.
		register("tester1", "other1");
		phone.waitMs(2000);
		assertEquals(501, last("service.user.register").code);
		assertEquals("注册失败", UI.postMsg);
		assertEquals("", World.loginName);
		tap(REG_BACK);
		phone.waitMs(3000);
		phone.tap(400, 300);
		phone.waitMs(3000);

		// Empty account name: refused before any request.
		int before = Phone.server.getRequests().size();
		tap(LOGIN);
		phone.waitMs(500);
		assertEquals("用户名不能为空", UI.postMsg);
		assertEquals(before, Phone.server.getRequests().size());

		// Wrong password: 503 and the game's message.
		tap(ACCOUNT);
		phone.text("tester1");
		tap(PASSWORD);
		phone.text("wrong1");
		tap(LOGIN);
		phone.waitMs(2000);
		assertEquals(503, last("service.user.login").code);
		assertEquals("密码不正确", UI.postMsg);

		// Right password: logged in, on to loading and role creation (mode 12).
		tap(PASSWORD);
		phone.text("pass1");
		tap(LOGIN);
		phone.waitMs(4000);
		assertEquals(200, last("service.user.login").code);
		assertEquals("tester1", World.loginName);
		assertTrue(UserProfileManager.getInstance().x_userProfile != null);
		assertFalse(UserProfileManager.getInstance().x_userProfile.getUid() == null);

		// An account kept without a password stays in the saved list when the next login saves.
		LoginNewUtil.saveToAccountList("tester9", "");
		LoginNewUtil.saveToAccountList("tester1", "pass1");
		assertTrue(SaveDataTools.getString("ACCOUNT_LIST", "").contains("tester9`"));
	}

	void register(String name, String password) throws Exception {
		tap(REGISTER);
		phone.waitMs(3000);
		tap(REG_ACCOUNT);
		phone.text(name);
		phone.waitMs(1500);
		tap(REG_PASSWORD);
		phone.text(password);
		tap(REG_OK);
	}

	void waitFor(String name) throws Exception {
		for (int i = 0; i < 60 && !has(name); i++) {
			phone.waitMs(500);
		}
		last(name);
	}

	static boolean has(String name) {
		for (GameServer.Request r : Phone.server.getRequests()) {
			if (name.equals(r.name)) {
				return true;
			}
		}
		return false;
	}

	void tap(int[] xy) throws Exception {
		phone.tap(xy[0], xy[1]);
	}

	static GameServer.Request last(String name) {
		List<GameServer.Request> requests = Phone.server.getRequests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (name.equals(requests.get(i).name)) {
				return requests.get(i);
			}
		}
		throw new AssertionError("no request " + name + " in " + requests);
	}
}
