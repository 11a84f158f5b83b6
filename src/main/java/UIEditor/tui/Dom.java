/*
 * Thin wrapper over a DOM parser for layout XML. loadTuiXML parses a stream into the held
 * document, getRoot returns its first child, and the two walkers find child or sibling elements by
 * tag name. getRoot and the walkers each store the element they return as the current node, which
 * setCurrentNode can also set. getInt and getFloat read numeric attributes with 0 as the default.
 */
package UIEditor.tui;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import cn.belranex.common.util.StringUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class Dom
{

	private DocumentBuilder builder;
	private Document doc;
	private Element currentNode;

	public Dom()
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * DOM returns the empty string for a missing attribute, so that case yields 0. A non-numeric
	 * value makes the parse throw NumberFormatException.
	 */
	public static float getFloat(Element element, String key)
	{
		float retVal = 0;
		String temp = element.getAttribute(key);
		if (StringUtils.isNullOrEmpty(temp))
		{

		} else
		{
			retVal = Float.parseFloat(temp);
		}

		return retVal;
	}

	public static int getInt(Element element, String key)
	{
		int retVal = 0;
		String temp = element.getAttribute(key);
		if (StringUtils.isNullOrEmpty(temp))
		{

		} else
		{
			retVal = Integer.parseInt(temp);
		}

		return retVal;
	}

	/**
	 * Scans the direct children in order and returns the first whose node name equals tagName;
	 * nodes with other names, such as text nodes, are passed over. Returns null for a null parent
	 * or when nothing matches.
	 */
	public final Element firstChildElement(Element current, String tagName)
	{
		if (current == null)
		{
			return null;
		} else
		{
			currentNode = current;
		}
		if (currentNode != null)
		{
			NodeList nodes = currentNode.getChildNodes();
			if (nodes != null)
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Node node = nodes.item(i);
					if (node == null)
					{
						continue;
					}
					if (tagName.equals(node.getNodeName()))
					{
						currentNode = (Element) node;
						return currentNode;
					}
				}
			}
		}
		return null;
	}

	public final Element getRoot()
	{
		// Casts the document's first child to Element, so loadTuiXML must have run first.
		currentNode = (Element) doc.getFirstChild();
		return currentNode;
	}

	public final boolean loadTuiXML(InputStream is)
	{

		try
		{
			doc = builder.parse(is);
		} catch (SAXException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Steps forward from current until a sibling's name matches and returns null once the siblings
	 * run out.
	 */
	public final Element nextSiblingElement(Element current, String tagName)
	{
		if (current == null)
		{
			return null;
		} else
		{
			currentNode = current;
		}
		if (currentNode != null)
		{
			Node node = currentNode;
			do
			{
				node = node.getNextSibling();
				if (node == null)
				{
					return null;
				}

			} while (!tagName.equals(node.getNodeName()));

			if (node != null)
				currentNode = (Element) node;

			return (Element) node;

		}
		return null;
	}

	public final void setCurrentNode(Element current)
	{
		currentNode = current;
	}
}
