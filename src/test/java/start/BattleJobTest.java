package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import gameEngine.World;
import model.item.cn.x6game.business.hero.PlayerHero;

import ui.farm.FarmLand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;
import ui.X6UI;

/**
 * A battle from the start, as a player fights it: the drill field's field enemies, a target, the army and the march;
 * the replay then moves the armies. It has its own class so it runs in a fresh JVM: the game keeps its screens in
 * static singletons, so a second job in the same JVM starts over the first one's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	@Test
	public void battleReplayMovesTheArmies() throws Exception {
		jobs.toCity("tester2", "Hero2");
		// the drill field is at the top right of the city: drag the view until it shows there, then tap it
		jobs.showAndTap(World.myScene.actors[104], 40);
		jobs.tapOn("主界面_新沙场_野外势力");
		jobs.tapOn("野外势力_征讨");
		jobs.tapOn("野外势力_NPCGroup0-1-1");
		jobs.phone.shot("battle-targets");
		jobs.tapOn("野外势力_军队配置");
		jobs.tapOn("出征_军队配置");
		for (int i = 0; i < World.getWorld().userProfileManager.getPlayerHeros().length; i++) {
			jobs.tapOn("军队配置_武将" + i);
		}
		jobs.tapOn("军队配置_全部补满");
		jobs.tapOn("军队配置_确定按钮");
		assertTrue(jobs.waitAnswered("heroAction.PortionSoldierAction"));
		// the heroes marked to fight: their uids joined by "@"
		List<String> fight = Arrays.asList(new JSONObject(LoginJobTest.last("heroAction.PortionSoldierAction").body)
				.getJSONObject("params").getString("fight").split("@"));
		assertEquals(World.getWorld().userProfileManager.getPlayerHeros().length, fight.size());
		for (PlayerHero hero : World.getWorld().userProfileManager.getPlayerHeros()) {
			assertTrue(fight.contains(hero.getUid()));
		}
		jobs.tapOn("出征_出征按钮");
		assertTrue(jobs.waitAnswered("battleaction.FightBeginPVEAction"));
		for (int i = 0; i < 50 && X6UI.sharedUI().findComponent("战斗场景") == null; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.waitMs(500);
		List<String> before = CityJobsTest.actorPlaces();
		jobs.phone.shot("replay-a");
		jobs.phone.waitMs(1500);
		jobs.phone.shot("replay-b");
		assertFalse(before.equals(CityJobsTest.actorPlaces()));
	}
}
