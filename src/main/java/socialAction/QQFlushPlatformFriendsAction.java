/*
 * Refreshes the platform friend list and records whether a refresh is in progress in the static
 * loadingQQFriend flag. doQQFlushPlatformFriendsAction posts the request to the UI thread and then
 * sets the flag. Success applies the result, sets World.myScene.hasLoadQQFriend and clears the
 * flag; failure only clears it. isLoadingQQFriend exposes the flag for polling.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class QQFlushPlatformFriendsAction extends A6Action {
	
	/**
	 * Shared by all instances. It does not block new calls, so each call starts its own request.
	 */
	private static boolean loadingQQFriend = false;

	private QQFlushPlatformFriendsAction (AsObject params) 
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
					// Marks the scene as having loaded platform friends; only the success path
					// sets this.
					World.myScene.hasLoadQQFriend = true;
					loadingQQFriend = false;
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
					loadingQQFriend = false;
				}
			};
	 }

	/**
	 * No-argument overload that sends isNeedSQQLevel as false.
	 */
	public static void doQQFlushPlatformFriendsAction(){
		doQQFlushPlatformFriendsAction(false);
	}
	
	public static void doQQFlushPlatformFriendsAction(final boolean isNeedSQQLevel){

		AsObject addParams = new AsObject();
		addParams.setProperty("isNeedSQQLevel", isNeedSQQLevel);
		final A6Action addA6Action = new QQFlushPlatformFriendsAction(addParams);
		//请求网络，主线程
		GameActivity.instance.runOnUiThread(new Runnable()
		{
			public void run()
			{	
				addA6Action.execute();
			};
		});
		// Set after the Runnable is posted. When the caller is already on the UI thread,
		// runOnUiThread runs execute at once, before this line.
		loadingQQFriend = true;
	}
	
	public static boolean isLoadingQQFriend(){
		return loadingQQFriend;
	}
}
