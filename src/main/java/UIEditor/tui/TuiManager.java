/*
 * Builds UI component trees from an XML layout and shows them as children of this component.
 * loadTuiXml parses the stream, sets the global scale from the scheme and records each top-level
 * control element by name. It must run first, because it creates the maps. Later, getTui builds a
 * tree on demand through parseControl, which walks nested control elements recursively, and caches
 * it. showTui attaches and centres a tree, and clear, closeAll and closeTui detach all trees and
 * drop the cache.
 */
package UIEditor.tui;

import android.util.Log;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ui.X6Component;
import ui.VallaRel;

public final class TuiManager extends X6Component
{
	private Dom                       dom;
	/**
	 * Built trees keyed by top-level control name, filled lazily by getTui.
	 */
	private HashMap<String, Tui>      tuiMap;
	/**
	 * Top-level control elements by name, filled by loadTuiXml and emptied only by clear.
	 */
	private HashMap<String, UIXmlElement> elementMap;
	private TuiScheme                 uiScheme     = null;
	
	private TuiListener               listener = null;
	
	/**
	 * Builds a fresh tree from the recorded element and names its root after that element; returns
	 * null for an unknown name or a failed parse.
	 */
	private Tui newNode(String _name)
	{
		if (_name == null || _name.length() == 0)
		{
			return null;
		}
		UIXmlElement element = elementMap.get(_name);
		if (null == element)
		{
			return null;
		}
		else
		{
			Element e = element.e;
			if (e == null)
			{
				return null;
			}
			else
			{
				Tui tui = parseControl(dom, e, null, null);
				if (tui == null)
				{
					return null;
				}
				tui.setName(element.e.getAttribute("name"));
				return tui;
			}
		}
	}

	/**
	 * Replaces and logs any earlier entry; returns false only for a null name or tree.
	 */
	private boolean addTui(String _name, Tui _dialog)
	{
		boolean ret = false;
		do
		{
			if (_name == null || _dialog == null)
			{
				break;
			}
			Tui cached = tuiMap.get(_name);
			if (cached != null)
			{
				Log.i(TuiDefault.LOG, "ui " + _name + "already exist, auto delete first and set to new");
				tuiMap.remove(_name);
			}
			tuiMap.put(_name, _dialog);
			ret = true;
		}
		while (false);
		return ret;
	}
	
	/**
	 * The first tree built for a name is cached, but every later call builds and returns a new,
	 * uncached tree, so callers get separate instances.
	 */
	public final Tui getReusableTui(String _name)
	{
		if (_name == null || _name.length() == 0)
		{
			return null;
		}
		Tui map = tuiMap.get(_name);
		if (map == null)
		{
			map = newNode(_name);
			if (map == null)
			{
				return null;
			}
			else
			{
				addTui(_name, map);
			}
		}
		else
		{
			map = newNode(_name);
		}
		
		return map;
	}
	
	/**
	 * Builds and caches the tree on first request, so repeated calls share one instance.
	 */
	public final Tui getTui(String _name)
	{
		if (_name == null || _name.length() == 0)
		{
			return null;
		}
		Tui map = tuiMap.get(_name);
		if (map == null)
		{
			map = newNode(_name);
			if (map == null)
			{
				return null;
			}
			else
			{
				addTui(_name, map);
			}
		}
		return map;
	}
	
	public final Tui showTui(String _name)
	{
		Tui tui = getTui(_name);
		if (tui == null)
		{
			return null;
		}
		if (!tui.isVisible())
		{
			tui.setVisible(true);
		}
		if (findComponent(_name) == null)
		{
			addChild(tui);
		}
		// Centres on screen: with an 800-wide screen and a 400-wide tree, x is (800 - 400) / 2 =
		// 200.
		tui.setLocation((EngineConstant.SCREEN_WIDTH - tui.getWidth()) / 2, (EngineConstant.SCREEN_HEIGHT - tui.getHeight()) / 2);
		return tui;
	}
	
	/**
	 * The name only has to be non-null: like closeAll, this detaches every child and empties the
	 * whole cache.
	 */
	public final void closeTui(String _name)
	{
		if (_name != null)
		{
			listener = null;
			
			removeAllChildren();
			dispose();
			tuiMap.clear();
		}
	}
	
