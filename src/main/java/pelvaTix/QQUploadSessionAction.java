/*
 * Uploads the platform uid and session id to the server. doQQUploadSessionAction packs both into
 * the parameters, posts execute() to the UI thread of GameActivity.instance and returns true at
 * once, before any reply arrives. Success passes the event to
 * UserProfileManager.handleActionResult. Neither listener touches the UI flags.
 */
package pelvaTix;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class QQUploadSessionAction extends A6Action {

	public QQUploadSessionAction(AsObject param){
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				UserProfileManager.getInstance().handleActionResult(se);
				String successStat = getClass().getName() + "成功";
			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				String failSteps = getClass().getName() + "失败";
				String message = getClass().getName() + " 失败原因: "
						+ e.getMessage();
			}

		};
	}
	
	
	public static boolean doQQUploadSessionAction(String uid, String sid){
		
		String uploadSession = "doQQUploadSessionAction uid " + uid + " sid " + sid;
		AsObject qqAsObject = new AsObject();
		qqAsObject.setProperty("platformUid", uid);
		qqAsObject.setProperty("platformSid", sid);
		// Declared final so that the anonymous Runnable can capture it.
		final QQUploadSessionAction qqUploadSessionAction = new QQUploadSessionAction(qqAsObject);
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				qqUploadSessionAction.execute();
			}
		});
		// True only means the request was handed to runOnUiThread, not that the upload succeeded.
		return true;
	}
}
