package ui.item;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

/**
 * 在使用UI_ItemPanel时，实现该适配器方法，设置 包的显示面板大小，底部描述面板的大小，
 * 还有当前物品格按下后，的显示内容的来源
 *
 */
public interface UI_ItemsPanelAdapter {
	/** 下方描述面板的大小 */
	int getDescribePanelHeight();
	/**
	 * Width and height of the whole bag area. UI_ItemPanel subtracts 20 and 30 px from the height.
	 */
	int getPacketW();
	int getPacketH();
	
	/** 点击选中后 再 描述面板的 显示内容 */
	String getDescribe();
	
	/** 某一页显示的物品 */
	Item[] getOnePageItems(int spec_PageType);
	/** 某一页物品对应的数量 */
	int[] getOnePageItemsNum(int spec_PageType);
	
}
