package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.Viewpager;
import gameEngine.World;

import ui.farm.FarmLand;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import UIEditor.login.TuiDenglu;
import UIEditor.login.TuiLoginReg;
import UIEditor.login.TuiRegPlayer;

import standin.server.GameServer;
import ui.X6Component;
import ui.X6UI;

/**
 * A job from the start, as a player does it: a crop is sown and harvested on the farm, the farm actions reaching the
 * game server. The helpers also serve BattleJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {
	Phone phone;

	/**
	 * Registers an account and a role and goes through the opening story into the city, each step once its screen
	 * shows. Each job plays with its own account and role, as both share the one stand-in server.
	 */
	void toCity(String account, String role) throws Exception {
		phone = new Phone();
		phone.start();
		guidePages(phone);
		for (int i = 0; i < 600 && (World.getWorld() == null || World.getWorld().currentMode != 11); i++) { // the cover
			phone.waitMs(200);
		}
		phone.waitMs(1000);
		phone.tap(400, 300);
		tapOn(TuiDenglu.btn_zhuce);
		tapOn(TuiLoginReg.lab_zhanghao);
		phone.text(account);
		tapOn(TuiLoginReg.lab_mima);
		phone.text("pass1");
		tapOn(TuiLoginReg.btn_queren);
		tapOn(TuiRegPlayer.lab_shuru);
		phone.text(role);
		phone.waitMs(1500);
		phone.tap(322, 208);
		phone.waitMs(500);
		phone.tap(124, 288); // 确认: the countries show in the role screen's place
		for (int i = 0; i < 300 && X6UI.sharedUI().findComponent(TuiRegPlayer.lab_shuru) != null; i++) {
			phone.waitMs(200);
		}
		phone.waitMs(800);
		phone.tap(100, 300); // a country
		phone.waitMs(800);
		phone.tap(60, 452);
		for (int i = 0; i < 200 && (World.myScene == null || World.currentRunScene != World.myScene); i++) {
			phone.waitMs(1500); // loading, the story's pages (mode 14), the city's loading
			if (World.getWorld().currentMode == 14) {
				phone.tap(400, 240);
			}
		}
		phone.waitMs(5000);
		phone.shot("city");
	}

	/** Taps through the guide pages once they show, until the game's activity runs (at most 2 minutes). */
	public static void guidePages(Phone phone) throws Exception {
		for (int i = 0; i < 150 && !(phone.current instanceof GameActivity); i++) {
			phone.waitMs(800);
			if (phone.current instanceof Viewpager) {
				phone.tap(400, 240);
			}
		}
	}

	/** Waits (at most 60 s) for the component with this name to show and taps a point of it that nothing covers. */
	void tapOn(String name) throws Exception {
		X6Component c = null;
		for (int i = 0; i < 300 && c == null; i++) {
			phone.waitMs(200);
			c = X6UI.sharedUI().findComponent(name);
		}
		assertNotNull(name, c);
		tapOn(c);
	}

	/** Taps a point of the component that nothing covers, once a panel over it (a waiting one) is gone (at most 30 s). */
	void tapOn(X6Component c) throws Exception {
		X6Component root = root();
		for (int i = 0; i < 150; i++, phone.waitMs(200)) {
			for (int y = c.getY() + c.getHeight() / 2; y > c.getY(); y -= 4) {
				for (int x = c.getX() + c.getWidth() / 2; x > c.getX(); x -= 4) {
					X6Component hit = root.getChildAt(x, y, X6Component.FLAG_TOUCH_UP);
					while (hit != null && hit != c) {
						hit = hit.getParent();
					}
					if (hit == c) {
						phone.tap(x, y);
						phone.waitMs(1500);
						return;
					}
				}
			}
		}
		throw new AssertionError(c + " covered");
	}

	/** Drags a finger across the screen in small steps, then waits until the view is still. */
	void drag(int x0, int y0, int x1, int y1) throws Exception {
		long t = SystemClock.uptimeMillis();
		phone.touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		phone.waitMs(100);
		for (int i = 1; i <= 20; i++) {
			phone.touch(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20,
					y0 + (y1 - y0) * i / 20, 0));
			phone.waitMs(60);
		}
		Scene city = World.myScene;
		int x = -1, y = -1;
		for (int i = 0; i < 50 && (x != city.viewX || y != city.viewY); i++) {
			x = city.viewX;
			y = city.viewY;
			phone.waitMs(200);
		}
		phone.touch(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x1, y1, 0));
		phone.waitMs(300);
	}

	/** Whether no screen panel lies over the middle of the city, so the scene gets the touches. */
	static boolean sceneFree(X6Component root) {
		X6Component hit = root.getChildAt(400, 240, X6Component.FLAG_TOUCH_UP);
		return hit == null || hit == root;
	}

	static X6Component root() throws Exception {
		java.lang.reflect.Field rf = ui.UIManager.class.getDeclaredField("root");
		rf.setAccessible(true);
		return (X6Component) rf.get(X6UI.sharedUI());
	}

	/** Taps a point of the actor's button that no screen panel covers, once one over it is gone (at most 30 s). */
	void tapScene(X6Component root, Actor a) throws Exception {
		Scene city = World.myScene;
		for (int i = 0; i < 150; i++, phone.waitMs(200)) {
			for (int y = a.button.top + 4; y < a.button.bottom; y += 8) {
				for (int x = a.button.left + 4; x < a.button.right; x += 8) {
					int sx = (int) ((x - city.viewX) * city.zoomRate), sy = (int) ((y - city.viewY) * city.zoomRate);
					X6Component hit = root.getChildAt(sx, sy, X6Component.FLAG_TOUCH_UP);
					if (sx > 0 && sy > 0 && sx < 800 && sy < 480 && (hit == null || hit == root)) {
						phone.tap(sx, sy);
						return;
					}
				}
			}
		}
		throw new AssertionError("actor covered");
	}

	/**
	 * Waits until no panel lies over the city, drags the view until the actor's button is inside the screen below
	 * the given top, and taps it.
	 */
	void showAndTap(Actor a, int top) throws Exception {
		Scene city = World.myScene;
		X6Component root = root();
		for (int i = 0; i < 100 && !sceneFree(root); i++) { // a story or waiting panel may still be up
			phone.waitMs(200);
		}
		for (int i = 0; i < 12; i++) {
			int sx = (int) (((a.button.left + a.button.right) / 2 - city.viewX) * city.zoomRate);
			int sy = (int) (((a.button.top + a.button.bottom) / 2 - city.viewY) * city.zoomRate);
			if (sx > 150 && sx < 650 && sy > top && sy < 400) {
				break;
			}
			int dx = Math.max(-300, Math.min(300, 400 - sx)), dy = Math.max(-160, Math.min(160, 260 - sy));
			drag(400 - dx / 2, 240 - dy / 2, 400 + dx / 2, 240 + dy / 2);
		}
		tapScene(root, a);
	}

	/** Whether the server answered this action with success. */
	static boolean answered(String action) {
		for (GameServer.Request r : Phone.server.getRequests()) {
			if (action.equals(r.name) && r.code == 200) {
				return true;
			}
		}
		return false;
	}

	/** Waits up to 30 s for the server to answer this action with success. */
	boolean waitAnswered(String action) throws Exception {
		for (int i = 0; i < 150 && !answered(action); i++) {
			phone.waitMs(200);
		}
		return answered(action);
	}

	/** The places of the soldiers and heroes on the battle field. */
	static List<String> actorPlaces() {
		X6Component field = X6UI.sharedUI().findComponent("战斗场景");
		assertNotNull(field);
		List<String> places = new ArrayList<String>();
		for (X6Component c : field.getChild(0).getAllComponents()) {
			places.add(c.getX() + "," + c.getY());
		}
		return places;
	}

	@Test
	public void farmSowAndHarvestReachTheServer() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json"); // its role has a ripe Crop-1
		try {
			toCity("tester1", "Hero1");
		} finally {
			System.clearProperty("a6.kit");
		}
		// bottom menu button 4 (巡视), then 农场
		X6Component menu = X6UI.sharedUI().findComponent("主界面_下方菜单栏");
		assertNotNull(menu);
		tapOn(menu.getChild(4));
		tapOn("xunshi_btn_nongtian");
		phone.shot("farm-1");
		FarmLand farm = FarmLand.getInstance();
		assertNotNull(farm);
		X6Component land = farm.getChild(0);
		tapOn(land);
		phone.tap(land.getX() + land.getWidth() / 2, land.getY() + land.getHeight() / 2); // 种植, shown over the plot
		phone.waitMs(1500);
		phone.tap(400, 182); // the first crop of the list
		assertTrue(waitAnswered("welvoLin.SowCropAction"));
		phone.waitMs(1500); // the sowing's answer is applied and its waiting panel gone
		phone.shot("farm-3");
		long crop = World.getWorld().userProfile.getCrop();
		phone.tap(532, 30); // 一键收获: the kit's ripe Crop-1 gives its 100 crop, the crop just sown is not ripe
		assertTrue(waitAnswered("welvoLin.CropOutputAllAction"));
		for (int i = 0; i < 50 && World.getWorld().userProfile.getCrop() == crop; i++) {
			phone.waitMs(200);
		}
		phone.shot("farm-4");
		assertEquals(crop + 100, World.getWorld().userProfile.getCrop());
		phone.tap(468, 30); // 离开: back to the city, as the next job starts there
		phone.waitMs(1000);
	}
}
