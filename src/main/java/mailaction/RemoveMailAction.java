/*
 * Deletes several mails in one request. doRemoveMailAction joins their uids into a single
 * "mailIds" string and keeps the same Vector on the action. On success each of those mails is
 * removed from the local player mail list and the mail panel is refreshed. Failure only posts the
 * server message as an error and leaves the local list unchanged.
 */
package mailaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.Vector;

import model.item.cn.x6game.business.mail.PlayerMail;

import ui.mail.UI_Mail;

public class RemoveMailAction extends A6Action {
	/**
	 * Must be assigned before the action runs, because the success listener iterates over it.
	 */
	public Vector<PlayerMail> playerMailVec;

	public RemoveMailAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				for (int i = 0; i < playerMailVec.size(); i++) {
					World.getWorld().userProfile.getPlayerMails().removeItem(playerMailVec.get(i));
				}
				String msg = getClass().getName() + "成功";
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
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	public static boolean doRemoveMailAction(Vector<PlayerMail> mails) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mails.size(); i++) {
			buffer.append(mails.get(i).getUid());
			// The separator goes only between uids: uids 5, 8 and 9 give "5|8|9", one mail gives
			// just its uid, and an empty Vector gives an empty string.
			if (i < (mails.size() - 1)) {
				buffer.append("|");
			}
		}
		final String mailIds = buffer.toString();
		String operation = "doRemoveMailAction operation=" + mailIds;
		AsObject properties = new AsObject();
		properties.setProperty("mailIds", mailIds);
		RemoveMailAction action = new RemoveMailAction(properties);
		action.playerMailVec = mails;
		action.executeOnThreadSync("请稍等...");
		return false;
	}
}
