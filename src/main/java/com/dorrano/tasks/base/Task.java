package com.dorrano.tasks.base;

/**
 * Something that runs when execute is called; a Service hands one out through getExecutor.
 */
public interface Task {

	public void execute();
}
