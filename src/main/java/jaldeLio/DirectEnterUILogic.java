/*
 * Logic for an actor that, when selected, only resets its button, and that draws an extra bitmap
 * beside itself according to its type.
 */
package jaldeLio;

import android.graphics.Canvas;

import gameEngine.Actor;

import tools.ImageTools;

import uiLogic.UIButton;

import vallaRel.X6Canvas;

public final class DirectEnterUILogic extends BasicLogic {
	/**
	 * Links itself to the actor, as the other logics do.
	 */
	public DirectEnterUILogic(Actor actor) {
		super(actor);
	}

	@Override
	protected final void beSelected() {
		// Overrides the base so no listener fires; only the pressed and selected flags are reset.
		UIButton button = this.button;
		button.isPressed = false;
		button.isSelected = false;
	}

	@Override
	public final void drawAfterActorDraw(Canvas g, int viewX, int viewY) {
		// Types 7 and 8 draw their image 28 pixels left of and 48 pixels above the actor's view
		// position, before the base focus marker.
		if (this.type == 7) {
			X6Canvas.drawBitmap(g, ImageTools.getMenuImage("ui/u_270.png"), 0,
					this.linkActor.posX - viewX - 28, this.linkActor.posY
							- viewY - 48, 0);
		} else if (this.type == 8) {
			X6Canvas.drawBitmap(g, ImageTools.getMenuImage("ui/u_301.png"), 0,
					this.linkActor.posX - viewX - 28, this.linkActor.posY
							- viewY - 48, 0);
		}
		super.drawAfterActorDraw(g, viewX, viewY);
	}

	private int type = 0;
}
