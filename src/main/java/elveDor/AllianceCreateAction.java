/*
 * Asks the server to create an alliance from an icon number, a country and a name, showing a
 * waiting prompt through executeOnThreadSync. The success listener hands the event to
 * UserProfileManager.handleActionResult and then marks success; the failure listener only marks
 * failure. Unlike the apply action, doAllianceCreateAction does not raise isDoingAction itself
 * before starting.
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
 *   创建联盟
 */
public class AllianceCreateAction extends A6Action{
		
	public  AllianceCreateAction(AsObject paramData) {
		super(paramData, null, null);
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				
				// Runs before either flag is written, so within this listener the profile is
				// updated before success is reported.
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
				
				String errorMsg = actionEvent.getMessage();
				String m2 = this.getClass().getName() + " 失败原因: " + errorMsg;
				
				// No notice is posted on this path, even when getMessage returns null, unlike the
				// apply and dissolve actions.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param icon - 联盟头像
	 * @param country - 归属地国家
	 * @param name - 联盟名称
	 */
	public static boolean doAllianceCreateAction(int icon,String country,String name) {
		AsObject asobj = new AsObject();
		asobj.setProperty("icon", icon);
		asobj.setProperty("country", country);
		asobj.setProperty("name", name);
		String msg = "doAllianceCreateAction " + asobj;		
		
		new AllianceCreateAction(asobj).executeOnThreadSync("创建军团，请稍后...");
		return false;
	}
	
}
