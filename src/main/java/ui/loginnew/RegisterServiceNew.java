/*
 * Registration service built from the caller's data and listeners, adding only public access to
 * its inherited request params.
 */
package ui.loginnew;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.services.RegisterService;

public final class RegisterServiceNew extends RegisterService {

	public RegisterServiceNew(AsObject data, IEventListener success, IEventListener failed) {
		super(data, success, failed);
	}

	public final AsObject getParams() {
		return params;
	}
}
