/*
 * Click handler that only closes the window holding the no button; the stored tavern is never
 * read.
 */
package UIEditor.tavern;

import ui.X6Component;
import ui.common.UI_NormalButton;

final class UITavernClosure2 implements X6Component.OnClickListener
{

	private UI_NormalButton no;
	private UITavern tavern;

	UITavernClosure2(UITavern tavern, UI_NormalButton no)
	{
		this.tavern = tavern;
		this.no = no;
	}

	@Override
	public final void onClick()
	{
		no.disposeWindow();
	}
}
