/*
 * A scrollable grid of item slots with a description strip, fed by a UI_ItemsPanelAdapter. The
 * constructor sizes the panel and builds the inner panel and description panel from the adapter's
 * sizes. ShowItems rebuilds one page: it fetches the items, pads the grid with empty slots,
 * attaches a scrollbar and restores the selection. Touches are ignored while isLoading is set
 * during the rebuild. Selecting a filled slot records selectId and shows the adapter's describe
 * text.
 */
package ui.item;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.UIConfig;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_ColorPanel;
import ui.common.UI_Scrollbar;

/**
 * 物品展示面板.格子数不是固定的6或8个.拥有滚动条
 * 
 */
public final class UI_ItemPanel extends UI_ColorPanel {
	private boolean isLoading = false; // 表示当前数据正在加载
	private X6Panel			itemPanel; // 物品的显示面板
	private UI_ItemDescribe	bottomPanel; // 物品详细描述显示小面板
	private UI_ItemsPanelAdapter itemAdaper;// 面板 设置适配器
	private Item[] 			normalItems; // 实际 普通物品
	private int[]			ItemsNum;   //实际物品所对应的数量
	/**
	 * Kept across ShowItems calls for the same page type, and reset to -1 when the page type
	 * changes.
	 */
	private int selectId = -1; // 表示 当前 被选中的 物品格 下标
	private final int ITEM_WIGHT = EngineConstant.isSmall ?52 : 88;
	private final int ITEM_HEIGHT = EngineConstant.isSmall ?52 : 88;
	
	// 跟一个物品格 相关的间隔设置，宽度和高度
	private final int GAP_W = 0;
	private final int GAP_H = 0;
	// 可能格子数目最少个数，默认显示值
	private int MIN_COUNT = 0;

	private int oldPageId = 0;
	/**
	 * 构造时 根据适配器 设置固定大小
	 */
	public UI_ItemPanel(UI_ItemsPanelAdapter itemAdaper) {
		super(0xff321d12, 0xff5c471f);
		this.itemAdaper = itemAdaper;
		setSize(itemAdaper.getPacketW(), itemAdaper.getPacketH()-20);
		selectId = -1;
		// 设置最少显示格子数目
		MIN_COUNT = 6 * 2 + 2;
		
		// 创建面板
		if (itemPanel == null) {
			itemPanel = new X6Panel();
			this.addChild(itemPanel);
		} else {
			itemPanel.removeAllChildren();
		}
		itemPanel.setSize(itemAdaper.getPacketW()-1, itemAdaper.getPacketH()-30);
		itemPanel.setLocation(this, 0, 0, 17);
		itemPanel.setBackground(UIConfig.newBackgroundBmp);

		// 创建 底面板
		bottomPanel = new UI_ItemDescribe(itemPanel.getWidth()-1,
				itemAdaper.getDescribePanelHeight());
		bottomPanel.setLocation(this, 0, 0, 33);
		this.addChild(bottomPanel);
	}

	public final void ShowItems(int spec_PageType) {
		isLoading = true;
		if (spec_PageType != oldPageId) {
			selectId = -1;
		}
		oldPageId = spec_PageType;
		// normalItems.length is read below, so the adapter must return an array, possibly empty.
		this.normalItems = itemAdaper.getOnePageItems(spec_PageType);
		this.ItemsNum = itemAdaper.getOnePageItemsNum(spec_PageType);
		itemPanel.removeAllChildren();
		bottomPanel.setDescribe("");
		X6Packet packet = new X6Packet(1, 2,7 , ITEM_WIGHT, ITEM_HEIGHT,GAP_W,GAP_H) {
			public final void onTouch(MotionEvent event) {
				if (!isLoading) {
					super.onTouch(event);
				}
			}
		};
		if(EngineConstant.isSmall){
			packet.setSize(itemPanel.getWidth()-24, itemPanel.getHeight()-itemAdaper.getDescribePanelHeight()-5);
		}else{
			packet.setSize(itemPanel.getWidth()-40, itemPanel.getHeight()-itemAdaper.getDescribePanelHeight()-5);
		}
		
		// 创建子 组建 所有道具展开按钮
		final UI_ItemButton[] items = new UI_ItemButton[Math.max(normalItems.length, MIN_COUNT)];
		// 初始化显示按钮
		for (int i = 0; i < normalItems.length; i++) {
			// Counts are fetched again for every slot; when the array is null each button gets -1,
			// so its icon draws no count.
			int[] num = itemAdaper.getOnePageItemsNum(spec_PageType);
			items[i] = new UI_ItemButton(i, normalItems[i],(num==null?-1:num[i])) {
				public final void setStatus(int status) {
					// Only a selected slot with an id records selectId and shows the adapter's
					// text; any other status is forced to unselected.
					if (status == 1 && getItemId() != -1) {
						super.setStatus(1);
						selectId = getItemId();
						bottomPanel.setDescribe(itemAdaper.getDescribe());
					} else {
						super.setStatus(0);
					}
				}
			};
			items[i].setName("物品面板_"+normalItems[i].getName());
			packet.addChild(items[i]);
		}
		
		// Pads the grid, e.g. 5 items give empty slots 5 to 13, so at least 14 slots always show.
		if (normalItems.length < MIN_COUNT) {
			for (int i = normalItems.length; i < MIN_COUNT; i++) {
				items[i] = new UI_ItemButton(i, null,-1);
				packet.addChild(items[i]);
			}
		}

		// 创建滚动条
		UI_Scrollbar yScrollbar = new UI_Scrollbar();
		itemPanel.addChild(0, yScrollbar);
		packet.setSlider(yScrollbar);
		yScrollbar.setHeight(packet.getHeight());

		if(EngineConstant.isSmall){
			packet.setLocation(itemPanel, (itemPanel.getWidth() - packet.getWidth() - packet.getSlider()
					.getWidth())/2, itemAdaper.getDescribePanelHeight()-3,
					36);
		}else{
			packet.setLocation(itemPanel, (itemPanel.getWidth() - packet.getWidth() - packet.getSlider()
					.getWidth())/2, itemAdaper.getDescribePanelHeight()-5,
					36);
		}
		// The scrollbar is placed only after the packet is positioned, because it takes the
		// packet's right edge and top.
		yScrollbar.setLocation(packet.getRight(), packet.getY());
		itemPanel.addChild(packet);
		isLoading = false;
		// A kept selection is clamped to the last item, e.g. selectId 9 on a 4-item page selects
		// slot 3. Otherwise slot 0 is selected, even when it is empty.
		if (selectId != -1&&normalItems != null&&normalItems.length !=0) {
			items[Math.min(selectId, normalItems.length-1)].setSelected(true);

		}else{
			selectId = 0;
			items[selectId].setSelected(true);
		}
	}

	public int getSelectId() {
		return selectId;
	}

}
