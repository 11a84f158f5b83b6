/*
 * Single-method callback interface whose implementers do their refresh work in update.
 */
package UIEditor.tui;

public interface TuiListener
{
	void update();
}
