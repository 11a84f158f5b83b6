/*
 * Creates an alliance with a given name and reports the result through UI flags and a listener.
 * doCreateElveDor stores the listener in a static field, sends the name under "alliaName" and runs
 * the action with a creation prompt. The success handler hands the result to UserProfileManager
 * before setting UI.isActionSucess and clearing UI.isDoingAction. Result processing is therefore
 * finished by the time requestSccess runs. The failure handler posts the parsed error and calls
 * requestFail.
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
 * 创建联盟Action
 */
public class CreateElveDor extends A6Action
{

	private static NewRequestListener mListener = null; // 通用接口返回结果;
	
	/**
	 * 
	 * 创建联盟Action构造方法
	 * 
	 * @param props
	 * 
	 */
	public CreateElveDor(AsObject props)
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
				// The listener is optional; when it is null, only the UI flags report the outcome.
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
				// The server message goes through ErrorCodeParse before display, and both flags
				// are then set false so no action counts as running.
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
	 * 用于创建联盟的接口
	 * 
	 * @param allianName
	 *            联盟名称
	 * @param listener
	 *            结果回调
	 * @return
	 * 
	 */
	public static boolean doCreateElveDor(String allianName, NewRequestListener listener)
	{
		AsObject props = new AsObject();
		mListener = listener;
		props.setProperty("alliaName", allianName);

		String prompt = "doCreateElveDor " + props;

		CreateElveDor action = new CreateElveDor(props);
		action.executeOnThreadSync("创建联盟，请稍后...");
		// False on every path, whatever the server answers.
		return false;
	}
}
