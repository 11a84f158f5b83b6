/*
 * Asks the server for its clock and time zone and records how far the local clock is from the
 * server's. updateSystemTime marks the check as running in Scene and then sends empty parameters
 * through executeOnThread. The success listener stores the offset in World.timeDifference and the
 * zone in DateUtils.serverRawOffset. Both listeners clear Scene.isTimeChecking and set
 * Scene.isTimeCheckSucess to the outcome.
 */
package system;

import a6action.A6Action;

import cn.belranex.common.util.DateUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class SyncTimeAction extends A6Action {

	public SyncTimeAction(AsObject params) {
		super(params, null, null);

		final SyncTimeAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				final ActionEvent actionEvent = (ActionEvent) event;
				final AsObject response = (AsObject) actionEvent.getData();

				long serverTime = Long.parseLong(response.getProperty("serverTime").toString());
				try {
					// A missing or unparsable timeZone is ignored, so the previous
					// DateUtils.serverRawOffset stays in effect.
					DateUtils.serverRawOffset = Long.parseLong(response.getProperty("timeZone").toString());
				} catch (Exception e) {
				}
				long oldOffset = World.timeDifference;
				World.timeDifference = serverTime - System.currentTimeMillis();
				// Only a growth of the offset is passed on. If the old offset was 0 and the server
				// reads 3000 ms ahead, the change is 3000 and setFightsDelay(3000) is called; a
				// shrinking offset is dropped.
				long timeDifferenceOffset = World.timeDifference - oldOffset;
				if (timeDifferenceOffset > 0) {
					UserProfileManager.setFightsDelay(timeDifferenceOffset);
				}
				Scene.isTimeCheckSucess = true;
				Scene.isTimeChecking = false;
				String msg = "SyncTimeAction success serverTime = " + serverTime + ", timeZone = " + DateUtils.serverRawOffset;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};

		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				final ActionEvent actionEvent = (ActionEvent) event;
				UI.postErrorMsg(actionEvent.getMessage());
				String msg = "SyncTimeAction fail reason: " + actionEvent.getMessage();
				Scene.isTimeCheckSucess = false;
				Scene.isTimeChecking = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}

	public static boolean updateSystemTime() {
		// The flags are set before the request, so anything polling them sees a check in progress
		// and no leftover success.
		Scene.isTimeCheckSucess = false;
		Scene.isTimeChecking = true;
		AsObject params = new AsObject();
		
		String msg = "SyncTimeAction params: " + params.toJSONString();

        SyncTimeAction sa = new SyncTimeAction(params);
		sa.executeOnThread();

		return true;
	}
}
