package UIEditor.login;

import ui.battle.ccaction.CCICallBack;

/**
 * Runs after the kill delay. It switches the shared effect to its broken action and sets state 11,
 * ACTOR_OVER, which waits for that action to end.
 */
final class LoginStoryKillDone implements CCICallBack {
	private LoginStory story;

	LoginStoryKillDone(LoginStory story) {
		this.story = story;
	}

	public final void callBack() {
		story.mEffect.setAction(LoginEffect.ActionType.ACTION_BROKEN.ordinal(), false);
		story.mTalkIndex = 11;
	}
}
