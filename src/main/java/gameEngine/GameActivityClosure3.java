/*
 * Dialog button listener that calls GameActivity.exit() and then clears the held activity's isDown
 * flag.
 */
package gameEngine;

import android.content.DialogInterface;

final class GameActivityClosure3 implements DialogInterface.OnClickListener {
	private GameActivity activity;

	GameActivityClosure3(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameActivity.exit();
		activity.isDown = false;
	}
}
