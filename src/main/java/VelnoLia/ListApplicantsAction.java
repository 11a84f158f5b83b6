/*
 * Requests the list of players applying to join the alliance, with no request parameters.
 * doListApplicantsAction raises UI.isDoingAction, clears UI.isActionSucess, keeps the listener in
 * a static field and runs the action. The success handler empties UI.cardApplications, passes the
 * event to UserProfileManager, then updates the flags and calls requestSccess. The failure handler
 * posts the parsed error and calls requestFail.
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
 * 入盟申请列表Action
 */
public class ListApplicantsAction extends A6Action 
{
	private static NewRequestListener mListener = null; // 通用接口返回结果;

	/**
	 * 入盟申请列表Action构造方法
	 * 
	 * @param props
	 * 
	 */
	private ListApplicantsAction(AsObject props)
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
				// Cleared before the result is handled, so applicants from an earlier request do
				// not stay in the list.
				UI.cardApplications.clear();
				UserProfileManager.instance.handleActionResult(e);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if(mListener != null)
					mListener.requestSccess();
			}
		};

		_onFail = new IEventListener()
		{
			@Override
			public void postPerformEvent(DorraNoEvent xingcloudevert)
			{
			}

			@Override
			public void prePerformEvent(DorraNoEvent xingcloudevert)
			{
			}

			@Override
			public void performEvent(DorraNoEvent event)
			{
				ActionEvent action = (ActionEvent) event;
				String failMsg = "RequestAllianceInfoAction  fail reason: " + action.getMessage();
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
	 * 请求入盟申请列表
	 * 
	 * @param listener
	 * 
	 */
	public static boolean doListApplicantsAction(NewRequestListener listener)
	{
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = listener;
		
		// The props object stays empty because this request carries no parameters.
		AsObject props = new AsObject();
		ListApplicantsAction action = new ListApplicantsAction(props);
		action.executeOnThreadSync("请稍后...");
		// Always false; the listener and the UI flags carry the result.
		return false;
	}
}
