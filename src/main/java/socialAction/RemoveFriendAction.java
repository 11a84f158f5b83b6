/*
 * Sends a friend-removal request for one friend id and reacts to the server's reply. The static
 * entry point builds the parameter object and runs the action through executeOnThreadSync. The
 * constructor installs the two listeners that handle the reply. On success the result goes to the
 * user profile manager, the shared UI busy flags are cleared, the friends list is reloaded and the
 * player card's friend button is switched.
 */
package socialAction;

import UIEditor.friend.UIPlayerCard;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.friends.UI_Friends;

/**
 * 移除好友Action
 */
public class RemoveFriendAction extends A6Action
{
	/**
	 * Returns false whatever the request does; the outcome is reported only through
	 * UI.isActionSucess and UI.isDoingAction, which the listeners set.
	 */
	public static boolean doRemoveFriendAction(String friendUid)
	{
		AsObject param = new AsObject();
		param.setProperty("friendId", friendUid);
		new RemoveFriendAction(param).executeOnThreadSync("请稍后...");
		return false;
	}

	public RemoveFriendAction(AsObject params)
	{
		super(params, null, null);

		_onSuccess = new IEventListener()
		{
			@Override
			public void prePerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				
				String title = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// 更新一次好友列表
				UI_Friends.reLoadFriends();
				// 刷新名片上的好友按钮
				UIPlayerCard.getInstance().updateFriendBut(2);
				UI.postMsg("删除好友成功", 4);
			}
		};
		_onFail = new IEventListener()
		{
			@Override
			public void prePerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event)
			{
			}
			
			@Override
			public void performEvent(DorraNoEvent event)
			{
				ActionEvent aevent = (ActionEvent)event;
				String str = aevent.getMessage();
				String title = getClass().getName() + "失败";
				String reason = getClass().getName() + " 失败原因: " + str;
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
		};
	}
}
