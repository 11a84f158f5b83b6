package gameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jaldeLio.BasicLogic;
import jaldeLio.DirectEnterUILogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The city scene's tap dispatch: a tap on a building's button reaches the building's logic, in
 * scene coordinates (view offset), and a drag is not a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	/** Counts the taps its actor receives. */
	static class TapLogic extends BasicLogic {
		int taps;

		TapLogic(Actor actor) {
			super(actor);
		}

		@Override
		protected void beSelected() {
			taps++;
		}
	}

	private Scene scene;
	private Actor building;
	private TapLogic logic;

	@Before
	public void setUp() {
		GameActivity.instance = Robolectric.buildActivity(GameActivity.class).get();
		GameActivity.instance.ExternalResPath = new File("src/main/assets").getAbsolutePath() + "/";
		EngineConstant.SCREEN_WIDTH = 800;
		EngineConstant.SCREEN_HEIGHT = 480;
		GameView.resetTouchEvent();

		scene = Scene.loadScene(800, 480);
		World.myScene = scene;
		World.currentRunScene = scene;
		scene.initViewPos();
		scene.initSceneUbc();
		// actor 44: a building slot of the city file inside the first view
		building = scene.actors[44];
		assertNotNull(building.button);
		assertTrue(screenX() > 0 && screenX() < 800 && screenY() > 0 && screenY() < 480);
		logic = new TapLogic(building);
		scene.updateActorDrawList();
		frame(); // a new touch board ignores its first frame
	}

	private void frame() {
		scene.updateView(false);
		scene.jaldeLio();
	}

	/** A point inside the building, on screen. */
	private int screenX() {
		return building.posX - scene.viewX;
	}

	private int screenY() {
		return building.posY - (building.getActionY2() - building.getActionY1()) / 2 - scene.viewY;
	}

	private void tap(int x, int y) {
		GameView.keyDownX = x;
		GameView.keyDownY = y;
		GameView.keyUpX = x;
		GameView.keyUpY = y;
		GameView.hasDealWithPress = false;
		GameView.hasDealWithRelease = false;
		frame();
		frame();
	}

	@Test
	public void tapOnBuildingReachesItsLogic() {
		tap(screenX(), screenY());
		assertEquals(1, logic.taps);
	}

	@Test
	public void directEnterLogicLinksToItsActor() {
		DirectEnterUILogic enter = new DirectEnterUILogic(building);
		assertSame(enter, building.logic);
		tap(screenX(), screenY());
		assertEquals(false, building.button.isSelected);
	}

	@Test
	public void tapUsesTheViewOffset() {
		scene.setView(scene.viewX + 100, scene.viewY + 50);
		scene.updateActorDrawList();
		int oldX = screenX() + 100;
		int oldY = screenY() + 50;
		tap(oldX, oldY); // where the building was before the view moved
		assertEquals(0, logic.taps);
		tap(screenX(), screenY());
		assertEquals(1, logic.taps);
	}

	@Test
	public void dragIsNotATap() {
		GameView.keyDownX = screenX();
		GameView.keyDownY = screenY();
		GameView.keyMoveDownX = screenX();
		GameView.keyMoveDownY = screenY();
		GameView.hasDealWithPress = false;
		frame();
		GameView.isDoingMove = true;
		GameView.keyMoveX = screenX() - 60;
		GameView.keyMoveY = screenY();
		frame();
		GameView.isDoingMove = false;
		GameView.keyUpX = GameView.keyMoveX;
		GameView.keyUpY = GameView.keyMoveY;
		GameView.hasDealWithRelease = false;
		frame();
		frame();
		assertEquals(0, logic.taps);
	}
}
