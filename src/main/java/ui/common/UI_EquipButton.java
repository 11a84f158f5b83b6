/*
 * An equipment slot button that shows an item's icon and reacts to taps in two steps. The first
 * release selects it, clears the selection of sibling equip buttons under the same parent,
 * publishes its slot index in SELECT_INDEX and fills the shared description text. A release on a
 * button that is already selected deselects it and calls logic2, which subclasses supply. onDraw
 * adds the frame and the description only for the selected button.
 */
package ui.common;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.Page;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.item.UI_PlayerItemPanel;

public abstract class UI_EquipButton extends X6Button {
	/** 选择的装备index */
	public static int SELECT_INDEX = -1;
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private int equipIndex = -1;
	private PlayerItem playerItem;
	private X6Label labelEquip;
	/**
	 * A static buffer shared by every instance; it holds the text of the most recently selected
	 * button and is cleared and refilled on each selection.
	 */
	private static StringBuilder desc = new StringBuilder();
	private boolean isSelect = false;

	public UI_EquipButton(PlayerItem playerItem, int index) {
		super(BitmapManager.getBitmap("u6_kuang52.png"),
				BitmapManager.getBitmap("u6_kuang51.png"),
				BitmapManager.getBitmap("u6_kuang52.png"));
		this.equipIndex = index;
		if (playerItem != null)
			setPlayerItem(playerItem);
	}

	public final void setPlayerItem(PlayerItem playerItem) {
		this.playerItem = playerItem;
		// Each call adds a new centred icon label as a child; playerItem must map to an item spec
		// whose icon name BitmapManager can load.
		Item itemSpec = UserProfileManager.getItemByPlayItem(playerItem);
		labelEquip = new X6Label(BitmapManager.getBitmap(itemSpec
				.getIcon()));
		labelEquip.setFlag(0);
		this.addChild(labelEquip);
		labelEquip.moveToCenter();
	}

	@Override
	public void onDraw(VallaRel g) {
		super.onDraw(g);

		if (isSelect) {
			g.setColor(0xffffe1a0);
			g.drawRect(this.getRect());
			 // The checks run in order, so a screen wider than 960 uses the first position even if
			 // isSmall is also set.
			 if (EngineConstant.SCREEN_WIDTH > 960) {
				 Page.drawPostInfo(g.canvas, desc.toString(),20, 85);
			 } else if(EngineConstant.isSmall){
				 Page.drawPostInfo(g.canvas, desc.toString(), 9, 33);
			 }else{
				 Page.drawPostInfo(g.canvas, desc.toString(), 14, 50);
			 }
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			if (!isSelect) {
				// This requires a parent. Only siblings that are UI_EquipButton are deselected
				// before this one is marked, so within this class at most one button per parent
				// stays selected.
				for (X6Component btn : getParent().getAllComponents()) {
					if (btn instanceof UI_EquipButton)
						((UI_EquipButton) btn).isSelect = false;
				}
				isSelect = true;

				//设置当前图标为SELECT_INDEX
				if (playerItem != null)
					SELECT_INDEX = equipIndex;
				else
					SELECT_INDEX = -1;
				desc.delete(0, desc.length());
				desc.append(UI.getArmTypeStr(equipIndex) + ":");
				if (playerItem != null) {
					Item itemSpec = (Item) playerItem.getItemSpec();
					// Type id 1 takes the equipment description from UI_PlayerItemPanel; any other
					// type appends the name followed by the description.
					if (itemSpec.getTypeId() == 1) {// 装备
						desc.append(UI_PlayerItemPanel
								.getEquipItemDes(playerItem));
					} else {
						desc.append(itemSpec.getName() + itemSpec.getDescription());
					}
				} else {
					desc.append("暂无装备，再次点击进入包裹选择。");
				}

			} else {
				isSelect = false;

				logic2();
			}
			break;
		}
	}

	public abstract void logic2();
}
