/*
 * Gives animated battle actors a y-based order for sorting and sums the frame durations of the
 * current action. It also stops all running actions when the component is detached.
 */
package ui.battle;

import ui.X6AnimButton;
import ui.X6Component;
import ui.VallaRel;

import vallaRel.X6Actor;

/**
 * 动作动画实现。
 */
public class X6AnimComponent extends X6AnimButton implements Comparable {

	public X6AnimComponent(String name) {
		super(name);
	}

	/**
	 * Orders by ascending y. If this component is at y=50 and the other at y=80, the result is -1.
	 */
	public int compareTo(Object obj) {
		X6AnimComponent actor = (X6AnimComponent) obj;
		int y2 = this.getY();
		int y1 = actor.getY();
		if (y1 == y2) {
			return 0;
		}
		return y1 > y2 ? -1 : 1;
	}

	public final int getActionTime() {
		X6Actor anim = getAnimActor();
		int sum = 0;
		// 每帧占6个数据，第4个为帧时长
		for (int i = 0; i < anim.anim.action_data[anim.actionIDNow].length; i += 6) {
			sum += anim.anim.action_data[anim.actionIDNow][i + 3];
		}

		return sum;
	}

	public void onDraw(VallaRel g) {
		getAnimActor().draw(g.canvas, getX(), getY());
	}

	public void setParent(X6Component parent) {
		super.setParent(parent);

		// A null parent means the component was removed, so its actions stop.
		if (parent == null) {
			this.stopAllActions();
		}
	}

	public int standAction() {
		return 0;
	}

}
