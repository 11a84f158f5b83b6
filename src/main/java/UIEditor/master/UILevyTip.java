/*
 * Shows a singleton confirmation dialog from the jz_tishi.xml layout for the tax panel's gold
 * spends. show(tip, type) sets the message and mode; OK closes the dialog and sends
 * CleanTaxCDAction with the current cost for type 1 or ForcedTaxAction for type 2, and any other
 * type posts an error. While type is 1, each update() rereads the "cdTax" cooldown end and
 * rewrites cost and message, so the gold sent matches the time left when OK is pressed. Close and
 * back only dismiss.
 */
package UIEditor.master;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import masteraction.CleanTaxCDAction;
import masteraction.ForcedTaxAction;

import model.item.cn.x6game.business.player.Profile;
import model.user.UserProfile;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

public final class UILevyTip implements TuiListener {
	/** 单例实例变量 */
	private static UILevyTip instance;
	/** 当前使用的UI管理器 */
	private static TuiManager mTuiMgr = null;
	/**userProfileManager*/
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;
	/** 控制UI */
	private X6Component mTui = null;
	/** TUI数据文件 */
	private String tuiDatafile = "jz_tishi.xml";
	/** 部件根ID */
	private String root = TuiLevyTip.root_tishi;
	/**提示文字**/
	private X6Label mLcost = null;
	/** 返回 */
	private X6Button mBback = null;
	/** 确定 */
	private X6Button mBok = null;
	/** 关闭 **/
	private X6Button mBclose = null;
	
	private String tip = "";
	private int type = -1;
	private UILevyTip() {
		InputStream in = null;
		mTuiMgr = new TuiManager();
		boolean ok = false;
		try {
			in = GameActivity.instance.getAssets().open(
					"Tui/" + tuiDatafile);
			ok = mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		if (in == null)
			System.out.println(tuiDatafile + " 文件未找到");
		if (ok == false)
			System.out.println(tuiDatafile + "没能初始化成功");

		mTui = mTuiMgr.showTui(root);
		mLcost = (X6Label) mTui
				.findComponent(TuiLevyTip.lab_huangjin);
		mBback = (X6Button) mTui
				.findComponent(TuiLevyTip.btn_queding);
		mBok = (X6Button) mTui
				.findComponent(TuiLevyTip.btn_fanhui);
		mBclose = (X6Button) mTui
				.findComponent(TuiLevyTip.btn_guanbi);
		
		mBclose
				.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						mTuiMgr.removeListener();
						mTuiMgr.closeTui(root);
						instance = null;
					}
				});
		
		
		mBback.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				mTuiMgr.removeListener();
				mTuiMgr.closeTui(root);
				
				instance = null;
				
			}
		});
		
		mBok.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				mTuiMgr.removeListener();
				mTuiMgr.closeTui(root);
				// The dialog closes and the instance is cleared before the action is sent; type
				// and cost are still read from this object.
				instance = null;
				switch (type) {
				//清除冷却CD
				case 1:
					CleanTaxCDAction.doCleanTaxCDAction(cost);
					break;
				//强制征收
				case 2:
					ForcedTaxAction.doForcedTaxAction();
					break;
				default:
					UI.postMsg("error");
					break;
				}
			}
		});
		
		
		

	}

	public static UILevyTip getInstance() {
		if (instance == null) {
			instance = new UILevyTip();
		}
		return instance;
	}
	
	/**
	 * type is stored before the listener is registered, so the first update() already runs in the
	 * new mode.
	 */
	public void show(String tip,int type) {
		this.tip = tip;
		this.type = type;
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		mTuiMgr.RegisterListener(this);
		if (mBback != null) {
			UIStyle.setButtonStyle(mBback, "返回", 30);
		}
		if (mBok != null) {
			UIStyle.setButtonStyle(mBok, "确定", 30);
		}
		mLcost.setText(this.tip);
	}
	
	/**
	 * Set only by update() in type 1 mode; it stays 0 until the first such update.
	 */
	int cost ;
	@Override
	public void update() {
		if(type ==1){
			Profile collection = upm.getProfilesCollection("cdTax");
			if(collection!=null){
				// Same formula as the tax panel's clear button: remaining ms to whole seconds,
				// divided by 100, rounded, plus 1, e.g. 150,000 ms gives 150 s, 1.5, rounds to 2,
				// cost 3.
				cost =(int)(Math.round(Math.max(((collection.getTimestamp())
						- World.currentTimeMillis()) / 1000, 0) / 100.0)+1);
				tip = "确定花费 "+cost +"黄金清除冷却时间吗?" ;
				mLcost.setText(tip);
			}
		}	

	}

	

	
}
