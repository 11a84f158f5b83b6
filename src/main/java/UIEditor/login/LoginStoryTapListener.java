package UIEditor.login;

import android.view.MotionEvent;

import ui.ActionAdapter;

/**
 * On each touch release, resets mStillTime and advances the dialogue one step while the state is
 * below 6. Taps after that only reset the timer.
 */
final class LoginStoryTapListener extends ActionAdapter {
	private LoginStory story;

	LoginStoryTapListener(LoginStory story) {
		this.story = story;
	}

	protected final void onReleased(MotionEvent e) {
		story.mStillTime = 0;
		if (story.mTalkIndex < 6) {
			story.mTalkIndex++;
		}
	}
}
