/*
 * Donates an amount of a currency to the alliance. doDevoteHonerAction stores the listener in a
 * static field, sends the currency id and count and runs the action with a wait prompt. The
 * success handler hands the event to UserProfileManager, then sets UI.isActionSucess, clears
 * UI.isDoingAction and calls requestSccess. The failure handler shows the message parsed by
 * ErrorCodeParse, sets both flags false and calls requestFail. No UI flag is raised before
 * sending.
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
 * 联盟捐献Action
 */
public class DevoteHonerAction extends A6Action
{

	private static NewRequestListener mListener = null; // 通用接口返回结果;

	/**
	 * 
	 * 联盟捐献Action构造方法
	 * 
	 * @param props
	 * 
	 */
	public DevoteHonerAction(AsObject props)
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
				// Result handling runs first so the listener is told of success only after the
				// result has been processed.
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
	 * 用于联盟捐献的接口
	 * 
	 * @param uid
	 *            捐献的货币id
	 * @param num
	 *            捐献数量
	 * @param listener
	 *            结果回调
	 * @return
	 * 
	 */
	public static boolean doDevoteHonerAction(String uid, int num, NewRequestListener listener)
	{
		mListener = listener;
		AsObject props = new AsObject();
		// The id goes under "moneyId" and the count under "num" as an int; uid "c1" with num 100
		// sends moneyId=c1 and num=100.
		props.setProperty("moneyId", uid);
		props.setProperty("num", num);

		String prompt = "doAllianceCreateAction " + props;

		DevoteHonerAction action = new DevoteHonerAction(props);
		action.executeOnThreadSync("请稍后...");
		// Returns false regardless of the request's outcome.
		return false;
	}
}
