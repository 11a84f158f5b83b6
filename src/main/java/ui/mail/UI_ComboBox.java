/*
 * Builds a dropdown from a main button, an arrow button and a separate bordered popup panel that
 * holds a list of the supplied menu buttons with a scrollbar. Releasing either button toggles the
 * popup through setPopup. When opening, setPopup places the panel just under the main button and
 * registers it as a window with X6UI. Disposing the panel calls setPopup(false), so the arrow
 * status follows it. Whether the popup is open is read back from X6UI rather than stored here.
 */
package ui.mail;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.ActionAdapter;
import ui.VallaRel;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_ArrowButton;
import ui.common.UI_ListButton;
import ui.common.UI_Scrollbar;

public final class UI_ComboBox extends X6Panel {
	private X6Packet list;
	private X6Panel panelList;
	private UI_ListButton btnMain;
	private UI_ArrowButton btnArrow;
	private String title;

	/**
	 * 创建一个下拉选择器
	 */
	public UI_ComboBox(String title, UI_ListButton... menus) {
		this.title = title;
		setBackground(0);

		btnMain = new UI_ListButton(this.title);
		addChild(btnMain);
		btnMain.setLocation(getX(), getY());

		btnArrow = new UI_ArrowButton();
		btnArrow.setSelected(false);
		btnArrow.setLocation(btnMain.getRight(), getY());
		addChild(btnArrow);

		setSize(btnMain.getWidth() + btnArrow.getWidth(), btnMain.getHeight());

		final UI_ComboBox owner = this;

		// The second argument is capped with Math.min, so eight menus pass 5 and two menus pass 2;
		// the remaining size arguments come from btnMain.
		list = new X6Packet(1, Math.min(5, menus.length), 1, btnMain
				.getWidth(), btnMain.getHeight(), 0, 4);

		panelList = new X6Panel() {
			@Override
			public final void dispose() {
				super.dispose();
				owner.setPopup(false);
			}

			@Override
			public final void onDraw(VallaRel g) {
				super.onDraw(g);
				g.setColor(0xff725f38);
				g.drawRect(getRect());
			}
		};
		panelList.setBackground(0xff1f120b);
		// The popup is 3 px (small screens) or 5 px wider than the two buttons on each side, and
		// the list is inset by the same amount; setPopup shifts the panel left by that margin so
		// the list lines up under btnMain.
		if (EngineConstant.isSmall) {
			panelList.setSize(btnArrow.getRight() - btnMain.getLeft() + 6, list
					.getHeight()
					+ (3 * 2));
			panelList.addChild(list);
			list.moveLocation(3, 3);
		} else {
			panelList.setSize(btnArrow.getRight() - btnMain.getLeft() + 10,
					list.getHeight() + (5 * 2));
			panelList.addChild(list);
			list.moveLocation(5, 5);
		}

		for (int i = 0, c = menus.length; i < c; i++) {
			list.addChild(menus[i]);
		}

		UI_Scrollbar slider = new UI_Scrollbar();
		slider.setHeight(list.getHeight());
		slider.setLocation(list.getRight(), list.getTop());
		panelList.addChild(slider);

		list.setSlider(slider);

		ActionAdapter aa = new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// With no menus the popup never opens.
				if (list.getChildCount() > 0) {
					setPopup(!isPopuped());
				}
			}
		};
		btnMain.addListener(aa);
		btnArrow.addListener(aa);
	}

	public final boolean isPopuped() {
		return X6UI.sharedUI().isShowing(panelList);
	}

	public final void setPopup(boolean popup) {
		if (popup) {
			if (EngineConstant.isSmall) {
				panelList.setLocation(btnMain.getLeft() - 3, btnMain.getBottom());
			} else {
				panelList.setLocation(btnMain.getLeft() - 5, btnMain.getBottom());
			}
			X6UI.sharedUI().addWindow(panelList,false);
			btnArrow.setStatus(1);
		} else {
			panelList.disposeWindow();
			btnArrow.setStatus(0);
		}
	}
}
