package battle;

import vallaRel.X6Actor;

/**
 * An effect animation of the battle, loaded from anim/ by name.
 */
public class BattleActor extends X6Actor {
	public BattleActor(String animName) {
		super(animName, 0);
	}
}
