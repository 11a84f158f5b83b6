package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameEngine.UI;
import gameEngine.World;

import com.dorrano.items.spec.AsObject;
import com.dorrano.users.MessagingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import UIEditor.Ladder.UILadderMain;
import battle.LadderPlayer;
import ladder.ShowLadderHerosAction;

import model.item.cn.x6game.business.player.Profile;

/**
 * The ladder from the start, with the seasoned kit (past its level gate) and its other roles: the player, new on
 * the ladder, is at its bottom; 点将 picks a hero and 挑战 of a place above wins it, moving the ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class LadderJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	/** The player's place on the ladder list the client shows. */
	private static int place() {
		for (LadderPlayer p : UILadderMain.ladderPlayers) {
			if (p.getUid().equals(World.getWorld().userProfile.getUid())) {
				return p.getPostion();
			}
		}
		return -1;
	}

	@Test
	public void aLadderChallengeMovesTheRanks() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		try {
			jobs.toCity("tester5", "Hero5");
		} finally {
			System.clearProperty("a6.kit");
		}
		for (int i = 0; i < 100 && !CityJobsTest.sceneFree(CityJobsTest.root()); i++) {
			jobs.phone.waitMs(200);
		}
		jobs.tapOn("主界面_比武按钮");
		assertTrue(jobs.waitAnswered("ladder.ShowLadderAction"));
		int before = place();
		assertTrue(before > 0);
		jobs.tapOn("wushuangbang_btn_dianjiang");
		// the hero itself, not its soldier field; the placeholder art lays the others under the list's edge
		PvpJobTest.tapAt(jobs, "军队配置_武将0", true);
		PvpJobTest.tapAt(jobs, "军队配置_确定按钮", false);
		jobs.phone.shot("ladder-before");
		jobs.tapOn("listitem_btn_tiaozhan");
		assertTrue(jobs.waitAnswered("ladder.FightLadderAction"));
		for (int i = 0; i < 50 && place() == before; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.shot("ladder-after");
		assertTrue(place() < before);
		// 领取奖励 (under the replay, closed): the won place's prize, coins and merit, once
		jobs.phone.tap(400, 452);
		Profile prize = World.getWorld().userProfileManager.getProfilesCollection("ladderPrizes");
		assertNotNull(prize);
		int gold = World.getWorld().userProfile.getGold(), merit = World.getWorld().userProfile.getPositionExp();
		jobs.tapOn("wushuangbang_btn_lingqujiangli");
		assertTrue(jobs.waitAnswered("ladder.RequestLadderPrizeAction"));
		for (int i = 0; i < 50 && World.getWorld().userProfile.getGold() == gold; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.shot("ladder-prize");
		assertEquals(gold + Integer.parseInt(prize.getLevel1()), World.getWorld().userProfile.getGold());
		assertEquals(merit + Integer.parseInt(prize.getLevel2()), World.getWorld().userProfile.getPositionExp());
		assertEquals("", prize.getLevel3());
		// a success whose items carry no added list (no ladder heroes) still ends the action
		UI.isDoingAction = true;
		new ShowLadderHerosAction(new AsObject()).handleDataBack(new MessagingEvent(true, null, new AsObject("{\"items\":{}}"), null));
		assertFalse(UI.isDoingAction);
	}
}
