/*
 * Requests fresh platform user info for one platform uid, along with an isNeedSQQLevel flag. The
 * one-argument overload sends that flag as false. The request is posted to the UI thread through
 * GameActivity.instance and started with execute, so the caller returns at once. Success hands the
 * result to UserProfileManager.handleActionResult. Failure only builds a message string and does
 * not touch the UI flags.
 */
package socialAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class QQFlushPlatformUserInfoAction extends A6Action {

	private QQFlushPlatformUserInfoAction (AsObject params) 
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
	 * Delegates with isNeedSQQLevel false.
	 */
	public static void doQQFlushPlatformUserInfoAction(final String platformUid){
		doQQFlushPlatformUserInfoAction(platformUid, false);
	}
	
	public static void doQQFlushPlatformUserInfoAction(final String platformUid, final boolean isNeedSQQLevel){

		AsObject addParams = new AsObject();
		addParams.setProperty("platformUid", platformUid);
		addParams.setProperty("isNeedSQQLevel", isNeedSQQLevel);
		// Declared final so the Runnable below can capture it; the Runnable starts the request on
		// the UI thread.
		final A6Action addA6Action = new QQFlushPlatformUserInfoAction(addParams);
		//请求网络，主线程
		GameActivity.instance.runOnUiThread(new Runnable()
		{
			public void run()
			{	
				// execute runs inside the posted Runnable, so any result arrives after this method
				// has returned.
				addA6Action.execute();
			};
		});
	}
	
	
}
