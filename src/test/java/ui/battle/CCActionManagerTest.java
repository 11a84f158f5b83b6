package ui.battle;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import ui.VallaRel;
import ui.X6Component;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.cocos2d.CCActionManager;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

/**
 * CCActionManager.update: the order and tick of each step of a sequence, and actions removed or
 * added while update runs.
 */
public class CCActionManagerTest {
	private final ArrayList<String> log = new ArrayList<String>();
	private final CCActionManager manager = CCActionManager.sharedManager();

	private static X6Component component() {
		return new X6Component() {
			public void onDraw(VallaRel g) {
			}

			public void onTouch(MotionEvent event) {
			}
		};
	}

	private CCCallBack record(final String s) {
		return new CCCallBack(new CCICallBack() {
			public void callBack() {
				log.add(s);
			}
		});
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			manager.update();
		}
	}

	@After
	public void clear() {
		manager.removeAllActions();
	}

	@Test
	public void sequenceRunsStepsInOrderOnTheirTicks() {
		X6Component c = component();
		// One delay object standing twice: each stand waits its full two ticks.
		CCDelayTime delay = new CCDelayTime(2);
		c.runAction(CCSequence.actions(record("a"), delay, record("b"), delay, record("c")));

		tick(1);
		assertEquals(Arrays.asList("a"), log);
		tick(1);
		assertEquals(Arrays.asList("a", "b"), log);
		tick(1);
		assertEquals(Arrays.asList("a", "b"), log);
		assertEquals(1, c.numberOfRunningActions());
		tick(1);
		assertEquals(Arrays.asList("a", "b", "c"), log);
		assertEquals(0, c.numberOfRunningActions());
		tick(3);
		assertEquals(3, log.size());
	}

	@Test
	public void targetRemovedDuringUpdateRunsNoFurtherSteps() {
		final X6Component victim = component();
		X6Component killer = component();
		killer.runAction(new CCCallBack(new CCICallBack() {
			public void callBack() {
				victim.stopAllActions();
			}
		}));
		// Due on the same tick, later in the manager's list than the callback that stops it.
		victim.runAction(record("victim"));

		tick(3);
		assertEquals(Arrays.asList(), log);
		assertEquals(0, victim.numberOfRunningActions());
		assertEquals(0, killer.numberOfRunningActions());
	}

	@Test
	public void actionStoppingItsOwnTargetEndsItsSequence() {
		final X6Component c = component();
		c.runAction(CCSequence.actions(new CCCallBack(new CCICallBack() {
			public void callBack() {
				c.stopAllActions();
				// Started during update: runs from the next tick on.
				c.runAction(record("next"));
			}
		}), record("rest")));

		tick(1);
		assertEquals(Arrays.asList(), log);
		tick(1);
		assertEquals(Arrays.asList("next"), log);
		assertEquals(0, c.numberOfRunningActions());
	}
}
