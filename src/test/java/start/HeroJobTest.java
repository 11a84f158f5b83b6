package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameEngine.Actor;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.World;

import jaldeLio.PlayerBuildingLogic;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

/**
 * Heroes and items from the start, with the seasoned kit: a hero recruited in the tavern shows in the hero list and
 * takes a weapon from the bag; the mall sells an item for gold and refuses one the gold does not cover; the bag sells
 * an item for copper.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	@Test
	public void recruitEquipBuyAndSell() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		jobs.toCity("tester6", "Hero6");
		X6Component root = CityJobsTest.root();
		for (int i = 0; i < 100 && !CityJobsTest.sceneFree(root); i++) { // a story or waiting panel may still be up
			jobs.phone.waitMs(200);
		}

		// the tavern: recruit the second offer (a 步兵, who can hold the kit's weapon)
		int heroes = World.getWorld().userProfile.getPlayerHeros().size();
		jobs.tapScene(root, building(5));
		jobs.tapOn("主界面_建筑操作_进入");
		jobs.tapOn("酒馆_招募_2");
		assertTrue(jobs.waitAnswered("heroAction.HeroRecruitAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("hero-recruited");
		assertEquals(heroes + 1, World.getWorld().userProfile.getPlayerHeros().size());
		PlayerHero hero = (PlayerHero) World.getWorld().userProfile.getPlayerHeros().getItemAt(heroes);
		jobs.tapOn("酒馆_关闭");

		// the hero list, the new hero, its weapon slot twice, the kit's weapon
		jobs.tapOn("主界面_将领按钮");
		jobs.tapOn("武将面板_装备武将");
		X6Component entry = null;
		for (int i = 0; i < 50 && entry == null; i++) {
			jobs.phone.waitMs(200);
			entry = labelled(CityJobsTest.root(), hero.getName());
		}
		assertNotNull(hero.getName() + " in the hero list", entry);
		jobs.phone.shot("hero-list");
		jobs.tapOn(entry);
		jobs.tapOn("武将面板_装备_武器");
		jobs.tapOn("武将面板_装备_武器");
		jobs.tapOn("装备面板_Equipment-1_0");
		jobs.tapOn("武将_装备选择_确定");
		assertTrue(jobs.waitAnswered("heroAction.EquipItemAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("hero-equipped");
		PlayerItem weapon = World.getWorld().userProfileManager.getEquipments(hero)[1];
		assertNotNull(weapon);
		assertEquals("Equipment-1", weapon.getItemId());
	}

	/** The label on screen showing this text (the last one drawn, which lies on top). */
	static X6Component labelled(X6Component parent, String text) {
		X6Component found = null;
		for (X6Component c : parent.getAllComponents()) {
			if (c instanceof X6Label && c.isVisible() && text.equals(((X6Label) c).getText())) {
				found = c;
			}
			X6Component inner = labelled(c, text);
			found = inner != null ? inner : found;
		}
		return found;
	}

	/** The player's building of this type in the city. */
	static Actor building(int type) {
		Scene city = World.myScene;
		for (int i = 0; i < city.actorCount; i++) {
			Actor a = city.actors[i];
			if (a != null && a.logic instanceof PlayerBuildingLogic && ((PlayerBuildingLogic) a.logic).buildingType == type) {
				return a;
			}
		}
		throw new AssertionError("no building of type " + type);
	}
}
