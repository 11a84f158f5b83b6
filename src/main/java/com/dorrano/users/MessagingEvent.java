package com.dorrano.users;

import com.dorrano.event.DorraNoEvent;

/**
 * The server's answer to an action: success or not, the server's message (null when the server
 * could not be reached) and data (the response object on success, the server code on failure).
 */
public class MessagingEvent extends DorraNoEvent {

	public static final String MESSAGE_SUCCESS = "MESSAGE_SUCCESS";
	public static final String MESSAGE_FAIL = "MESSAGE_FAIL";

	private boolean success;
	private String message;

	public MessagingEvent(boolean success, String message, Object data, Object target) {
		super(success ? MESSAGE_SUCCESS : MESSAGE_FAIL, target);
		this.success = success;
		this.message = message;
		setData(data);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return "MessagingEvent[success=" + success + " message=" + message + " data=" + getData() + "]";
	}
}
