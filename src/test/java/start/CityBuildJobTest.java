package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import UIEditor.growtask.UISpeedup;

import cn.belranex.common.pub.Money;

import gameEngine.Actor;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.World;

import jaldeLio.BuildingBaseLogic;
import jaldeLio.PlayerBuildingLogic;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.user.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.X6Component;
import ui.X6UI;

/**
 * City jobs from the start with the seasoned kit: a barracks is built on an empty lot, upgraded and finished with a
 * gold speed-up; the government, at the level cap, refuses to upgrade; the barracks recruits soldiers and the
 * government levies tax. Each step checks the screen's building or message and what the player then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CityBuildJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	/** Scrolls the city until the actor's button is well inside the screen, then taps it. */
	private void tapActor(Actor a) throws Exception {
		jobs.showAndTap(a, 100);
		jobs.phone.waitMs(1500);
	}

	/** The scene's building actor standing on this lot of the main city. */
	private static Actor buildingAt(int local) {
		Scene city = World.myScene;
		for (int i = 0; i < city.actorCount; i++) {
			Actor a = city.actors[i];
			if (a != null && a.logic instanceof PlayerBuildingLogic
					&& ((PlayerBuildingLogic) a.logic).playerBuilding.getLocal() == local) {
				return a;
			}
		}
		return null;
	}

	/** Taps a building, then one of its operation buttons (升级, 加速, 进入). */
	private void operate(Actor building, String button) throws Exception {
		tapActor(building);
		jobs.tapOn("主界面_建筑操作_" + button);
	}

	/** Waits up to 10 s for the message on screen. */
	private void waitMsg(String text) throws Exception {
		for (int i = 0; i < 50 && !text.equals(UI.postMsg); i++) {
			jobs.phone.waitMs(200);
		}
		assertEquals(text, UI.postMsg);
	}

	@Test
	public void buildUpgradeSpeedUpRecruitAndLevy() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		try {
			jobs.toCity("tester3", "Hero3");
		} finally {
			System.clearProperty("a6.kit");
		}
		UserProfile up = World.getWorld().userProfile;

		// an empty lot of the main city: 兵营 (Building-2) is built on it
		Actor lot = null;
		for (Actor a : World.myScene.baseActors) {
			if (lot == null && a.visible && a.enabled && a.getIslandId() == 1 && a.logic instanceof BuildingBaseLogic) {
				lot = a;
			}
		}
		assertNotNull(lot);
		long wood = up.getWood();
		tapActor(lot);
		jobs.tapOn("主界面_建造_Building-2");
		jobs.tapOn("主界面_建筑操作_确定建造");
		assertTrue(jobs.waitAnswered("buildAction.BuildingBuildAction"));
		jobs.phone.waitMs(1000);
		Actor barracks = buildingAt(lot.id);
		assertNotNull(barracks);
		PlayerBuilding pb = ((PlayerBuildingLogic) barracks.logic).playerBuilding;
		assertEquals("Building-2", pb.getItemId());
		assertEquals(1, pb.getLevel());
		assertEquals(wood - 200, up.getWood());
		jobs.phone.shot("city-built");

		// upgrade, then finish it at once with gold (元宝)
		operate(barracks, "升级");
		assertTrue(jobs.waitAnswered("buildAction.BuildingUpBeginAction"));
		for (int i = 0; i < 50 && pb.getStatus() != 2; i++) {
			jobs.phone.waitMs(200);
		}
		assertEquals(2, pb.getStatus());
		long yuanbao = up.getYuanbao();
		operate(barracks, "加速");
		X6Component goldRadio = null; // 黄金: the radio and the label beside it choose it
		for (int i = 0; i < 50 && goldRadio == null; i++) {
			jobs.phone.waitMs(200);
			goldRadio = X6UI.sharedUI().findComponent("jiasu_btn_xuanze4");
		}
		assertNotNull(goldRadio);
		jobs.phone.tap(goldRadio.getX() + goldRadio.getWidth() / 2, goldRadio.getY() + goldRadio.getHeight() / 2);
		jobs.phone.waitMs(1000);
		assertEquals(Money.Yuanbao, UISpeedup.getType());
		jobs.phone.shot("city-speedup");
		jobs.tapOn("jiasu_btn_queren");
		assertTrue(jobs.waitAnswered("buildAction.BuildingUpSpeedAction"));
		for (int i = 0; i < 50 && pb.getLevel() != 2; i++) {
			jobs.phone.waitMs(200);
		}
		assertEquals(2, pb.getLevel());
		assertEquals(1, pb.getStatus());
		// BuildingSet-2-2's 120 s, one unit of 100 s each started (one when the machine took 20 s to tap)
		assertTrue(yuanbao - up.getYuanbao() == 2 || yuanbao - up.getYuanbao() == 1);
		jobs.phone.shot("city-upgraded");

		// the government stands at the level cap (sys buildiingMaxLevel 5)
		Actor government = buildingAt(46);
		assertNotNull(government);
		operate(government, "升级");
		waitMsg("该建筑已达当前等级上限");
		jobs.phone.shot("city-cap");

		// recruit in the barracks: as many as the people allow
		int soldiers = up.getRemainSolNum();
		int people = up.getPeople();
		operate(barracks, "进入");
		jobs.tapOn("主界面_兵营面板_征兵");
		assertTrue(jobs.waitAnswered("rallatro.SoldierRecruitAction"));
		waitMsg("训练成功");
		assertEquals(soldiers + people, up.getRemainSolNum());
		assertEquals(0, up.getPeople());
		jobs.phone.shot("city-recruited");
		jobs.tapOn("主界面_兵营面板_关闭");

		// levy in the government: level * 500 copper
		long gold = up.getGold();
		operate(government, "进入");
		jobs.tapOn("guanfu_btn_zhengshui");
		jobs.tapOn("junzhuzhengshui_btn_zhengshou");
		assertTrue(jobs.waitAnswered("masteraction.TaxationAction"));
		waitMsg("获得税收金钱 " + up.getLevel() * 500);
		assertEquals(gold + up.getLevel() * 500, up.getGold());
		jobs.phone.shot("city-levied");
	}
}
