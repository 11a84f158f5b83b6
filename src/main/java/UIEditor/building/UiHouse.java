/*
 * Shows a house panel with five stock lines, created once per open and closed through static
 * methods. Each line pairs the current value against its maximum for gold, people, crop, wood and
 * mine. Each pair appears as a text label and as a capsule progress bar inside a layout panel.
 * initLable builds all of this once during construction, so reopening without close keeps the old
 * values. show and close use the static manager, so getInstance must run first.
 */
package UIEditor.building;

import UIEditor.common.UIHelp;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.graphics.Color;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import tools.ImageTools;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleProgress;
import ui.X6Component;
import ui.X6Component.OnClickListener;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public final class UiHouse {
	private static UiHouse instance = null; 
	/**
	 * Static and replaced by each constructor; close clears it and resets the instance.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiHouse.root_minju;

	private UiHouse() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(
					"Tui/mj_minju.xml");
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		
		X6Label title = (X6Label) mTui.findComponent(TuiHouse.lab_title);
		title.setTextType(2,0xffffe1a0,0,Color.BLACK);
		
		initLable();

		X6Button btnClose = (X6Button) mTui.findComponent(TuiHouse.btn_guanbi);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				// 关闭界面
				close();
			}
		});
		X6Button btnHelp = (X6Button) mTui.findComponent(TuiHouse.btn_bangzhu);
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				help();
			}
		});
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public static void close() {
		mTuiMgr.clear();
        instance = null;
	}

	public static void help() {
		UIHelp.getInstance().show(UIConfig.HELP_TEXT[6]);
	}

	public static UiHouse getInstance() {
		if (instance == null) {
			instance = new UiHouse();
		}
		return instance;
	}
	 
	/**
	 * Called once from the constructor; every run adds new capsule bars to the layout panels.
	 */
	private void initLable() {
		//清除多余lable
		X6Label lab_zengjia = (X6Label) mTui.findComponent(TuiHouse.lab_zengjia);
		// Empties the lab_zengjia label so it shows nothing on this panel.
		lab_zengjia.setText("");


		UserProfile profile = World.getWorld().userProfile;
		// Index i in both arrays is the same resource, giving the current value and its maximum
		// for that bar.
		int[] maxStorage = {profile.getGold(),profile.getPeople()
				,profile.getCrop(),profile.getWood(),profile.getMine() };
		int[] maxStorageValue = {profile.getGoldMax(),profile.getPeopleMax()
				,profile.getCropMax(),profile.getWoodMax(),profile.getMineMax() };

		//初始化进度条
		int seekSize = 10;
		int navSize = 10;
		Bitmap seek = BitmapManager.getBitmap("u6_jindutiao001.png");
		Bitmap nav = BitmapManager.getBitmap("u6_jindutiao001_1.png");

		// On small screens both bitmaps are scaled, and both sizes become navSize times scaleY.
		// For example, scaleY 0.5 gives 5 for each.
		if (EngineConstant.isSmall) {
			nav = ImageTools.imgZoom(nav, TuiDefault.scaleX, TuiDefault.scaleY);
			seek = ImageTools.imgZoom(seek, TuiDefault.scaleX, TuiDefault.scaleY);
			seekSize = (int) (navSize * TuiDefault.scaleY);
			navSize = (int) (navSize * TuiDefault.scaleY);
		}

		//-----------以下为关于显示数字部分--------//
		String jindu = TuiHouse.jindutiao1;
		// Ids are formed by replacing the last character of the first id with 1 to 5. The layout
		// must therefore contain five ids that differ only in that final digit.
		jindu = jindu.substring(0, jindu.length() - 1);
		String shuliang = TuiHouse.lab_title_shuliang1;
		shuliang = shuliang.substring(0, shuliang.length() - 1);
		
		for (int i = 0; i < 5; i++) {
			// 设置进度条数值
			X6Label lab_shuliang = (X6Label) mTui.findComponent(shuliang+ (i + 1));
			lab_shuliang.setLocation(lab_shuliang.getX(),lab_shuliang.getY());
			lab_shuliang.setText(maxStorage[i] + "/" + maxStorageValue[i]);

			//-----------以下为关于进度条部分--------//
			X6CapsuleProgress capsule = new X6CapsuleProgress(
					maxStorageValue[i], maxStorage[i], seek, seekSize, nav,
					navSize);
			X6Panel panel = (X6Panel) mTui.findComponent(jindu + (i + 1));
			panel.addChild(capsule);
			// The capsule fills its host panel, then is placed relative to that panel.
			capsule.setSize(panel.getWidth(), panel.getHeight());
			capsule.setLocation(panel, 0, 0,20);
		}
	}
}
