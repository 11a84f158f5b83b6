/*
 * Turns a panel control element into a component with the node's scaled position and size.
 */
package UIEditor.tui;

import org.w3c.dom.Element;

import ui.X6Component;

public final class TuiPanel extends TuiNode
{
	public static X6Component create(Element _parent)
	{
		TuiPanel panel = new TuiPanel();
		panel.newNode(_parent);
		if (panel.e_name == null)
		{
			return null;
		}
		
		X6Component item = Tui.create(panel.e_name);
		// Nested panels take the parent-qualified key, while top-level ones keep the plain name
		// that showTui looks up.
		if ("control".equals(_parent.getParentNode().getNodeName()))
		{
			item.setName(panel.getKey());
		}
		else
		{
			item.setName(panel.e_name);
		}
		item.setLocation(panel.e_x, panel.e_y);
		item.setSize(panel.e_width, panel.e_height);	
		
		return item;
	}
	
}
