/*
 * Requests the player's login data, applies it through UserProfileManager, and reports the outcome
 * in World.isLoadPlayerItemsSucess and World.isLoadPlayerItems. doLoginDataAction queues execute
 * on the UI thread and returns at once, and the listeners run later. Both paths clear
 * isLoadPlayerItems, while the success flag separates a good load from a failed one, so the first
 * flag shows when loading has ended and the second shows how it went.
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

public class LoginDataAction extends A6Action {

	public LoginDataAction(AsObject params) {
		super(params, null, null);

		this._onSuccess =  new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {

// Start time for timing handleActionResult; the subtraction below turns it into elapsed
// milliseconds.
long tstart = System.currentTimeMillis();  
				
				//success
				UserProfileManager.getInstance().handleActionResult(paramAsObject);
				
tstart=System.currentTimeMillis() - tstart; 
String log="login date 反射耗时=="+tstart; 
				
				log=this.getClass().getName()+"成功";
	
				
				// The outcome flag is set before the busy flag drops, so once isLoadPlayerItems is
				// false the outcome is already in place.
				World.isLoadPlayerItemsSucess= true;
				World.isLoadPlayerItems= false; 

				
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

				 
				
				// Same order as on success: outcome first, then the busy flag.
				World.isLoadPlayerItemsSucess= false;
				World.isLoadPlayerItems= false; 

				
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	/**
	 * Always returns true; the load result is only known once a listener has run.
	 */
	public static boolean doLoginDataAction() {
		final LoginDataAction loginDataAction=new LoginDataAction(null);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				loginDataAction.execute();
			}
		});
		return true;
	}
}
