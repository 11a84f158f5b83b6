/*
 * Asks the server to refresh data for a set of friends. Both entry points build their params
 * through getOperation. It drops null uids, joins the rest with "@" into "friendId" and adds
 * "isplatform". If no uid remains, no request is sent. doRefreshFriendAction runs the request
 * synchronously with a waiting message; doRefreshFriendActionUnSync runs it through
 * executeOnThread. Success applies the result through UserProfileManager, and both listeners set
 * UI.isActionSucess and clear UI.isDoingAction.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.ArrayList;
import java.util.List;

public class RefreshFriendAction extends A6Action {

	 /**
	  * Private, so requests are built only through the static helpers below.
	  */
	 private RefreshFriendAction (AsObject params) 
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
					UserProfileManager.getInstance().handleActionResult(event);
					//成功回调函数，完成必须做的操作，如更新数量，属性，维护整理数据
					String msg = getClass().getName() + "成功";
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
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
			};
			
	    }
	 
	 /**
	  * Returns false in both branches, so callers cannot tell from the result whether a request
	  * was sent.
	  */
	 public static boolean doRefreshFriendAction(String[] friendUids, boolean isplatform){
		AsObject addParams = new AsObject();

		String operaion = getOperation(friendUids, isplatform, addParams);
		if (operaion != null) {
			String msg = "doRefreshFriendAction " + operaion;
			A6Action addA6Action = new RefreshFriendAction(addParams);
			 addA6Action.executeOnThreadSync("请稍后...");
			return false;
		} else {
			return false;
		}

	 }

	 /**
	  * Returns true only when a request was started, and false when getOperation finds no usable
	  * uid.
	  */
	 public static boolean doRefreshFriendActionUnSync(String[] friendUids, boolean isplatform){

			AsObject addParams = new AsObject();

			String operaion = getOperation(friendUids, isplatform, addParams);

			if (operaion == null) {
				return false;
			} else {
				String msg = "doRefreshFriendAction " + operaion;

				A6Action addA6Action = new RefreshFriendAction(addParams);
				// Uses executeOnThread with no waiting text, unlike the synchronous variant above.
				addA6Action.executeOnThread();
				return true;
			}

		}

	 /**
	  * Returns the joined uid string, or null when the array is null, empty or holds only nulls.
	  * The params are written only in the non-null case. For example, ["a", null, "b"] gives
	  * "a@b".
	  */
	 private static String getOperation(String[] friendUids, boolean isplatform, AsObject addParams) {
		String operaion = null;
		if (friendUids != null && friendUids.length > 0) {
			List<String> newFriendUids = new ArrayList<String>();
			for (String uid:friendUids) {
				if (uid != null) {
					newFriendUids.add(uid);
				}
			}
			if (newFriendUids.size() > 0) {
				// Starts from an empty string so the first uid has no leading separator.
				operaion = "";
				for (int i = 0; i < newFriendUids.size(); i++) {
					operaion += newFriendUids.get(i);
					// Adds "@" between entries but not after the last one, so a single uid "a"
					// stays "a".
					if (i != newFriendUids.size() - 1) {
						operaion += "@";
					}
				}
				addParams.setProperty("friendId", operaion);
				addParams.setProperty("isplatform", isplatform);
			}
		}
		return operaion;
	}
	}
