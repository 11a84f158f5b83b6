/*
 * Sends a request to take resources from another player, naming either a crop id or one of that
 * player's buildings. The crop variant runs the action through executeOnThreadSync. The building
 * variant marks the given FriendPlayerBuildingLogic as stealing and posts execute through
 * GameActivity.instance.runOnUiThread. On success the reply is handed to UserProfileManager; on
 * failure the message is turned into display text via ErrorCodeParse.
 */
package socialAction;

import a6action.A6Action;

import jaldeLio.FriendPlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.user.UserProfile;

public class StealResourceAction extends A6Action
{
	/**
	 * Set only by the building variant of doStealResourceAction, and stays null when the crop
	 * variant is used.
	 */
	public FriendPlayerBuildingLogic friendPlayerBuildingLogic;

	public static boolean doStealResourceAction(String targetUid, String crop)
	{
		AsObject param = new AsObject();
		param.setProperty("targetUid", targetUid);
		param.setProperty("cropId", crop);
		new StealResourceAction(param).executeOnThreadSync("请稍后...");
		return true;
	}

	public static boolean doStealResourceAction(UserProfile targetUserProfile, PlayerBuilding building,
	                                            FriendPlayerBuildingLogic friendPlayerBuildingLogic)
	{
		AsObject param = new AsObject();
		param.setProperty("targetUid", targetUserProfile.getUid());
		param.setProperty("buildingId", building.getUid());
		final StealResourceAction StealResourceAction = new StealResourceAction(param);
		StealResourceAction.friendPlayerBuildingLogic = friendPlayerBuildingLogic;
		// The flag is set before the Runnable is posted, so it is already true by the time run()
		// calls execute.
		friendPlayerBuildingLogic.isStealing = true;
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StealResourceAction.execute();
			}
		});
		return true;
	}

	public StealResourceAction(AsObject actionParams)
	{
		super(actionParams, null, null);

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
				String detail = ((ActionEvent)event).getMessage();
				// The raw message and this listener's class name go to ErrorCodeParse, and the
				// text it returns is posted.
				UI.postMsg(ErrorCodeParse.parse(detail, getClass().getName()));
			}
		};
	}
}
