/*
 * Runs a PVP check with an empty request and records the outcome on World.myScene. Success marks
 * the scene as checked and moves checkPVPTime as far ahead as a long allows. Failure marks it
 * unchecked and schedules a retry between 30 and 60 seconds from now.
 */
package battleaction;

import a6action.A6Action;

import cn.belranex.common.util.MyMath;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UserProfileManager;
import gameEngine.World;

public class CheckPVPAction extends A6Action {

	public static void doCheckPVPAction() {
		AsObject p = new AsObject();

		// Uses executeOnThread with no wait message, unlike the other actions in this package.
		new CheckPVPAction(p).executeOnThread();
	}

	public CheckPVPAction(AsObject data) {
		super(data, null, null);

		this._onSuccess = new IEventListener() {

			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				World.myScene.hasChecked = true;
				
				// Long.MAX_VALUE puts the next check time beyond any value World.currentTimeMillis
				// can return.
				World.myScene.checkPVPTime = Long.MAX_VALUE;
				
			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;

				String err = "CheckPVPAction fail reason: " + ae.getMessage();

				World.myScene.hasChecked = false;
				
				// 30到60秒后重新检查
				World.myScene.checkPVPTime = World.currentTimeMillis()+ MyMath.Random(30000, 60000);
				

			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
	}
}
