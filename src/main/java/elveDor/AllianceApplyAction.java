/*
 * Sends a request to join the alliance named by allianceUid and reports the outcome through the
 * shared isDoingAction and isActionSucess flags. doAllianceApplyAction raises the busy flag
 * itself, packs the uid into an AsObject and starts the action with executeOnThread. One of the
 * two listeners set in the constructor then writes the result and clears the busy flag. On
 * failure, the number after the last '@' in the server message is kept in the static errorCode for
 * callers to read.
 */
package elveDor;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 申请加入联盟
 */
public class AllianceApplyAction extends A6Action{
		
	/**
	 * Private, so instances come only from doAllianceApplyAction.
	 */
	private AllianceApplyAction(AsObject paramData) {
		super(paramData,null, null);
		
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				UserProfileManager.getInstance().handleActionResult(xingEvent);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		//失败处理操作
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				String errorMsg = actionEvent.getMessage();
				String msg = this.getClass().getName() + "失败，失败原因：" + errorMsg;

				if (errorMsg == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}

				// Reset on every failure, so a null, empty or non-numeric message leaves 0. For
				// "text@1003" the split gives [text, 1003], and errorCode becomes 1003.
				errorCode = 0;
				// 错误信息以 "@" 分隔，最后一段为错误码
				if (!StringUtils.isNullOrEmpty(errorMsg)) {
					String l[] = errorMsg.split("@");
					try {
						errorCode = Integer.parseInt(l[l.length - 1]);// 客户端错误码
					} catch (Exception e) {
						String e1 = this.getClass().getName() + "错误码解析错误";
					}

				}

				UI.isActionSucess = false;
				UI.isDoingAction = false;
				
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * Static and shared by all apply requests. Only a failure rewrites it, so a later success
	 * leaves the previous failure's code in place.
	 */
	public static int errorCode = 0;
	
	/**	
	 * @param allianceUid - 申请加入联盟的公会。
	 */
	public static boolean doAllianceApplyAction(String allianceUid) {
		// Both flags are set before the action starts, so either listener finds the busy flag
		// already raised when it clears it.
		UI.isDoingAction = true;
		UI.isActionSucess = false;

		AsObject asobj = new AsObject();
		asobj.setProperty("allianceUid", allianceUid);
		
		String msg = "doAllianceApplyAction allianceUid: " + allianceUid;
		
		new AllianceApplyAction(asobj).executeOnThread();
		return false;
	}
	
}
