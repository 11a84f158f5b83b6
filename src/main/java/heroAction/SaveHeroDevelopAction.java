/*
 * Saves a hero's redistributed attribute points on the server by hero uid and applies the result
 * locally. Each call writes a static needRefresh switch before the request is sent. The success
 * listener reads that switch to decide whether to reload the hero development page. The failure
 * listener turns the server message into display text through ErrorCodeParse before posting it.
 */
package heroAction;

import UIEditor.uihero.UIHeroDevelop;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class SaveHeroDevelopAction extends A6Action {
	
	/**
	 * 是否请求完武将数据后重新加载页面
	 */
	private static boolean needRefresh = true;

	public SaveHeroDevelopAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				//更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				//处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if(needRefresh){
					UIHeroDevelop.getInstance().refreshSavedHeroProperties();
				}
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
				String message = actionEvent.getMessage();
				String friendlyMessage = ErrorCodeParse.parse(message,
						SaveHeroDevelopAction.this.getClass().getName());
				UI.postMsg(friendlyMessage);
				
				//处理UI
				UI.isActionSucess = false;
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
	 * UI调用保存洗点数据Action
	 * @param heroUid 武将Uid
	 */
	public static boolean doSaveHeroDevelopAction(String heroUid){
		// Default form: the page is refreshed after a successful save.
		return doSaveHeroDevelopAction(heroUid, true);
	}
	

	/**
	 * UI调用保存洗点数据Action
	 * @param heroUid 武将Uid
	 * @param isNeedRefresh 成功后是否刷新页面
	 */
	public static boolean doSaveHeroDevelopAction(String heroUid, boolean isNeedRefresh){
		AsObject param = new AsObject();
		param.setProperty("heroUid", heroUid);
		
		// Written before the request is sent so the success listener sees this call's choice.
		SaveHeroDevelopAction.needRefresh = isNeedRefresh;
		
		new SaveHeroDevelopAction(param).executeOnThreadSync("请稍后...");
		return false;
	}

}
