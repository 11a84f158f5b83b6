/*
 * Builds a scrollbar from a control element, taking its height and position from the node but not
 * its width.
 */
package UIEditor.tui;

import org.w3c.dom.Element;

import ui.X6Component;
import ui.common.UI_Scrollbar;

public final class TuiScallbar extends TuiNode
{
	public static X6Component create(Element _parent)
	{
		TuiScallbar panel = new TuiScallbar();
		panel.newNode(_parent);
		if (panel.e_name == null)
		{
			return null;
		}
		
		UI_Scrollbar scrollbar = new UI_Scrollbar();
		
		scrollbar.setName(panel.getKey());
		scrollbar.setHeight(panel.e_height);
		scrollbar.setLocation(panel.e_x, panel.e_y);	
		
		return scrollbar;
	}
	
}
