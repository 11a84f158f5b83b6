/*
 * Claims a login reward from the server and records the outcome in UI.isActionSucess and
 * UI.isDoingAction. doLoginPrizeAction sends an empty parameter object through executeOnThreadSync
 * with a wait message. On success the reply is applied to the user profile. On failure the
 * player's item collection is loaded again through UIItemCollectionLoaderArr, and the load result
 * is passed to UI.setReloadSuccess. Both paths clear isDoingAction last.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class LoginPrizeAction extends A6Action {

	public LoginPrizeAction(AsObject params) {
		super(params, null, null);

		this._onSuccess =  new IEventListener() {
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

				// On failure there is no reply to apply, so the player's items are loaded again
				// instead.
				World world= World.getWorld();

				//刷新数据
				short index= 0;
				// One-slot array holding only the player's items; index ends at 1.
				ItemsCollection[] itemsCollection= new ItemsCollection[1];
				itemsCollection[index++]= world.userProfile.getPlayerItems();
	
				UIItemCollectionLoaderArr uiItemCollectionLoader= new UIItemCollectionLoaderArr(itemsCollection);
				// setReloaded is called before the load runs, and the boolean result of load goes
				// to setReloadSuccess.
				UI.setReloaded();
				UI.setReloadSuccess(uiItemCollectionLoader.load());
				//刷新数据
				
				
				UI.isActionSucess=false;
				UI.isDoingAction=false;
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	public static boolean doLoginPrizeAction() {
		// The request carries no properties.
		AsObject params = new AsObject();
		
		String  log= "doLoginPrizeAction "+ "{}";
		final LoginPrizeAction loginPrizeAction=new LoginPrizeAction(params);
		loginPrizeAction.executeOnThreadSync("正在领取奖励,请稍后...");
		// Always returns false; the outcome is read from the UI flags after a listener has run.
		return false;
	}
}