	// Returns null as soon as any child control fails to parse.
	private Tui parseControl(Dom _dom, Element _parent, X6Component _parentControl, Tui _ret)
	{
		// ret carries the root: a panel with no parent control becomes it, and each recursive call
		// gets it passed down and returns it.
		Tui ret = _ret;
		do
		{
			if (_dom == null || _parent == null)
			{
				return null;
			}
			
			X6Component control = null;
			String type = _parent.getAttribute("type");
			// Apart from a root panel, each new component is added to _parentControl.
			if (type.equals("panel"))
			{
				control = TuiPanel.create(_parent);
				if (_parentControl != null)
				{
					_parentControl.addChild(control);
				}
				else
				{
					ret = (Tui) control;
				}
			}
			else if (type.equals("text"))
			{
				control = TuiLabel.create(_parent);
				_parentControl.addChild(control);
			}
			else if (type.equals("image"))
			{
				control = TuiImage.create(_parent, _parentControl);
				if (control != null)
				{
					_parentControl.addChild(control);
				}
			}
			else if (type.equals("button"))
			{
				control = TuiButton.create(_parent);
				if (control != null)
				{
					_parentControl.addChild(control);
				}
			}
			else if (type.equals("radiobutton"))
			{
				control = TuiRadioButton.create(_parent);
				_parentControl.addChild(control);
			}
			else if (type.equals("list"))
			{
				control = TuiList.create(_parent);
				_parentControl.addChild(control);
			}
			else if (type.equals("scrollbar"))
			{
				control = TuiScallbar.create(_parent);
				_parentControl.addChild(control);
			}
			else if (type.equals("label"))
			{
				// A label gathers its own text and image child elements; if several of one type
				// appear, the last one found is used.
				NodeList nodeList = _parent.getChildNodes();
				Element labelControl = null, imageControl = null;
				if (nodeList.getLength() != 0)
				{
					for (int j = 1; j < nodeList.getLength(); ++j)
					{
						Node child = nodeList.item(j);
						String chileName = child.getNodeName();
						if (chileName != null && chileName.equals("control"))
						{
							Element control_child = (Element) nodeList.item(j);
							if (control_child.getAttribute("type").equals("text"))
							{
								labelControl = control_child;
							}
							else if (control_child.getAttribute("type").equals("image"))
							{
								imageControl = control_child;
							}
						}
					}					
				}
				control = TuiLabel.create(_parent, labelControl, imageControl);
				_parentControl.addChild(control);
				// The label makes its position absolute and widens itself by 4, then leaves
				// through break, so its children are not parsed as separate controls.
				control.setLocation(control.getX() + control.getParent().getX(), control.getY() + control.getParent().getY());
				control.setWidth(control.getWidth() + 4);
				ret = _ret;
				break;
			}
			else
			{
				Log.i(TuiDefault.LOG, "type is error");
			}
			if (control != null)
			{
				// XML coordinates are relative to the parent, whose position is already absolute:
				// a panel at (100, 50) puts a child at (10, 20) at (110, 70).
				if (control.getParent() != null)
				{
					control.setLocation(control.getX() + control.getParent().getX(), control.getY() + control.getParent().getY());
				}
			}
			// Children are parsed depth first in document order, with this control as their
			// parent.
			Element child = _dom.firstChildElement(_parent, "control");
			if (child != null)
			{
				Tui temp = parseControl(_dom, child, control, ret);
				if (temp == null)
				{
					return null;
				}
				child = _dom.nextSiblingElement(child, "control");
				while (child != null)
				{
					temp = parseControl(_dom, child, control, ret);
					if (temp == null)
					{
						return null;
					}
					child = _dom.nextSiblingElement(child, "control");
				}
			}
		}
		while (false);
		return ret;
	}
	
	public final boolean loadTuiXml(InputStream _is)
	{
		tuiMap = new HashMap<String, Tui>();
		elementMap = new HashMap<String, UIXmlElement>();
		uiScheme = new TuiScheme();
		dom = new Dom();
		dom.loadTuiXML(_is);
		Element root = dom.getRoot();
		Element scheme = dom.firstChildElement(root, "scheme");
		uiScheme = TuiScheme.create(scheme);
		
		if (EngineConstant.isSmall)
		{
			// Scales the layout to the device width, e.g. 480 / 960 = 0.5 for both axes and text;
			// TuiNode.newNode applies these factors.
			TuiDefault.scaleX = TuiDefault.scaleY = (float) EngineConstant.SCREEN_WIDTH / (float) uiScheme.getScreenWidth();
			TuiDefault.scaleText = TuiDefault.scaleY;
		}
		
		NodeList controls = root.getChildNodes();
		boolean ret = true;
		// Only records elements; trees are built later by getTui. A repeated name replaces the
		// earlier entry in elementMap.
		for (int i = 1; i < controls.getLength(); i++)
		{
			Node childT = controls.item(i);
			String name = childT.getNodeName();
			if (name != null && name.equals("control"))
			{
				Element child = (Element) childT;
				String cname0 = child.getAttribute("name");
				Tui cached = tuiMap.get(cname0);
				if (cached != null)
				{
					ret = false;
					break;
				}
				UIXmlElement xmlElement = new UIXmlElement(i, child);
				elementMap.put(cname0, xmlElement);
				dom.setCurrentNode(child);
			}
		}
		
		return ret;
	}
	
	public final void RegisterListener(TuiListener _listener)
	{
		listener = _listener;
	}
	
	public final void removeListener()
	{
		listener = null;
	}
	
	/**
	 * Also drops the recorded elements, so getTui returns null until loadTuiXml runs again.
	 */
	public final void clear()
	{
		listener = null;
		
		removeAllChildren();
		
		dispose();
		
		tuiMap.clear();
		elementMap.clear();
	}
	
	/**
	 * Keeps the recorded elements, so getTui can rebuild trees afterwards.
	 */
	public final void closeAll()
	{
		listener = null;
		
		removeAllChildren();
		
		dispose();
		
		tuiMap.clear();
	}
	
	@Override
	public final void onDraw(VallaRel _g)
	{
		
	}
	
	@Override
	public final void onTouch(MotionEvent _ev)
	{
		
	}
	
	@Override
	public final void onLogic()
	{
		if (listener != null)
		{
			listener.update();
		}
	}

}
