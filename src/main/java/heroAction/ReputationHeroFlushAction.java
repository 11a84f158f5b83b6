/*
 * Sends a request to refresh the heroes offered in one tavern building, with gold if asked, and
 * applies the server result locally. The constructor is private, so every request goes through the
 * static entry point. That entry point sets the shared isWaiting flag before sending, and both
 * listeners clear it. A call made while a request is pending therefore sends nothing.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class ReputationHeroFlushAction extends A6Action{
	
	/**
	 * 是否正在等待
	 */
	private static boolean isWaiting = false;
	
	/**
	 * 为true时回调不处理UI状态
	 */
	private static boolean isSynchronized = false;
	
	
	/**
	 * Private so that no instance can be sent without passing the isWaiting check in
	 * doReputationHeroFlushAction.
	 */
	private ReputationHeroFlushAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				//更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				//处理UI
				if(!isSynchronized){
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
				
				ReputationHeroFlushAction.isWaiting = false;
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		_onFail = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				UI.postErrorMsg(actionEvent.getMessage());
				
				String msg = ReputationHeroFlushAction.this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				//处理UI
				if(!isSynchronized){
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
				
				// Must also be cleared on failure; otherwise every later flush call would be
				// skipped.
				ReputationHeroFlushAction.isWaiting = false;
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}
	
	
	/**
	 * UI调用刷新酒馆武将Action
	 * @param consumeGold 是否使用金币刷新
	 * @param isSync 是否同步执行（显示等待提示）
	 * @param reputationHeroBoxId 待刷新的酒馆-内部uid
	 */
	public static boolean doReputationHeroFlushAction(boolean consumeGold, boolean isSync, String reputationHeroBoxId){
		
		// While a request is pending, the call does nothing and still returns false.
		if(!isWaiting){
			isWaiting = true;
			
			AsObject param = new AsObject();
			param.setProperty("isUseItem", consumeGold); //是否使用金币刷新
			param.setProperty("buildingId", reputationHeroBoxId);

			ReputationHeroFlushAction reputationHeroFlushAction = new ReputationHeroFlushAction(param);
			
			// isSync picks the variant that takes a wait text; otherwise executeOnThread runs it
			// without one.
			if(isSync){
				reputationHeroFlushAction.executeOnThreadSync("刷新酒馆武将中...");
			}else{
				reputationHeroFlushAction.executeOnThread();
			}
		}
		
		return false;
	}


	public static boolean isWaiting() {
		return isWaiting;
	}
	
}
