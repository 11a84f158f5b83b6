/*
 * Runs the hero development screen. It loads a layout XML into a shared TuiManager, looks up its
 * components by name, fills them from the selected hero's saved development values and level cap,
 * and lists the player's heroes in a scrolling packet. A develop click sends an action with the
 * chosen money type. refreshChangedHeroProperties then reads the pending values from the
 * "pHeroDev" profile and switches to save/cancel mode, and refreshSavedHeroProperties reloads the
 * stored values and returns to develop mode. Whether the develop button is visible is the only
 * record of unsaved changes, and the close and hero-switch paths check it before acting.
 */
package UIEditor.uihero;

import UIEditor.common.ArmyManager;
import UIEditor.common.HeroManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.pub.Money;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroDevelopAction;
import heroAction.SaveHeroDevelopAction;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_MsgDialog;
import ui.common.UI_Scrollbar;

public final class UIHeroDevelop
{
	/**
	 * Single live screen; close() sets it back to null so the next getInstance builds a fresh one.
	 */
	private static UIHeroDevelop instance = null;
	
	/**
	 * Static so the static show() can reach it; each construction replaces it with a new manager.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiHeroDevelop.root_peiyang;
	private String xmlPath = "Tui/tui_herodevelop.xml";
	
	//控件	
	private X6Button mBtnClose = null;			//关闭
	private X6Button mBtnHelp = null;			//帮助
	private X6Button mBtnSave = null;			//保存
	private X6Button mBtnDevelop = null;		//培养
	private X6Button mBtnCancel = null;			//取消
	
	private X6Button mBtnGold = null;			//黄金
	private X6Button mBtnCoupon = null;			//点券
	
	private X6Label mLabTitle = null;			//标题 --- 培养
	private X6Label mLabTag = null;				//武将
	private X6Label mLabGold = null;			//黄金数量
	private X6Label mLabCoupon = null;		//点券数量
	private X6Component mLabName = null;			//武将名称
	private X6Label mLabLevel = null;			//武将等级
	private X6Label mLabPower = null;			//武将战力
	
	/**
	 * Index 0 to 3 follows savedProps: attack, defence, agile, force, as read in initData.
	 */
	private X6Label[] mLabSavedProps = new X6Label[4];		//已保存的(白色字体)
	/**
	 * Same index order as mLabSavedProps; text is the signed pending change.
	 */
	private X6Label[] mLabChangedProps = new X6Label[4];		//未保存的(绿色字体)
		
	private X6Packet mHeroPacket = null;
	private X6Component mHeroList = null;		//武将列表
	//滚动条
	private X6Component mHeroListSlider = null;

	private X6Component mHeroIcon = null;		//武将头像
	private X6Component mCareerIcon = null;		//武将职业图标
	private X6Component mCIncrease = null;		//箭头
	
	private X6Component mCGoldImg = null;
	private X6Component mCGoldNum = null;
	private X6Component mCCouponImg = null;
	private X6Component mCCouponNum = null;
	
	private X6Panel pStarBk = null;			//星级背景
	private HeroStar herostar = null;

	private X6Component mMoneyLeft = null;		//黄金或点券左
	private X6Component mMoneyRigth = null;		//黄金或点券右
	private X6Component mAddDevelop = null;		//加强培养
	private X6Component mNormalDevelop = null;	//普通培养
	private String bottomText = "培养属性不能超过当前显示的上限值|上限值随武将等级升高而增加";
	private X6Label bottomLbl = new X6Label("", EngineConstant.isSmall ? 12 : 16 );

	//逻辑专用数据
    private ItemsCollection<PlayerHero> playerHeros = null;
	private PlayerHero playerHeroSel = null;		//当前选中的武将
	/**
	 * Uid of playerHeroSel, sent with the develop and save actions; while it is empty,
	 * refreshSavedHeroProperties does nothing.
	 */
	private String heroUid = "";
	
