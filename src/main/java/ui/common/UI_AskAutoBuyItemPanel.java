/*
 * Shows a singleton yes/no dialog that asks whether to buy an item from the mall. showPanel
 * rebuilds the dialog's contents on each call: it clears old children, wraps the question text to
 * the given width, sizes the dialog to fit the text and the buttons, and places 确定 and 取消. 确定
 * looks up the item's shop entry and opens the mall purchase panel, or posts a message if there is
 * none. Both buttons dispose the dialog and clear the static instance.
 */
package ui.common;

import UIEditor.mall.UIBuyMallItem;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.ShopItem;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.X6UI;

/**
 * 购买提示面板 询问玩家是否需要购买当前点击商城物品
 * 
 */

public final class UI_AskAutoBuyItemPanel extends UI_RedPanel {

	private static UI_AskAutoBuyItemPanel instance;

	/**
	 * 提示即将购买的商城物品
	 * @param desc 问题描述
	 * @param labelWidth 宽度
	 * @param item 商城物品
	 */
	public static void showPanel(String desc, int labelWidth, Item item) {

		if (null == instance) {
			instance = new UI_AskAutoBuyItemPanel();
		}

		// Fixed at 2, so the case 2 branch of the switch below is the one that runs.
		final int btnNum = 2;
		
		final UI_NormalButton yes = new UI_NormalButton("确定");
		final UI_NormalButton no = new UI_NormalButton("取消");
		
		yes.addListener(new ActionAdapter() {
			// 确定按钮点击就是再点击商城购买列表
			@Override
			protected void onReleased(final MotionEvent e) {
				World.getWorld();
				// 购买的商品
				ShopItem shopItemByItem = UserProfileManager.getShopItemByItem(item);
				if (shopItemByItem != null) {
					UIBuyMallItem.getInstance().initShopItem(shopItemByItem);
					UIBuyMallItem.getInstance().show();
					// Disposing the button's parent closes the dialog itself; clearing instance
					// makes the next call build a fresh dialog.
					yes.getParent().dispose();
					instance = null;
				} else {
					UI.postMsg("很抱歉，商城中暂无此物品！");
					yes.getParent().dispose();
					instance = null;
				}
			}
		});
		no.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(final MotionEvent e) {
				no.getParent().dispose();
				instance = null;
			}
		});

		UI_AskAutoBuyItemPanel dialog = instance;
		X6Button[] buttons = { yes, no };

		// Needed because a reused instance still holds the previous call's label and buttons.
		dialog.removeAllChildren();

		final X6Label label = new X6Label(desc, 24);
		label.setTextType(0, 0xFFFFE1A0, 0, 0);

		if (EngineConstant.isSmall) {
			label.setTextSize(14.0f);
			label.setWidth(labelWidth - 18);
		} else {
			label.setWidth(labelWidth - 30);
		}
		label.packWithText();

		if (EngineConstant.isSmall) {
			// Height is the wrapped text height plus fixed padding plus the button height: a
			// 48-pixel label with 30-pixel buttons gives 48+50+30 = 128 on large screens.
			dialog.setSize(labelWidth, label.getHeight() + 33 + buttons[0]
					.getHeight());
		} else {
			dialog.setSize(labelWidth, label.getHeight() + 50 + buttons[0]
					.getHeight());
		}
		

		if (EngineConstant.isSmall) {
			label.setLocation(dialog, 0, 13, 17);
		} else {
			label.setLocation(dialog, 0, 20, 17);
		}
		dialog.addChild(label);

		switch (btnNum) {
		case 1: {
			dialog.addChild(buttons[0]);
			if (EngineConstant.isSmall) {
				buttons[0]
						.setLocation(dialog, 0, 10, 33);
			} else {
				buttons[0]
						.setLocation(dialog, 0, 15, 33);
			}
			break;
		}
		case 2: {
			dialog.addChild(buttons[0]);
			dialog.addChild(buttons[1]);
			if (EngineConstant.isSmall) {
				buttons[0].setLocation(dialog, 24, 10, 36);
				buttons[1].setLocation(dialog, 24, 10, 40);
			} else {
				buttons[0].setLocation(dialog, 40, 15, 36);
				buttons[1].setLocation(dialog, 40, 15, 40);
			}
			break;
		}

		}
		X6UI.sharedUI().addWindow(instance, false);
		instance.moveToCenter();
	}

}
