/*
 * Builds and runs an action that submits new declaration text, and reports its outcome through the
 * shared UI flags. doUpdateDeclarationAction marks an action as running, encodes the content under
 * the key "content", and runs the action synchronously behind a waiting panel. The success
 * listener hands the event to UserProfileManager, and the fail listener posts a parsed error
 * message; both then clear UI.isDoingAction.
 */
package VelnoLia;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 修改公告
 */
public class UpdateDeclarationAction extends A6Action {
	public UpdateDeclarationAction(AsObject data) {
		// No listeners go to the superclass here; the inherited _onSuccess and _onFail fields are
		// assigned just below instead.
		super(data, null, null);
		_onSuccess = new IEventListener() {
			@Override
			public final void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String str = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			@Override
			public final void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				String str = getClass().getName() + "失败";
				str = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				UI.postMsg(ErrorCodeParse.parse(actionEvent.getMessage(), getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doUpdateDeclarationAction(String content) {
		// Both listeners reset isDoingAction to false, so it stays true only while a reply is
		// pending.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		String accepterd = StringUtils.incodeUtf8String(content);
		AsObject data = new AsObject();
		data.setProperty("content", accepterd);
		A6Action action = new UpdateDeclarationAction(data);

		String str = "doAllianceApplyAction allianceUid: " + accepterd;

		action.executeOnThreadSync("请稍后...");
		// Always returns false; callers learn the result from UI.isActionSucess, which the
		// listeners set.
		return false;
	}

}
