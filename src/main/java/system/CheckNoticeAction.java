/*
 * Asks the server to check a set of notices, each encoded as uid@modifyTime and joined by "|", and
 * marks the check as running through Chat.isCheckingWorld. The flag is set before the request goes
 * to the UI thread and is cleared by whichever listener runs. Success hands the result to
 * UserProfileManager; failure only logs and clears the flag. These listeners leave the UI action
 * flags untouched.
 */
package system;

import a6action.A6Action;

import android.util.Log;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.GameActivity;
import gameEngine.Notice;
import gameEngine.UserProfileManager;

import java.util.Vector;

public class CheckNoticeAction extends A6Action {

	public static boolean doCheckNoticeAction(Vector<Notice> notices) {
		// Set before execute() is handed to the UI thread, so the flag is already true while the
		// request is pending.
		Chat.isCheckingWorld = true;
		// builds "uid@modifyTime" entries joined by "|"
		StringBuffer userIdStr = new StringBuffer();
		// Example: notices (uid 3, time 50) and (uid 4, time 60) give "3@50|4@60".
		for (int i = 0; i < notices.size(); i++) {
			userIdStr.append(notices.get(i).getUid());
			userIdStr.append("@");
			userIdStr.append(notices.get(i).getModifyTime());
			if (i < notices.size() - 1)
				userIdStr.append("|");
		}

		AsObject params = new AsObject();
		params.setProperty("noticeIds", userIdStr.toString());

		final CheckNoticeAction action = new CheckNoticeAction(params);
		GameActivity.instance.runOnUiThread(new Runnable(){
			public void run(){
				action.execute();
			}
		});
		// Returns true once execute() is handed to runOnUiThread, not when the check succeeds.
		return true;
	}

	public CheckNoticeAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				Log.d("notice","CheckNoticeAction success");
				UserProfileManager.getInstance().handleActionResult(arg0);
				
				// Cleared after the profile manager has handled the result.
				Chat.isCheckingWorld = false;
				
				String actionName = this.getClass().getName() + "成功";
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		this._onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				Log.d("notice","CheckNoticeAction fail");
				
				ActionEvent ae = (ActionEvent) arg0;
				String failMsg = this.getClass().getName() + "失败";
				String failReason = this.getClass().getName() + " 失败原因: "
						+ ae.getMessage();
				// Cleared on failure as well, so the flag does not stay set.
				Chat.isCheckingWorld = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}

}
