/*
 * Asks the server to collect the attachment of one mail. doAcceAttachmentAction puts the mail's
 * uid under "mailId" and runs the action. The result arrives through the listeners that the
 * constructor assigns to the inherited _onSuccess and _onFail fields. Both listeners clear
 * UI.isDoingAction and set UI.isActionSucess to match the outcome. On success the reply also goes
 * to UserProfileManager and the mail panel is refreshed.
 */
package mailaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.mail.PlayerMail;

import ui.mail.UI_Mail;

public class AcceAttachmentAction extends A6Action {

	public AcceAttachmentAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				String msg = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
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
				// 收取信件发生错误
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	/**
	 * Returns false whatever the server replies, so callers learn the outcome only later through
	 * the UI flags.
	 */
	public static boolean doAcceAttachmentAction(PlayerMail mail) {
		AsObject properties = new AsObject();
		properties.setProperty("mailId", mail.getUid());
		A6Action action = new AcceAttachmentAction(properties);
		action.executeOnThreadSync("收取附件中，请稍等...");
		return false;
	}
}
