/*
 * A move-end callback that sets the story to state 10, ACTOR_EFFECT_KILL, once the combined effect
 * reaches the target hero.
 */
package UIEditor.login;

import ui.battle.ccaction.CCICallBack;

final class LoginStoryEffectArrived implements CCICallBack {
	private LoginStory story;

	LoginStoryEffectArrived(LoginStory story) {
		this.story = story;
	}

	public final void callBack() {
		story.mTalkIndex = 10;
	}
}
