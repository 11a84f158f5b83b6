/*
 * Builds a radio button from a control element whose images attribute is a comma-separated list of
 * bitmap names.
 */
package UIEditor.tui;

import android.graphics.Bitmap;

import org.w3c.dom.Element;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6RadioButton;

public final class TuiRadioButton extends TuiNode
{
	public static X6Component create(Element _parent)
	{
		X6RadioButton button = null;;
		TuiRadioButton item = new TuiRadioButton();
		item.newNode(_parent);
		item.e_img = _parent.getAttribute("images");
		if (item.e_img == null)
		{
			return null;
		}
		// The first entry is the main bitmap, and a non-empty third entry is the second bitmap,
		// otherwise the first is reused: "a,b,c" gives a and c, "a,b" gives a twice.
		String[] img = item.e_img.split(",");
		Bitmap p = null, p2 = null;
		if (img[0] != null)
		{
			p = BitmapManager.getBitmap(img[0]);
		}
		p2 = p;
		if (img.length > 2)
		{
			if (img[2] != null && img[2].length() != 0)
			{
				p2 = BitmapManager.getBitmap(img[2]);
			}
		}
		button = new X6RadioButton();
		button.setBitmaps(p, p2, null);
		button.setName(item.getKey());
		button.setLocation(item.e_x, item.e_y);
		button.setSize(item.e_width, item.e_height);	
		
		return button;
	}
}
