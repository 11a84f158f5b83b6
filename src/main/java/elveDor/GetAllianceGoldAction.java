/*
 * Requests num gold and reports the result through the isActionSucess and isDoingAction flags. The
 * request runs with a waiting prompt. On success the event goes to
 * UserProfileManager.handleActionResult first and then the flags are written; on failure only the
 * flags are reset.
 */
package elveDor;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 *  拿钱 
 */
public class GetAllianceGoldAction extends A6Action {
	
	public GetAllianceGoldAction(AsObject paramData) {
		super(paramData, null, null);
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				// Any profile change carried by the reply is applied through handleActionResult
				// before the success flag is raised.
				UserProfileManager.getInstance().handleActionResult(xingEvent);
				
				String msg = this.getClass().getName()+"成功";					
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		//失败处理操作
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				
				String msg = this.getClass().getName()+"失败";				
				String m2 = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				// Failure does not touch the profile; callers learn the outcome only from
				// isActionSucess once isDoingAction is false.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param num - 需要领取的金币数量
	 */
	public static boolean doGetAllianceGoldAction(int num) {
		AsObject asobj = new AsObject();
		// num is the only property sent, and its range is not checked here, so zero or negative
		// values reach the server as they are.
		asobj.setProperty("num", num);
		
		String msg = " GetAllianceGoldAction " + asobj.toJSONString();		
		
		new GetAllianceGoldAction(asobj).executeOnThreadSync("请稍后...");
		return false;
	}

}
