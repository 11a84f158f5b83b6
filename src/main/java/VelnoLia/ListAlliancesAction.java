/*
 * Requests one page of the alliance list. doListApplicantsAction sends the page number, keeps the
 * listener in a static field and runs the action. On success UI.cardAlliances is emptied before
 * the event goes to UserProfileManager. The player's pending applications are then read from
 * "selfAppStr" and the page count from "totalPage". After that the flags are updated and
 * requestSccess is called. On failure the parsed error is posted and requestFail is called.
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
 * 联盟列表Action
 */
public class ListAlliancesAction extends A6Action 
{
	private static NewRequestListener mListener = null; // 通用接口返回结果;

	/**
	 * 联盟列表Action构造方法
	 * 
	 * @param props
	 * 
	 */
	private ListAlliancesAction(AsObject props)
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
				// Emptied before the result is processed, so nothing from an earlier page remains
				// afterwards unless the new result adds it again.
				UI.cardAlliances.clear();
				UserProfileManager.instance.handleActionResult(e);
				AsObject result = (AsObject) ((ActionEvent) e).getData();
				// Cleared first so a result without selfAppStr drops the previous list; "a@b"
				// becomes {"a", "b"}.
				UI.selfApplyAlliancesUid = null;
				if(result != null)
				{
					if(result.getProperty("selfAppStr") != null)
						UI.selfApplyAlliancesUid = ((String)result.getProperty("selfAppStr")).split("@");
					if(result.getProperty("totalPage") != null)
					{
						// totalPage arrives as text: "3" becomes 3. Non-numeric text makes
						// Integer.valueOf throw NumberFormatException, which ends the handler
						// before the flags are updated or the listener is called.
						UI.allianceTotalPage = Integer.valueOf((String)result.getProperty("totalPage"));
					}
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
	 * 按页请求联盟列表
	 * 
	 * @param pageNum
	 * 
	 */
	public static boolean doListApplicantsAction(int pageNum, NewRequestListener listener)
	{
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = listener;
		
		AsObject props = new AsObject();
		// Sent as an int, and only the page number travels with the request.
		props.setProperty("pageNum", pageNum);
		ListAlliancesAction action = new ListAlliancesAction(props);
		action.executeOnThreadSync("请稍后...");
		return false;
	}
}
