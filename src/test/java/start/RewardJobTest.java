package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.Actor;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import jaldeLio.SpecialBuildingLogic;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.cn.x6game.business.task.PlayerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import UIEditor.promotions.RafflesData;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.task.UI_HistoryTaskPanel;

/**
 * Rewards from the start, with the seasoned kit: a done task is claimed from the task list, the lucky wheel is drawn
 * and stops on the slot the server drew, and an exchange code is redeemed (after an empty one is refused on the
 * screen), and a stage of the history campaign is won, which opens the next. Its own class, so it runs in a fresh
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	@Test
	public void claimTaskDrawWheelRedeemCode() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		jobs.toCity("tester4", "Hero4");
		X6Component root = CityJobsTest.root();
		for (int i = 0; i < 100 && !CityJobsTest.sceneFree(root); i++) { // a story or waiting panel may still be up
			jobs.phone.waitMs(200);
		}

		// the task list: the done task is claimed, closed, its prize is in the bag and the next task is open
		int before = count("ExpendItem-1");
		jobs.tapOn(X6UI.sharedUI().findComponent("主界面_下方菜单栏").getChild(1));
		jobs.tapOn("任务信息_任务奖励");
		assertTrue(jobs.waitAnswered("taskAction.TaskCompleteAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("task-claimed");
		assertEquals(3, task("Task-1-2").getStatus());
		assertEquals(1, task("Task-1-3").getStatus());
		assertEquals(before + 1, count("ExpendItem-1"));
		jobs.tapOn("任务信息_关闭");

		// the lucky wheel: the one free draw is used, the highlight stops on the drawn slot, its reward is in the bag
		jobs.tapOn("主界面_抽奖按钮");
		jobs.phone.shot("wheel-open");
		jobs.tapOn("xingyunchoujiang_btn_kaishi");
		assertTrue(jobs.waitAnswered("promotionAction.DrawLotteyAction"));
		jobs.phone.shot("wheel-turning");
		X6Component buy = X6UI.sharedUI().findComponent("xingyunchoujiang_btn_goumaicishu");
		for (int i = 0; i < 40 && !buy.isEnable(); i++) { // Buy is off while the wheel turns
			jobs.phone.waitMs(500);
		}
		jobs.phone.shot("wheel-stopped");
		assertTrue(buy.isEnable());
		assertEquals(0, World.getWorld().userProfile.getFreeLotteyTime());
		int slot = RafflesData.getInstance().getSelected();
		X6Component won = X6UI.sharedUI().findComponent("xingyunchoujiang_ing_wupin" + (slot + 1));
		assertTrue("highlight on slot " + slot, highlightOn(CityJobsTest.root(), won));
		String reward = World.getWorld().userProfileManager.lottey.getRewards()[slot];
		assertTrue(reward, count(reward) > 0);
		jobs.tapOn("xingyunchoujiang_btn_guanbi");

		// the exchange code building: an empty code is refused on the screen, the kit's code hands out its items
		tapSpecialBuilding(4);
		X6Button confirm = null;
		for (int i = 0; i < 50 && confirm == null; i++) {
			jobs.phone.waitMs(200);
			confirm = (X6Button) find(CityJobsTest.root(), "确认激活");
		}
		assertNotNull(confirm);
		jobs.tapOn(confirm);
		assertEquals("请填写激活码", UI.postMsg);
		jobs.phone.shot("code-empty");
		long gold = World.getWorld().userProfile.getGold();
		int cards = count("ExpendItem-2");
		X6Component panel = confirm.getParent();
		for (int i = 0; i < panel.getChildCount() - 1; i++) { // the input box follows its label 输入激活码
			if (panel.getChild(i) instanceof X6Label && "输入激活码".equals(((X6Label) panel.getChild(i)).getText())) {
				jobs.tapOn(panel.getChild(i + 1).getChild(0));
			}
		}
		jobs.phone.text("M3GIFT2013");
		jobs.phone.shot("code-typed");
		jobs.tapOn(confirm);
		assertTrue(jobs.waitAnswered("system.ExchangeCodeAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("code-redeemed");
		assertEquals(cards + 2, count("ExpendItem-2"));
		assertEquals(gold + 500, World.getWorld().userProfile.getGold());

		// the history campaign: the role's own country's campaign opens at its stage; a won stage opens the next
		for (int i = 0; i < 50 && !CityJobsTest.sceneFree(CityJobsTest.root()); i++) {
			jobs.phone.key("BACK");
			jobs.phone.waitMs(400);
		}
		tapSpecialBuilding(2);
		jobs.tapOn("历史战役_征讨");
		String his = World.getWorld().userProfile.getHisTask();
		int stage = Integer.parseInt(his.substring(his.lastIndexOf('-') + 1));
		Scene map = UI_HistoryTaskPanel.getInstance().getScene();
		for (Actor a : map.actors) { // the city of the open stage, its middle
			if (a != null && (a.flag & 0x40000) != 0 && (int) a.parameters[0] == stage) {
				jobs.phone.tap(a.posX - map.viewX, a.posY - 32 - map.viewY);
			}
		}
		jobs.tapOn("出征_军队配置");
		PlayerHero[] heroes = World.getWorld().userProfileManager.getPlayerHeros();
		for (int i = 0; i < heroes.length; i++) { // the heroes that lead soldiers
			if (heroes[i].getSoldierNum() > 0) {
				jobs.tapOn("军队配置_武将" + i);
			}
		}
		jobs.tapOn("军队配置_确定按钮");
		jobs.phone.shot("history-expedition");
		jobs.tapOn("出征_出征按钮");
		assertTrue(jobs.waitAnswered("battleaction.FightBeginPVEAction"));
		jobs.phone.waitMs(1000);
		jobs.phone.shot("history-fight");
		his = World.getWorld().userProfile.getHisTask();
		boolean own = false; // the task is of the role's country's campaign, the one the client lists
		for (Object t : UserProfileManager.getItemSpecList("PoemTask" + World.getWorld().userProfile.getCountry())) {
			own |= his.startsWith(((com.dorrano.items.spec.ItemBase) t).getId() + "@");
		}
		assertTrue(his, own);
		assertTrue(his, his.endsWith("-" + (stage + 1)));
	}

	/** Taps the city's special building of this kind (its actor's first parameter), dragging the view to it. */
	private void tapSpecialBuilding(int kind) throws Exception {
		Scene city = World.myScene;
		Actor building = null;
		for (Actor a : city.actors) {
			if (a != null && a.logic instanceof SpecialBuildingLogic && a.parameters.length > 0 && a.parameters[0] == kind) {
				building = a;
			}
		}
		assertNotNull(building);
		jobs.showAndTap(building, 60);
	}

	private static PlayerTask task(String itemId) {
		ItemsCollection tasks = World.getWorld().userProfile.getPlayerTasks();
		for (int i = 0; i < tasks.size(); i++) {
			PlayerTask t = (PlayerTask) tasks.getItemAt(i);
			if (itemId.equals(t.getItemId())) {
				return t;
			}
		}
		throw new AssertionError("no task " + itemId);
	}

	/** How many of this item spec the bag holds. */
	private static int count(String itemId) {
		ItemsCollection items = World.getWorld().userProfile.getPlayerItems();
		int n = 0;
		for (int i = 0; i < items.size(); i++) {
			PlayerItem item = (PlayerItem) items.getItemAt(i);
			if (itemId.equals(item.getItemId())) {
				n += item.getNumber();
			}
		}
		return n;
	}

	/** Whether a component outside the slot (the wheel's highlight) lies exactly over it. */
	private static boolean highlightOn(X6Component c, X6Component slot) {
		if (c == slot) {
			return false;
		}
		if (c != slot.getParent() && c.getParent() != null && c.getX() == slot.getX() && c.getY() == slot.getY()
				&& c.getWidth() > 0 && c.getChildCount() == 0) {
			return true;
		}
		for (X6Component child : c.getAllComponents()) {
			if (highlightOn(child, slot)) {
				return true;
			}
		}
		return false;
	}

	/** The button whose text starts with these words, under c. */
	private static X6Component find(X6Component c, String text) {
		if (c instanceof X6Button && ((X6Button) c).getText() != null && ((X6Button) c).getText().startsWith(text)
				&& c.isVisible()) {
			return c;
		}
		for (X6Component child : c.getAllComponents()) {
			X6Component found = find(child, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
