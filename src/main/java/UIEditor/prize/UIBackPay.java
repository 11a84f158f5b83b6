/*
 * Builds and shows a single panel for a charge-return payout. It shows a countdown to the payout's
 * end, the amount charged, the days and gold left to claim, and a claim button. The constructor
 * loads the layout XML from assets, looks up labels and buttons, sets placeholder texts and wires
 * the buttons. It then calls refreshData to fill everything from Sys and the user profile.
 * getInstance must run before the static show(), and close() drops the instance so the next call
 * rebuilds it.
 */
package UIEditor.prize;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import cn.belranex.common.activity.ActivityConfig;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import prize.RequestPrizeAction;

import tools.MathTools;

import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.mainui.UI_MainUI;

public final class UIBackPay {

	private static UIBackPay instance = null;

	/**
	 * Static so the static show() can reach it; set by the constructor.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null; // local ref

	private String root = TuiBackPay.root_shouchong;
	private String xmlPath = "Tui/tui_backPay.xml";

	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnCharge = null;
	private X6Button mBtnReceive = null;

	private X6Label mLabTime = null;
	private X6Label mLabIntro = null;

	private X6Label mLabCharged = null;
	private X6Label mLabDaysLeft = null;
	private X6Label mLabGoldLeft = null;

	private long endTime = 0;

	private UIBackPay() {
		mTuiMgr = new TuiManager();
		try {
			InputStream in = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mLabTime = (X6Label) mTui.findComponent(TuiBackPay.lab_shijian);
		mLabTime.setText("");
		mLabIntro = (X6Label) mTui.findComponent(TuiBackPay.lab_shuoming);
		mLabIntro.setForeground(0xFF000000);
		mLabCharged = (X6Label) mTui.findComponent(TuiBackPay.lab_yichongzhi);
		// Placeholders that refreshData overwrites before the constructor returns.
		mLabCharged.setText("已充值:0");
		mLabDaysLeft = (X6Label) mTui.findComponent(TuiBackPay.lab_tianshu);
		mLabDaysLeft.setText("剩余领取天数:0");
		mLabGoldLeft = (X6Label) mTui.findComponent(TuiBackPay.lab_huangjin);
		mLabGoldLeft.setText("剩余领取黄金:0");

		mBtnClose = (X6Button) mTui.findComponent(TuiBackPay.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiBackPay.btn_bangzhu);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UI.postMsg("这是帮助按钮");
			}
		});

		mBtnCharge = (X6Button) mTui.findComponent(TuiBackPay.btn_chongzhi);
		mBtnReceive = (X6Button) mTui.findComponent(TuiBackPay.btn_lingqu);
		
		if (mBtnCharge != null) {
			UIStyle.setButtonStyle(mBtnCharge,
					"立刻充值",
					30);
		}
		if (mBtnReceive != null) {
			UIStyle.setButtonStyle(mBtnReceive,
					"领取奖励",
					30);
		}
		mBtnCharge.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UI_MainUI.showRechangePanel();
				close();
			}
		});

		mBtnReceive.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				// Only sends the prize request; this panel's labels and button state are not
				// refreshed here.
				RequestPrizeAction.doRequestPrizeAction(ActivityConfig.PRIZE_TYPE_CHARGE_INSTALLMENT);
			}
		});

		refreshData();
	}

	public static UIBackPay getInstance() {
		if (instance == null) {
			instance = new UIBackPay();
		}
		return instance;
	}
	
	public static boolean needShow(){
		// Shown when Sys carries a by-day gold text or the profile still has payout days left.
		return !StringUtils.isNullOrEmpty(Sys.chargeReturnGoldByDay)||World.getWorld().userProfile.getBackPayDaysLeft()>0;
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}


	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public final void refreshData() {

		endTime = Sys.chargeReturnGoldByDayEndTime;

		mLabIntro.setText(Sys.chargeReturnGoldContent);

		// The countdown label recomputes the remaining time on each onLogic call and clamps it at
		// zero.
		X6Label label = new X6Label(MathTools.formatTimeFromLong(endTime
				- World.currentTimeMillis()), mLabTime.getTextSize()) {
			public void onLogic() {
				super.onLogic();
				long dt = endTime - World.currentTimeMillis();
				if (dt <= 0) {
					dt = 0;
				}
				setText("倒计时 " + MathTools.formatTimeFromLong(dt));
			}
		};
		label.setSize(mLabTime.getWidth(), mLabTime.getHeight());
		label.setForeground(mLabTime.getForeground());
		// Removes the previous countdown so repeated refreshData calls don't stack labels.
		mLabTime.removeAllChildren();
		mLabTime.addChild(label);
		label.setLocation(mLabTime, 0, 0, 3);
		

		UserProfile userProfile = World.getWorld().userProfile;
		
		// The charged amount is divided by 10 for display in yuan, using integer division: 1000
		// shows 100 and 95 shows 9.
		mLabCharged.setText("已充值:"+(userProfile.getBackPayHaveCharged()/10)+"元");
		mLabDaysLeft.setText("剩余领取天数:"+userProfile.getBackPayDaysLeft());
		// Gold left is the per-day unit times the days left, e.g. 50 × 7 = 350.
		mLabGoldLeft.setText("剩余领取黄金:"+(userProfile.getBackPayGoldUnit()*userProfile.getBackPayDaysLeft()));
		
		// Claiming is disabled and grayed if nothing was charged, no days remain, or the can-get
		// flag isn't 1. Nothing here re-enables it, so it stays off until the panel is rebuilt.
		if( userProfile.getBackPayHaveCharged() <= 0 ||
			userProfile.getBackPayDaysLeft() <= 0 ||
			userProfile.getBackPayCanGet() != 1 )
		{
			mBtnReceive.setEnable(false);
			mBtnReceive.setGray(true);
		}
	}
}
