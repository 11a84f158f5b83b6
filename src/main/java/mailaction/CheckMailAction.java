/*
 * Requests a mail check from the server with no properties and posts the execution to the UI
 * thread. The public static isCheakingMail flag tracks the request while it is in flight: it is
 * raised before execution is posted and lowered by both listeners. On success the reply goes to
 * UserProfileManager and the mail panel is refreshed; on failure the server message is shown as an
 * error.
 */
package mailaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mail.UI_Mail;

public class CheckMailAction extends A6Action {

	public static boolean isCheakingMail = false;

	public CheckMailAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				String msg = getClass().getName() + "成功";
				isCheakingMail = false;
				UI_Mail.updatePanel();
			}

			public final void postPerformEvent(DorraNoEvent xingcloudevent) {
			}

			public final void prePerformEvent(DorraNoEvent xingcloudevent) {
			}

		};
		_onFail = new IEventListener() {
			public final void performEvent(DorraNoEvent e) {
				ActionEvent errevt = (ActionEvent) e;
				UI.postErrorMsg(errevt.getMessage());
				String msg = getClass().getName() + "失败";
				msg = getClass().getName() + " 失败原因: " + errevt.getMessage();
				isCheakingMail = false;
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	public static boolean doCheckMailAction() {
		AsObject properties = new AsObject();
		final A6Action action = new CheckMailAction(properties);
		// Set before posting, so the flag is already true when this method returns, even though
		// execute() runs later on the UI thread.
		isCheakingMail = true;
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				action.execute();
			}
		});
		return true;
	}
}
