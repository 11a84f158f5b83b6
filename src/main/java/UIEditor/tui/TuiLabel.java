/*
 * Builds labels from layout elements in three ways. The one-element create reads a text element
 * directly. The three-element create picks an init by which nodes are present. All three nodes
 * give an image label with text; a text node, or an image node without one, goes through the
 * two-element init; a scheme alone is passed as all three nodes. Position and size come through
 * newNode, alignment maps to an anchor code, and the fill colour is parsed as hex.
 */
package UIEditor.tui;

import android.graphics.Bitmap;

import cn.belranex.common.util.StringUtils;

import org.w3c.dom.Element;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6Label;

public final class TuiLabel extends TuiNode
{

	/**
	 * Builds a label from a single element; a text label without a fill colour attribute is black.
	 */
	public static X6Component create(Element el)
	{
		if (el == null)
		{
			return null;
		}

		TuiLabel node = new TuiLabel();
		node.newNode(el);

		X6Label lab = null;

		if ("text"
				.equals(el.getAttribute("type")))
		{

			String text = el.getAttribute("text");
			if (text != null)
			{
				// Font size is the size attribute times the global text scale, truncated: size 20
				// with scaleText 1.5 gives 30.
				int fontSize = (int) (Dom.getInt(el, "size") * TuiDefault.scaleText);
				String alignment = el.getAttribute("alignment");
				String fillColor = el.getAttribute("fillCorlor");
				String face = el.getAttribute("face");

				lab = new X6Label(text, fontSize);
				// Drops the first character, often '#', and reads the rest as hex, forcing full
				// alpha; "#FF0000" gives 0xFFFF0000. If the attribute is missing or empty, the
				// colour is black.
				if (StringUtils.isNullOrEmpty(fillColor))
				{
					lab.setForeground(0xFF000000);
				} else
				{
					lab.setForeground(Integer
							.parseInt(
									fillColor.substring(1, fillColor.length()), 16)
							| 0xFF000000);
				}
				lab.setAnchor(getAnchor(alignment));
			} else
			{
				lab = new X6Label();
			}
		} else
		{
			lab = new X6Label();
		}

		lab.setName(node.getKey());
		lab.setLocation(node.e_x, node.e_y);
		// Width gets two extra units here, but not in either init path.
		lab.setSize(node.e_width + 2, node.e_height);

		return lab;
	}

	/**
	 * 根据方案、文本、图片节点创建LABEL，传递空会做不同处理，都为空时返回null
	 * 
	 * @param xmlSchemeNode
	 * @param xmlTextNode
	 * @param xmlImageNode
	 */
	public static X6Component create(Element xmlSchemeNode, Element xmlTextNode,
			Element xmlImageNode)
	{
		TuiLabel node = new TuiLabel();
		// The text node is checked before the image node, so with text and image nodes but no
		// scheme the image node is ignored.
		if (xmlSchemeNode != null && xmlTextNode != null && xmlImageNode != null)
		{
			return node.init(xmlSchemeNode, xmlTextNode, xmlImageNode);
		} else if (xmlTextNode != null)
		{
			return node.init(xmlSchemeNode, xmlTextNode);
		} else if (xmlImageNode != null)
		{
			return node.init(xmlSchemeNode, xmlImageNode);
		} else if (xmlSchemeNode != null && xmlTextNode == null
				&& xmlImageNode == null)
		{
			// Passing the scheme as text and image node means its own text, size and image
			// attributes supply both.
			return node.init(xmlSchemeNode, xmlSchemeNode, xmlSchemeNode);
		}

		return null;
	}

	/**
	 * 根据对齐方式返回锚点
	 * 
	 * @param alignment
	 */
	private static int getAnchor(String alignment)
	{
		// A null or unknown alignment falls back to 3, the same code as "center"; "justify" maps
		// to the same code as "left".
		if (alignment != null)
		{
			if (alignment.equals("left"))
			{
				return 20;
			} else if (alignment.equals("right"))
			{
				return 24;
			} else if (alignment.equals("center"))
			{
				return 3;
			} else if (alignment.equals("justify"))
			{
				return 20;
			}
		}

		return 3;
	}

