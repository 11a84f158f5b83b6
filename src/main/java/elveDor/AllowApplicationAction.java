/*
 * Approves a join application for the player given by userUid. Like the apply action, it raises
 * isDoingAction itself and starts with executeOnThread, without a waiting prompt. The success
 * listener passes the result to UserProfileManager through its instance field; the failure
 * listener only marks failure.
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
 * 此动作用来处理联盟拥有者在同意一个用户申请的时候的动作。
 */
public class AllowApplicationAction extends A6Action{

	/**
	 * Private, so doAllowApplicationAction is the only way to build one.
	 */
	private AllowApplicationAction(AsObject paramData) {
		super(paramData, null , null);
		
		
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				// Reads the static instance field rather than calling getInstance(), so
				// UserProfileManager.instance must already be set when this listener runs.
				UserProfileManager.instance.handleActionResult(xingEvent);

				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				String msg = "AllowApplicationAction fail reason: "+ ((ActionEvent) xingEvent).getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param userUid - 要允许进入联盟的玩家
	 */
	public static boolean doAllowApplicationAction(String userUid) {

		// Both flags are reset before the request goes out, so a success left over from an earlier
		// action is not read as this one's.
		UI.isDoingAction = true;
		UI.isActionSucess = false;

		AsObject asobj = new AsObject();
		asobj.setProperty("userUid", userUid);
		
		String msg = "AllowApplicationAction: " + asobj.toJSONString();
		
		asobj.setProperty("userUid", userUid);
				
		new AllowApplicationAction(asobj).executeOnThread();
		return false;
	}
	
}
