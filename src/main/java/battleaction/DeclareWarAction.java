/*
 * Declares war on a target player. The static entry point rejects the player's own uid, stores the
 * target in a static field and sends the request with a wait message. Success applies the result,
 * sets the UI flags, posts a message and updates the player card's war button. Failure reads an
 * error code from the text after the last '@' in the message and reacts per code. In the default
 * case it reloads fight notices to decide whether the declaration took effect anyway.
 */
package battleaction;

import UIEditor.friend.UIPlayerCard;

import a6action.A6Action;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.user.UserProfile;

import ui.ActionAdapter;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;

/**
 * 对目标宣战
 */
public class DeclareWarAction extends A6Action {

	/**
	 * Holds the target of the latest request; the failure listener's default case reads it to find
	 * a matching fight notice.
	 */
	private static String uid = null;

	/**
	 * @param targetUid
	 *            targetUid=要宣战的目标id
	 * @return 始终为false
	 */
	public static boolean doDeclareWarAction(String targetUid) {

		// Declaring on oneself returns early, without sending a request or touching the UI flags.
		if (targetUid.equals(World.getWorld().userProfile.getUid())) {
			return false;
		}

		uid = targetUid;

		AsObject p = new AsObject();
		p.setProperty("targetUid", targetUid);

		String tips = "doDeclareWarAction params: " + p.toJSONString();

		new DeclareWarAction(p, null, null)
				.executeOnThreadSync("正在宣战，请稍后...");
		return false;

	}

	public DeclareWarAction(AsObject data, IEventListener onSuccess,
			IEventListener onFail) {
		super(data, null, null);

		this._onSuccess = new IEventListener() {

			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);

				UI.isActionSucess = true;
				UI.isDoingAction = false;

				new UI_NormalButton("确定").addListener(new ActionAdapter() {
					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						UI_MsgDialog.instance.dispose();
					}
				});

				UI.postMsg("您已宣战成功，可以在沙场-敌对目标中选择对应的玩家进行PVP战斗！", 5);
				UIPlayerCard.getInstance().updateDecWarBtn();
			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;

				String msg = ae.getMessage();
				String str = "DeclareWarAction fail reason: " + msg;

				// The code defaults to 5, so an empty message or a non-numeric last segment goes
				// to the fallback branch; for example "x@3" gives 3, while "x@abc" stays 5.
				int errorcode = 5;
				if (!StringUtils.isNullOrEmpty(msg)) {
					String[] msgArr = msg.split("@");

					try {
						errorcode = Integer.parseInt(msgArr[msgArr.length - 1]);
					} catch (Exception e1) {
						// 无法解析时保留默认错误码
					}
				}

				switch (errorcode) {
				case 0:
					// 目标不存在
					UI.isActionSucess = false;
					UI.isDoingAction = false;

					UI.postMsg("宣战目标不存在", 4);

					break;
				case 1:

					UI.isActionSucess = false;
					UI.isDoingAction = false;
					// Only code 1 sets needRefeshIfFriend.
					UI.needRefeshIfFriend = true;

					UI.postMsg("您或对方已免战，宣战无效", 4);
					break;
				// Code 2 reloads the player's items and posts no message.
				case 2:

					ItemsCollection[] iis2 = new ItemsCollection[] { World
							.getWorld().userProfile.getPlayerItems() };
					// 刷新玩家物品
					new UIItemCollectionLoaderArr(iis2).load();

					UI.isActionSucess = false;
					UI.isDoingAction = false;

					break;
				case 3:
					UI.isActionSucess = false;
					UI.isDoingAction = false;

					UI.postMsg("已对目标宣战，不可重复宣战", 4);
					break;
				// Code 5 and any code not listed share the fight-notice check below.
				case 5:
				default:
					boolean success = false;
					UserProfile userProfile = World.getWorld().userProfile;
					ItemsCollection[] iis = new ItemsCollection[] { userProfile.getFightNotices() };
					boolean flag = new UIItemCollectionLoaderArr(iis).load();
					UI.isActionSucess = false;
					UI.isDoingAction = false;

					// The notice list is scanned and a message posted only when the reload returns
					// true; otherwise nothing is shown.
					if (flag) {
						for (int i = 0; i < userProfile.getFightNotices().size(); i++) {
							FightNotice fn = (FightNotice) userProfile
									.getFightNotices().getItemAt(i);

							// A notice counts when it targets the stored uid and its notice time
							// plus 90,000,000 ms (25 hours) is still after now; for example, a
							// notice 24 hours old matches but one 26 hours old does not.
							if (fn.getTargetUid().equals(uid) && fn.getNoticeTime() + 90000000 > World.currentTimeMillis()) {
								success = true;
								break;
							}
						}

						UI.postMsg(success ? "对目标宣战成功" : "对目标宣战失败", 4);
					}
					break;
				}

			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
	}

}
