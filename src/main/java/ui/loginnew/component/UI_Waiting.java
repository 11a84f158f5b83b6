/*
 * Full-screen translucent overlay with a loading animation, the seconds elapsed and a description.
 * onLogic advances the animation and recomputes the seconds since construction, and onDraw places
 * both texts relative to the actor's position, with smaller offsets and text on small screens.
 */
package ui.loginnew.component;

import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.EngineConstant;

import ui.X6Component;
import ui.VallaRel;

public final class UI_Waiting extends X6Component {

	/**
	 * loading动画
	 */
	private final Actor actorLoading;

	/**
	 * 描述
	 */
	private String description;
	/**
	 * Set once in the constructor, so the count starts when the overlay is created.
	 */
	private long beginTime;
	private long sec;

	public UI_Waiting() {
		// Shows no description text.
		this("");
	}

	/**
	 * 
	 * @param description 描述
	 */
	public UI_Waiting(String description) {
		setBackground(0x99000000);
		setFullScreenBounds();

		actorLoading = new Actor(EngineConstant.isSmall ? "/sa_loading" : "/a_loading");

		// Example: with a height of 480 the actor sits at 283 on large screens; on small screens
		// with a height of 320 it sits at 160 + 28 - 15 = 173.
		int sx = getWidth() / 2;
		int sy = getHeight() / 2 + 43;

		if (EngineConstant.isSmall) {
			sx = getWidth() / 2;
			sy = getHeight() / 2 + 28;

			actorLoading.posX = sx;
			actorLoading.posY = sy - 15;
			actorLoading.updateButtonPos();
		} else {
			actorLoading.posX = sx;
			actorLoading.posY = sy;
			actorLoading.updateButtonPos();
		}
		beginTime = System.currentTimeMillis();

		this.description = description;

	}

	@Override
	public void onDraw(VallaRel g) {
		
		if (EngineConstant.isSmall) {
			actorLoading.draw(g.canvas, 0, 25);
			int y = actorLoading.posY - 35;
			int sy = y + 5;
			g.setTextSize(10);
			g.setColor(0xFFFFFFFF);
			// On small screens the seconds appear 20 px above posY (−35 + 5 + 10); on large
			// screens they appear 45 px above.
			g.drawString(sec + "", actorLoading.posX, sy + 10, 33);
			g.drawString(description, getWidth() / 2, actorLoading.posY + 13, 3);
		} else {
			actorLoading.draw(g.canvas, 0, 0);
			int y = actorLoading.posY - 53;
			int sy = y + 8;

			g.setTextSize(16);
			g.setColor(0xFFFFFFFF);
			g.drawString(sec + "", actorLoading.posX, sy, 33);
			g.drawString(description, getWidth() / 2, actorLoading.posY + 20, 3);
		}
	}

	@Override
	public void onLogic() {
		super.onLogic();
		actorLoading.nextFrame();

		// Integer division truncates, so 2999 ms shows as 2.
		sec = (System.currentTimeMillis() - beginTime) / 1000;
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

}
