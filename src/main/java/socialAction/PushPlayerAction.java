/*
 * Requests recommended players with empty params and feeds them to the friend search screen. The
 * success listener reads a list of strings under "search" and splits each entry on "@". Each
 * entry's fields are passed to setSearchResult once, then upDateSearchResult is called once to
 * redraw. Both listeners set UI.isActionSucess and clear UI.isDoingAction.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.ArrayList;

import ui.friends.UI_FriendSearch;

public class PushPlayerAction extends A6Action {
	 public PushPlayerAction (AsObject params)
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
					AsObject data = (AsObject) ((ActionEvent)event).getData();
					// Unchecked cast to a list of strings. When "search" is absent the screen is
					// not updated, but the flags below are still set.
					ArrayList<String> result = (ArrayList<String>)data.getProperty("search");
					if (result != null) {
						for (int i = 0; i < result.size(); i++) {
							String[] subStr = result.get(i).split("@");
							if (subStr != null) {
								UI_FriendSearch.sharedUI_FriendSearch().setSearchResult(subStr);
							}
						}
						// Called once after all entries are added rather than once per entry.
						UI_FriendSearch.sharedUI_FriendSearch().upDateSearchResult();
					}
					UI.isActionSucess = true;
					UI.isDoingAction = false;
					UI.isActionSucess = true;
					UI.isDoingAction = false;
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
					// The failure path shows no message; it only resets the action flags.
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
			};
	 }
	 
	 /**
	  * Runs the request synchronously with a waiting message and returns true in every case.
	  */
	 public static boolean doPushPlayerAction(){
		 AsObject addParams = new AsObject();
		 A6Action addA6Action = new PushPlayerAction(addParams);
		 addA6Action.executeOnThreadSync("推荐玩家查询中,请稍后...");
		 return true;
	 }
}