	/**
	 * Unknown types give an empty label. The text branch falls back to black as create does.
	 */
	private X6Component init(Element xmlSchemeNode, Element xmlTextNode)
	{
		// Position, size and key come from the scheme node, while type and content come from the
		// second node.
		super
				.newNode(xmlSchemeNode);
		X6Label lab = null;

		String type = xmlTextNode.getAttribute("type");
		if ("image".equals(type))
		{
			e_img = xmlTextNode.getAttribute("image");
			Bitmap image = BitmapManager.getBitmap(e_img);
			lab = new X6Label(image);
		} else if ("text".equals(type))
		{
			String text = xmlTextNode.getAttribute("text");
			if (text != null)
			{
				int fontSize = (int) (Dom.getInt(xmlTextNode, "size") * TuiDefault.scaleText);
				String alignment = xmlTextNode
						.getAttribute("alignment");
				String fillColor = xmlTextNode
						.getAttribute("fillCorlor");
				String face = xmlTextNode.getAttribute("face");

				lab = new X6Label(text, fontSize);
				if (StringUtils.isNullOrEmpty(fillColor))
				{
					lab.setForeground(0xFF000000);
				} else
				{
					lab.setForeground(Integer
							.parseInt(
									fillColor.substring(1, fillColor.length()), 16)
							| 0xFF000000);
				}
				lab.setAnchor(getAnchor(alignment));
			} else
			{
				lab = new X6Label();
			}
		} else
		{
			lab = new X6Label();
		}

		lab.setName(getKey());
		lab.setLocation(e_x, e_y);
		lab.setSize(e_width, e_height);

		return lab;
	}

	private X6Component init(Element xmlSchemeNode, Element xmlTextNode,
			Element xmlImageNode)
	{
		// 用于图片作为背景后,文件作为标签显示文字
		if (xmlSchemeNode != null && xmlTextNode != null
				&& xmlImageNode != null)
		{
			X6Label lab = null;
			super
					.newNode(xmlSchemeNode);
			// If the scheme gives no name, nothing is built and null is returned.
			if (this.e_name != null)
			{
				String text = xmlTextNode.getAttribute("text");

				int fontSize = (int) (Dom.getInt(xmlTextNode, "size") * TuiDefault.scaleText);
				String alignment = xmlTextNode
						.getAttribute("alignment");
				String fillColor = xmlTextNode
						.getAttribute("fillCorlor");
				String face = xmlTextNode.getAttribute("face");

				e_img = xmlImageNode.getAttribute("image");

				Bitmap image = BitmapManager.getBitmap(e_img);

				// Text with an image gives an image label carrying text. An image alone gives a
				// plain image label. With no image the label is empty, even when text exists.
				if (text != null && image != null)
				{
					lab = new X6Label(image, text);
					lab.setTextSize(fontSize);
					// Text over an image is always centred, whatever the alignment attribute says.
					lab.setAnchor(getAnchor("center"));
					if (e_name.contains("lab_title"))
					{
						lab.setAnchor(getAnchor("center"));
					}
					if (StringUtils.isNullOrEmpty(fillColor))
					{
						lab.setForeground(0xFF000000);
					} else
					{
						lab.setForeground(Integer.parseInt(
								fillColor.substring(1, fillColor.length()), 16)
								| 0xFF000000);
					}
				} else if (image != null)
				{
					lab = new X6Label(image);
				} else
				{
					lab = new X6Label();
				}

				lab.setName(getKey());
				lab.setLocation(e_x, e_y);
				lab.setSize(e_width, e_height);

			}
			return lab;
		}

		return null;
	}
}
