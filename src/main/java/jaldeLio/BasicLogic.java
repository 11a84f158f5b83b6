/*
 * Base per-actor behaviour that a scene drives each frame. The constructor ties the logic to an
 * Actor as actor.logic. doAI runs everyFrameAI; then, when the actor's button is selected and
 * either this logic has focus or no guide is running, it calls beSelected and clears the button.
 * beSelected fires a one-shot listener with a synthetic ACTION_UP event. While focused,
 * drawAfterActorDraw draws a bobbing marker above the actor and toggles its effect.
 */
package jaldeLio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import gameEngine.Actor;
import gameEngine.Scene;

import ui.ActionListener;
import ui.BitmapManager;
import ui.VallaRel;
import ui.X6UI;

import uiLogic.UIButton;

import vallaRel.X6Actor;

public class BasicLogic {
	public BasicLogic(Actor actor) {
		this.linkActor = actor;
		button = actor.button;
		linkActor.logic = this;
	}

	protected void beSelected() {
		if (listener != null) {
			// The listener is cleared after one call, so a later selection fires nothing here
			// until setListener is called again.
			MotionEvent evt = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
			listener.onTouch(evt);
			listener = null;
		}
	}

	public void doAI() {
		if (!linkActor.enabled) {
			return;
		}
		// The actor's button, which a scene gives it when it starts running (after the logic was made).
		button = linkActor.button;
		everyFrameAI();
		if (button.isSelected && (beFocus || !Scene.GUIDE_RUNNING)) {
			beSelected();
			button.isPressed = false;
			button.isSelected = false;
		}
	}

	public void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
		if (beFocus){
			// Alternates every three ticks: ticks 0-2 draw the marker 5 pixels lower with effect
			// 2, and ticks 3-5 draw it 5 pixels higher with effect 0.
			boolean flush = X6UI.sharedUI().getTick() % 6 < 3;
			Bitmap focus = BitmapManager.getBitmap("u6_zhidao05.png");
			VallaRel.getGraphics(g).drawImage(focus,
					this.linkActor.posX - viewX,
					this.linkActor.posY - (linkActor.getActionX2(linkActor.actionIDNow) - linkActor.getActionX1(linkActor.actionIDNow))/4 - viewY + (flush?5:-5),
					33);
			if(flush){
				linkActor.setEffectId(2);
			}else{
				linkActor.setEffectId(0);
			}
		}
	}

	protected void everyFrameAI() {
	}

	public void everySceneDrawAI() {
	}

	public final boolean isBeFocus() {
		return beFocus;
	}

	public final void setBeFocus(boolean beFocus) {
		this.beFocus = beFocus;
		// Clearing focus resets the effect, which drawAfterActorDraw may have left at 2.
		if (!beFocus) {
			linkActor.setEffectId(0);
		}
	}

	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

	private ActionListener listener;
	private X6Actor focusSignActor = null;
	private boolean beFocus = false;
	public int focusActorXOffset=0;
	public int focusActorYOffset=0;
	protected UIButton button;
	public Actor linkActor;
}
