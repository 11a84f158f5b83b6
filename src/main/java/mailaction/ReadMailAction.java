/*
 * Tells the server that a mail was read, sending its uid as "mailId", and marks the local
 * PlayerMail as read before the request goes out. Execution is posted to the UI thread. Success
 * only passes the reply to UserProfileManager and refreshes no panel. Failure posts the server
 * message as an error and leaves the local read flag set.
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

import model.item.cn.x6game.business.mail.PlayerMail;

public class ReadMailAction extends A6Action {

	public ReadMailAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				String msg = getClass().getName() + "成功";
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
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	public static boolean doReadMailAction(PlayerMail mail) {
		AsObject properties = new AsObject();
		properties.setProperty("mailId", mail.getUid());
		// Marked before the server answers, so the mail shows as read at once; neither listener
		// resets it.
		mail.setHasRead(true);
		final A6Action action = new ReadMailAction(properties);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				action.execute();
			}
		});
		return true;
	}
}
