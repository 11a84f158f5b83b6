/*
 * Holds the design screen description read from the scheme element; loadTuiXml divides the device
 * width by its width to scale controls.
 */
package UIEditor.tui;

import org.w3c.dom.Element;

public final class TuiScheme
{
	private String name;
	private boolean is_retina;
	private int screen_width;
	private int screen_height;
	
	public static TuiScheme create(Element _parent)
	{
		TuiScheme scheme = new TuiScheme();
		scheme.name = _parent.getAttribute("name");
		String is_retina_s = _parent.getAttribute("is_retina");
		// A missing or empty is_retina attribute means false; otherwise Boolean.parseBoolean
		// decides.
		scheme.is_retina = (is_retina_s == null || is_retina_s.length() == 0) ? false : Boolean.parseBoolean(is_retina_s);
		scheme.screen_width = Dom.getInt(_parent, "screen_width");
		scheme.screen_height = Dom.getInt(_parent, "screen_height");
		return scheme;
	}
	
	public final int getScreenWidth()
    {
        return screen_width;
    }
}
