/*
 * Sends the player's chosen name and gender to the server and records the result in
 * UI.isActionSucess and UI.isDoingAction. doPlayerRenameAction builds the parameters, queues
 * execute on the UI thread, then calls UI.doAction with a description and returns what that call
 * gives. On success the reply is applied through UserProfileManager; both paths clear
 * isDoingAction.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class PlayerRenameAction extends A6Action {

	public PlayerRenameAction(AsObject params) {
		super(params, null, null);

		this._onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				
				//success
				UserProfileManager.getInstance().handleActionResult(paramAsObject);
				
				String  log=this.getClass().getName()+"成功";
				
				UI.isActionSucess=true;
				UI.isDoingAction=false;
			}
			public void postPerformEvent(DorraNoEvent paramAsObject){}
			public void prePerformEvent(DorraNoEvent paramAsObject){}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				//fail
				ActionEvent ae = (ActionEvent) paramAsObject;
				String log=this.getClass().getName()+"失败";
				log=this.getClass().getName()+" 失败原因: "+ae.getMessage() ;

				UI.isActionSucess=false;
				UI.isDoingAction=false;
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	
	
	
	public static boolean doPlayerRenameAction(String unick,Boolean ugender) {
		// String form of the same values, used only for the log text and the description passed to
		// UI.doAction; the request itself sends the AsObject built below.
		String params = "{name:"+ unick+ ",gender:"+ ugender+ ",country:1,icon:u6_touxiang9.png}";
		AsObject param = new AsObject();
		param.setProperty("name", unick);
		param.setProperty("gender", ugender);
		// Country and icon are fixed values sent with every rename.
		param.setProperty("country", 1);
		param.setProperty("icon", "u6_touxiang9.png");
		
		
String  log= "doPlayerRenameAction "+ params;
		
		final PlayerRenameAction playerRenameAction=new PlayerRenameAction(param);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				playerRenameAction.execute();
			}
		});
		String info= "正在 PlayerRenameAction operation= "+ params;
		// Called after execute has been queued; its return value becomes this method's result.
		boolean state= UI.doAction( info);	
		return state;
	}
}
