/*
 * Callback that some task actions call after a successful reply, to reload tasks.
 */
package taskAction;

public interface TaksActionListener {
	public void loadTasks();
}
