/*
 * Wraps an animated actor loaded from a path as a UI component. The constructor sizes the box from
 * action 0's bounds, onLogic advances one frame per tick, and onDraw paints it at the box's
 * bottom-centre. Touches are ignored.
 */
package ui;

import android.view.MotionEvent;

import vallaRel.X6Actor;

public class X6AnimButton extends X6Component {
	private X6Actor animActor;

	public X6AnimButton(String path) {
		animActor = new X6Actor("/" + path, 0);
		// Width and height come from action 0's bounding box, e.g. x1 = -20 and x2 = 20 give width
		// 40.
		int width = animActor.getActionX2(0) - animActor.getActionX1(0);
		int height = animActor.getActionY2(0) - animActor.getActionY1(0);
		setSize(width, height);
	}

	public final int getAction () {
		return animActor.actionIDNow;
	}
	
	public final X6Actor getAnimActor () {
		return animActor;
	}

	@Override
	public void onDraw(VallaRel g) {
		animActor.draw(g.canvas, getX() + getWidth() / 2, getY() + getHeight());
	}

	@Override
	public void onLogic() {
		animActor.nextFrame();
	}

	@Override
	public void onTouch(MotionEvent event) {
		
	}
	
	public final boolean setAction (int action, boolean loop) {
		return animActor.setAction(action, loop);
	}
}
