/*
 * Fetches another player's island data and merges it into a given UserProfile. The static entry
 * point stores the target profile on the action before running it. The success listener reads
 * sqqLevel, then the added buildings and islands, then the updated items from the reply.
 * Completion is signalled through FriendUserProfileManager.isLoadSucess and isLoadData, which both
 * listeners set, so callers read those rather than the return value.
 */
package socialAction;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.FriendUserProfileManager;
import gameEngine.UserProfileManager;

import java.util.ArrayList;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.user.UserProfile;

/**
 * 执行好友请求
 */
public class RequestIslandInfoAction extends A6Action
{
	// 请求结果写入的目标玩家资料
	public UserProfile friendUserProfile = null;

	public static boolean doRequestIslandInfoAction(UserProfile friendUserProfile, String islandUid)
	{
		AsObject params = new AsObject();
		params.setProperty("targetUid", friendUserProfile.getUid());
		if (!StringUtils.isNullOrEmpty(islandUid)) // 指定了岛屿时按islandUid请求
			params.setProperty("islandUid", islandUid);
		RequestIslandInfoAction action = new RequestIslandInfoAction(params);
		// Must be set before executeOnThreadSync, because the success listener writes into
		// action.friendUserProfile and would throw on null.
		action.friendUserProfile = friendUserProfile;
		action.executeOnThreadSync("网络请求中,请稍后...");
		return false;
	}
	
	public RequestIslandInfoAction(AsObject actionParams)
	{
		super(actionParams, null, null);
		
		// Captured so the anonymous listeners reach this instance's friendUserProfile field rather
		// than a member of the listener itself.
		final RequestIslandInfoAction action = this;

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
				AsObject result = (AsObject) ((ActionEvent) event).getData();
				int sqq;
				try
				{
					// A missing or non-numeric sqqLevel falls back to 0 through the catch, e.g.
					// "abc" gives sqq 0.
					sqq = Integer.parseInt(result.getProperty("sqqLevel").toString());
				}
				catch (Exception ex)
				{
					sqq = 0;
				}
				action.friendUserProfile.setSqq(sqq);
				AsObject loadObject = (AsObject) result.getProperty("items");
				
				// 读取新增的建筑和岛屿
				ArrayList<AsObject> buildinglist = (ArrayList<AsObject>) loadObject.getProperty("added");
				if (buildinglist != null)
				{
					for (int i = 0; i < buildinglist.size(); i++)
					{
						AsObject buildingBT = buildinglist.get(i);
						String clsName = buildingBT.getProperty("className").toString();
						// Only the class names PlayerBuilding and PlayerIsland are kept; entries
						// with any other className are skipped.
						if (clsName.equals("PlayerBuilding"))
						{
							PlayerBuilding playerBuilding = new PlayerBuilding("Building-11");
							playerBuilding.parseFromObject(buildingBT, null);
							action.friendUserProfile.getPlayerBuildings().addItem(playerBuilding);
						}
						else if (clsName.equals("PlayerIsland"))
						{
							// 读取岛屿
							PlayerIsland island = new PlayerIsland(null);
							island.parseFromObject(buildingBT, null);
							action.friendUserProfile.getPlayerIslands().addItem(island);
						}
					}
				}

				// 处理更新部分
				ArrayList<AsObject> buildingupdateList = (ArrayList<AsObject>) loadObject.getProperty("updated");
				if (buildingupdateList != null)
				{
					for (int i = 0; i < buildingupdateList.size(); i++)
					{
						AsObject buildingaddBT = buildingupdateList.get(i);
						// Updated entries go to the shared UserProfileManager instance with mode
						// 1, not into friendUserProfile directly.
						UserProfileManager.instance.handleAllKindOfAsObject(buildingaddBT, 1);
					}
				}

				// 网络请求完毕,并读取数据成功
				FriendUserProfileManager.isLoadSucess = true;
				// Clearing isLoadData after isLoadSucess is set means that anything waiting for
				// isLoadData to drop already sees the final result.
				FriendUserProfileManager.isLoadData = false;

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
				// 网络请求完毕,并读取数据失败
				FriendUserProfileManager.isLoadSucess = false;
				FriendUserProfileManager.isLoadData = false;
			}
		};
	}
}
