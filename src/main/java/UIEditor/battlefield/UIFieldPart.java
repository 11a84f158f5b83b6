/*
 * Produces row components for the field-forces list from a layout loaded once into a Tui manager.
 * newUIFieldPart takes a reusable copy of the row root, stores its labels and slots in fields and
 * resets their texts. setInfo then fills experience, level and name from an NPCGroup and, when its
 * drop list is found, adds one icon per dropped item to the reward slot and builds a reward
 * summary that the overlay posts when released. The fields point at the most recent row, so
 * setInfo must follow its own newUIFieldPart call.
 */
package UIEditor.battlefield;

import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.io.IOException;
import java.io.InputStream;

import model.item.itemspec.cn.x6game.gamedesign.item.DropList;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;

//野外势力
public final class UIFieldPart{
	private static UIFieldPart instance = null;
	private TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiFieldPart.root_shanzeigeti;
	private String xmlPath = "Tui/tui_fieldpart.xml";
	private X6Label mLabExp = null;
	private X6Label mLabAction = null;
	private X6Label mLabName = null;
	private X6Label mLabLevel = null;
	
	private X6Component mCHead = null;
	private X6Component mCPrise = null;
	private X6Component mCGlass = null;	
	
	/**
	 * Group last passed to setInfo.
	 */
	private NPCGroup mNpcGroup = null;//势力信息
	
	private boolean isSelected = false;
	
	private UIFieldPart(){
		mTuiMgr = new TuiManager();
		try {
			InputStream input = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
	}
	
	public static UIFieldPart getInstance(){
		if(instance == null){
			instance = new UIFieldPart();
		}
		return instance;
	}
	
	public void close(){
		mTuiMgr.clear();
		mTuiMgr = null;
		instance = null;
	}
	
	public X6Component newUIFieldPart(){
		// A null copy is returned as is, and the fields keep pointing at the previous row.
		mTui = mTuiMgr.getReusableTui(root);
		
		if(mTui != null){
			
			mLabAction = (X6Label) mTui.findComponent(TuiFieldPart.shanzei1_lab_xingdongli); 
			mLabExp = (X6Label) mTui.findComponent(TuiFieldPart.shanzei1_lab_title_junzhujingyanzhi);
			mLabName = (X6Label) mTui.findComponent(TuiFieldPart.shanzei1_lab_mingzi);
			mLabLevel = (X6Label) mTui.findComponent(TuiFieldPart.shanzei1_lab_dengji);			
			
			mLabName.setText("");
			mLabLevel.setText("");
			// The action value "10" is a fixed text that setInfo does not change.
			mLabAction.setText("10");
			
			mCHead = mTui.findComponent(TuiFieldPart.shanzei1_ing_touxiang);	
			mCGlass = mTui.findComponent(TuiFieldPart.mengban);	
			mCPrise = mTui.findComponent(TuiFieldPart.shanzei1_ing_jiangli);			
		}
		return mTui;
	}
	

	public void setInfo(NPCGroup g){
		mNpcGroup = g;
		mLabExp.setText("" + mNpcGroup.getExp());
		mLabLevel.setText(mNpcGroup.getLevel() + "级");
		mLabName.setText(mNpcGroup.getName() + "");
		
		// If the drop list id resolves to nothing, no icons, summary or overlay listener are
		// added.
		DropList dropList = (DropList) UserProfileManager.getItemSpec(mNpcGroup.getDropListId());
		
		if(dropList != null){
			String priceInfo = ""; 
			
			priceInfo = "敌人：" + mNpcGroup.getName() + ",奖励：";
			// Each entry holds an item id at index 0 and a count at index 1; for example entries
			// {A,3} and {B,1} give "敌人：name,奖励：3个A，1个B" using the items' names.
			String[][] itemDrop = dropList.getDropItems();
			
			Item item;
			for(int i = 0; i < itemDrop.length; i++){
				item = (Item) UserProfileManager.getItemSpec(itemDrop[i][0]);
				priceInfo += itemDrop[i][1] + "个" + item.getName();
				// The separator goes only between entries, not after the last one.
				if(i < itemDrop.length - 1){
					priceInfo += "，";						
				}
				
				String iconName = item.getIcon();
				
				// Appends ".png" when missing, so icon "sword" loads "icon/sword.png".
				if(!iconName.endsWith(".png")){
					iconName = iconName + ".png";
				}
				
				Bitmap bitmap = BitmapManager.getBitmap("icon/" + iconName);
				X6Image img = new X6Image(bitmap);
				// Icons take four fifths of the slot with integer division; a 50x40 slot gives
				// 40x32.
				img.setSize(mCPrise.getWidth() * 4 / 5, mCPrise.getHeight() * 4 / 5);
				img.setScaleBackBitmap();
				// Every item's icon is added to the same slot and centered, so several drops stack
				// on one spot.
				mCPrise.addChild(img);
				img.moveToCenter();
				
			}
			
			// Final copy so the listener can read the finished summary.
			final String info = priceInfo;
			mCGlass.addListener(new ActionAdapter() {					
				@Override
				public void onReleased(MotionEvent e) {
					if(!info.equals("")){
						UI.postMsg(info);
					}
					
					String debugInfo = "priceInfo:" + info;
					
				}
			});
				
		}
		
	}
}
