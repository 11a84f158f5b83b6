package services;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.UI;

/**
 * Remote call that asks whether a role name is still free; results land in the static UI flags
 * isPlayerNameCanUse and isCheckingPlayerName.
 */
public class PlayerNameValidateService extends Service {

	public PlayerNameValidateService(final String name,
			final IEventListener onSuccess, final IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.playerNameValidate.PlayerNameAvailable";
		AsObject data = new AsObject();
		data.setProperty("name", name);
		params.setProperty("data", data);
	}

	protected static IEventListener onNameValidateServiceSuccess = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			// Success means the name is free; clearing isCheckingPlayerName ends the pending check.
			UI.isPlayerNameCanUse = true;
			UI.isCheckingPlayerName = false;
		}
	};

	protected static IEventListener onNameValidateFailed = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void postPerformEvent(DorraNoEvent event) {

		}

		@Override
		public final void performEvent(DorraNoEvent event) {
			// Any failure, including a network error, counts as the name being taken.
			UI.isPlayerNameCanUse = false;
			UI.isCheckingPlayerName = false;
		}
	};
}
