package com.dorrano.tasks.base;

import com.dorrano.event.DorraNoEvent;

/**
 * The event of a finished task; on failure, message holds the reason.
 */
public class TaskEvent extends DorraNoEvent {

	public static final String TASK_COMPLETE = "TASK_COMPLETE";
	public static final String TASK_ERROR = "TASK_ERROR";

	public String message;

	public TaskEvent(String type, Object target, String message) {
		super(type, target);
		this.message = message;
	}
}
