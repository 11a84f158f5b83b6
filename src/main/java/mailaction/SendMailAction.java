/*
 * Sends a player mail, optionally with an item attached. doSendMailAction builds the request
 * properties and runs the action, and the listeners report the outcome through UI messages and the
 * UI.isActionSucess and UI.isDoingAction flags. Success passes the reply to UserProfileManager,
 * posts a confirmation and clears the user editor. Failure shows the server message and may add a
 * second, more specific message.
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

import model.item.cn.x6game.business.item.PlayerItem;

import ui.mail.UI_Mail;

public class SendMailAction extends A6Action {

	public SendMailAction(AsObject properties) {
		super(properties, null, null);

		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent xingcloudevent) {
				UserProfileManager.getInstance().handleActionResult(
						xingcloudevent);
				String msg = getClass().getName() + "成功";
				// 发送成功
				UI.postMsg("邮件发送成功");
				UI_Mail.getInstance().getEditorUser().clearMail();
				UI.isActionSucess = true;
				UI.isDoingAction = false;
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
				// 发生错误
				if (errevt.getMessage() != null && errevt.getMessage().contains("接收人不存在")) {
					UI.postMsg("收件人不存在");
				}
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent e) {
			}

			public final void prePerformEvent(DorraNoEvent e) {
			}

		};
	}

	public static boolean doSendMailAction(PlayerItem item, String title,
			String content, String receiverId) {
		AsObject properties = new AsObject();
		// itemId is sent only when an item is given; a null item sends a plain mail without that
		// key.
		if (item != null) {
			properties.setProperty("itemId", item.getUid());
		}
		properties.setProperty("title", StringUtils.incodeUtf8String(title));
		properties.setProperty("content", StringUtils.incodeUtf8String(content));
		properties.setProperty("receiverId", StringUtils.incodeUtf8String(receiverId));

		A6Action action = new SendMailAction(properties);

		action.executeOnThreadSync("正在发送...");
		return false;
	}
}
