package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import UIEditor.building.TuiHouse;
import UIEditor.login.TuiDenglu;

import com.dorrano.utils.Utils;

import gameEngine.Actor;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.World;
import jaldeLio.PlayerBuildingLogic;
import standin.server.GameServer;
import ui.X6Component;
import ui.X6UI;
import ui.loginnew.component.UI_TouchCover;

/**
 * The city through the real game: a player whose account and role are on the stand-in server taps
 * the cover, logs in with the saved account, loads into the city, taps the residence and its 进入
 * button, and the residence screen opens; the wall, under the main screen's hidden attack warning, takes
 * its tap too; the city's login and timed requests reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

	private final Phone phone = new Phone();

	@Test
	public void buildingOpensItsScreenAndTheCitySyncs() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveData", Context.MODE_PRIVATE).edit()
				.putString("default_id", "city1").putString("IS_SAVED_PASSWORD", "pass1").commit();
		phone.start();
		String base = System.getProperty("a6.server");
		JSONObject account = post(base + "/ServerList/back", "service.user.register",
				new JSONObject().put("account", account("city1", "pass1")));
		post(base + "/GameServer/1/back", "service.user.register", new JSONObject()
				.put("account", account(account.getJSONObject("data").getString("uid") + "_1", "x6game"))
				.put("name", "City1").put("country", 1).put("gender", 1).put("icon", 1));

		CityJobsTest.guidePages(phone);
		waitFor(() -> GameActivity.gameView != null && X6UI.sharedUI().isShowing(UI_TouchCover.getInstance()), 60000);
		phone.waitMs(500);
		phone.tap(400, 300);
		waitFor(() -> X6UI.sharedUI().findComponent(TuiDenglu.btn_denglu) != null, 20000);
		tapOn(TuiDenglu.btn_denglu);
		// The city's first timed request shows its frame loop runs.
		waitFor(() -> World.myScene != null && World.currentRunScene == World.myScene
				&& names().contains("system.HeartbeatAction"), 120000);

		tapBuilding(1); // the residence
		waitFor(() -> X6UI.sharedUI().findComponent("主界面_建筑操作_进入") != null, 30000);
		tapOn("主界面_建筑操作_进入");
		waitFor(() -> X6UI.sharedUI().findComponent(TuiHouse.root_minju) != null, 30000);
		tapOn(TuiHouse.btn_guanbi);
		waitFor(() -> X6UI.sharedUI().findComponent(TuiHouse.root_minju) == null, 30000);
		tapBuilding(8); // the wall, under the main screen's hidden attack warning
		waitFor(() -> X6UI.sharedUI().findComponent("主界面_建筑操作_进入") != null, 30000);

		String[] sent = { "system.LoginAfterDataAction", "system.SyncMacAction", "system.LoginPrizeAction",
				"system.ActNoticeAction", "system.HeartbeatAction", "system.RoutineAction" };
		waitFor(() -> names().contains("system.RoutineAction"), 60000);
		for (String name : sent) {
			assertTrue(name + " reached the server", names().contains(name));
		}
	}

	/** Taps the middle of the player's building of this type, where it stands on screen. */
	private void tapBuilding(int type) throws Exception {
		Scene city = World.myScene;
		Actor building = null;
		for (int i = 0; i < city.actorCount; i++) {
			Actor a = city.actors[i];
			if (a != null && a.logic instanceof PlayerBuildingLogic && ((PlayerBuildingLogic) a.logic).buildingType == type) {
				building = a;
			}
		}
		assertNotNull("building type " + type + " stands in the city", building);
		phone.tap(building.posX - city.viewX, building.posY - (building.getActionY2() - building.getActionY1()) / 2 - city.viewY);
	}

	private static JSONObject account(String username, String password) throws Exception {
		return new JSONObject().put("username", username).put("password", Utils.generateProtectedPassword(password));
	}

	/** Sets up an account or role on the stand-in server, as its register service does. */
	private static JSONObject post(String url, String command, JSONObject data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(new JSONObject().put("kind", "service").put("command", command)
					.put("params", new JSONObject().put("data", data)).toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static Set<String> names() {
		Set<String> names = new HashSet<String>();
		for (GameServer.Request r : Phone.server.getRequests()) {
			names.add(r.name);
		}
		return names;
	}

	private void tapOn(String name) throws Exception {
		X6Component c = X6UI.sharedUI().findComponent(name);
		Rect r = c.getRect();
		phone.tap(r.centerX(), r.centerY());
	}

	private void waitFor(BooleanSupplier condition, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			phone.waitMs(200);
		}
	}
}
