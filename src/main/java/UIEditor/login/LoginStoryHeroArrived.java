package UIEditor.login;

import ui.battle.ccaction.CCICallBack;

/**
 * A projectile-arrival callback. Of the three projectiles, only the one with index 1 advances
 * mTalkIndex, so the story moves on one step.
 */
final class LoginStoryHeroArrived implements CCICallBack {
	private LoginStory story;
	private int index;

	LoginStoryHeroArrived(LoginStory story, int index) {
		this.story = story;
		this.index = index;
	}

	public final void callBack() {
		if (this.index == 1) {
			story.mTalkIndex++;
		}
	}
}
