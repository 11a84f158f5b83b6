/*
 * Requests NPC data, applies it to the user profile, and has the current scene reset its NPCs.
 * doRequestNormalNPCAction sets UI.isDoingAction and clears UI.isActionSucess before queuing
 * execute on the UI thread, then returns the result of UI.doAction. Success sets isActionSucess,
 * and either listener clears isDoingAction.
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
import gameEngine.World;

public class RequestNormalNPCAction extends A6Action {

	public RequestNormalNPCAction(AsObject params) {
		super(params, null, null);

		this._onSuccess = new IEventListener() {
			 public void performEvent(DorraNoEvent paramAsObject) {
				//success
	   			 UserProfileManager.instance.handleActionResult(paramAsObject);
	   				// With no scene, only the profile is updated.
	   				if(World.myScene!=null) {
	   					
	   					World.myScene.resetNPC274();
	   				}
	   				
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
				String log="RequestNormalNPCAction fail reason: "+ae.getMessage() ;

				UI.isActionSucess=false;
				UI.isDoingAction=false;
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	public static boolean doRequestNormalNPCAction() {
		// Flags are reset before execute is queued, so the listeners that set them run after this
		// reset.
		UI.isDoingAction= true;
		UI.isActionSucess=false;
		AsObject params = new AsObject();
		
		final RequestNormalNPCAction requestNormalNPCAction=new RequestNormalNPCAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				requestNormalNPCAction.execute();
			}
		});
		// Called with an empty description; its return value is passed back to the caller.
		boolean state = UI.doAction("");	
		return state;
	}
}
