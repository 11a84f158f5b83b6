/*
 * Asks the server for messages and applies the reply to the user profile. doRequestMessageAction
 * sets Chat.isCheckingSingle before queuing execute on the UI thread, and both listeners clear it,
 * so the flag marks a request in flight. A failure also shows the server's message through
 * UI.postErrorMsg.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RequestMessageAction extends A6Action {

	public RequestMessageAction(AsObject params) {
		super(params, null, null);

		this._onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				
				
				UserProfileManager.getInstance().handleActionResult(paramAsObject);

				String  log=this.getClass().getName()+"成功";
						
				Chat.isCheckingSingle= false;
			}
			
			public void postPerformEvent(DorraNoEvent paramAsObject){}
			public void prePerformEvent(DorraNoEvent paramAsObject){}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				//fail
				ActionEvent ae = (ActionEvent) paramAsObject;
				// The failure text is posted before the flag is cleared.
				UI.postErrorMsg(ae.getMessage());
				
				String log=this.getClass().getName()+"失败";
				log=this.getClass().getName()+" 失败原因: "+ae.getMessage() ;

				Chat.isCheckingSingle= false;
				 
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	public static boolean doRequestMessageAction() {
		
		Chat.isCheckingSingle= true; //在查询确认
		
		// The request carries no properties.
		AsObject params = new AsObject();
		
		final RequestMessageAction requestMessageAction=new RequestMessageAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				requestMessageAction.execute();
			}
		});
		// Always returns false; completion is signalled by Chat.isCheckingSingle going false.
		return false;
	}
}
