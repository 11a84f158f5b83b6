/*
 * Shows a warehouse panel of resource totals and producer counts, created once per open and closed
 * through static methods. The constructor loads the layout, styles the title and wires the close
 * and help buttons. It fills every number label once in initLable. show does not recompute
 * anything, so the numbers are as of construction until close drops the instance. show and close
 * use the static manager, so getInstance must have run first.
 */
package UIEditor.building;

import UIEditor.common.UIHelp;
import UIEditor.tui.TuiManager;

import android.graphics.Color;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.GameActivity;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.crop.PlayerCrop;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.crop.Crop;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Component.OnClickListener;
import ui.X6Label;
import ui.X6UI;

public final class UIStore {
	private static UIStore instance = null; 
	/**
	 * Static and replaced by each constructor; the static show and close act on whichever panel
	 * was built last.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiStore.root_cangku;
	private X6Label[][] labNumbers = null;

	private UIStore() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(
					"Tui/ck_cangku.xml");
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		X6Label title = (X6Label) mTui.findComponent(TuiStore.lab_title);
		title.setTextType(2,0xffffe1a0,0,Color.BLACK);
		
		initLable();

		X6Button btnClose = (X6Button) mTui.findComponent(TuiStore.btn_guanbi);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				// 关闭界面
				close();
			}
		});
		
		X6Button btnHelp = (X6Button) mTui.findComponent(TuiStore.btn_bangzhu);
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				help();
			}
		});
	}

	public static void show() {
		GoogleAnalysis.trackEventBuilding("仓库","进入界面");
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
	public static void close() {
		// Clears the manager's contents and drops the singleton, so the next getInstance re-reads
		// the profile.
		mTuiMgr.clear();
        instance = null;
        		
	}
	public static void help() {
		UIHelp.getInstance().show(UIConfig.HELP_TEXT[13]);
	}

	public static UIStore getInstance() {
		if (instance == null) {
			instance = new UIStore();
		}
		return instance;
	}

	/**
	 * Sums output values and counts the player's crops by crop type. Type 1 goes to crop, 2 to
	 * wood and 3 to mine; any other type is ignored. For example, two type-1 crops with outputs
	 * 100 and 150 give a sum of 250 and a count of 2.
	 */
	private void initLable() {
		if(labNumbers==null){
			// Allocated only once per instance; its four rows match the four rows of numbers
			// below.
			labNumbers = new X6Label[4][2];  
		}
		
		UserProfile profile = World.getWorld().userProfile;
		int peopleMax = profile.getPeopleMax();
		int houseCount = 0;
		
		ItemsCollection itemsCollection = profile.getPlayerCrops();
		int cropSum=0, cropCount=0, woodSum=0, woodCount=0, mineSum=0, mineCount=0;
		for (int i = 0; i < itemsCollection.size(); i++) {
			PlayerCrop playerCrop = (PlayerCrop) itemsCollection.getItemAt(i);
			Crop crop = (Crop) playerCrop.getItemSpec();
			switch (crop.getCropType()) {
			case 1:
				cropSum += crop.getOutputValue();
				cropCount++;
				break;
			case 2:
				woodSum += crop.getOutputValue();
				woodCount++;
				break;
			case 3:
				mineSum += crop.getOutputValue();
				mineCount++;
				break;
			}
		}
		itemsCollection = profile.getPlayerBuildings();
		for (int i = 0; i < itemsCollection.size(); i++) {
			PlayerBuilding playerBuilding = (PlayerBuilding) itemsCollection.getItemAt(i);
			Building building = (Building) playerBuilding.getItemSpec();
			switch (building.getBuildingTypeId()) {
			// Only buildings with type id 1 are counted; every other id adds nothing.
			case 1:
				houseCount++;
				break;
			}
		}
		// Row 0 pairs the profile's people maximum with the house count. Each later row pairs a
		// resource sum with its producer count, in the same order the labels are stored.
		int[][] numbers={{peopleMax,houseCount},
				{cropSum,cropCount},
				{woodSum,woodCount},
				{mineSum,mineCount}};
		labNumbers[0][0] = (X6Label) mTui.findComponent(TuiStore.lab_tongqian);
		labNumbers[0][1] = (X6Label) mTui.findComponent(TuiStore.lab_minju);
		labNumbers[1][0] = (X6Label) mTui.findComponent(TuiStore.lab_liangshi);
		labNumbers[1][1] = (X6Label) mTui.findComponent(TuiStore.lab_nongtian);
		labNumbers[2][0] = (X6Label) mTui.findComponent(TuiStore.lab_mucai);
		labNumbers[2][1] = (X6Label) mTui.findComponent(TuiStore.lab_linchang);
		labNumbers[3][0] = (X6Label) mTui.findComponent(TuiStore.lab_kuangshi);
		labNumbers[3][1] = (X6Label) mTui.findComponent(TuiStore.lab_kuangchang);		
		// Both loops are bounded by the label array, so numbers must keep the same 4 by 2 shape.
		for(byte i=0;i<labNumbers.length;i++){
			for(byte j=0;j<labNumbers[0].length;j++){
				labNumbers[i][j].setText(numbers[i][j]+"");
				labNumbers[i][j].setLocation(
						labNumbers[i][j].getX(),labNumbers[i][j].getY());
			}
		}
	}

}
