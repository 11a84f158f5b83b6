package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import gameEngine.Actor;
import gameEngine.Scene;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.X6Component;
import ui.X6UI;

/**
 * PVP from the start, with the seasoned kit (past the level gates) and its other roles: a war is declared on a
 * recommended target, the army marches (sped up), fights and comes back (sped up from the 战报 list) with a report.
 */
@RunWith(RobolectricTestRunner.class)
public class PvpJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	/** Waits up to 30 s for the player's last PVP fight of this type to reach the status. */
	private FightPVP waitFight(int typeId, int status) throws Exception {
		for (int i = 0; i < 150; i++) {
			FightPVP last = null;
			for (FightPVP f : World.getWorld().userProfileManager.getFightPVPs()) {
				if (f.getTypeId() == typeId && f.getIsSponsor()) {
					last = f;
				}
			}
			if (last != null && last.getStatus() >= status) {
				return last;
			}
			jobs.phone.waitMs(200);
		}
		throw new AssertionError("no fight of type " + typeId + " reached status " + status);
	}

	@Test
	public void pvpAttackMarchesFightsAndComesBackWithAReport() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		try {
			jobs.toCity("tester3", "Hero3");
		} finally {
			System.clearProperty("a6.kit");
		}
		Scene city = World.myScene;
		Actor field = city.actors[104];
		jobs.showAndTap(field, 40);
		// 推荐目标: the other roles; declare war on the first
		jobs.tapOn("shachang_btn_tuijianzhengtao");
		assertTrue(jobs.waitAnswered("battleaction.TargetPlayerAction"));
		jobs.tapOn("tuijianmubiaogeti_mengban");
		jobs.phone.shot("pvp-targets");
		jobs.tapOn("野外势力_军队配置"); // 宣战 in this list
		assertTrue(jobs.waitAnswered("battleaction.DeclareWarAction"));
		long declared = System.currentTimeMillis();
		jobs.tapOn("diduimubiao_btn_guanbi");
		// 敌对势力: the declared target, attacked once its 20 s of preparation are over
		jobs.tapOn("shachang_btn_diduizhengtao");
		jobs.tapOn("diduimibiao1_mengban");
		jobs.phone.shot("pvp-enemies");
		jobs.phone.waitMs(Math.max(0, declared + 21000 - System.currentTimeMillis()));
		jobs.tapOn("野外势力_军队配置");
		jobs.tapOn("出征_军队配置");
		// the first hero: 全部补满 tops the selected heroes up in list order from the rest, and the first (the kit's
		// strongest) takes all of it
		jobs.tapOn("军队配置_武将0");
		jobs.tapOn("军队配置_全部补满");
		jobs.tapOn("军队配置_确定按钮");
		assertTrue(jobs.waitAnswered("heroAction.PortionSoldierAction"));
		jobs.tapOn("出征_出征按钮");
		assertTrue(jobs.waitAnswered("battleaction.FightBeginPVPAction"));
		assertEquals(1, waitFight(4, 1).getStatus());
		jobs.phone.shot("pvp-march");
		speedUp(); // the march arrives now and the fight is fought
		assertTrue(jobs.waitAnswered("battleaction.BattleSpeedUpAction"));
		FightPVP fight = waitFight(4, 2);
		assertTrue(fight.getEnd() > World.currentTimeMillis()); // coming back
		jobs.phone.shot("pvp-fight");
		// the replay, skipped, ends on the result window
		X6Component battle = X6UI.sharedUI().findComponent("战斗场景");
		if (battle != null) {
			jobs.tapOn((X6Component) field(ui.battle.BattleField.class, battle, "skipBtn"));
		}
		for (int i = 0; i < 50 && X6UI.sharedUI().findComponent("战斗结果面板_关闭") == null; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.shot("pvp-result");
		closeWindows();
		// 功能 → 战报: the fight coming back; 查看 opens its return march, which is sped up
		jobs.phone.waitMs(1000);
		jobs.tapOn("主界面_功能按钮");
		jobs.tapOn("gongneng_ing_11");
		Object junqing = field(ui.expedition.UI_Junqing.class, null, "instance");
		assertNotNull(junqing);
		X6Component row = ((X6Component) field(ui.expedition.UI_Junqing.class, junqing, "junqingPacket")).getChild(0);
		jobs.phone.tap(row.getX() + row.getWidth() / 2, row.getY() + row.getHeight() / 2); // the list takes the touch
		jobs.phone.waitMs(1500);
		jobs.phone.shot("pvp-reports");
		jobs.tapOn(((X6Component[]) field(ui.expedition.UI_Junqing.class, junqing, "bottomBtn"))[2]); // 查看
		speedUp();
		assertEquals(3, waitFight(4, 3).getStatus());
		jobs.phone.shot("pvp-back");
		jobs.tapOn("军情_关闭按钮");
		jobs.tapOn("主界面_功能按钮");
		jobs.tapOn("gongneng_ing_11");
		jobs.phone.shot("pvp-report-over");
		jobs.tapOn("军情_关闭按钮");

	}

	/** Speeds up the open march window: 加速行军, then the first choice (立刻完成) confirmed. */
	private void speedUp() throws Exception {
		Object march = field(ui.expedition.UI_March.class, null, "instance");
		jobs.tapOn((X6Component) field(ui.expedition.UI_March.class, march, "speed"));
		jobs.tapOn("jiasu_btn_queren");
	}

	/** Taps a point of the named component (itself, or a part of it) that nothing shown lies over. */
	static void tapAt(CityJobsTest jobs, String name, boolean itself) throws Exception {
		X6Component c = X6UI.sharedUI().findComponent(name);
		assertNotNull(name, c);
		X6Component root = CityJobsTest.root();
		for (int y = c.getY() + 2; y < c.getY() + c.getHeight(); y += 4) {
			for (int x = c.getX() + 2; x < c.getX() + c.getWidth(); x += 4) {
				X6Component hit = shownAt(root, x, y);
				while (!itself && hit != null && hit != c) { // itself: not a part of it (a hero's soldier field)
					hit = hit.getParent();
				}
				if (hit == c) {
					jobs.phone.tap(x, y);
					jobs.phone.waitMs(1500);
					return;
				}
			}
		}
		StringBuilder chain = new StringBuilder();
		for (X6Component h = shownAt(root, c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2); h != null; h = h
				.getParent()) {
			chain.append(h.getClass().getSimpleName()).append(' ').append(h.getName()).append(" < ");
		}
		throw new AssertionError(name + " covered by " + chain);
	}

	/** The topmost shown component at the point that takes a touch (getChildAt, passing hidden ones by). */
	private static X6Component shownAt(X6Component c, int x, int y) {
		if (!c.isVisible()) {
			return null;
		}
		X6Component[] cs = c.getAllComponents();
		for (int i = cs.length - 1; i >= 0; i--) {
			X6Component hit = shownAt(cs[i], x, y);
			if (hit != null) {
				return hit;
			}
		}
		Rect r = new Rect(c.getX(), c.getY(), c.getX() + c.getWidth(), c.getY() + c.getHeight());
		return c.hasFlag(X6Component.FLAG_TOUCH_UP) && r.contains(x, y) ? c : null;
	}

	/** Closes the fight's result windows and the drill field while any is on screen. */
	private void closeWindows() throws Exception {
		for (int round = 0; round < 3; round++) {
			for (String name : new String[] { "zhandoushengli_btn_guanbi", "zhandoushibai_btn_guanbi", "战斗结果面板_关闭",
					"shachang_btn_guanbi" }) {
				X6Component close = X6UI.sharedUI().findComponent(name);
				if (close != null && attached(close)) {
					try {
						tapAt(jobs, name, false);
					} catch (AssertionError covered) {
						// under another window: the next round
					}
				}
			}
		}
	}

	/** Whether the component is in the screen's tree now. */
	private static boolean attached(X6Component c) throws Exception {
		X6Component root = CityJobsTest.root();
		for (X6Component p = c; p != null; p = p.getParent()) {
			if (p == root) {
				return true;
			}
		}
		return false;
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
