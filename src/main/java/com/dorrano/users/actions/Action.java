package com.dorrano.users.actions;

import java.util.ArrayList;

import com.dorrano.core.DorraNo;
import com.dorrano.event.EventDispatcher;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.users.AbstractUserProfile;
import com.dorrano.users.MessagingEvent;

/**
 * A game action sent to the server, named by its class. execute returns at once; the answer comes
 * to handleDataBack on the network thread, which runs _onSuccess or _onFail (read at that time)
 * with an ActionEvent.
 */
public class Action {

	private static final ArrayList<Action> pending = new ArrayList<Action>();

	protected AsObject params;
	protected IEventListener _onSuccess;
	protected IEventListener _onFail;

	public Action(AsObject params, IEventListener onSuccess, IEventListener onFail) {
		this.params = params;
		this._onSuccess = onSuccess;
		this._onFail = onFail;
	}

	public AsObject getParams() {
		return params;
	}

	/** Sends the actions held back by execute(true), then this one. */
	public void execute() {
		ArrayList<Action> held;
		synchronized (pending) {
			held = new ArrayList<Action>(pending);
			pending.clear();
		}
		for (Action a : held) {
			a.send();
		}
		send();
	}

	/** With usePending the action is held back until the next execute(); else it is sent now. */
	public void execute(Boolean usePending) {
		if (usePending != null && usePending.booleanValue()) {
			synchronized (pending) {
				pending.add(this);
			}
		} else {
			execute();
		}
	}

	private void send() {
		AsObject body = new AsObject();
		body.setProperty("kind", "action");
		body.setProperty("action", getClass().getName());
		body.setProperty("session", DorraNo.instance().getSessionId(false));
		AbstractUserProfile owner = DorraNo.getOwnerUser();
		body.setProperty("uid", owner == null ? null : owner.getUid());
		body.setProperty("params", params);
		new Remoting(Remoting.gateway(), Remoting.RemotingMethod.POST, body).send(new Remoting.Callback() {
			public void onResponse(Remoting r) {
				MessagingEvent event;
				if (r.response == null) {
					event = new MessagingEvent(false, null, null, r);
				} else if (r.response.getCode() == Remoting.CODE_SUCCESS) {
					event = new MessagingEvent(true, r.response.getMessage(), r.response.getData(), r);
				} else {
					String message = r.response.getMessage();
					if (message == null) {
						message = "@" + r.response.getCode();
					}
					event = new MessagingEvent(false, message, Integer.valueOf(r.response.getCode()), r);
				}
				handleDataBack(event);
			}
		});
	}

	/**
	 * Runs _onSuccess or _onFail with an ActionEvent holding the data and message of the answer.
	 */
	public void handleDataBack(MessagingEvent event) {
		if (event.isSuccess()) {
			EventDispatcher.deliver(_onSuccess,
					new ActionEvent(ActionEvent.ACTION_SUCCESS, this, event.getData(), event.getMessage()));
		} else {
			EventDispatcher.deliver(_onFail,
					new ActionEvent(ActionEvent.ACTION_FAIL, this, event.getData(), event.getMessage()));
		}
	}
}
