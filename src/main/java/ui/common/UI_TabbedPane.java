/*
 * A row of tab labels built from the titles in list, laid out left to right above the panel's top
 * edge. Every change removes all children and rebuilds every tab: addTag, setSelectedId, and a tap
 * on a tab through ACTION_DOWN. The rebuild uses per-tab bitmaps when imgNomals is set and shared
 * bitmaps otherwise. Each onLogic call compares selectedId with lastSelectedId, so isChanged is
 * true only on the first call after a selection change.
 */
package ui.common;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import java.util.ArrayList;

import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Label;
import ui.X6Panel;

/**
 * Tab按钮排列，点击响应
 */
public class UI_TabbedPane extends X6Panel {
	private String comName;
	private boolean isChanged = false;
	private TabListener listener = null;

	private Bitmap imgNomal;
	private Bitmap imgSelect;

	private Bitmap imgNomals[];
	private Bitmap imgSelects[];

	/**
	 * Gap in pixels added after each tab; the constructor sets it to 0.
	 */
	private int span;
	private int selectedId;
	private int lastSelectedId;

	private ArrayList<String> list=new ArrayList<String>();

	public final void addTag(String tagName) {
		list.add(tagName);
		if (imgNomals != null) {
			resetTabsImgs();
		} else {
			resetTabs();
		}
	}

	public interface TabListener {
	}

	/**
	 * Each tab's bitmap is picked by whether its index equals selectedId. The panel size becomes
	 * the summed tab widths, plus one span per tab, by the tallest tab height: three 80-pixel tabs
	 * with span 0 give a width of 240.
	 */
	private void resetTabs() {
		this.removeAllChildren();
		int h = 0;
		int startx = 0;
		for (int i = 0; i < list.size(); i++) {
			Bitmap bg = null;
			if (imgNomal != null && imgSelect != null) {
				bg = i == selectedId ? imgNomal : imgSelect;
			} else {
				bg = BitmapManager.getBitmap(i == selectedId ? "u6_kuang03.png"
						: "u6_kuang34.png");
			}

			final X6Label tab = new X6Label(bg);
			tab.packWithBitmap();

			this.addChild(tab);
			
			h = Math.max(h, tab.getHeight());
			String title = list.get(i);
			tab.setText(title);
			tab.setName(comName + title);
			if (EngineConstant.isSmall) {
				tab.setTextSize(12.0F);
			} else {
				tab.setTextSize(20.0F);
			}
			tab.setAnchor(3);
			tab.setTextType(UIConfig.TEXT_BORDER_PARAMS);

			// Each tab's bottom sits on the panel's y, so the tabs draw above the panel's own
			// area.
			tab.setLocation(this.getX() + startx, this.getY() - tab.getHeight());
			tab.setFlag(this.getFlag());
			startx += tab.getWidth() + span;

			final UI_TabbedPane tabp = this;
			final int index = i;
			tab.addListener(new ActionListener() {
				public void onTouch(MotionEvent arg0) {
					switch (arg0.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tabp.setSelectedId(index);
						break;
					}
				}
			});

		}
		this.setSize(startx, h);
	}

	private void resetTabsImgs() {
		this.removeAllChildren();
		int h = 0;
		int startx = 0;
		for (int i = 0; i < list.size(); i++) {
			Bitmap bg = null;
			if (imgNomals != null && imgSelects != null) {
				// imgSelects and imgNomals are indexed per tab, so both need at least one entry
				// for each title.
				bg = i == selectedId ? imgSelects[i] : imgNomals[i];
			} else {
				bg = BitmapManager.getBitmap(i == selectedId ? "u6_kuang03.png"
						: "u6_kuang34.png");
			}

			final X6Label tab = new X6Label(bg);
			tab.packWithBitmap();

			this.addChild(tab);
			h = Math.max(h, tab.getHeight());

			String title = list.get(i);
			tab.setText(title);
			tab.setName(comName + title);
			if (EngineConstant.isSmall) {
				tab.setTextSize(12.0F);
			} else {
				tab.setTextSize(20.0F);
			}
			tab.setAnchor(3);
			tab.setTextType(UIConfig.TEXT_BORDER_PARAMS);

			tab.setLocation(this.getX() + startx, this.getY() - tab.getHeight());
			tab.setFlag(this.getFlag());

			startx += tab.getWidth() + span;

			final UI_TabbedPane tabp = this;
			final int index = i;
			tab.addListener(new ActionListener() {
				public void onTouch(MotionEvent arg0) {
					switch (arg0.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tabp.setSelectedId(index);
						break;
					}
				}
			});

		}
		this.setSize(startx, h);
	}

	/**
	 * With an empty list, resetTabs sizes the panel 0 by 0; lastSelectedId matches selectedId, so
	 * the first onLogic reports no change.
	 */
	public UI_TabbedPane() {
		this.setBackground(0);
		span = 0;
		resetTabs();
		lastSelectedId=selectedId;
	}

	public final int getSelectedId() {
		return selectedId;
	}

	public final boolean isChanged() {
		return isChanged;
	}

	public void onLogic() {
		if(lastSelectedId!=selectedId){
			isChanged = true;
			lastSelectedId=selectedId;
		}
		else{
			isChanged = false;
		}
	}

	public final void setComName(String tilte) {
		this.comName = tilte;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
		if (imgNomals != null) {
			resetTabsImgs();
		} else {
			resetTabs();
		}
	}

}
