/*
 * Exposes a long time value and the ActionListener that goes with it.
 */
package ui.common;

import ui.ActionListener;

public interface UI_Speedup {
	public abstract long getTime();

	public abstract ActionListener getActionListener();
}
