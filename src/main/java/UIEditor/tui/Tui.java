/*
 * Panel type for layout roots, built only through create with a name. It draws its background
 * image stretched to its own rectangle and hands touch events to the base panel.
 */
package UIEditor.tui;

import android.view.MotionEvent;

import ui.VallaRel;
import ui.X6Panel;

public final class Tui extends X6Panel
{

	public static Tui create(String name)
	{
		Tui panel = new Tui();
		panel.setName(name);
		return panel;
	}

	private Tui()
	{

	}

	@Override
	public final void onDraw(VallaRel graphics)
	{
		if (getBackgroundImg()!=null)
		{
			graphics.drawImage(getBackgroundImg(), null, getRect());
		}
	}

	@Override
	public final void onTouch(MotionEvent event)
	{
		super.onTouch(event);
	}
}
