/*
 * Requests construction of an island, identified to the server as "Island-" followed by the island
 * number, and updates shared UI state from the result. addPlayerIsland records the number in the
 * static currentIslandBuilding before sending. Success rematches all buildings in the current
 * scene, posts a notice and switches to view 1. Failure posts the server message and clears the
 * doing-action flag with success set to false.
 */
package buildAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class IslandBuildAction extends A6Action
{
	/**
	 * Island numbers for addPlayerIsland: the main island is 1, and the two further islands are 2
	 * and 3.
	 */
	public static final int 主岛ID = 1;
	public static final int 第一分岛ID = 2;
	public static final int 第二分岛ID = 3;
	/**
	 * Last island requested; it is set on every call even if the build later fails, and it is
	 * never reset here.
	 */
	public static int currentIslandBuilding = 0;
	public IslandBuildAction(AsObject data)
	{
		super(data, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent dorraNoEvent)
			{
				UserProfileManager.getInstance().handleActionResult(dorraNoEvent);
				// Both listeners clear isDoingAction, and isActionSucess tells which of them ran.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				World.currentRunScene.reMatchAllBuilding();
				
				UI.postMsg("城池建设成功");
				World.currentRunScene.changeViewId(1);
				
			}
			
			public final void postPerformEvent(DorraNoEvent xingCloudevent)
			{
				
			}
			
			public final void prePerformEvent(DorraNoEvent xingCloudevent)
			{
			}
		};
		_onFail = new IEventListener() {
			public final void performEvent(DorraNoEvent event)
			{
				ActionEvent actionEvent = (ActionEvent)event;
				// The server message is posted as an error even when it is null, and the network
				// notice is added in that case.
				UI.postErrorMsg(actionEvent.getMessage());
				String failReason = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				if (actionEvent.getMessage() == null)
				{
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			
			public final void postPerformEvent(DorraNoEvent event)
			{
			}
			
			public final void prePerformEvent(DorraNoEvent event)
			{
			}
		};
	}
	
	public static void addPlayerIsland(int islandId)
	{
		currentIslandBuilding = islandId;
		// For example, islandId 2 sends itemId "Island-2".
		String itemId = "Island-" + islandId;
		AsObject data = new AsObject();
		String islandItemId = "{itemId:" + itemId + "}";
		data.setProperty("itemId", itemId);
		new IslandBuildAction(data).executeOnThreadSync("正在建造...");
	}
	
}