	/**
	 * Holds 200 only until initData reads the real cap from HeroConfig by level and famous flag.
	 */
	private int limitProps = 200; 		//四项属性均不得超过以武将等级读表获取的值
	private int[] savedProps = new int[]{0, 0, 0, 0};	//已保存的"当前属性"								
														//当前保存属性(白色) + 已修改属性(绿色) = 当前武将属性值
	private int[] changedProps = new int[]{0, 0, 0, 0};	//未保存值,可正可负
	/**
	 * Total hero power taken before a develop or a hero switch; refreshSavedHeroProperties
	 * compares against it to decide whether to show the power rise.
	 */
	private int lastMasterPower = 0;
	private Bitmap[] careerImgs = {BitmapManager.getBitmap("u6_kuang33.png"),
			BitmapManager.getBitmap("u6_kuang31.png"),
			BitmapManager.getBitmap("u6_kuang32.png")};
	/**
	 * Starts as Yuanbao to match the gold button, which the constructor selects at the start.
	 */
	private Money moneyType = Money.Yuanbao;
			
	/**
	 * Order matters: initData fills savedProps, limitProps and playerHeroSel, which initLable
	 * writes into labels, and initComponet then builds the icons, stars and hero list from the
	 * same state.
	 */
	private UIHeroDevelop(PlayerHero selHero)
	{
		//读取武将培养xml
		mTuiMgr = new TuiManager();
		try {
			// On IOException the trace is printed and construction still goes on to showTui with
			// whatever the manager loaded.
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}	
		//////////////////////////////初始化
		playerHeroSel = selHero;
		// Every later findComponent call looks inside this root component.
		mTui = mTuiMgr.showTui(root);		
		//添加数据
		initData();	
		initLable();											//初始化label值	
		//获取控件
		mBtnClose = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_guanbi);
		mBtnHelp = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_bangzhu);
		mBtnSave = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_baocun);
		
		if (mBtnSave != null)
		{
			UIStyle.setButtonStyle(mBtnSave, "保  存", 30);								//保存按钮
		}
		// Saving only sends the action for heroUid; the screen is refreshed later through
		// refreshSavedHeroProperties.
		mBtnSave.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick()
			{
				//保存属性字符串		
				SaveHeroDevelopAction.doSaveHeroDevelopAction(heroUid);
			}
		});
		
		mBtnDevelop = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_peiyang);
		
		if (mBtnDevelop != null)
		{
			UIStyle.setButtonStyle(mBtnDevelop, "培  养", 30);								//培养按钮
		}
		mBtnDevelop.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick()
			{
				// Power is captured before the request so a later refresh can show the gain.
				lastMasterPower = ArmyManager.getHeroPower(
						World.getWorld().userProfileManager.getPlayerHeros(),
						true);
				HeroDevelopAction.doHeroDevelopAction(heroUid, moneyType);
			}
		});
		
		mBtnCancel = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_quxiao);
		
		if (mBtnCancel  != null)
		{
			UIStyle.setButtonStyle(mBtnCancel, "取  消", 30);							//取消按钮
		}
		// Drops pending changes on the client only: zeros changedProps, clears the arrow and
		// returns the buttons and cost controls to develop mode.
		mBtnCancel.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick()
			{
				//培养
				changedProps = new int[]{0, 0, 0, 0};
				//未保存的
				for(int i=0; i< mLabChangedProps.length; i++)
				{
					// A non-negative value gets a plus sign, so 0 shows "+0" and -3 shows "-3".
					mLabChangedProps[i].setText(changedProps[i] >= 0 ? ("+" + changedProps[i]) : ( "" + changedProps[i]));
				}
				//箭头
				mCIncrease.removeAllChildren();
				//培养按钮
				mBtnDevelop.setVisible(true);
				//保存按钮
				mBtnSave.setVisible(false);
				//取消按钮
				mBtnCancel.setVisible(false);
				
				mBtnDevelop.setEnable(true);
				mBtnSave.setEnable(false);
				mBtnCancel.setEnable(false);	
				setBottomVisibleAndText(true);
			}
		});
		
		mBtnGold = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_xuanze1);
		mBtnCoupon = (X6Button)mTui.findComponent(TuiHeroDevelop.btn_xuanze2);
		
		// The gold and coupon clicks only set moneyType; the label built in initLable keeps the
		// button selection in step.
		mBtnGold.setSelected(true);
		mBtnGold.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() 
			{
				//选择黄金
				moneyType = Money.Yuanbao;
			}
		});
		//点券选择
		mBtnCoupon.setSelected(false);
		mBtnCoupon.setOnClickListener(new X6Component.OnClickListener() {
			public void onClick() 
			{
				//选择点券
				moneyType = Money.Coupon;
			}
		});
		// If changes are pending, the dialog decides whether to save before closing.
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if(needToSaveProps()){
					askSaveProps(playerHeroSel,true);
				}else{
					close();
				}
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
			}
		});
		
		//初始化按钮
		mBtnDevelop.setVisible(true);
		mBtnSave.setVisible(false);
		mBtnCancel.setVisible(false);			
		mBtnDevelop.setEnable(true);
		mBtnSave.setEnable(false);
		mBtnCancel.setEnable(false);
		
		//创建并添加ui组件
		initComponet();
	}
	
	/**
	 * Builds with no hero, so initData picks the first hero in the list.
	 */
	public static UIHeroDevelop getInstance()
	{
		if (instance == null)
		{
			instance = new UIHeroDevelop(null);
		}
		return instance;
	}
	
	/**
	 * If a screen already exists, selHero is ignored and the existing screen is returned.
	 */
	public static UIHeroDevelop getInstance(PlayerHero selHero)
	{
		if (instance == null)
		{
			instance = new UIHeroDevelop(selHero);
		}
		return instance;
	}
	
	
	/**
	 * Looks up the cost, arrow, icon and star components and builds the hero list;
	 * setBottomVisibleAndText and the cancel handler depend on the fields set here.
	 */
	private void initComponet() 
	{	
		//黄金点券图片
		mMoneyLeft = mTui.findComponent(TuiHeroDevelop.di1);
		mMoneyRigth = mTui.findComponent(TuiHeroDevelop.di2);
		
		//加强培养、 普通培养
		mAddDevelop = mTui.findComponent(TuiHeroDevelop.lab_jiaqiangpeiyang);
		mNormalDevelop = mTui.findComponent(TuiHeroDevelop.lab_putongpeiyang);
				
		//加强 和 普通 的图片 名额文字
		mCGoldImg = mTui.findComponent(TuiHeroDevelop.huangjin);
		mCCouponImg = mTui.findComponent(TuiHeroDevelop.dianjuan);
		mCGoldNum = mTui.findComponent(TuiHeroDevelop.lab_huangjinshuliang);
		mCCouponNum = mTui.findComponent(TuiHeroDevelop.lab_dianquanshuliang);
		
		//培养上限提示label
		bottomLbl.setText(bottomText);
		bottomLbl.setForeground(0xff000000);
		bottomLbl.setAnchor(3);
		bottomLbl.setVisible(false);
		mTui.addChild(bottomLbl);	
		
		//计算其位置
		int w = EngineConstant.isSmall ? (int)(30 * TuiDefault.scaleX) : 30;
		// x is w plus the gold count's right edge minus half the hint width; for example, not
		// small, with right 400 and width 200, x = 30 + 400 - 100 = 330. y is one text size below
		// the count's top.
		bottomLbl.setLocation((w + mCGoldNum.getRight()) - bottomLbl.getWidth()/2, mCGoldNum.getTop()+(int)bottomLbl.getTextSize());
		//箭头
		mCIncrease = mTui.findComponent(TuiHeroDevelop.jiantou);
		mCIncrease.removeAllChildren();
		//加载头像
		mHeroIcon = mTui.findComponent(TuiHeroDevelop.touxiang);
		mHeroIcon.removeAllChildren();
		
		if (playerHeroSel != null)
		{
			Bitmap b = BitmapManager.getBitmap("u6_touxiang"+ playerHeroSel.getIcon() +".png");
			X6Image img = new X6Image(b);
			mHeroIcon.addChild(img);
			img.moveToCenter();
		}
		
		//创建星级
		pStarBk = (X6Panel) mTui.findComponent(TuiHeroDevelop.baioxing);
		// A growth of 0 is used when no hero is selected.
		float growth = playerHeroSel != null ? playerHeroSel.getGrowth() : 0f;
		herostar = new HeroStar(growth);
		pStarBk.addChild(herostar);
		herostar.setLocation(pStarBk, 0, 0, 20);
		herostar.setWidth(pStarBk.getWidth());
		herostar.setHeight(pStarBk.getHeight());
		
		//加载头像 职业
		mCareerIcon = mTui.findComponent(TuiHeroDevelop.zhiye);
		if (playerHeroSel != null)
		{
			Bitmap hCareerImg = HeroManager.getHeroCareerBmp(((Hero)
					UserProfileManager.getItemSpec(playerHeroSel.getItemId())).getCareerId());
			X6Image heroIcon = new X6Image(hCareerImg);
			mCareerIcon.removeAllChildren();			//清除
			mCareerIcon.addChild(heroIcon);
			heroIcon.moveToCenter();
		}
		
		//武将选择列表
		mHeroList = mTui.findComponent(TuiHeroDevelop.list_xuanze);
		mHeroList.removeAllChildren();		//移除所有
		// Cell size and gaps are scaled from design units by the screen scale factors.
		int w1 = (int)(125 * TuiDefault.scaleX);
		int h1 = (int)(45 * TuiDefault.scaleY);
		int colInt = (int)(5 * TuiDefault.scaleX);
		int rowInt = (int)(5 * TuiDefault.scaleY);
		mHeroPacket = new X6Packet(1, 5, 1, w1 , h1, colInt, rowInt);
		mHeroList.addChild(mHeroPacket);
		// The packet is placed inside the list component, and the slider set just below drives its
		// scrolling.
		mHeroPacket.setLocation(mHeroList, 0, 0, 17);
		
		//滚动条
		mHeroListSlider = (X6Panel) mTui.findComponent(TuiHeroDevelop.silder);
		mHeroListSlider.removeAllChildren();
		UI_Scrollbar slider = new UI_Scrollbar();
		slider.direct = 1;
		mHeroListSlider.addChild(slider);
		mHeroPacket.setSlider(slider);
		slider.setHeight(mHeroListSlider.getHeight());
		slider.moveToCenter();
		
		// Stays null only if initData never ran; when the list is empty the loop adds nothing.
		if (playerHeros != null)
		{
			//添加武将部队列表逻辑
			mHeroPacket.removeAllChildren();
			for ( int i=0; i < playerHeros.size(); i++ ) 
			{
				final PlayerHero hero_i = playerHeros.getItemAt(i);
				Bitmap bmp = BitmapManager.getBitmap("u6_anniu005.png");
				final X6CapsuleLabel button = new X6CapsuleLabel(bmp, 8);
				// The button whose uid matches playerHeroSel starts selected; playerHeroSel is set
				// whenever the list has heroes.
				mHeroPacket.addChild(button);
				//查找对应选中武将在列表中的位置
				if (playerHeroSel.getUid().equals(hero_i.getUid()))
				{
					//选中
					button.setSelect(true);
				}
				button.setOnPressImg(BitmapManager.getBitmap("u6_anniu005_1.png"));
				button.setBorder();
				button.setText(hero_i.getName());
				button.setTextSize(24 * TuiDefault.scaleText);
				button.setForeground(UIConfig.getHeroNameColor(hero_i.getIsFamous()));
				button.setAnchor(3);
				
				//为每个部队添加事件
				button.addListener(new ActionAdapter() 
				{
					// Switching heroes with pending changes goes through the save prompt;
					// otherwise it updates the selection and reloads from the stored hero.
					protected void onReleased(MotionEvent event)
					{
						if(needToSaveProps()){
							//提示框提示是否保存武将培养属性
							askSaveProps(hero_i,false);
						}else{
							//不用保存
							//刷新选中武将	
							playerHeroSel = hero_i;
							//刷新该武将的保存属性 和 未保存属性
							heroUid = playerHeroSel.getUid();
							// Resetting the baseline to the current total keeps
							// refreshSavedHeroProperties from showing a power rise on a plain
							// switch.
							lastMasterPower = ArmyManager.getHeroPower(
									World.getWorld().userProfileManager
											.getPlayerHeros(), true);
							refreshSavedHeroProperties();
						}
					}
				});
			}
		}
	}
	
	/**
	 * 数据
	 */
	private void initData() 
	{
		//武将列表
		playerHeros = World.getWorld().userProfile.getPlayerHeros();
		
		// With no heroes, only a message is posted; playerHeroSel, heroUid, savedProps and
		// limitProps keep their earlier values.
		if (playerHeros == null || playerHeros.size() == 0)
		{
			UI.postMsg("现在没有武将，请先到酒馆中招募");
			return;
		}
		
		// With no given hero, the first one in the list is used.
		if(playerHeroSel == null){
			playerHeroSel = playerHeros.getItemAt(0);
		}
		
		if (playerHeroSel != null)
		{
			heroUid = playerHeroSel.getUid();
			savedProps[0] = playerHeroSel.getDevAtk();				//初始化被选择
			savedProps[1] = playerHeroSel.getDevDef();
			savedProps[2] = playerHeroSel.getDevAgile();
			savedProps[3] = playerHeroSel.getDevForce();
			//当前等级限定上限值
			limitProps = HeroConfig.getMaxHeroDevAttrByHeroLevelAndFamous(playerHeroSel.getLevel(),playerHeroSel.getIsFamous()); 
			
			// Loading a hero always drops any pending changes.
			changedProps = new int[]{0, 0, 0, 0};
		}
	}

	/**
	 * 设置label
	 */
	private void initLable() 
	{
		//标题
		 mLabTitle = (X6Label)mTui.findComponent(TuiHeroDevelop.lab_title);
		
		 if (mLabTitle != null)
		 {
		 	mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		 }
		//武将
		mLabTag = (X6Label)mTui.findComponent(TuiHeroDevelop.wujiang);

		if (mLabTag != null)
		{
			mLabTag.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
		
		//已保存的属性
		for(int i=0; i<4; i++)
		{
			// Shows the saved value over the level cap, for example "35/200".
			mLabSavedProps[i] = (X6Label)mTui.findComponent( "peiyang_lab_shuxing" + (i+1) );
			//set string 保存属性/没有加点的时候的上限值
			mLabSavedProps[i].setText(savedProps[i] + "/" + limitProps);
		}
		
		//未保存的属性
		for(int i=0; i<4; i++)
		{
			mLabChangedProps[i] = (X6Label)mTui.findComponent( "peiyang_lab_zengjia_shuxing" + (i+1) );
			mLabChangedProps[i].setText(changedProps[i] >= 0 ? ( "+" +changedProps[i]) : ( "" + changedProps[i] ));
		}
		
		mLabName = mTui.findComponent(TuiHeroDevelop.lab_wujiangmingzi);
		// The name is drawn with a child label, so it can take the color for the famous flag.
		if (playerHeroSel != null)
		{
			final X6Label mlabel = new X6Label(playerHeroSel.getName(), 20);
			mlabel.setForeground(UIConfig.getHeroNameColor(playerHeroSel.getIsFamous()));
			mLabName.removeAllChildren();
			mLabName.addChild(mlabel);
			mlabel.setLocation(mLabName, 0, 0, 3);
		}
		
		//等级
		mLabLevel = (X6Label)mTui.findComponent(TuiHeroDevelop.lab_dengji);
		if (playerHeroSel != null)
		{
			mLabLevel.setText(playerHeroSel.getLevel()+"");
		}
		
		//战力
		mLabPower = (X6Label)mTui.findComponent(TuiHeroDevelop.lab_zhanli);
		if (playerHeroSel != null)
		{
			mLabPower.setText("战力 " + ArmyManager.getHeroPower(playerHeroSel, true));
		}
		mLabPower.setMultiLine(false);
		//消耗信息
		//黄金
		mLabGold = (X6Label)mTui.findComponent(TuiHeroDevelop.lab_huangjinshuliang);
		mLabGold.setAnchor(3);
		// The costs are fixed values from Sys, not worked out per hero.
		mLabGold.setText( "" +Sys.heroDevYuanbaoCost );					//培养消耗黄金
		//点券
		mLabCoupon = (X6Label)mTui.findComponent(TuiHeroDevelop.lab_dianquanshuliang);
		mLabCoupon.setAnchor(3);
		mLabCoupon.setText("" + Sys.heroDevCouponCost );				//培养消耗点券
		
		//为label添加点击事件
		mLabGold.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				//黄金
				moneyType = Money.Yuanbao;
			}
		});
		
		//为label添加点击事件
		mLabCoupon.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent event) {
				//点券
				moneyType = Money.Coupon;
			}
		});
		
		//////////////////// 钱币选择逻辑       -----------------------------////
		//// 设置按钮的选择和非选择部分
		X6Label l = new X6Label(){
			@Override
			public void onLogic() {
				
				// Runs in this 5 by 5 label's onLogic and keeps the two money buttons' selection
				// matching moneyType, whichever of the four click handlers changed it.
				if(moneyType == Money.Yuanbao){
					mBtnGold.setSelected(true);
					mBtnCoupon.setSelected(false);
				}else {
					mBtnGold.setSelected(false);
					mBtnCoupon.setSelected(true);
				}
			}
		};
		//设置非0size
		l.setSize(5, 5);
		//添加到视图
		mTui.addChild(l);
		//设置位置
		l.setLocation(mTui, 0, 0, 36);
		////////////////////////////////////////////////////
	}
	
	/**
	 * True shows the cost and money-choice controls and hides the cap hint; false does the
	 * reverse, used while pending changes wait for save or cancel.
	 */
	private void setBottomVisibleAndText(boolean b) 
	{
		mCGoldImg.setVisible(b);
		mCCouponImg.setVisible(b);
		mCGoldNum.setVisible(b);
		mCCouponNum.setVisible(b);
		mBtnGold.setVisible(b);
		mBtnCoupon.setVisible(b);
		mBtnGold.setEnable(b);
		mBtnCoupon.setEnable(b);
		mLabGold.setVisible(b);
		mLabCoupon.setVisible(b);
		bottomLbl.setVisible(!b);
		
		mMoneyLeft.setVisible(b);
		mMoneyRigth.setVisible(b);
		mAddDevelop.setVisible(b);
		mNormalDevelop.setVisible(b);
	}
	
	/**
	 * 加载该ui
	 */
	public static void show()
	{
		// Relies on the static mTuiMgr, so getInstance must have built the screen first.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
	
	/**
	 * 提示用户是否保存当前的培养属性
	 * @param curHero
	 * @param isClose
	 */
	public final void askSaveProps(final PlayerHero curHero, final boolean isClose) {
		// In the "yes" branch, isClose true saves curHero (the current hero) then closes; isClose
		// false saves the hero still in heroUid, then switches to curHero.
		final UIGreenButton btnOk_short = new UIGreenButton("是",
				BitmapManager.getBitmap("u6_anniu20.png"),
				BitmapManager.getBitmap("u6_anniu20 _1.png"),
				BitmapManager.getBitmap("u6_anniu20.png"));
		
		if(EngineConstant.isSmall){
			btnOk_short.setTextSize(11);
		}else{
			btnOk_short.setTextSize(18);
		}
		btnOk_short.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick(){

				if (isClose) {
					SaveHeroDevelopAction.doSaveHeroDevelopAction(
							curHero.getUid(), false);
					
					btnOk_short.getParent().dispose();
					close();
				} else {
					SaveHeroDevelopAction.doSaveHeroDevelopAction(
							heroUid, false);
					//刷新选中武将	
					playerHeroSel = curHero;
					//刷新该武将的保存属性 和 未保存属性
					heroUid = playerHeroSel.getUid();
					refreshSavedHeroProperties();
					
					btnOk_short.getParent().dispose();
				}
			}
		});
		
		final UIGreenButton btnCancel_short = new UIGreenButton("否",
				BitmapManager.getBitmap("u6_anniu20.png"),
				BitmapManager.getBitmap("u6_anniu20 _1.png"),
				BitmapManager.getBitmap("u6_anniu20.png"));
		
		if(EngineConstant.isSmall){
			btnCancel_short.setTextSize(11);
		}else{
			btnCancel_short.setTextSize(18);
		}
		btnCancel_short.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick(){

				// "No" saves nothing: it closes, or switches to curHero and reloads its stored
				// values, which also drops the pending changes.
				if(isClose){
					btnCancel_short.getParent().dispose();
					close();
				}else{
					//刷新选中武将	
					playerHeroSel = curHero;
					//刷新该武将的保存属性 和 未保存属性
					heroUid = playerHeroSel.getUid();
					refreshSavedHeroProperties();

					//销毁提示框 UI_MsgDialog
					btnCancel_short.getParent().dispose();
				}
			}
		});

		String str = "是否保存培养属性？";
		// Each button disposes its own parent, the dialog, after acting.
		new UI_MsgDialog("提示", str, btnOk_short, btnCancel_short);			
	}
	
	public final void close()
	{
		// The flag is read before closing and then set back to true, so clearing it skips the
		// return to UINewHero for this one close only.
		if (UINewHero.needBackToMainPanel)
		{
			UINewHero.getInstance().show();
		}
		mTuiMgr.closeTui(root);
		// Clearing the singleton lets the next getInstance rebuild the screen and reload the
		// layout.
		instance = null;
		UINewHero.needBackToMainPanel = true;
	}

	/**
	 * 是否需要保存培养属性 
	 * @return
	 */
	public final boolean needToSaveProps(){
		// The develop button is hidden only in save/cancel mode, so its visibility is the flag for
		// unsaved changes.
		return !mBtnDevelop.isVisible();
	}
	
	/**
	 * 更新掉线或挂起时对武将属性进行修改的数据(未保存的属性)
	 */
	public final void refreshChangedHeroProperties(){
		//当前培养属性缓存中存储的对培养属性的修改
		Profile p = World.getWorld().userProfileManager.getProfilesCollection("pHeroDev");
		// The profile's level1 holds a hero uid and level2 holds "@"-separated changes; nothing
		// happens unless the uid is the selected hero's.
		if(p!=null){

			String uid = p.getLevel1();
			String strProps = p.getLevel2();
			if( playerHeroSel != null && playerHeroSel.getUid().equals( uid ))
			{					
				mBtnDevelop.setVisible(false);
				mBtnSave.setVisible(true);
				mBtnCancel.setVisible(true);			
				mBtnDevelop.setEnable(false);
				mBtnSave.setEnable(true);
				mBtnCancel.setEnable(true);	
				this.setBottomVisibleAndText(false);
				
				// For example, "3@-2@0@5" gives {3, -2, 0, 5}; a part that is not an integer makes
				// parseInt throw NumberFormatException.
				String[] props = strProps.split("@");
				if( props != null && props.length > 0 ){

					for(int i=0; i< changedProps.length; i++)
					{
						changedProps[i] = 0;
						
						if( i < props.length ){
							//武将培养初始化时 从缓存中获取已加点的值
							changedProps[i] = Integer.parseInt( props[i] );
							// With fewer than four parts, the missing entries become 0 but their
							// labels keep their old text.
							mLabChangedProps[i].setText(changedProps[i] >= 0 ? ( "+" +changedProps[i]) : ( "" + changedProps[i] ));
						}
					}
				}
				
				//培养前的战斗力和未保存点力点的战斗力
				int pu = ArmyManager.getUnsavedDevelopPower(playerHeroSel, changedProps);
				int positiveNum = pu;
				// Only a positive unsaved power change shows the increase arrow; zero or less
				// shows the decrease arrow.
				if(positiveNum> 0){

					//箭头 -- >  >
					mCIncrease.removeAllChildren();
					X6Image imgInc = new X6Image( "u6_p_zengjia.png" );
					mCIncrease.addChild( imgInc );
					imgInc.setLocation( mCIncrease, 0, 0, 20 );

				}else{
					//箭头 < --- <
					mCIncrease.removeAllChildren();
					X6Image imgDec = new X6Image( "u6_p_jianshao.png" );
					mCIncrease.addChild( imgDec );
					imgDec.setLocation( mCIncrease, 0, 0, 20 );
				}
			}
		}
	}
	
	/**
	 * 刷新武将已保存的培养属性
	 */
	public final void refreshSavedHeroProperties(){
		// Also called after a develop, save or hero switch; heroUid picks which stored hero is
		// loaded again.
		if(!StringUtils.isNullOrEmpty(heroUid)){
			playerHeroSel = World.getWorld().userProfileManager.getPlayerHeroByUid(heroUid);			
			int prePower = lastMasterPower;
			int nowPower = ArmyManager.getHeroPower(
					World.getWorld().userProfileManager.getPlayerHeros(), true);
			
			// The power popup appears only on a rise over the baseline taken before the develop.
			if (nowPower > prePower) {
				PowerShow.getInstance().show(prePower, nowPower);
			}
			
			// initData reloads savedProps and limitProps and zeros changedProps, so the labels
			// below show the stored state with "+0" changes.
			initData();
			//武将名称
			String name = playerHeroSel.getName();
			X6Label mlabel = new X6Label(name, 20);
			mlabel.setForeground(UIConfig.getHeroNameColor(playerHeroSel.getIsFamous()));
			mLabName.removeAllChildren();
			mLabName.addChild(mlabel);
			mlabel.setLocation(mLabName, 0, 0, 3);
			//等级
			mLabLevel.setText(playerHeroSel.getLevel()+"");
			//战力
			mLabPower.setText("战力 " + ArmyManager.getHeroPower(playerHeroSel, true));
			//箭头清空
			mCIncrease.removeAllChildren();
			//加载头像
			mHeroIcon = mTui.findComponent(TuiHeroDevelop.touxiang);
			mHeroIcon.removeAllChildren();
			Bitmap b = BitmapManager.getBitmap("u6_touxiang"+ playerHeroSel.getIcon() +".png");
			X6Image img = new X6Image(b);
			mHeroIcon.addChild(img);
			img.moveToCenter();
			//加载头像 职业
			mCareerIcon = mTui.findComponent(TuiHeroDevelop.zhiye);
			Bitmap hCareerImg = HeroManager.getHeroCareerBmp(((Hero)
					UserProfileManager.getItemSpec(playerHeroSel.getItemId())).getCareerId());
			X6Image heroIcon = new X6Image(hCareerImg);
			mCareerIcon.removeAllChildren();			//清除
			mCareerIcon.addChild(heroIcon);
			heroIcon.moveToCenter();
			//设置label
			for(int i=0; i<4; i++)
			{
				//set string 保存属性/没有加点的时候的上限值
				mLabSavedProps[i].setText(savedProps[i] + "/" + limitProps);
				//未保存的属性
				mLabChangedProps[i].setText(changedProps[i] >= 0 ? ( "+" +changedProps[i]) : ( "" + changedProps[i] ));		
			}
			//按钮
			mBtnDevelop.setVisible(true);
			mBtnSave.setVisible(false);
			mBtnCancel.setVisible(false);			
			mBtnDevelop.setEnable(true);
			mBtnSave.setEnable(false);
			mBtnCancel.setEnable(false);	
			// Back to develop mode: needToSaveProps now reads false.
			this.setBottomVisibleAndText(true);
			
			//刷新星级
			herostar.growthToLevel(this.playerHeroSel.getGrowth());
			
		}
	}
}
