/*
 * Pairs a root child element with its index among the root's nodes.
 */
package UIEditor.tui;

import org.w3c.dom.Element;

public final class UIXmlElement
{
	private int tag;
	Element e;
	public UIXmlElement(int _tag, Element _e)
	{
		tag = _tag;
		e = _e;
	}
}
