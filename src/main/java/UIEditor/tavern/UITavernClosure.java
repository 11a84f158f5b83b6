/*
 * Click handler for a tavern confirm button. When its item key matches one of the two refresh
 * items, it starts a hero refresh for the tavern's building with that item and logs a tavern
 * analytics event. It then closes the window that holds the yes button.
 */
package UIEditor.tavern;

import heroAction.HeroFlushAction;

import sdks.googleanalytics.GoogleAnalysis;

import ui.X6Component;
import ui.common.UI_NormalButton;

final class UITavernClosure implements X6Component.OnClickListener
{

	private String item;
	private UI_NormalButton yes;
	private UITavern tavern;

	UITavernClosure(UITavern tavern, String item, UI_NormalButton yes)
	{
		this.tavern = tavern;
		this.item = item;
		this.yes = yes;
	}

	@Override
	public final void onClick()
	{
		if (item.equals("ExpendItem-37"))
		{
			HeroFlushAction.doHeroFlushAction(tavern.playerBuilding.getUid(), true, false, "ExpendItem-37");
			GoogleAnalysis.trackEventBuilding("酒馆", "高级刷新");
		} else if (item
				.equals("ExpendItem-11"))
		{
			GoogleAnalysis.trackEventBuilding("酒馆", "普通刷新");
			HeroFlushAction.doHeroFlushAction(tavern.playerBuilding.getUid(), true, false, "ExpendItem-11");
		}

		// This runs for any item, so an unmatched key only closes the dialog.
		yes.disposeWindow();
	}
}
