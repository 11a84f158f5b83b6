package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import cn.belranex.common.util.Sys;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.EventDispatcher;
import com.dorrano.event.IEventListener;
import com.dorrano.items.owned.ItemsCollection;

import gameEngine.World;

import model.item.cn.x6game.business.crop.PlayerCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.X6Component;
import ui.X6UI;
import ui.farm.FarmLand;
import ui.loginnew.component.UI_TouchCover;

/**
 * The stand-in server keeps what an action created: a crop sown through the game is still there after harvest-all
 * (it is not ripe) and at the next login, when the game loads the role again from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStateTest {
	private final CityJobsTest jobs = new CityJobsTest();

	@Test
	public void aSownCropIsThereAtTheNextLogin() throws Exception {
		jobs.toCity("keeper1", "Keeper1");
		X6Component menu = X6UI.sharedUI().findComponent("主界面_下方菜单栏");
		assertNotNull(menu);
		jobs.tapOn(menu.getChild(4));
		jobs.tapOn("xunshi_btn_nongtian");
		X6Component land = FarmLand.getInstance().getChild(0);
		jobs.tapOn(land);
		jobs.phone.tap(land.getX() + land.getWidth() / 2, land.getY() + land.getHeight() / 2); // 种植
		jobs.phone.waitMs(1500);
		jobs.phone.tap(400, 182); // the first crop of the list
		assertTrue(jobs.waitAnswered("welvoLin.SowCropAction"));
		PlayerCrop sown = crop();
		assertNotNull(sown);
		jobs.phone.waitMs(1500); // the sowing's answer is applied and its waiting panel gone
		jobs.phone.tap(532, 30); // 一键收获: the crop is not ripe, so it stays
		assertTrue(jobs.waitAnswered("welvoLin.CropOutputAllAction"));
		jobs.phone.tap(468, 30); // 离开
		jobs.phone.waitMs(1500);

		Object before = World.getWorld().userProfile;
		// the server goes down for maintenance (its outGame switch): the game goes back to its cover
		Sys.outGame = true;
		for (int i = 0; i < 100 && World.myScene.isRun; i++) {
			jobs.phone.waitMs(200);
		}
		Sys.outGame = false;
		for (int i = 0; i < 100 && UI_TouchCover.getInstance().getParent() == null; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.waitMs(1000);
		jobs.phone.tap(400, 300); // cover: tap to start
		jobs.phone.waitMs(3000);
		jobs.phone.tap(400, 300); // log in, with the saved account
		for (int i = 0; i < 200 && (World.getWorld().userProfile == before || !World.myScene.isRun); i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.waitMs(2000);
		jobs.phone.shot("state-city");
		assertNotSame(before, World.getWorld().userProfile);
		PlayerCrop again = crop();
		assertNotNull(again);
		assertEquals(sown.getUid(), again.getUid());
		assertEquals(sown.getXY(), again.getXY());

		// the loading's check of a short collection whose reload answers at once still ends
		World.getWorld().userProfile.setPlayerIslands(new ItemsCollection() {
			public void load(IEventListener onOk, IEventListener onFail) {
				EventDispatcher.deliver(onOk, new DorraNoEvent<Object>(DorraNoEvent.ITEMS_LOADED, this));
			}
		});
		World.getWorld().userProfile.setCollectionsInfo("playerIslands@1");
		Thread check = new Thread(() -> World.getWorld().fixPlayerCollertion(true));
		check.setDaemon(true);
		check.start();
		check.join(10000);
		assertFalse(check.isAlive());
	}

	/** The role's one crop as the game holds it, or null. */
	static PlayerCrop crop() {
		com.dorrano.items.owned.ItemsCollection crops = World.getWorld().userProfile.getPlayerCrops();
		return crops.size() == 1 ? (PlayerCrop) crops.getItemAt(0) : null;
	}
}
