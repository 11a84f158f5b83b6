package com.dorrano.users.actions;

import com.dorrano.event.DorraNoEvent;

/**
 * The event an action's listeners get: on success the response data (an AsObject), on failure
 * the server's message, whose last "@" field is the error code.
 */
public class ActionEvent extends DorraNoEvent {

	public static final String ACTION_SUCCESS = "ACTION_SUCCESS";
	public static final String ACTION_FAIL = "ACTION_FAIL";

	private String message;

	public ActionEvent(String type, Action target, Object data, String message) {
		super(type, target);
		setData(data);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
