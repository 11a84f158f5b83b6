/*
 * Sends a follow-up login data request and applies the reply to the user profile through
 * UserProfileManager. doLoginAfterDataAction raises the static isWaiting flag, then queues execute
 * on the UI thread, and either listener lowers it once the reply arrives, so reading isWaiting
 * tells whether the request is still pending. On success the scene's hasLoadOtherItems flag is
 * dropped while the result is applied, raised again afterwards, and the scene's NPCs are reset.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class LoginAfterDataAction extends A6Action {
	/**
	 * Static and shared by every instance; true from the call of doLoginAfterDataAction until
	 * either listener runs.
	 */
	public static boolean isWaiting = false;

	public LoginAfterDataAction(AsObject params) {
		super(params, null, null);
		
		this._onSuccess =  new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject){
				// Cleared first so hasLoadOtherItems only reads true after handleActionResult has
				// returned.
				if(World.myScene!=null) World.myScene.hasLoadOtherItems=false;
 
				//success
				UserProfileManager.getInstance().handleActionResult(paramAsObject);
				
				String  log=this.getClass().getName()+"成功";
				
				if(World.myScene!=null) World.myScene.hasLoadOtherItems=true;
				isWaiting= false;
				
				// The flag was just set to true, so this branch runs whenever myScene is not null.
				if(World.myScene!=null&&World.myScene.hasLoadOtherItems) {
					World.myScene.resetNPC274();
				}		
			}
			
			public void postPerformEvent(DorraNoEvent paramAsObject){}
			
			public void prePerformEvent(DorraNoEvent paramAsObject){}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				World.myScene.hasLoadOtherItems=false;
				//fail
				ActionEvent ae = (ActionEvent) paramAsObject;
				String log=this.getClass().getName()+"失败";
				log=this.getClass().getName()+" 失败原因: "+ae.getMessage() ;

				isWaiting= false;
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	public static boolean doLoginAfterDataAction() {
		// Set before execute is queued, so a check made right after this call already sees the
		// wait.
		isWaiting= true;
		final LoginAfterDataAction loginAfterDataAction=new LoginAfterDataAction(null);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				loginAfterDataAction.execute();
			}
		});
		// Always returns true; the real outcome arrives later through the listeners.
		return true;
	}
}
