/*
 * Lays out one suit row: five collectable buttons, each showing the player's count against the
 * needed count, then an arrow and a sixth button for the prize. Selecting any button records it as
 * the row's selected item, selects the row, and sends the item's description to the shared
 * describe area. Touches pass from each button to the row and then to the row's parent.
 * isCanExchang is true only when all five counts reach needcount.
 */
package ui.collect;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.BitmapManager;
import ui.X6Component;
import ui.X6Label;
import ui.X6RadioButton;
import ui.item.UI_ItemButton;

/**
 * 一组收藏
 * */
public final class UI_CollectRedioButton extends X6RadioButton {
	private UI_ItemButton[] collectItem;

	private int Id = -1;

	private UI_ItemButton selectItem;

	private boolean isCanExchang = false;

	public UI_CollectRedioButton(Item[] items, int[] playerCollectItem,
			Item exchangeItem, int needcount) {
		final UI_CollectRedioButton tbt = this;
		if (EngineConstant.isSmall)
			setSize(366, 57);
		else
			setSize(610, 86);
		setBackground(0, 0, 0);
		selectItem = null;
		// Fixed at five, so items and playerCollectItem must each hold at least five entries.
		collectItem = new UI_ItemButton[5];
		// Starts true and is cleared by any short count; with needcount 2, counts {2,3,1,2,2} give
		// false.
		isCanExchang = true;
		for (int i = 0; i < collectItem.length; i++) {
			if (playerCollectItem[i] < needcount)
				isCanExchang = false;
			collectItem[i] = new UI_ItemButton(i, items[i], playerCollectItem[i]) {
				@Override
				public void onTouch(MotionEvent e) {
					super.onTouch(e);
					// Forwarding the touch lets the row, and then the page, handle the selection.
					getParent().onTouch(e);
				}

				@Override
				public void setStatus(int status) {
					super.setStatus(status);

					// Status 1 is treated as selected: the button becomes the row's selection and
					// selects the row.
					if (getStatus() == 1) {

						tbt.selectItem = this;
						tbt.setStatus(1);
						UI_CollectOnePage.getDescribe().setDescribe(
								getDescribe());
					}
				}
			};
			collectItem[i].setNeedNum(needcount);
			if (EngineConstant.isSmall) {
				collectItem[i].setSize(55, 55);
				collectItem[i].setLocation(this, collectItem[i].getWidth() * i
						+ 2, 0, 6);
			} else {
				collectItem[i].setLocation(this, collectItem[i].getWidth() * i
						+ 10, 0, 6);
			}
			addChild(collectItem[i]);
		}
		X6Label jianTou = new X6Label(BitmapManager.getBitmap("u6_jiantou01.png"));
		jianTou.packWithBitmap();
		jianTou.setFlag(0);
		if (EngineConstant.isSmall)
			jianTou.setLocation(this, collectItem[0].getWidth() * 5 + 6, 0,
					6);
		else
			jianTou.setLocation(this, collectItem[0].getWidth() * 5 + 10, 0,
					6);
		addChild(jianTou);
		final UI_CollectRedioButton ttt = this;

		// Id 5 and count -1 mark the prize button; the panel's exchange listener relies on this
		// id.
		UI_ItemButton bt = new UI_ItemButton(5, exchangeItem, -1) {
			@Override
			public void onTouch(MotionEvent e) {
				super.onTouch(e);
				getParent().onTouch(e);
			}

			@Override
			public void setStatus(int status) {
				super.setStatus(status);

				if (getStatus() == 1) {

					ttt.selectItem = this;
					ttt.setStatus(1);
					UI_CollectOnePage.getDescribe().setDescribe(getDescribe());
				}
			}
		};
		bt.setLocation(this, 2, 0, 10);
		addChild(bt);
	}

	public UI_ItemButton getSelectItem() {
		return selectItem;
	}

	public boolean isCanExchang() {
		return isCanExchang;
	}

	@Override
	public void onTouch(MotionEvent e) {
		super.onTouch(e);
		getParent().onTouch(e);
	}

	@Override
	public void setStatus(int status) {
		super.setStatus(status);
		// When the row leaves status 1, every item button in it is deselected, so the highlight is
		// cleared.
		if (status != 1) {
			X6Component[] components = getAllComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof UI_ItemButton) {
					((UI_ItemButton) components[i]).setSelected(false);
				}
			}

		}
	}

}
