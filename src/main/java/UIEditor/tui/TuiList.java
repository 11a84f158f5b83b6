package UIEditor.tui;

import org.w3c.dom.Element;

import ui.X6Component;
import ui.X6Packet;

public final class TuiList extends TuiNode
{
	/**
	 * Creates a scrolling list (an X6Packet) from a "list" control: direct (0 horizontal, 1
	 * vertical), row and column (visible cells), cell_width, cell_height, gap_w and gap_h. Cell
	 * sizes and gaps are scaled like the node's own position and size.
	 */
	public static X6Component create(Element _parent)
	{
		TuiList node = new TuiList();
		node.newNode(_parent);
		if (node.e_name == null)
		{
			return null;
		}

		int direct = Dom.getInt(_parent, "direct");
		int row = Dom.getInt(_parent, "row");
		int column = Dom.getInt(_parent, "column");
		float cellW = Dom.getFloat(_parent, "cell_width");
		float cellH = Dom.getFloat(_parent, "cell_height");
		float gapW = Dom.getFloat(_parent, "gap_w");
		float gapH = Dom.getFloat(_parent, "gap_h");
		float scaleX = TuiDefault.scaleX;
		float scaleY = TuiDefault.scaleY;
		// Same rule as newNode: a scale near zero means none was set.
		if (scaleX >= 0.001 && scaleY >= 0.001)
		{
			cellW *= scaleX;
			cellH *= scaleY;
			gapW *= scaleX;
			gapH *= scaleY;
		}

		X6Packet list = new X6Packet(direct, row, column, (int) cellW, (int) cellH, (int) gapW, (int) gapH);
		list.setName(node.getKey());
		list.setLocation(node.e_x, node.e_y);
		list.setSize(node.e_width, node.e_height);

		return list;
	}
}
