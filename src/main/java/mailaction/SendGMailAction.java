/*
 * Sends a mail to the GM. doSendGMailAction encodes the title and content with
 * StringUtils.incodeUtf8String, stores them as "title" and "content" and runs the action. Success
 * passes the reply to UserProfileManager, posts a confirmation, sets UI.isActionSucess, clears
 * UI.isDoingAction and empties the GM editor. Failure only updates the two UI flags and, unlike
 * the other mail actions, posts no error message.
 */
package mailaction;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mail.UI_Mail;

public class SendGMailAction extends A6Action {

	public SendGMailAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				String msg = getClass().getName() + "成功";
				// 发送成功
				UI.postMsg("GM邮件发送成功");
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The editor is cleared only here, on success, so after a failed send the typed
				// text stays in the editor.
				UI_Mail.getInstance().getEditorGm().clearMail();
			}

			public final void postPerformEvent(DorraNoEvent xingcloudevent) {
			}

			public final void prePerformEvent(DorraNoEvent xingcloudevent) {
			}

		};
		_onFail = new IEventListener() {
			public final void performEvent(DorraNoEvent e) {
				ActionEvent errevt = (ActionEvent) e;
				String msg = getClass().getName() + "失败";
				msg = getClass().getName() + " 失败原因: " + errevt.getMessage();
				// 发生错误
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	public static boolean doSendGMailAction(String title, String content) {
		AsObject properties = new AsObject();
		properties.setProperty("title", StringUtils.incodeUtf8String(title));
		properties.setProperty("content",
				StringUtils.incodeUtf8String(content));

		A6Action action = new SendGMailAction(properties);

		action.executeOnThreadSync("发送中，请稍后...");
		return false;
	}
}
