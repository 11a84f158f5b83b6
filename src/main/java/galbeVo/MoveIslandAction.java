/*
 * Requests a city move whose request carries no parameters, and runs it synchronously while a
 * waiting message is shown. Success hands the result to UserProfileManager, marks the shared UI
 * flags done and successful, and calls the world map scene's random-move success handler if that
 * scene exists. Failure shows a message only when the server text contains the fixed
 * resource-contest phrase, then marks the flags done and failed.
 */
package galbeVo;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

/**
 * 
 * @功能 迁城
 *
 */
public class MoveIslandAction extends A6Action
{

	public static boolean doMoveIslandAction()
	{
		AsObject obj = new AsObject();
		MoveIslandAction action = new MoveIslandAction(obj);
		action.executeOnThreadSync("正在迁城，请稍后...");
		return false;
	}

	public MoveIslandAction(AsObject params)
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

				// World.worldMapScene can be null, and in that case the scene callback is skipped
				// rather than throwing.
				if (World.worldMapScene != null)
				{
					World.worldMapScene.MoveIsLandRandomSuccess();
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

				// getMessage() may be null, and this check keeps contains() from throwing. Any
				// other failure text updates the flags without showing anything.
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
