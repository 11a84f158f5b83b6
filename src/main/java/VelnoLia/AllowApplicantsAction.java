/*
 * Sends a request that approves one alliance join application and reports the outcome through
 * shared UI flags and a caller-supplied listener. doAllowApplicantsAction marks an action as
 * running, keeps the listener in a static field, puts the applicant uid under "appUids" and runs
 * the action. The success handler passes the event to UserProfileManager, then updates the flags
 * and calls requestSccess. The failure handler posts the parsed error, sets both flags false and
 * calls requestFail.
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

public class AllowApplicantsAction extends A6Action 
{
	/**
	 * Static, so it holds only the listener of the latest call: if a second call comes before the
	 * first result, both results reach the second listener.
	 */
	private static NewRequestListener mListener = null; // 通用接口返回结果;

	private AllowApplicantsAction(AsObject props)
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
				String msg = this.getClass().getName() + "成功";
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
				String failMsg = this.getClass().getName() + "失败";
				String failReason = this.getClass().getName() + " 失败原因: " + action.getMessage();
				UI.postMsg(ErrorCodeParse.parse(action.getMessage(), this.getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestFail();
			}
		};
	}

	//批准入盟申请
	public static boolean doAllowApplicantsAction(String appUid, NewRequestListener listener) 
	{
		// Raised before the request so UI code sees an action in progress until one of the two
		// handlers clears it.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = listener;
		
		String prompt = "doRequestAllianceInfoAction  allianceUid = " + appUid;
		
		AsObject props = new AsObject();
		props.setProperty("appUids", appUid);
		AllowApplicantsAction action = new AllowApplicantsAction(props);
		action.executeOnThreadSync("请稍后...");
		// Returns false in every case; the real outcome arrives only through the UI flags and the
		// listener.
		return false;
	}
}
