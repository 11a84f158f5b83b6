package ui;

/**
 * Listener notified with the component whose value changed and its new integer value.
 */
public interface ValueChangedListener {
	/**
	 * Called when the value of the component changes.
	 */
	public abstract void onChanged (X6Component container, int value);
}
