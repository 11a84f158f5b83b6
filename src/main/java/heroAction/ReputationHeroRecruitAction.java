/*
 * Sends a request to recruit one tavern hero, given by heroId, with the tavern box id sent under
 * the "name" key. On success it merges the server result into the local profile. There is no
 * pending-request check here, so each call sends a new request, and both listeners set the shared
 * UI flags unconditionally.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class ReputationHeroRecruitAction extends A6Action{
	
	public ReputationHeroRecruitAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				//更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				//处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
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
				
				String msg = ReputationHeroRecruitAction.this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				//处理UI
				UI.isActionSucess = false;
				// Failure only clears the shared flags; no message is posted and no data is
				// reloaded here.
				UI.isDoingAction = false;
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
	 * UI调用招募酒馆武将Action
	 * @param heroId 酒馆武将的 heroId
	 * @param reputationHeroBoxId 作为 name 参数提交
	 */
	public static boolean doReputationHeroRecruitAction(String heroId, String reputationHeroBoxId){
		AsObject param = new AsObject();
		param.setProperty("heroId", heroId);
		param.setProperty("name", reputationHeroBoxId);
		// Always uses the variant with a wait text; the return value is false whatever the
		// outcome.
		new ReputationHeroRecruitAction(param).executeOnThreadSync("正在刷新武将...");
		
		return false;
	}
}
