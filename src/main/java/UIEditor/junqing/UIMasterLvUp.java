/*
 * Shows a singleton level-up window for the player's master, laid out from the Tui asset
 * zb_junzhushengji.xml. The private constructor reads icon, name, level and country from the
 * UserProfile, derives the money and tip texts, loads the layout and wires the buttons; show then
 * adds the window and writes those cached values into the labels. The confirm, add and close
 * buttons each close the layout and clear the instance, after showing the level's function dialog
 * or opening UIMaster where they do so.
 */
package UIEditor.junqing;

import UIEditor.common.UIStyle;
import UIEditor.master.UIMaster;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import ui.BitmapManager;
import ui.Tools;
import ui.X6AnimButton;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UIMasterLvUp {
	private static UIMasterLvUp instance;

	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;

	private X6Component mTui = null;
	/**
	 * Static, so the listeners always close through the manager of the most recently built window.
	 */
	private static TuiManager mTuiMgr = null;
	private String tuiDatafile = "zb_junzhushengji.xml";
	private String root = TuiMasterLvUp.root_junzhushengji;

	private Bitmap imgHead;
	private X6Button mBok;
	private X6Button mBclose;
	private X6Button mBhelp;
	private X6Button mBtnAdd;
	private X6Label mLmasterHeadIcon;
	private X6Panel mPmasterHead;
	private X6Label mLaboveHead;
	private X6Label mLmasterName;
	private X6Label mLlevel;
	private X6Label mLmoney;
	private X6Label mLtip;
	private X6Label mLText1;
	private X6Label mLText2;
	private String masterName;
	private int mLevel;
	private int mMoney;
	private String mTip;
	private String mHeroText;

	/**
	 * Every value is read here, so profile changes are only seen after a button clears the
	 * instance and getInstance builds a new one.
	 */
	private UIMasterLvUp() {
		mTui = null;
		mTuiMgr = new TuiManager();
		boolean flag = false;
		InputStream is = null;
		try {
			is = GameActivity.instance.getAssets().open("Tui/" + tuiDatafile);
			flag = mTuiMgr.loadTuiXml(is);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("\u6ca1\u80fd\u521d\u59cb\u5316\u6210\u529f");
		}
		if (is == null) {
			System.out.println(tuiDatafile + " \u6587\u4ef6\u672a\u627e\u5230");
		}
		if (flag == false) {
			System.out.println(tuiDatafile + "\u6ca1\u80fd\u521d\u59cb\u5316\u6210\u529f");
		}
		imgHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[up.getIcon()]);
		masterName = up.getName();
		mLevel = up.getLevel();
		// 1000 per level, e.g. level 12 gives 12000.
		mMoney = mLevel * 1000;
		// Country codes 1 to 3 each pick a name; any other code leaves country null, and the
		// concatenation below then starts with the text null.
		String country = null;
		if (up.getCountry() == 1) {
			country = "\u9b4f\u56fd";
		} else if (up.getCountry() == 2) {
			country = "\u8700\u56fd";
		} else if (up.getCountry() == 3) {
			country = "\u5434\u56fd";
		}
		mTip = country + "\u4f7f\u81e3\u9001\u6765\u8d3a\u793c:";
		// The extra text is set only when the level is in HeroConfig.HERO_NUM_ADDITION_LEVEL;
		// otherwise mLText1 keeps its layout text.
		mHeroText = Tools.isContainInt(HeroConfig.HERO_NUM_ADDITION_LEVEL, this.mLevel) ? ("\u6b66\u5c06\u62db\u52df\u4f4d\u589e\u52a0" + 1) : "";
		mTui = mTuiMgr.showTui(root);
		mBok = (X6Button) mTui.findComponent(TuiMasterLvUp.btn_queding);
		mBclose = (X6Button) mTui.findComponent(TuiMasterLvUp.btn_guanbi);
		mBhelp = (X6Button) mTui.findComponent(TuiMasterLvUp.btn_bangzhu);
		mBhelp.setEnable(false);
		mBhelp.setSelected(true);
		mBhelp.setGray(true);
		mBtnAdd = (X6Button) mTui.findComponent(TuiMasterLvUp.btn_jiadian);
		// Opens UIMaster first, then closes the layout and clears the singleton directly, as this
		// class has no close method.
		mBtnAdd.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIMaster.getInstance().show();
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});
		mLmasterHeadIcon = new X6Label();
		mPmasterHead = (X6Panel) mTui.findComponent(TuiMasterLvUp.ing_junzhutouxiang);
		mLaboveHead = (X6Label) mTui.findComponent(TuiMasterLvUp.texiaokuang);
		mLmasterName = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_junzhumingzi);
		mLlevel = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_dengji);
		mLmoney = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_tongqianshu);
		mLtip = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_shuoming);
		mLText1 = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_tigao1);
		if (!StringUtils.isNullOrEmpty(mHeroText)) {
			mLText1.setText(mHeroText);
		}
		mLText2 = (X6Label) mTui.findComponent(TuiMasterLvUp.lab_tigao2);
		mBclose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});
		mBok.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UserProfileManager.showFunctionDialogByLevel(mLevel);
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});
	}

	public static UIMasterLvUp getInstance() {
		if (instance == null) {
			instance = new UIMasterLvUp();
		}
		return instance;
	}

	/**
	 * Must follow getInstance. Each call adds the head icon and a new animation to their panels.
	 */
	public void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		if (mBok != null) {
			UIStyle.setButtonStyle(mBok, "\u786e\u5b9a", 30);
		}
		mPmasterHead.addChild(mLmasterHeadIcon);
		mLmasterHeadIcon.setBitmap(imgHead);
		mLmasterHeadIcon.packWithBitmap();
		mLmasterHeadIcon.setLocation(mPmasterHead, 0, 0, 3);
		X6AnimButton anim = new X6AnimButton("a6_jz_shengji");
		// The a6_jz_shengji animation plays without cycling.
		anim.getAnimActor().actionCycle = false;
		mLaboveHead.addChild(anim);
		anim.setLocation(mLaboveHead, 0, 0, 3);
		mLmasterName.setText(masterName);
		mLlevel.setText("" + mLevel);
		mLmoney.setText("" + mMoney);
		mLtip.setText(mTip);
	}
}
