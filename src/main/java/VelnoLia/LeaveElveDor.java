/*
 * Makes the player leave an alliance given its uid. doLeaveElveDor raises UI.isDoingAction, clears
 * UI.isActionSucess, keeps the listener in a static field and runs the action. The constructor is
 * private, so this method is the only way to send the request. On success the event goes to
 * UserProfileManager before the flags are updated and requestSccess is called. On failure the
 * parsed error is posted, both flags go false and requestFail is called.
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

/**
 * 离开联盟Action
 */
public class LeaveElveDor extends A6Action 
{
	/**
	 * Shared by all requests of this class; each call to doLeaveElveDor replaces it.
	 */
	private static NewRequestListener mListener = null; // 通用接口返回结果;

	/**
	 * 离开联盟Action构造方法
	 * 
	 * @param props
	 * 
	 */
	private LeaveElveDor(AsObject props)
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
				String msg = getClass().getName() + "成功";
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
				// The raw server message is parsed with the anonymous listener's class name and
				// the returned text is shown to the player.
				UI.postMsg(ErrorCodeParse.parse(action.getMessage(), getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestFail();
			}
		};
	}

	/**
	 * 
	 * 离开联盟的接口
	 * 
	 * @param allianceUid
	 * 
	 */
	public static boolean doLeaveElveDor(String allianceUid, NewRequestListener listener)
	{
		// Both flags are set before the listener is stored and the request sent, so the UI sees
		// the action as running and not yet successful.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = listener;
		String prompt = "doRequestAllianceInfoAction  allianceUid = " + allianceUid;

		AsObject props = new AsObject();
		// The server key is "alliaUid", the same key ApplyElveDor uses.
		props.setProperty("alliaUid", allianceUid);
		LeaveElveDor action = new LeaveElveDor(props);
		action.executeOnThreadSync("请稍后...");
		return false;
	}
}
