/*
 * On selection, clears the button's pressed and selected state without calling the base behaviour,
 * and only when the actor is visible and enabled and its scene text, indexed by its first
 * parameter, is non-empty.
 */
package jaldeLio;

import cn.belranex.common.util.StringUtils;

import gameEngine.Actor;
import gameEngine.World;

public final class NpcExchangeLogic extends BasicLogic {
	public NpcExchangeLogic(Actor actor) {
		super(actor);
	}

	@Override
	protected final void beSelected() {
		if (linkActor.visible && linkActor.enabled && !StringUtils.isNullOrEmpty(World.myScene.texts[linkActor.parameters[0]])) {
			button.isPressed = false;
			button.isSelected = false;
		}
	}
}
