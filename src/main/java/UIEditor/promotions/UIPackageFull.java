/*
 * Single shared helper for the full-package warning. getPackageSize counts the player's item
 * entries whose type falls into one of four category groups. show opens one message box at a time,
 * guarded by isShow. Each of its buttons ends by calling close, which resets isShow and drops the
 * box so the next show builds a fresh one. The "整理" button also opens the item panel with the same
 * category groups and names.
 */
package UIEditor.promotions;

import UIEditor.tools.UIMessageBox;

import gameEngine.World;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import ui.item.UI_PlayerItemPanel;

/**
 * 包裹满提示
 */
public final class UIPackageFull {
	
	private static UIPackageFull instance = null;
	protected UIPackageFull(){
		msgBox = null;
		isShow = false;
		// Each row of type ids pairs with the name at the same index below; for example, the ids
		// 4, 9 and 11 form the "宝石" group. No id appears in two rows.
		int[][] ITEMS_TYPE = {{5, 3}, {1}, {4, 9, 11}, {15}};
		
		String[] ITEMS_NAME = {"日常", "装备", "宝石", "武将卡"};
		this.ITEMS_TYPE = ITEMS_TYPE;
		this.ITEMS_NAME = ITEMS_NAME;
	}
	
	public static UIPackageFull getInstance(){
		if(instance == null){
			instance = new UIPackageFull();
		}
		return instance;
	}
	
	private UIMessageBox msgBox = null;
	private boolean isShow = false;
	private int [][] ITEMS_TYPE = null;
	private String[] ITEMS_NAME = null;
	
	public void close(){
		isShow = false;
		msgBox = null;
	}
	
	/**
	 * 统计包裹中属于各分类的道具数量
	 */
	public int getPackageSize(){
		UserProfile up = World.getWorld().userProfile;
		
		int bagSize = 0;
		if(up.getPlayerItems() == null) 
			return bagSize;
		
        for(int i = 0; i < up.getPlayerItems().size(); i++){
        	PlayerItem playerItem = (PlayerItem) up.getPlayerItems().getItemAt(i);
        	// Entries with a count of zero or less are skipped even if their type matches.
        	if(playerItem != null && playerItem.getNumber() > 0){
        		Item item = (Item)playerItem.getItemSpec();
        		if(item != null){
        			for(int j = 0; j < ITEMS_TYPE.length; j++){
        				for(int k = 0; k < ITEMS_TYPE[j].length; k++){
        					if(item.getTypeId() == ITEMS_TYPE[j][k]){
        						bagSize++;
        					}
        				}
        			}
        		}
        	}
        }
		return bagSize;
	}
	
	/**
	 * 显示包裹已满提示
	 */
	public void show(){
		// While a box is already showing, further calls do nothing until close resets the flag.
		if(!isShow){
			isShow = true;
			if(msgBox == null){
				msgBox = new UIMessageBox("提示",
						"道具数量过多，请尽快清理以免造成物品丢失!!!",
						"整理",
						"返回") {
					@Override
					public void BtnCB_Right() {
						// Closes the message box itself, then resets this helper so a later show
						// can open a new box.
						close();
						UIPackageFull.instance.close();
					}
					
					@Override
					public void BtnCB_Left() {
						close();
						// Opens the item panel with the same four groups, so its categories match
						// what getPackageSize counted.
						UI_PlayerItemPanel.showPanel("道具",
								UIPackageFull.this.ITEMS_TYPE, UIPackageFull.this.ITEMS_NAME);
						UIPackageFull.instance.close();
					}

					@Override
					public void BtnCB_Exit() {
						// The exit button only resets this helper's state.
						UIPackageFull.instance.close();
					}
				};
			}
			msgBox.show();
		}
	}
}
