/*
 * Fetches another player's profile synchronously for the friend scene. getAnother fills a new
 * UserProfile with the given identity and sends an island-info request. It then polls the static
 * isLoadData flag every 100 ms until a listener clears it or 60 seconds pass. All flags are
 * static, so one load at a time shares them with the listeners. The profile is returned only when
 * loading succeeded and one of its islands has an item id ending in "-1".
 */
package gameEngine;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.social.SocialContainer;

import model.item.cn.x6game.business.island.PlayerIsland;
import model.user.UserProfile;

import socialAction.RequestIslandInfoAction;

import tools.DataCostTools;

import ui.Tools;

public final class FriendUserProfileManager
{
	/**
	 * 是否等待取QQ数据结束
	 */
	static boolean isWaiting = true;
	/**
	 * Any outcome of the social request, cancel, completion or exception, clears isWaiting.
	 */
	private static SocialContainer.XRequestListener listener = new SocialContainer.XRequestListener()
	{
		@Override
		public final void onCancel()
		{
			System.out.println("onCancel");
			isWaiting = false;
		}

		@Override
		public final void onComplete(final Object arg0)
		{
			isWaiting = false;
		}

		@Override
		public final void onException(final Exception arg0)
		{
			System.out.println("onException= " + arg0);
			isWaiting = false;
		}
	};

	private static String friendUid = null;

	/**
	 * 是否正在加载数据
	 */
	public static boolean isLoadData = true;

	private static long loadBeginTime = 0;

	/**
	 * 是否加载成功
	 */
	public static boolean isLoadSucess = true;

	/**
	 * Clearing isLoadData is what ends the wait loop in getAnother.
	 */
	private static IEventListener onFriendUserProfileLoaded = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadFriendUserProfile成功");
			isLoadData = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}

	};
	/**
	 * Failure clears the same flag as success, so the wait loop ends on either outcome.
	 */
	private static IEventListener onFriendUserProfileLoadedFail = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadFriendUserProfile失败");
			isLoadData = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}

	};

	/**
	 * 好友建筑是否正在加载
	 */
	static boolean isBuildingLoading = true;
	/**
	 * Success and failure both clear isBuildingLoading.
	 */
	private static IEventListener onFriendBuildingLoaded = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadFriendBuilding成功");
			isBuildingLoading = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}
	};
	private static IEventListener onFriendBuildingLoadedFail = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadFriendBuilding失败");
			isBuildingLoading = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}
	};

	static boolean isIslandLoading = true;
	/**
	 * Clears isIslandLoading when the island event arrives.
	 */
	private static IEventListener onIslandLoaded = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadIsland成功");
			isIslandLoading = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}
	};
	private static IEventListener onFriendIslandFail = new IEventListener()
	{
		@Override
		public final void performEvent(DorraNoEvent event)
		{
			System.out.println("loadIsland失败");
			isBuildingLoading = false;
		}

		@Override
		public final void postPerformEvent(DorraNoEvent event)
		{
		}

		@Override
		public final void prePerformEvent(DorraNoEvent event)
		{
		}
	};

	/**
	 * 加载另一玩家的岛屿数据,超时、失败或主岛无记录时返回null
	 * 
	 * @param uid
	 * @param name
	 * @param iconId
	 * @param level
	 * @param sex
	 * @return
	 */
	public static UserProfile getAnother(String uid, String name, String iconId, int level, boolean sex)
	{
		boolean isInMainLand = false;
		// Flags are reset before the request so a value left cleared by an earlier call does not
		// end this wait at once.
		isLoadData = true;
		isLoadSucess = true;
		final UserProfile friendUserProfile = new UserProfile(false);
		friendUserProfile.setUid(uid);
		friendUserProfile.setName(name);
		// A non-numeric iconId throws NumberFormatException here, before any request is sent.
		friendUserProfile.setIcon(Integer.parseInt(iconId));
		friendUserProfile.setLevel(level);
		friendUserProfile.setGender(sex);

		// Network cost is recorded with false and 0 at the start and with true and the elapsed
		// time once loading finishes.
		DataCostTools.updateOurActivityNetCost(false, 0);

		RequestIslandInfoAction.doRequestIslandInfoAction(friendUserProfile, null);

		loadBeginTime = World.currentTimeMillis();
		while (isLoadData)
		{
			Tools.sleep(100);
			// About 600 polls of 100 ms reach the 60000 ms limit; a timeout returns null without
			// recording the end cost and leaves isLoadData set.
			if ((World.currentTimeMillis() - loadBeginTime) > 60000)// 1分钟
			{
				return null;

			}
		}

		DataCostTools.updateOurActivityNetCost(true, World.currentTimeMillis() - loadBeginTime);

		if (!isLoadSucess)
		{
			return null;

		}
		final int count = friendUserProfile.getPlayerIslands().size();
		// A profile with no islands yields null.
		if (count == 0)
		{

			return null;// 还没开始游戏
		}
		for (int j = 0; j < count; j++)
		{
			// Only an island whose item id ends in "-1" counts as the main island; the first one
			// found stops the search.
			if (((PlayerIsland) friendUserProfile.getPlayerIslands().getItemAt(j)).getItemId().endsWith("-1"))
			{
				isInMainLand = true;
				break;
			}
		}

		if (isInMainLand)
		{
			return friendUserProfile; // 该好友有数据,在主岛有记录
		}
		else
		{
			return null; // 该好友有数据,在主岛无记录
		}
	}

}
