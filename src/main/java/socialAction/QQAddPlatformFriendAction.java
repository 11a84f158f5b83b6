/*
 * Sends a platform-friend add request, passing the target under the key "uid". The request is
 * posted to the Android UI thread through GameActivity.instance.runOnUiThread, so the caller
 * returns without waiting for the result. Success passes the result to
 * UserProfileManager.handleActionResult. Failure only builds a message string and changes no UI
 * flags.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class QQAddPlatformFriendAction extends A6Action {

	/**
	 * Private constructor; requests go through the static doQQAddPlatformFriendAction.
	 */
	private QQAddPlatformFriendAction (AsObject params) 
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
					String error_msg = ae.getMessage();
					String msg = getClass().getName() + "失败，失败原因：" + error_msg;
				}
			};
			
	    }
	 
		/**
		 * Returns nothing, so callers cannot tell whether the request was sent or succeeded.
		 */
		public static void doQQAddPlatformFriendAction(String targetUid){

			AsObject addParams = new AsObject();
			addParams.setProperty("uid", targetUid);
			// Declared final so the anonymous Runnable below can capture it.
			final A6Action addA6Action = new QQAddPlatformFriendAction(addParams);
			//请求网络，主线程
			GameActivity.instance.runOnUiThread(new Runnable()
			{
				public void run()
				{	
					// Calls execute directly, with no waiting text, unlike the synchronous helpers
					// in the other actions.
					addA6Action.execute();
				};
			});
		}
	 
	
}
