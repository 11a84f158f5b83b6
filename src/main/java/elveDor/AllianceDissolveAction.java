/*
 * Sends a dissolve request with an empty AsObject and a waiting prompt, then reports the result
 * through the isActionSucess and isDoingAction flags. On success the event goes to
 * UserProfileManager.handleActionResult first. On failure, a null server message leads to a
 * generic network notice through UI.postMsg.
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
 *   解散联盟
 */
public class AllianceDissolveAction extends A6Action{

	public  AllianceDissolveAction(AsObject paramData) {
		super(paramData, null , null);
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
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
				
				String errorMsg = actionEvent.getMessage();
				String msg = this.getClass().getName()+"失败";
				String m2 = this.getClass().getName() + " 失败原因: " + errorMsg;

				
				// Only a null message counts as a network problem here; any other failure text is
				// not shown.
				if (errorMsg == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * Takes no arguments: the request body is an empty AsObject, so the request itself names no
	 * alliance.
	 */
	public static boolean doAllianceDissolveAction() {
		AsObject asobj = new AsObject();
		
		new AllianceDissolveAction(asobj).executeOnThreadSync("解散军团请稍后...");
		return false;
	}
	
}
