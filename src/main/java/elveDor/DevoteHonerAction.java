/*
 * Donates num of the item itemUid, sending both values with a waiting prompt through
 * executeOnThreadSync. Success passes the server event to UserProfileManager.handleActionResult
 * before marking success. Failure only resets the isActionSucess and isDoingAction flags and does
 * not notify the user.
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
 *  捐赠军团荣誉
 */
public class DevoteHonerAction extends A6Action{

	public  DevoteHonerAction(AsObject paramData) {
		super(paramData, null, null);
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				// The profile change from the reply is applied before the flags are written, so it
				// comes first in this listener.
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
				
				// No notice is posted on failure, even for a null message; callers see only
				// isActionSucess staying false.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param itemUid - 物品UID
	 * @param num - 捐赠物品数量
	 */
	public static boolean doDevoteHonerAction(String itemUid, int num) {
		AsObject asobj = new AsObject();
		asobj.setProperty("itemUid", itemUid);
		// num is sent as given; no check for zero or negative counts is made here.
		asobj.setProperty("num", num);
		
		String msg = "doAllianceCreateAction " + asobj;		
		
		new DevoteHonerAction(asobj).executeOnThreadSync("请稍后...");
		return false;
	}
	
}
