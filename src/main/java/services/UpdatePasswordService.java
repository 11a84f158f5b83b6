package services;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;
import com.dorrano.utils.Utils;

import ui.battle.ccaction.CCICallBack;

/**
 * Changes an account's password on the login gateway. Both passwords are sent in their protected
 * form; the server answers 502 for an unknown account and 503 for a wrong old password.
 */
public class UpdatePasswordService extends Service {

	public UpdatePasswordService(String username, String oldPassword, String newPassword, String imeiId,
			IEventListener onSuccess, IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.account.updatePassword";
		AsObject data = new AsObject();
		data.setProperty("username", username);
		data.setProperty("oldPassword", Utils.generateProtectedPassword(oldPassword));
		data.setProperty("password", Utils.generateProtectedPassword(newPassword));
		data.setProperty("imeiId", imeiId);
		params.setProperty("data", data);
	}

	/** Sends the change; ok or fail is called when the answer arrives. */
	public static void doUpdatePasswordService(String id, String oldPassword, String newPassword,
			String imeiId, final CCICallBack ok, final CCICallBack fail) {
		IEventListener onSuccess = new IEventListener() {
			@Override
			public final void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public final void performEvent(DorraNoEvent event) {
				ok.callBack();
			}
		};
		IEventListener onFail = new IEventListener() {
			@Override
			public final void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public final void performEvent(DorraNoEvent event) {
				fail.callBack();
			}
		};
		new UpdatePasswordService(id, oldPassword, newPassword, imeiId, onSuccess, onFail).getExecutor().execute();
	}
}
