/*
 * Base for controls built from XML: newNode reads position, size and names from a control element
 * and converts them to scaled screen units, and subclasses read these fields to configure
 * components.
 */
package UIEditor.tui;

import org.w3c.dom.Element;

public class TuiNode
{
	protected int e_x;
	protected int e_y;
	private int e_ox;
	private int e_oy;
	protected int e_width;
	protected int e_height;
	protected String e_name;
    protected String e_img;
	private String e_type;
	private String e_parent;
	protected float e_scaleX;
	protected float e_scaleY;
	
	/**
	 * Qualifies the name with the parent element's name, so parent "shop" and name "buy" give
	 * "shop_buy"; returns null when the name is empty.
	 */
	public final String getKey()
	{
		String nName = null;
		if (e_name != null && e_name.length() != 0 && e_parent != null)
		{
			nName = e_parent + "_" + e_name;
		}
		else if (e_name != null && e_name.length() != 0)
		{
			nName = e_name;
		}
		return nName;
	}
	
	protected final void newNode(Element _element)
	{
		e_type = _element.getAttribute("type");
		e_x     = (int) Dom.getFloat(_element, "x");
		e_y     = (int) Dom.getFloat(_element, "y");
		e_ox    = (int) Dom.getFloat(_element, "ox");
		e_oy    = (int) Dom.getFloat(_element, "oy");
		e_width = (int) Dom.getFloat(_element, "width");
		e_height= (int) Dom.getFloat(_element, "height");
		e_name  = _element.getAttribute("name");
		e_img   = null;
		e_parent= ((Element)_element.getParentNode()).getAttribute("name");
		e_scaleX= Dom.getFloat(_element, "scaleX");
		e_scaleY= Dom.getFloat(_element, "scaleY");
		
		// Shifts by the origin offset before scaling: x 100, ox 20 and scale 0.5 give (100 - 20) *
		// 0.5 = 40. Factors below 0.001 leave the values unscaled.
		e_x -= e_ox;    
        e_y -= e_oy;
        float scaleX = TuiDefault.scaleX;
		float scaleY = TuiDefault.scaleY;
		if (scaleX < 0.001 || scaleY < 0.001)
		{
			return;
		}
		e_x      = (int) (e_x * scaleX);
		e_y      = (int) (e_y * scaleY);
		e_ox     = (int) (e_ox * scaleX);
		e_oy     = (int) (e_oy * scaleY);
		e_width  = (int) (e_width * scaleX);
		e_height = (int) (e_height * scaleY);
	}
}
