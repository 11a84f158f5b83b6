/*
 * Builds a singleton popup that lists seizable targets from UI.targetList in a scrolling table and
 * passes the chosen one on to an expedition. The constructor lays out the frame, the header and
 * the list box once. showPanel records the item, fills a packet with one row per target, padded
 * with blank rows up to MIN_COUNT, and attaches the 查看 and 确定 buttons. Each real row writes its
 * index into selectId when its status becomes 1, and both buttons read that index back into
 * UI.targetList. dispose clears the static instance, so the next showPanel builds a fresh panel.
 */
package ui.collect;

import UIEditor.common.UIGreenButton;

import UIEditor.common.UIExpedition;

import UIEditor.friend.UIPlayerCard;

import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_CapsuleRadioButton;
import ui.common.UI_ColorPanel;
import ui.common.UI_Scrollbar;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UI_CollectSeizePanel extends UI_BackgroundPanel {
	
    /**
     * Shared panel; showPanel creates it on first use and dispose resets it to null.
     */
    private static UI_CollectSeizePanel instance;
    
    private UI_YellowShineBox listPanel;
    
	private String[] title = { "君主", "等级", "状态", "耗时", "选择" };
	/**
	 * Header x offsets for the five title columns, paired index by index with title; the
	 * small-screen values are about 0.6 of the large ones.
	 */
	private int[] titleOffx = { //
		EngineConstant.isSmall ? 61 : 102, //
		EngineConstant.isSmall ? 105 : 175, //
		EngineConstant.isSmall ? 147 : 245, //
		EngineConstant.isSmall ? 195 : 325, //
		EngineConstant.isSmall ? 249 : 415 //
	};
	
	/** 最小行数，若小于UI.targetList表，则使用UI.targetList表 */
    private final int MIN_COUNT = 4;
	
	/** 表格所选中行 */
	int selectId = 0;
    
    /**
     * Item chosen before the panel opened; its id goes to the expedition on confirm.
     */
    Item seizeItem;
    
    public UI_CollectSeizePanel() {
    	// Passing -1 makes the base class skip the help button, so only the close button is added.
    	super(-1, "选择目标");
    	
    	if (EngineConstant.isSmall) {
			this.setSize(345, 213);
		} else {
			this.setSize(575, 320);
		}
    	//
    	UI_ColorPanel temp = new UI_ColorPanel(0xFF321D12, 0xFF76623A);
    	if (EngineConstant.isSmall) {
    		temp.setSize(321, 183);
		} else {
			temp.setSize(535, 275);
		}
    	temp.setLocation(this, 0, 0, 3);
    	this.addChild(0, temp);
    	//
    	UI_TitleLabel tbar;
    	if (EngineConstant.isSmall) {
			tbar = new UI_TitleLabel("", 303);
			tbar.setLocation(temp, 0, 6,  17);
		} else {
			tbar = new UI_TitleLabel("", 505);
			tbar.setLocation(temp, 0, 10,	17);
		}
    	temp.addChild(tbar);
    	//
		UI_TextsLabel temp2 = new UI_TextsLabel(title, titleOffx);
		temp2.setSize(tbar.getWidth(), tbar.getHeight());
		temp2.setLocation(tbar.getX(), tbar.getY());
		tbar.addChild(temp2);
		//
		listPanel = new UI_YellowShineBox();
		if (EngineConstant.isSmall) {
			listPanel.setSize(temp.getWidth(), 123);
		} else {
			listPanel.setSize(temp.getWidth(), 185);
		}
		listPanel.setLocation(temp, 0, 0, 3);
		listPanel.setBackground(UIConfig.newBackgroundBmp);
		temp.addChild(listPanel);
    }
    
    /**
     * 选择目标列表
     */
	public static void showPanel(Item seizeItem) {
		if (null == instance) {
			instance = new UI_CollectSeizePanel();
        }
		// Set on every call so that a reused instance sends the latest item.
		instance.seizeItem = seizeItem;
		X6Packet packet;
		if (EngineConstant.isSmall) {
    		packet = new X6Packet(1, 4, 1, 280, 24, 0, 3);
			packet.setLocation(instance.listPanel, 9, 3, 20);
		} else {
			packet = new X6Packet(1, 4, 1, 468, 37, 0, 5);
			packet.setLocation(instance.listPanel, 15, 5, 20);
		}
		instance.listPanel.addChild(packet);
		
		// Row count is the larger of the target count and MIN_COUNT: 2 targets give 4 rows (2
		// filled, 2 blank) and 7 give 7, so labels[0] always exists for the initial selection.
		UI_OneInfoLabel[] labels = new UI_OneInfoLabel[Math.max(UI.targetList.size(), instance.MIN_COUNT)];
		{
			// 刷新现有表格
			int szie = UI.targetList.size();
			// 加入所有已有的数据
			for (int j = 0; j < labels.length; j++) {
				if (j < szie) {
					// Column 18 of a target row is parsed as an index into ICON_NAME; a
					// non-numeric value makes Integer.valueOf throw NumberFormatException.
					String seizeHeroIcon = UI_RoleAccountRename.ICON_NAME[Integer.valueOf(UI.targetList.get(j)[18])];
					String[] texts = new String[] { "0昵称", "1等级", "2状态", "3耗时" };
					// Every row shows the same time, the fixed 60000 passed through
					// formatTimeFromLong, and its status is always 可抢夺.
					String timeText = MathTools.formatTimeFromLong(60000);
					World.getWorld();
					texts[0] = UI.targetList.get(j)[1];
					texts[1] = UI.targetList.get(j)[2];
					texts[2] = "可抢夺";
					texts[3] = timeText;
					labels[j] = instance. new UI_OneInfoLabel(j, seizeHeroIcon, texts);
				} else {
					// Blank filler row: id -1 and a null head give it no content and make it
					// ignore status changes.
					labels[j] = instance. new UI_OneInfoLabel(-1, null, null);
				}
				packet.addChild(labels[j]);
			}
			//
			UI_Scrollbar slider = new UI_Scrollbar();
			slider.setHeight(packet.getHeight());
			instance.listPanel.addChild(slider);
			slider.setLocation(packet.getRight() + 10, packet.getY());
			// Linking the slider to the packet lets the packet drive the scrollbar.
			packet.setSlider(slider);
			//
			labels[0].setSelected(true);
		}
		//
		{
			// This final local shadows the static field, so the listeners below keep a reference
			// to this panel even after dispose sets the static field to null.
			final UI_CollectSeizePanel instance = UI_CollectSeizePanel.instance;
			{
				final X6Button btnQuery = new UIGreenButton("查看", BitmapManager.getBitmap("u6_anniu20.png"), BitmapManager.getBitmap("u6_anniu20 _1.png"), BitmapManager.getBitmap("u6_anniu20.png"));
				if (EngineConstant.isSmall) {
					btnQuery.setTextSize(9);
					btnQuery.setLocation(instance, 24, 16, 36);
				} else {
					btnQuery.setTextSize(16);
					btnQuery.setLocation(instance, 40, 25, 36);
				}
				btnQuery.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent e) {
						// With no targets only filler rows exist, so selectId would not index a
						// real entry.
						if (UI.targetList.size() == 0) {
							return;
						}
						// Column 0 of the selected target row is handed to the player card.
						UIPlayerCard.getInstance().initPlayerInfosAndShow(UI.targetList.get(instance.selectId)[0]);
					}
				});
				instance.addChild(btnQuery);
			}
			////
			{
				// 确定按钮
				final X6Button btnEnter = new UIGreenButton("确定", BitmapManager.getBitmap("u6_anniu20.png"), BitmapManager.getBitmap("u6_anniu20 _1.png"), BitmapManager.getBitmap("u6_anniu20.png"));
				
				if (EngineConstant.isSmall) {
		    		btnEnter.setTextSize(9);
		    		btnEnter.setLocation(instance, 26, 15, 40);
				} else {
					btnEnter.setTextSize(16);
					btnEnter.setLocation(instance, 40, 25, 40);
				}
				
				btnEnter.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent e) {
						if (UI.targetList.size() == 0) {
							return;
						}
						// Both panels close first; the captured local still supplies selectId and
						// seizeItem afterwards.
						UI_CollectPanel.getInstance().dispose();
						instance.dispose();
						
						// Passes the whole selected target row and the item id; the remaining
						// arguments are fixed.
						UIExpedition.getInstance().setInfo(UI.targetList.get(instance.selectId), null, instance.seizeItem.getId(), 1, null);
						UIExpedition.getInstance().show();
					}
				});
				instance.addChild(btnEnter);
			}
		}
		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
		X6UI.sharedUI().addWindow(instance, true);
	}
	
    final class UI_OneInfoLabel extends UI_CapsuleRadioButton {

		/**
		 * Source rectangle that crops the hero bitmap when it is drawn into the label's bounds.
		 */
		private final Rect headRect  = UIConfig.HERO_ICON_RECT;
		/**
		 * Index into UI.targetList, or -1 for a filler row.
		 */
		private int id = -1;
		
		/**
		 * Column x offsets for nickname, level, status and time within a row.
		 */
		private int[] offx = new int[] { //
			EngineConstant.isSmall ? 57 : 95, //
			EngineConstant.isSmall ? 108 : 180, //
			EngineConstant.isSmall ? 141 : 235, //
			EngineConstant.isSmall ? 186 : 310 //
		};
	    
		public UI_OneInfoLabel(final int id, final String heroHead, String[] texts) {
			super(EngineConstant.isSmall ? 280 : 467, titleOffx[titleOffx.length - 1]);
			// 头像
			this.id = -1;
			if (heroHead != null) {
				this.id = id;
				
				//
				final X6Label head = new X6Label(BitmapManager.getBitmap(heroHead)) {
					@Override
					public final void onDraw(VallaRel g) {
						g.drawImage(this.getBitmap(), headRect, this.getRect());
					}
				};
				if (EngineConstant.isSmall) {
					head.setSize(42, 20);
					head.setLocation(this, 15, 0, 6);
				} else {
					head.setSize(70, 30);
					head.setLocation(this, 25, 0, 6);
				}
				head.setFlag(0);
				this.addChild(head);

				UI_TextsLabel temp = new UI_TextsLabel(texts, offx);
				temp.setSize(this.getWidth(), this.getHeight());
				temp.setLocation(this, 0, 0, 3);
				temp.setFlag(0);
				this.addChild(temp);
			}
		}
		
		/**
		 * Filler rows drop status changes entirely. A real row writes its index into the outer
		 * panel's selectId once its status is 1, and the buttons then use that index.
		 */
		@Override
		public final void setStatus(int status) {
			if (id != -1) {
				super.setStatus(status);
				if (getStatus() == 1) {
					selectId = id;
				}
			}
		}
	}
    
    /**
     * Clearing the static field makes the next showPanel build a new panel instead of reusing a
     * disposed one.
     */
    @Override
    public final void dispose() {
        super.dispose();
        instance = null;
    }
}
