/*
 * Requests that one hero's inheritance pass to another, with a type code, and reports the result
 * through the UI flags and an optional NewRequestListener. doHeroInheritanceAction stores the
 * listener in a static field before the request starts. Both outcome listeners read that field
 * when they run and skip it when it is null.
 */
package heroAction;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class HeroInheritanceAction extends A6Action {

	/**
	 * This field is shared by all instances, and each call to doHeroInheritanceAction replaces it,
	 * so only the most recently passed listener is notified.
	 */
	private static NewRequestListener mListener;

	public HeroInheritanceAction(AsObject params) {
		super(params, null, null);

		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if (mListener != null) {
					mListener.requestSccess();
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
				// getClass() here runs on the anonymous failure listener, so that listener's class
				// name is what ErrorCodeParse receives along with the server message.
				UI.postMsg((ErrorCodeParse.parse(((ActionEvent) event).getMessage(), getClass().getName())+",无法进行传承"));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if (mListener != null) {
					mListener.requestFail();
				}
			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};

	}

	public static boolean doHeroInheritanceAction(String sourceHeroId,
			String targetHeroId, int type, NewRequestListener listener) {
		mListener = listener;
		AsObject params = new AsObject();
		params.setProperty("sourceHeroId", sourceHeroId);
		params.setProperty("targetHeroId", targetHeroId);
		params.setProperty("type", type);
		new HeroInheritanceAction(params).executeOnThreadSync("网络请求中，请稍后...");
		return false;
	}

}
