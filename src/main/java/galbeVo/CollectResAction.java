/*
 * Sends a request to collect resources at one map position, given as an xy string, and runs it
 * synchronously on a thread while a waiting message is shown. On success the server result goes to
 * UserProfileManager and the shared UI flags mark the action finished and successful. On failure
 * the error text is parsed into a message posted to the UI, and the flags mark it finished and
 * failed.
 */
package galbeVo;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 
 * @功能 手动收取资源
 *
 */
public class CollectResAction extends A6Action
{

	public static boolean doCollectResAction(String xy)
	{
		AsObject obj = new AsObject();
		obj.setProperty("xy", xy);
		CollectResAction action = new CollectResAction(obj);
		action.executeOnThreadSync("正在收取资源,请稍后...");
		return false;
	}

	public CollectResAction(AsObject params)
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
				// Both listeners clear UI.isDoingAction, so the busy flag drops whichever way the
				// action ends.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{
			}
		};
		_onFail = (new IEventListener()
		{
			public void performEvent(DorraNoEvent event)
			{
				ActionEvent actionEvent = (ActionEvent) event;
				// getClass() here is evaluated inside the anonymous listener, so the parser gets
				// the listener class's name rather than CollectResAction's.
				UI.postMsg(ErrorCodeParse.parse(actionEvent.getMessage(), getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent)
			{

			}
		});

	}

}
