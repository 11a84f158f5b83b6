/*
 * Drives the tax panel as a lazily created singleton: the constructor loads the jz_zhengshui.xml
 * layout into a TuiManager, binds widgets by ID and installs click handlers. initData copies
 * free-tax counts, forced-tax cost and cooldown end from the "cdTax" profile, and runs again in
 * show(), updataUI() and each update() so handlers act on current values. Levy sends
 * TaxationAction after checks; clearing the cooldown and forced tax go through UILevyTip with type
 * 1 or 2. Closing clears instance, so the next getInstance() rebuilds the panel.
 */
package UIEditor.master;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import masteraction.TaxationAction;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import tools.MathTools;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.mainui.UI_MainUI;

public final class UILevy implements TuiListener {
	/** 单例实例变量 */
	private static UILevy instance;
	/** 当前使用的UI管理器 */
	private static TuiManager mTuiMgr = null;
	/**userProfileManager*/
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;
	/** 控制UI */
	private X6Component mTui = null;
	/** TUI数据文件 */
	private String tuiDatafile = "jz_zhengshui.xml";
	/** 部件根ID */
	private String root = TuiLevy.root_junzhuzhengshui;
	/**剩余时间**/
	private X6Label mLcoolTime = null;
	/**剩余次数**/
	private X6Label mLfreeTimes = null;
	/**消耗**/
	private X6Label mLcost = null;
	/**行动力消耗**/
	private X6Label  mLabCostAction =null;
	/**关闭**/
	private X6Button mBclose = null;
	/** 帮助按钮 */
	private X6Button mBtnHelp = null;
	/** 征收 **/
	private X6Button mBlevy = null;
	/**强征**/
	private X6Button mBforcelevy = null;
	/** 清除 **/
	private X6Button mBclear = null;
	/**免费次数**/
	private int mFreeTimesCount = 0;
	/**使用次数**/
	private int mFreeTimes = 0;
	/**黄金消费**/
	private int mCost =1;
	/**冷却时间**/
	private long coldEnd = 0;
	//是否冷却
	private boolean isCold = false;
	/**
	 * Loading must finish before showTui(root), and showTui before any findComponent; an
	 * IOException is only logged and construction continues with whatever the manager holds.
	 */
	private UILevy() {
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

		// in stays null only when open() itself threw, which tells a missing asset apart from a
		// layout that failed to load.
		if (in == null)
			System.out.println(tuiDatafile + " 文件未找到");
		if (ok == false)
			System.out.println(tuiDatafile + "没能初始化成功");

		initData();
		mTui = mTuiMgr.showTui(root);
		X6Label titlelab = (X6Label) mTui
				.findComponent(TuiLevy.lab_title);
		if(titlelab != null){
			titlelab.setTextType(2, -7776, 0, 0xFF000000);
		}
		mLcoolTime = (X6Label) mTui
				.findComponent(TuiLevy.lab_lengqueshijian);
		mLfreeTimes = (X6Label) mTui
				.findComponent(TuiLevy.lab_zhengshuicishu);
		mLcost = (X6Label) mTui
				.findComponent(TuiLevy.lab_huangjinshuliang);
		
		mLabCostAction = (X6Label) mTui
				.findComponent(TuiLevy.lab_xingdonglixiaohao);
		// Fixed at 2, the same threshold the levy handler checks against action power.
		mLabCostAction.setText("2");
		mBclear = (X6Button) mTui
				.findComponent(TuiLevy.btn_qingchu);
		mBclose = (X6Button) mTui
				.findComponent(TuiLevy.btn_guanbi);
		mBlevy = (X6Button) mTui
				.findComponent(TuiLevy.btn_zhengshou);
		mBforcelevy = (X6Button) mTui
				.findComponent(TuiLevy.btn_qiangzheng);
		mBtnHelp = (X6Button) mTui.findComponent(TuiLevy.btn_bangzhu);
		
		mBclose
				.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						mTuiMgr.removeListener();
						mTuiMgr.closeTui(root);
						// Clearing the singleton makes the next getInstance() build a fresh panel
						// instead of reusing this closed one.
						instance = null;
					}
				});
		
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {

				UIHelp.getInstance().show(
						UIConfig.HELP_TEXT[40]);
			}
		});
		
		
		mBclear.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// Clearing is offered only while the cooldown end is in the future, judged by the
				// timestamp rather than isCold.
				if((coldEnd-World.currentTimeMillis())>0){
					GoogleAnalysis.trackEvent("君主征税", "征税", "清除按钮", 1);
					// Cost is one plus remaining whole seconds divided by 100 and rounded: 25,000
					// ms gives 25 s, 0.25, rounds to 0, cost 1; 1,000,000 ms gives 1000 s, 10,
					// cost 11.
					int cost = (int) (Math.round(Math.max(((coldEnd) - World.currentTimeMillis()) / 1000, 0) / 100.0)+1);
					UILevyTip.getInstance().show("确定花费 "+cost +"黄金清除冷却时间吗?" ,1);
				}else{
					UI.postMsg("未冷却,无需要清除.");
				}
				
			}
		});

		mBlevy.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				// mFreeTimes counts used levies against the limit mFreeTimesCount: 3 of 5
				// proceeds, 5 of 5 is refused.
				if(mFreeTimes<mFreeTimesCount){
					if(isCold==true){
						UI.postMsg("当前冷却时间未结束,你可以使用清除按钮结束冷却.");
					}else{
						int actionPower = up.getActionPower();
						// Below 2 action power nothing is sent: with no ExpendItem-1 held a
						// purchase is offered, otherwise the player is told to use the item.
						if (actionPower < 2) {
							if (UserProfileManager.getInstance().getPlayerItemNum("ExpendItem-1") <= 0) {
								UI_AskAutoBuyItemPanel.showPanel("行动力不足，无法继续操作，是否购买？", EngineConstant.SCREEN_WIDTH/3, (Item)UserProfileManager.getItemSpec("ExpendItem-1"));
							}else {
								UI.postMsg("行动力不足,请使用行动力卷轴.");
							}
							return;
						}
						GoogleAnalysis.trackEvent("君主征税", "征税", "征税按钮", 1);
						TaxationAction.doLevyAction();
					}
				}else{
					UI.postMsg("你的免费征税次数已经用完，可以使用强制征税收取更多铜钱.");
				}
			}
		});

		mBforcelevy.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() {
				//如果黄金不够
				if (up.getGold() < mCost) {
					askCharge();
				} else{
					GoogleAnalysis.trackEvent("君主征税", "征税", "强征按钮", 1);
					UILevyTip.getInstance().show("确定花费 "+mCost+" 黄金进行强征吗?" ,2);
				}
			}
		});
		
	}

	public static UILevy getInstance() {
		if (instance == null) {
			instance = new UILevy();
		}
		return instance;
	}
	/**
	 * Leaves all fields unchanged when the profile is missing. level3 needs two integers split by
	 * "|", or split indexing or parseInt throws; a second value b above zero gives cost (b+1)²,
	 * e.g. b = 2 gives 9, and zero or below gives 1.
	 */
	private void initData(){
		Profile collection = upm.getProfilesCollection("cdTax");
		if(collection!=null){
			//level3 以"|"分隔：第一个参数是免费最大次数，第二个参数用于计算强征花费
			String sc = collection.getLevel3();
			String[] valueS = sc.split("\\|");
			mFreeTimesCount =Integer.parseInt(valueS[0]);
			mFreeTimes = Integer.parseInt(collection.getLevel1());
			if(Integer.parseInt(valueS[1])>0){
				mCost = (Integer.parseInt(valueS[1])+1)*(Integer.parseInt(valueS[1])+1);
			}else if(Integer.parseInt(valueS[1])<=0){
				mCost = 1;
			}
			coldEnd = collection.getTimestamp();
			// isCold is true only when level2 is 1 and the cooldown end has not passed; an end
			// exactly equal to now keeps level2's value.
			isCold = Integer.parseInt(collection.getLevel2())==1?true:false;
			if((coldEnd - World.currentTimeMillis())<0){
				isCold=false;
			}
		}
	}
	
	/**
	 * OK opens the recharge panel, disposes the dialog and closes this panel like the close
	 * button; cancel only disposes the dialog.
	 */
	public void askCharge() {
		UI.postMsg("您拥有的黄金不足");

		UI_NormalButton okBtn = new UI_NormalButton("确定");
		okBtn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent evt) {
				UI_MainUI tmp = UI_MainUI.getmainUI();
				tmp.showRechangePanel();
				okBtn.getParent().dispose();
				mTuiMgr.removeListener();
				mTuiMgr.closeTui(root);
				instance = null;
			}
		});
		UI_NormalButton cancelBtn = new UI_NormalButton("取消");
		cancelBtn.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent evt) {
				cancelBtn.getParent().dispose();
			}
		});

		UI_MsgDialog.showPanel("提示", "您拥有的黄金不足，是否进行充值？", okBtn, cancelBtn);
	}
	
	public void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		// Registering makes this object's update() the manager's listener callback; updataUI then
		// fills the labels at once.
		mTuiMgr.RegisterListener(this);
		updataUI();
	}
	
	public void updataUI(){
		initData();
		if (mBclear != null) {
			UIStyle.setButtonStyle(mBclear, "清除", 30);
		}
		if (mBlevy != null) {
			UIStyle.setButtonStyle(mBlevy, "征税", 30);
		}
		if (mBforcelevy != null) {
			UIStyle.setButtonStyle(mBforcelevy, "强征", 30);
		}
		// The countdown shows 00:00:00 until update() writes the real time; free uses show as
		// used/limit, e.g. 2/5.
		mLcoolTime.setText("00:00:00");
		mLfreeTimes.setText(mFreeTimes+"/"+mFreeTimesCount);
		mLcost.setText(mCost+"");
	}
	@Override
	public void update() {
		if (instance != null) {
			initData();
			long remainTime = coldEnd - World.currentTimeMillis();
			// Clamped at 0 so a passed cooldown shows zero; ARGB red 0xffff0000 marks an active
			// cooldown.
			remainTime = Math.max(remainTime, 0);
			if(isCold){
				mLcoolTime.setForeground(0xffff0000);
			}else{
				mLcoolTime.setForeground(-7776);
			}
			
			mLcoolTime.setText(MathTools.formatTimeFromLong(remainTime));
		}
	}

	

	
}
