/*
 * Sends a speaker message to the world channel. doSendNoticeAction first appends the text to the
 * local chat lists, then sends it encoded and shows a waiting message. Because the local entries
 * are added before the request and the failure path never removes them, the text stays in the
 * local history even when sending fails. On success, the result goes to UserProfileManager and the
 * speaker display is refreshed. On failure, an error code is parsed from the message. Both paths
 * set UI.isActionSucess and clear UI.isDoingAction.
 */
package system;

import a6action.A6Action;

import android.util.Log;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.user.UserProfile;

import ui.mainui.UI_Chat;

public class SendNoticeAction extends A6Action {

	/**
	 * The constructor is private, so instances come only from doSendNoticeAction.
	 */
	private SendNoticeAction(AsObject ao) {
		super(ao, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				Log.d("notice", "SendNoticeAction success");
				UserProfileManager.getInstance().handleActionResult(e);
				String msg = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI_Chat.updateSpeaker();
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				Log.d("action", "SendNoticeAction fail");
				ActionEvent ae = (ActionEvent) e;

				String failReason = ae.getMessage();
				String msg = getClass().getName() + "失败，失败原因：" + failReason;
				int errorCode = 0;
				// The error code is the text after the last '@'. For example, "x@6" gives 6. Text
				// without '@' or with a non-number tail, such as "abc", fails to parse and leaves
				// 0. A null or empty message also leaves 0.
				if (!StringUtils.isNullOrEmpty(failReason)) {
					String[] reasonArr = failReason.split("@");
					try {
						errorCode = Integer.parseInt(reasonArr[reasonArr.length - 1]);
					} catch (Exception ee) {
						errorCode = 0;
						String m = getClass().getName() + "错误码解析错误";
					}
				}
				// Code 2 reloads the player's item collection, and code 6 posts the level message.
				// Codes 0 and 1 and any other value do nothing, but the two UI flags below are
				// reset in every case.
				switch (errorCode) {
				case 1:
					break;
				case 2:
					UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(new ItemsCollection[] { World.getWorld().userProfile.getPlayerItems() });
					loader.load();
					break;
				case 6:
					UI.postMsg("玩家等级不足，此功能暂时无法使用");
					break;
				}

				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};
	}

	/**
	 * 发送喇叭，记录世界消息
	 * 
	 * @param context
	 *            聊天内容
	 */
	public static boolean doSendNoticeAction(String context) {
		UserProfile up = World.getWorld().userProfile;
		// The world-list row and the all-list row below hold the same ten fields. They differ only
		// in the first field: empty here, and "[世界]" in the all-list row.
		String[] big_per = { "", "", up.getName(), "", "-1", "", "说：" + context, up.getUid(), Integer.toString(World.getWorld().userProfile.getVip()), up.getPositionName() };
		Chat.all_per_type.add(Byte.valueOf((byte) 1));
		Chat.gameNotice_world.add(big_per);
		String[] gm = { "[世界]", "", up.getName(), "", "-1", "", "说：" + context, up.getUid(), Integer.toString(World.getWorld().userProfile.getVip()), up.getPositionName() };
		Chat.gameNotice_all.add(gm);

		// Only the request payload is encoded; the local chat rows above keep the raw text.
		String content = StringUtils.incodeUtf8String(context);
		AsObject ao = new AsObject();

		ao.setProperty("content", content);
		SendNoticeAction action = new SendNoticeAction(ao);
		Log.d("notice", "SendNoticeAction content = " + content);
		action.executeOnThreadSync("网络请求中,请稍等...");
		// The method returns true whatever the outcome of the request.
		return true;
	}

}
