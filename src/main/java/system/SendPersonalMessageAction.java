/*
 * Sends a private chat message to one player. doSendPersonalMessageAction keeps the raw text in a
 * static field and sends the encoded text with the receiver id. The success listener builds the
 * local chat rows from that field and from the Chat.single* fields, so history is added only after
 * the server accepts the message. The failure listener shows one fixed message.
 */
package system;

import a6action.A6Action;

import android.util.Log;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.user.UserProfile;

/**
 * 点对点发送信息
 */
public class SendPersonalMessageAction extends A6Action {

	/**
	 * Raw text of the most recent send; the success listener reads it when it runs, so it shows
	 * the text from the latest call.
	 */
	public static String tmpContent = "";

	/**
	 * Set to World time on each successful send.
	 */
	public static long lastSendSingleTime_me = 0;

	public static long sendSingleInterval = 1000;

	public SendPersonalMessageAction(AsObject ao) {
		super(ao, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				String msg = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;

				// 增加自己的聊天记录
				UserProfile yourself = UserProfileManager.instance.userProfile;

				// The recipient in this row comes from Chat.singleSqq, Chat.singleName and
				// Chat.singleUserID, not from the receiverId that was sent. Those fields need to
				// describe the same player for the history to be right.
				String[] user_xi = { "", String.valueOf(yourself.getSqq()), yourself.getName(), "对", Chat.singleSqq, Chat.singleName, "说：" + tmpContent, Chat.singleUserID,
						Integer.toString(World.getWorld().userProfile.getVip()), yourself.getPositionName() };
				lastSendSingleTime_me = World.currentTimeMillis();
				Chat.all_per_type.add(Byte.valueOf((byte) 3));
				Chat.gameNotice_single.add(user_xi);

				String[] all = { "[私聊]", String.valueOf(yourself.getSqq()), yourself.getName(), "对", Chat.singleSqq, Chat.singleName, "说：" + tmpContent, Chat.singleUserID,
						Integer.toString(World.getWorld().userProfile.getVip()), yourself.getPositionName() };
				Chat.gameNotice_all.add(all);
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent ae = (ActionEvent) e;
				String msg = getClass().getName() + "失败";
				String msg2 = getClass().getName() + " 失败原因: " + ae.getMessage();
				// Every failure shows the same text; the server's reason is not parsed.
				UI.postMsg("对方已下线或者网络连接问题，发送失败");
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};
	}

	public static boolean doSendPersonalMessageAction(String to, String content) {
		// The raw text is saved before encoding so that the history shows it unencoded.
		tmpContent = content;
		content = StringUtils.incodeUtf8String(content);
		AsObject ao = new AsObject();
		ao.setProperty("receiverId", to);
		ao.setProperty("content", content);
		SendPersonalMessageAction action = new SendPersonalMessageAction(ao);

		Log.d("notice", "SendNoticeAction content = " + content);
		action.executeOnThreadSync("网络请求中,请稍等...");
		return true;
	}

}
