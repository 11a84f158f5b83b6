/*
 * Asks the server to change one alliance member's position, given the member uid and an int
 * position. doChangePositionAction stores the listener in a static field, sends "memberUid" and
 * "position" and runs the action with a wait prompt. It raises no UI flag before sending, and only
 * the handlers set them. The success handler hands the event to UserProfileManager, sets
 * UI.isActionSucess, clears UI.isDoingAction and calls requestSccess. The failure handler posts
 * the parsed error and calls requestFail.
 */
package VelnoLia;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class ChangePositionAction extends A6Action 
{
	private static NewRequestListener mListener = null; // 通用接口返回结果;

	public ChangePositionAction(AsObject props)
	{
		super(props, null, null);
		_onSuccess = new IEventListener()
		{
			@Override
			public void postPerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void prePerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void performEvent(DorraNoEvent e)
			{
				UserProfileManager.getInstance().handleActionResult(e);
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestSccess();
			}
		};

		_onFail = new IEventListener()
		{
			@Override
			public void postPerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void prePerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void performEvent(DorraNoEvent e)
			{
				ActionEvent action = (ActionEvent) e;
				String failMsg = getClass().getName() + "失败";
				String failReason = getClass().getName() + " 失败原因: " + action.getMessage();
				// getClass() runs inside the anonymous listener, so the name given to
				// ErrorCodeParse is that of the anonymous class, not ChangePositionAction itself.
				UI.postMsg(ErrorCodeParse.parse(action.getMessage(), getClass().getName()));
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestFail();
			}
		};
	}

	public static boolean doChangePositionAction(String memberUid, int position, NewRequestListener listener)
	{
		// Overwrites any listener left by an earlier call, since the field is shared by all
		// instances.
		mListener = listener;
		AsObject props = new AsObject();
		props.setProperty("memberUid", memberUid);
		props.setProperty("position", position);

		String prompt = " ChangePositionAction " + props;
		ChangePositionAction action = new ChangePositionAction(props);
		action.executeOnThreadSync("请稍后...");
		return false;
	}

}
