/*
 * Sends an add-friend request for one target uid and reacts to the server's answer. The
 * constructor hands null callbacks to A6Action and then installs its own success and failure
 * listeners in _onSuccess and _onFail. Success applies the result through UserProfileManager,
 * reloads the friend list, updates the player card button and posts a confirmation. Failure shows
 * the server message and reloads the current friends collection. Both paths set UI.isActionSucess
 * and clear UI.isDoingAction.
 */
package socialAction;

import UIEditor.friend.UIPlayerCard;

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

import ui.friends.UI_Friends;

public class AddFriendAction extends A6Action {

	 public AddFriendAction (AsObject params) 
	    {
	        // 传入参数和成功失败的回调函数
	        super(params,null,null);
	        
	        // Assigned after the super call, which received null for both callbacks, so these
	        // listeners take their place.
	        _onSuccess = new IEventListener() {

				@Override
				public final void prePerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void postPerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void performEvent(DorraNoEvent event) {
					UserProfileManager.getInstance().handleActionResult(event);
					//成功回调函数，完成必须做的操作，如更新数量，属性，维护整理数据
					String msg = getClass().getName() + "成功";
					UI.isActionSucess = true;
					UI.isDoingAction = false;
					UI_Friends.reLoadFriends();
					UIPlayerCard.getInstance().updateFriendBut(1);
					UI.postMsg("添加好友成功", 4);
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
					// The cast assumes failure events are ActionEvent instances; another type
					// would throw before UI.isDoingAction is cleared.
					ActionEvent ae = ((ActionEvent)event);
					UI.postErrorMsg(ae.getMessage());
					//失败回调函数
					String msg = getClass().getName() + "失败";
					String reason = getClass().getName() + " 失败原因: " + ae.getMessage();
					// Wraps the user's current friends collection in a one-element array so the
					// loader reloads it even though the add failed.
					ItemsCollection[] friends = new ItemsCollection[]{World.getWorld().userProfile.getFriends()};
					UIItemCollectionLoaderArr itemsCollectionLoaderArr= new UIItemCollectionLoaderArr(friends);
					itemsCollectionLoaderArr.load();
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
			};
			
	    }
	 
	 /**
	  * Runs the request synchronously with a waiting message and returns false in every case, so
	  * the return value says nothing about success.
	  */
	 public static boolean doAddFriendAction(String targetUid){
		AsObject addParams = new AsObject();
		addParams.setProperty("targetUid", targetUid);
		A6Action addA6Action = new AddFriendAction(addParams);
		addA6Action.executeOnThreadSync("网络请求中，请稍后...");
		return false;
	 }
	 
}
