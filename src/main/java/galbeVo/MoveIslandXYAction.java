/*
 * Requests a city move to the given xy position and runs it synchronously while a waiting message
 * is shown. Success passes the result to UserProfileManager and marks the UI flags done and
 * successful. When the island logic instance is set, success also notifies it and closes the
 * move-confirmation dialog. Failure posts a message only for the fixed resource-contest text, then
 * marks the flags done and failed.
 */
package galbeVo;

import a6action.A6Action;

import jaldeLio.WorldMapNoMosterIslandLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.world.UI_AskMoveIsland;

/**
 * 
 * @功能 指定 xy 地点迁城action
 *
 */
public class MoveIslandXYAction extends A6Action
{

	public static boolean doMoveIslandXYAction(String xy)
	{
		AsObject obj = new AsObject();
		obj.setProperty("xy", xy);
		MoveIslandXYAction action = new MoveIslandXYAction(obj);
		action.executeOnThreadSync("正在迁城，请稍后...");
		return false;
	}

	public MoveIslandXYAction(AsObject params)
	{
		super(params, null, null);
		_onSuccess = new IEventListener()
		{
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}

			public void performEvent(DorraNoEvent paramDorraNoEvent)
			{
				UserProfileManager.getInstance().handleActionResult(paramDorraNoEvent);
				UI.isActionSucess = true;
				UI.isDoingAction = false;

				// The logic notification and the dialog dispose both depend on isLandLogic. If it
				// is null, neither happens, though the flags above have already been set.
				if (WorldMapNoMosterIslandLogic.isLandLogic != null)
				{
					WorldMapNoMosterIslandLogic.isLandLogic.MoveIsLandSucess();
					UI_AskMoveIsland.sharedAskMoveIsland().dispose();
				}
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}
		};
		_onFail = (new IEventListener()
		{
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}

			public void performEvent(DorraNoEvent event)
			{
				ActionEvent actionEvent = (ActionEvent) event;
				String faillog = getClass().getName() + " 失败原因: " + actionEvent.getMessage();

				// A null message skips the text check, and the flags are still reset below.
				if (actionEvent.getMessage() != null)
				{
					if (actionEvent.getMessage().contains("在资源点争夺中不允许迁城"))
					{
						UI.postMsg("在资源点争夺中不允许迁城");
					}
				}
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}
		});

	}

}
