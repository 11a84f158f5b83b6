package ui.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import battle.GroupType;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.battle.ccaction.CCMoveByIndex;
import ui.battle.cocos2d.CCActionManager;

/**
 * An army marching onto the board with CCMoveByIndex gets the board index of the tile it ends on,
 * and only at the end of the march.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMoveByIndexTest {
	private static final String[] ANIMS = { "a6_qibing_zhandou2", "hero" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		EngineConstant.SCREEN_WIDTH = 800;
		EngineConstant.SCREEN_HEIGHT = 480;
		// The animations are read from ExternalResPath; the activity itself is not started.
		File dir = folder.getRoot();
		new File(dir, "anim").mkdirs();
		for (String name : ANIMS) {
			writeAnim(new File(dir, "anim/" + name + ".bxam"));
		}
		DataOutputStream res = new DataOutputStream(new FileOutputStream(new File(dir, "anim/empty.bxrs")));
		res.writeByte(0);
		res.writeShort(0);
		res.close();
		GameActivity.instance = new GameActivity();
		GameActivity.instance.ExternalResPath = dir.getPath() + "/";
	}

	/** An animation with no frames and one action 40 px square. */
	private static void writeAnim(File file) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeUTF("empty");
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(40);
		out.writeShort(40);
		out.writeInt(0);
		out.close();
	}

	@After
	public void clear() {
		CCActionManager.sharedManager().removeAllActions();
	}

	private static Army army(BattleField field) {
		BattleData data = new BattleData();
		data.setHeroActorName(new String[] { "hero" });
		data.setHeroName(new String[] { "hero" });
		data.setStartArmyNum(new float[] { 100 });
		data.setEndArmyNum(new float[] { 50 });
		data.setIsSuperstar(new int[] { 0 });
		data.setHeroType(new GroupType[] { GroupType.TYPE_RIDER });
		Warrior hero = new Warrior(field, data, 0);
		return new Army(field, null, hero, 100, 1);
	}

	@Test
	public void marchEndsWithTheBoardIndexOfTheTileReached() throws Exception {
		BattleField field = new BattleField(null);
		Field board = BattleField.class.getDeclaredField("board");
		board.setAccessible(true);
		board.set(field, new Army[5][12]);

		// As BattleField.addActors: one column left of the board, marching five columns right.
		Army army = army(field);
		army.setLocation(BattleConst.convertToMap(new Point(-1, 2)));
		int moveDis = BattleConst.SPAN_X * 5;
		int moveTime = moveDis / 8;
		army.runAction(new CCMoveByIndex(moveTime, new Point(moveDis, 0)));

		for (int i = 1; i < moveTime; i++) {
			CCActionManager.sharedManager().update();
		}
		assertEquals(Integer.MIN_VALUE, army.getIndexX());
		assertTrue(field.canMoveOnBoard(4, 2));

		CCActionManager.sharedManager().update();
		assertEquals(4, army.getIndexX());
		assertEquals(2, army.getIndexY());
		assertEquals(BattleConst.convertToMap(new Point(4, 2)).x, army.getX());
		assertFalse(field.canMoveOnBoard(4, 2));
		assertEquals(0, army.numberOfRunningActions());
	}
}
