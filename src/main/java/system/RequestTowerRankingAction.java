/*
 * Requests tower ranking data with an empty parameter object through executeOnThreadSync and
 * applies the reply to the user profile. Success sets UI.isActionSucess to true and failure sets
 * it to false; both clear UI.isDoingAction, so the result flag is settled once the busy flag
 * drops.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RequestTowerRankingAction extends A6Action {

	public RequestTowerRankingAction(AsObject params) {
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
	
	public static boolean doRequestTowerRankingAction() {
		AsObject params = new AsObject();
		
		String  log= " RequestTowerRankingAction "+ params.toJSONString();
	
		
		final RequestTowerRankingAction towerRankinAction=new RequestTowerRankingAction(params);
		// The wait message is passed to executeOnThreadSync along with the request.
		towerRankinAction.executeOnThreadSync("请求中,请稍后...");
		// Always returns false; the outcome is only in the UI flags.
		return false;
	}
}
