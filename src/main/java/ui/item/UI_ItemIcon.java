/*
 * An item picture label that loads the item's icon bitmap and draws a count over it. setItemIcon
 * stores the item and count, appends .png when missing and scales the bitmap to 0.6 on small
 * screens. onDraw then draws the count in one of three forms: count/needed for hero cards,
 * count/needNum when needNum is positive, or the count alone. getItemIcons builds icons from rows
 * of config ID and count strings.
 */
package ui.item;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;

import model.item.itemspec.cn.x6game.gamedesign.item.HeroCard;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.ImageTools;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

/**
 * 基本的 道具图标封装 统一加载物品图片的方式
 * 
 *
 */
public final class UI_ItemIcon extends X6Label {
	private Item	item;

	/** 所需物品数量 */
	private int		needNum	= -1;
	/** 表示该物品斜角 角标数字 */
	private int		itemNumber	= -1;

	public UI_ItemIcon() {
		if(EngineConstant.isSmall){
			setSize(43, 43);
		}else{
			setSize(72, 72);
		}
	}

	private UI_ItemIcon(String nameID, int itemNumber) {
		this((Item) UserProfileManager.getItemSpec(nameID), itemNumber);
	}

	public UI_ItemIcon(Item item, int num) {
		if(EngineConstant.isSmall){
			setSize(43, 43);
		}else{
			setSize(72, 72);
		}
		setItemIcon(item, num);
	}

	/**
	 * A null array gives an empty result. Each row needs an ID at index 0 and a count at index 1;
	 * a non-numeric count throws NumberFormatException.
	 */
	public static UI_ItemIcon[] getItemIcons(String[][] itemsAndNum) {
		UI_ItemIcon[] users;
		if (itemsAndNum == null) {
			users = new UI_ItemIcon[0];
		} else {
			users = new UI_ItemIcon[itemsAndNum.length];
			for (int i = 0; i < itemsAndNum.length; i++) {
				String itemConfigID = itemsAndNum[i][0];
				int num = Integer.parseInt(itemsAndNum[i][1]);
				users[i] = new UI_ItemIcon(itemConfigID, num);
			}
		}
		return users;
	}


	/**
	 * @return the item
	 */
	public final Item getItem() {
		return item;
	}

	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		// -1 means no item, so no count is drawn over the picture.
		if (itemNumber != -1) {
			g.setColor(0xffffe1a0);
			// 类型 15 为武将卡
			if(this.item.getTypeId() == 15){
				// Hero cards center their count near the bottom; other items align it to the
				// bottom-right corner.
				HeroCard his = (HeroCard)item; 
				g.drawString(itemNumber + "/"+his.getNeedNum(),
						getX() + getWidth() /2,
						getY() + getHeight() - 10,
						33);
			}else{
				if(needNum>0){
					g.drawString(itemNumber + "/"+needNum,
							getX() + getWidth() - 2,
							getY() + getHeight() - 2,
							40);
				}else{
					g.drawString(itemNumber + "",
							getX() + getWidth() - 2,
							getY() + getHeight() - 2,
							40);
				}
			}
		}
	}

	public final void setItemIcon(Item item, int num) {
		this.item = item;
		// A null item only sets the count to -1, so onDraw draws no count.
		if (this.item == null) {
			itemNumber = -1;
		} else if (item != null) {
			String icon = item.getIcon();
			itemNumber = num;
			if (!icon.endsWith(".png")) {
				icon += ".png";
			}
			Bitmap t = BitmapManager.getBitmap("icon/" + icon);// 获取物品图片
			// If no bitmap is found, the current bitmap is left as it is.
			if (t != null ) {
				if(EngineConstant.isSmall){
					this.setBitmap(ImageTools.imgZoom(t,0.6f,0.6f));
				}else{
					this.setBitmap(t);
				}
			}
		}
	}

	/**
	 * 参数表示 显示的 所需物品数量
	 * @param num
	 */
	public final void setNeedNum(int num) {
		needNum = num;
	}
}
