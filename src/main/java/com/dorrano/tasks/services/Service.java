package com.dorrano.tasks.services;

import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.EventDispatcher;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.base.Task;
import com.dorrano.tasks.base.TaskEvent;
import com.dorrano.tasks.net.Remoting;

/**
 * A request to a server service, named by its type and command; the payload goes in params under
 * "data". The answer reaches the success listener (a TaskEvent whose target is the Remoting, with
 * the payload in remoting.response.getData()) or the fail listener (a TaskEvent with the reason in
 * message and the Remoting as target) on the network thread.
 */
public class Service {

	public static final String USER_LOGIN = "USER_LOGIN";
	public static final String USER_REGISTER = "USER_REGISTER";
	public static final String CUSTOM_SERVICE = "CUSTOM_SERVICE";

	protected String type;
	protected String command;
	protected AsObject params = new AsObject();
	protected Remoting.RemotingMethod method = Remoting.RemotingMethod.POST;
	protected IEventListener onSuccess;
	protected IEventListener onFail;

	public Service(String type, IEventListener onSuccess, IEventListener onFail, Remoting.RemotingMethod method) {
		this.type = type;
		this.onSuccess = onSuccess;
		this.onFail = onFail;
		this.method = method;
	}

	public Service(String type, Remoting.RemotingMethod method) {
		this(type, null, null, method);
	}

	public Service(IEventListener onSuccess, IEventListener onFail) {
		this.onSuccess = onSuccess;
		this.onFail = onFail;
	}

	public Service() {
	}

	/** The task that sends this service when executed. */
	public Task getExecutor() {
		return new Task() {
			public void execute() {
				send();
			}
		};
	}

	/** Sends the request to the gateway; returns before the answer is handled. */
	protected void send() {
		AsObject body = new AsObject();
		body.setProperty("kind", "service");
		body.setProperty("type", type);
		body.setProperty("command", command);
		body.setProperty("session", DorraNo.instance().getSessionId(false));
		body.setProperty("params", params);
		new Remoting(Remoting.gateway(), method, body).send(new Remoting.Callback() {
			public void onResponse(Remoting r) {
				if (r.response != null && r.response.getCode() == Remoting.CODE_SUCCESS) {
					handleSuccess(new TaskEvent(TaskEvent.TASK_COMPLETE, r, null));
				} else {
					String message = r.response != null ? r.response.getMessage() : r.errorMessage;
					TaskEvent ev = new TaskEvent(TaskEvent.TASK_ERROR, r, message);
					if (r.response != null) {
						ev.setData(Integer.valueOf(r.response.getCode()));
					}
					handleFail(ev);
				}
			}
		});
	}

	protected void handleSuccess(DorraNoEvent event) {
		EventDispatcher.deliver(onSuccess, event);
	}

	protected void handleFail(DorraNoEvent event) {
		EventDispatcher.deliver(onFail, event);
	}
}
