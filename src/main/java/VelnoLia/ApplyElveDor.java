/*
 * Sends an application to join one alliance and refreshes the list of alliances the player has
 * applied to. doApplyElveDor stores the listener, raises UI.isDoingAction, sends the uid under
 * "alliaUid" and runs the action. On success the event goes to UserProfileManager, then the
 * "selfAppStr" field of the result data is split into UI.selfApplyAlliancesUid, the flags are
 * updated and requestSccess is called. On failure the parsed message is posted and requestFail is
 * called.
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

public class ApplyElveDor extends A6Action 
{
	private static NewRequestListener mListener = null; // 通用接口返回结果;
	public static int errorCode = 0;
	
	public ApplyElveDor(AsObject props)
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
				AsObject result = (AsObject) ((ActionEvent) e).getData();
				// Reset before reading so that a result without selfAppStr leaves no stale list;
				// "u1@u2" splits into {"u1", "u2"}, and text with no "@" gives a one-element
				// array.
				UI.selfApplyAlliancesUid = null;
				if(result != null && result.getProperty("selfAppStr") != null)
				{
					UI.selfApplyAlliancesUid = ((String)result.getProperty("selfAppStr")).split("@");
				}
				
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
				String error = ((ActionEvent) e).getMessage();
				String failMsg = getClass().getName() + "失败，失败原因：" + error;
				// ErrorCodeParse turns the raw server message into the text shown by UI.postMsg.
				UI.postMsg(ErrorCodeParse.parse(error, getClass().getName()));
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestFail();
			}
		};
	}

	public static boolean doApplyElveDor(String alliaUid, NewRequestListener listener)
	{
		mListener = listener;
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		
		AsObject props = new AsObject();
		props.setProperty("alliaUid", alliaUid);
		
		String prompt = "doAllianceApplyAction allianceUid: " + alliaUid;

		ApplyElveDor action = new ApplyElveDor(props);
		action.executeOnThreadSync("请稍候...");
		// Always false; callers must wait for the listener or the UI flags.
		return false;
	}
}
