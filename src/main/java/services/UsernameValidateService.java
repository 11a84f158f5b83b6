/*
 * Sends a POST request for the custom service command
 * "service.usernameValidate.UsernameAvailable", with the username nested under a "data" object in
 * the request params. Two static listeners turn the outcome into UI flags: success sets
 * UI.idCanUse true, failure sets it false, and both clear UI.isCheckingId so a screen waiting on
 * the check can move on. The handleFail and handleSuccess overrides only pass through to Service.
 */
package services;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.base.TaskEvent;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.UI;

public class UsernameValidateService extends Service {

	public UsernameValidateService(final String username,
			final IEventListener onSuccess, final IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.usernameValidate.UsernameAvailable";
		// The username is wrapped in its own object and stored as "data", not set directly on
		// params, so the request carries it one level down.
		AsObject data = new AsObject();
		data.setProperty("username", username);
		params.setProperty("data", data);
	}

	protected static IEventListener onUsernameValidateSuccess = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {
			
		}
		
		@Override
		public final void postPerformEvent(DorraNoEvent event) {
			
		}
		
		@Override
		public final void performEvent(DorraNoEvent event) {
			UI.idCanUse=true;
			UI.isCheckingId=false;
		}
	};

	protected static IEventListener onUsernameValidateFailed = new IEventListener() {
		@Override
		public final void prePerformEvent(DorraNoEvent event) {
			
		}
		
		@Override
		public final void postPerformEvent(DorraNoEvent event) {
			
		}
		
		@Override
		public final void performEvent(DorraNoEvent event) {
			// The cast assumes failure events arrive as TaskEvent; any other event type would
			// throw ClassCastException before the flags are reset.
			String msg = ((TaskEvent) event).message;
			
			String failReason = "UsernameValidateService fail reason: "+msg;
			UI.idCanUse=false;
			UI.isCheckingId=false;
		}
	};

	@Override
	protected void handleFail(DorraNoEvent caller) {
		super.handleFail(caller);
	}

	@Override
	protected void handleSuccess(DorraNoEvent caller) {
		super.handleSuccess(caller);
	}
	
}
