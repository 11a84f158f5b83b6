/*
 * Fetches a player's info view string and sends it to one of two screens. doInfoViewAction stores
 * the caller's type in a static field, then runs the request synchronously. Type 0 fills and shows
 * the player card and updates the UI action flags. Any other type fills and refreshes the battle
 * tower entry screen. The view string holds "@"-separated fields, split before being passed on.
 */
package socialAction;

import UIEditor.battleTower.UIBattleTowerEnter;
import UIEditor.friend.UIPlayerCard;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class InfoViewAction extends A6Action {
	 /**
	  * Shared by all instances and read when the response arrives; a second call before the first
	  * response changes where the first result goes.
	  */
	 private static int type = -1;
	 public InfoViewAction (AsObject params) 
	 {
	        // 传入参数和成功失败的回调函数
		 	super(params,null,null);
	        
	        _onSuccess = new IEventListener() {

				@Override
				public final void prePerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void postPerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void performEvent(DorraNoEvent event) {
					//成功回调函数，完成必须做的操作，如更新数量，属性，维护整理数据
					UserProfileManager.getInstance().handleActionResult(event);
					AsObject data = ((AsObject) ((ActionEvent) event).getData());
					// The split uses an escaped regex "\\@", so "a@b@c" yields three fields. A
					// missing "view" property would make rawInfo null and the split throw.
					String rawInfo = (String) data.getProperty("view");
					String rawMsg = "rawInfo: " + rawInfo;
					
					if (type == 0) {
						UI.playerInfoArr = rawInfo.split("\\@");
						String msg = getClass().getName() + "成功";
						UIPlayerCard.getInstance().setPlayerInfos(rawInfo.split("\\@"));
						UIPlayerCard.getInstance().show();
						UI.isActionSucess = true;
						UI.isDoingAction = false;
					} else {
						// This branch leaves UI.isActionSucess and UI.isDoingAction untouched;
						// only the type 0 branch resets them.
						UIBattleTowerEnter.getInstance().setPlayerInfo(rawInfo.split("\\@"));
						UIBattleTowerEnter.getInstance().updata();
					}				
				}
			};
			_onFail = new IEventListener() {

				@Override
				public final void prePerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void postPerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void performEvent(DorraNoEvent event) {
					ActionEvent ae = ((ActionEvent)event);					
					//失败回调函数
					String msg = getClass().getName() + "失败";
					String reason = getClass().getName() + " 失败原因: " + ae.getMessage();
					UI.postErrorMsg(ae.getMessage());
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
			};
	 }
	 
	 /**
	  * Returns true in every case, whether or not the request succeeds.
	  */
	 public static boolean doInfoViewAction(String infoId, int type){
		 InfoViewAction.type = type;
		 AsObject addParams = new AsObject();
		 addParams.setProperty("infoId", infoId);
		 A6Action addA6Action = new InfoViewAction(addParams);
		 addA6Action.executeOnThreadSync("网络请求中,请稍等...");
		 return true;
	 }
}
