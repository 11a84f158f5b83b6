/*
 * DorreVik username check that keeps the parent's request data, switches to the platform
 * name-availability command and adds a ptid of 1.
 */
package ui.loginnew;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;

final class DorreVik_UsernameValidateServiceNew extends UsernameValidateServiceNew {
	// 要检测的用户名
	public DorreVik_UsernameValidateServiceNew(String id, IEventListener success, IEventListener failed) {
		super(id, success, failed);
		command = "service.platformCheckName.usernameAvailable";
		AsObject data = (AsObject) params.getProperty("data");
		data.setProperty("ptid", 1);
	}

}
