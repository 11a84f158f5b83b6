package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrano.items.spec.AsObject;
import com.dorrano.users.MessagingEvent;

import gameEngine.Actor;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroTrainCancelAction;

import jaldeLio.PlayerBuildingLogic;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import UIEditor.mall.TuiBuyMallItem;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6NumberInput;
import ui.common.UI_CloseButton;
import ui.common.UI_MsgRedPanel;
import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;
import ui.mall.UI_Mall;
import ui.X6UI;
import ui.VallaRel;
import ui.building.RemainPanel;

/**
 * Heroes and items from the start, with the seasoned kit: a hero recruited in the tavern shows in the hero list and
 * takes a weapon from the bag; the mall sells an item for gold and refuses one the gold does not cover; the bag sells
 * an item for copper; the training list refreshes before its panel is opened, and the panel draws without shifting
 * what is drawn after it.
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
		jobs.tapOn("将领装备_关闭"); // the equipment screen, then the hero list
		jobs.tapOn("将领装备_关闭");

		// the mall: one 道具 for gold; then the 装备 tab's piece that costs more gold than the role has
		int gold = World.getWorld().userProfile.getYuanbao();
		int pieces = World.getWorld().userProfileManager.getPlayerItemNum("ExpendItem-1");
		jobs.tapOn("主界面_商城按钮");
		jobs.tapOn(itemButton("ExpendItem-1"));
		jobs.tapOn(button("购 买"));
		jobs.phone.shot("mall-buy");
		jobs.tapOn(TuiBuyMallItem.btn_queding);
		assertTrue(jobs.waitAnswered("mall.BuyShopItemAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("mall-bought");
		assertEquals(gold - 10, World.getWorld().userProfile.getYuanbao());
		assertEquals(pieces + 1, World.getWorld().userProfileManager.getPlayerItemNum("ExpendItem-1"));
		jobs.tapOn(labelled(CityJobsTest.root(), "装备"));
		jobs.tapOn(itemButton("Equipment-3"));
		jobs.tapOn(button("购 买"));
		jobs.tapOn(TuiBuyMallItem.btn_queding);
		assertTrue(UI.postMsg, UI.postMsg.startsWith("黄金不足"));
		jobs.phone.shot("mall-gold-short");
		jobs.tapOn(find(CityJobsTest.root(), UI_CloseButton.class)); // the recharge panel it opens
		// a count typed for that piece stays at 1, not 0, and is refused the same way
		jobs.tapOn(itemButton("Equipment-3"));
		jobs.tapOn(button("购 买"));
		X6Label count = (X6Label) X6UI.sharedUI().findComponent(TuiBuyMallItem.lab_goumaishuliang);
		jobs.tapOn(find(count, X6Button.class));
		X6Component keys = find(CityJobsTest.root(), X6NumberInput.class).getChild(0);
		jobs.tapOn(keys.getChild(2)); // 3
		jobs.tapOn(keys.getChild(10)); // 确定
		assertEquals("1", count.getText());
		jobs.tapOn(TuiBuyMallItem.btn_queding);
		jobs.tapOn(find(CityJobsTest.root(), UI_CloseButton.class));
		jobs.tapOn(UI_Mall.shareUi_Mall().getCloseBtn());

		// the bag: sell the daily items just bought
		int copper = World.getWorld().userProfile.getGold();
		jobs.tapOn("主界面_物品按钮");
		jobs.tapOn("主界面_道具按钮");
		jobs.tapOn(itemButton("ExpendItem-1"));
		jobs.tapOn(UI_PlayerItemPanel.getLeftBtn());
		jobs.phone.shot("bag-sell");
		X6Component confirm = null;
		for (X6Component c : find(CityJobsTest.root(), UI_MsgRedPanel.class).getAllComponents()) {
			confirm = confirm == null && c instanceof X6Button ? c : confirm;
		}
		jobs.tapOn(confirm);
		assertTrue(jobs.waitAnswered("itemaction.SellItemAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("bag-sold");
		assertEquals(0, World.getWorld().userProfileManager.getPlayerItemNum("ExpendItem-1"));
		assertEquals(copper + 5, World.getWorld().userProfile.getGold()); // half the spec's gold of 10

		// a training's end refreshes the training list (HeroTrainFinishAction) before the panel was ever opened
		RemainPanel.sharedRemainPanel().updateHeros();
		// the training panel draws its building frame and leaves the drawing offset as it found it
		VallaRel g = new VallaRel(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		RemainPanel.getNullInstance().draw(g);
		assertTrue(g.canvas.getMatrix().isIdentity());

		// a cancel of training that the server refuses shows its error; one it takes says so
		HeroTrainCancelAction cancel = new HeroTrainCancelAction(new AsObject());
		cancel.setSync(true);
		cancel.handleDataBack(new MessagingEvent(false, "refused", null, null));
		assertEquals("refused", UI.postMsg);
		cancel.handleDataBack(new MessagingEvent(true, null, new AsObject("{\"items\":{}}"), null));
		assertEquals("停止修炼成功", UI.postMsg);
	}

	/** The item button on screen showing this item spec. */
	static X6Component itemButton(final String itemId) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (X6Component c : all(CityJobsTest.root())) {
				if (c instanceof UI_ItemButton && ((UI_ItemButton) c).getItem() != null
						&& itemId.equals(((UI_ItemButton) c).getItem().getId())) {
					return c;
				}
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no " + itemId + " on screen");
	}

	/** The button on screen with this text. */
	static X6Component button(String text) throws Exception {
		for (X6Component c : all(CityJobsTest.root())) {
			if (c instanceof X6Button && text.equals(((X6Button) c).getText())) {
				return c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static X6Component find(X6Component parent, Class<?> kind) {
		for (X6Component c : all(parent)) {
			if (kind.isInstance(c)) {
				return c;
			}
		}
		throw new AssertionError("no " + kind.getSimpleName() + " on screen");
	}

	/** Every visible component under this one, top windows first. */
	static java.util.List<X6Component> all(X6Component parent) {
		java.util.List<X6Component> list = new java.util.ArrayList<X6Component>();
		X6Component[] children = parent.getAllComponents();
		for (int i = children.length - 1; i >= 0; i--) {
			if (children[i].isVisible()) {
				list.add(children[i]);
				list.addAll(all(children[i]));
			}
		}
		return list;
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
