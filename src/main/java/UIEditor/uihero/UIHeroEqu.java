/*
 * Shows one hero's stats and five equipment slots in a window loaded from a Tui XML layout, kept
 * as a single shared instance. The constructor loads the layout and calls init, which finds the
 * widgets and wires the slot listeners. Each show builds the hero list, fills the detail panel
 * through updataHeroInfo and then adds the window. The static playerHeroSelect and isLadderRanking
 * are shared by the listeners, fireHeroFinish and close; in ladder mode the data comes from a
 * passed list and per-hero power strings, and the unequip and fire buttons are hidden.
 */
package UIEditor.uihero;

import UIEditor.common.ArmyManager;
import UIEditor.common.HeroManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.UnEquipItemAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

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
import ui.common.UI_Scrollbar;
import ui.item.UI_PlayerItemPanel;

public final class UIHeroEqu {
	
	/**
	 * Built lazily by getInstance; close sets it back to null, so the next getInstance builds a
	 * new window and reloads the layout.
	 */
	private static UIHeroEqu instance = null;
	/**
	 * Public and set from outside before show; close resets it to false.
	 */
	public static boolean isLadderRanking = false;
	
	/**
	 * Holds the loaded layout and is replaced by each constructor; close clears it.
	 */
	private static TuiManager mTuiMgr = null;
	/**
	 * The hero shown in the detail panel; initHeroList fills it when it is null, and the hero
	 * buttons and fireHeroFinish replace it.
	 */
	public static PlayerHero playerHeroSelect = null;
	
	private UserProfileManager upm = World.getWorld().userProfileManager;
	private X6Component mTui = null;
	private static UserProfile up = World.getWorld().userProfile;
	private X6Button mBtnClose = null,mBtnHelp = null,mBtnPutoff = null,mBtnFire = null;
	private X6Panel mHeroList = null,mHeroListSlider = null;
	private X6Packet mHeroPacket = null;
	private UI_Scrollbar slider = null;
	
	private X6Label mLabTitle = null;
	
	private X6Label lTitle,lPower,lRank,lLevel,lExp,lGroup,
	lHeath,lAtk,lDef,lInt,lCon,lHead,lName;
	private X6Panel pHead,pStarBk;
	private HeroStar herostar = null;
	/**
	 * Total power of all the player's heroes, taken in init and again just before the equipment
	 * package opens; HeroEquFinish compares the current total against it.
	 */
	private int lastMasterPower  = 0;
	private X6Component mCCareer = null;
	
	/**
	 * Child index in mHeroPacket of the selected hero button, used to pick the entry in
	 * heroPowers; it keeps its old value when no button is marked selected.
	 */
	private int selectedIdx = -1;
	/**
	 * -1 means no slot is highlighted; a first tap on a slot sets it and a second tap on the same
	 * slot opens the package.
	 */
	private int equSelectedIdx = -1;
	private X6Panel[] pEqu = new X6Panel[5];
	private X6Label[] lEqu = new X6Label[5];
	
	/**
	 * Ladder-mode power strings, read by the same index as the hero buttons in mHeroPacket.
	 */
	private String[] heroPowers = null;
	
	/**
	 * Returns to the new-hero main panel only outside ladder mode and outside the guide, and only
	 * when needBackToMainPanel is set. It then resets all static state and sets that flag back to
	 * true.
	 */
	public static void close(){
		if(!isLadderRanking && !Scene.GUIDE_RUNNING) {
			if(UINewHero.needBackToMainPanel) UINewHero.getInstance().show();
		}
		mTuiMgr.clear();
		instance = null;
		playerHeroSelect = null;
		isLadderRanking = false;
		UINewHero.needBackToMainPanel = true;
		
	}
	
	/**
	 * If the layout cannot be read, the error is printed and construction goes on to init. The
	 * selection is stored before init.
	 */
	private UIHeroEqu(PlayerHero selPH) {
		mTuiMgr = new TuiManager();
		try {
			InputStream in = GameActivity.instance.getAssets().open(
					"Tui/" + "jl_zhuangbei.xml");
			mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		playerHeroSelect = selPH;
		init();
	}
	
	/**
	 * With no heroes left, both this window and the new-hero window are closed. Otherwise the
	 * first remaining hero is selected and the list and details are rebuilt, which needs an
	 * existing instance.
	 */
	public static void fireHeroFinish(){
	   if(up.getPlayerHeros().size() <= 0){
		   close();
		   UINewHero.getInstance();
		   UINewHero.close();
	   }else{
		   playerHeroSelect = (PlayerHero)up.getPlayerHeros().getItemAt(0);
		   instance.initHeroList(null);
		   instance.updataHeroInfo(playerHeroSelect);
	   }
	}

	public static UIHeroEqu getInstance() {
		if (instance == null)
			instance = new UIHeroEqu(null);
		return instance;
	}
	
	/**
	 * selPH is used only when no instance exists yet; with an existing instance the argument is
	 * ignored.
	 */
	public static UIHeroEqu getInstance(PlayerHero selPH) {
		if (instance == null)
			instance = new UIHeroEqu(selPH);
		return instance;
	}
	public static PlayerHero getPlayerHeroSelect(){
		return playerHeroSelect;
	}
	
	private void init() {
		// Baseline for the power-gain check in HeroEquFinish.
		lastMasterPower = ArmyManager.getHeroPower(World.getWorld()
				.userProfileManager.getPlayerHeros(), true);
		mTui = mTuiMgr.showTui(TuiHeroEqu.root_jianglinzhuangbei);
		// Placeholder panels; the slot panels found in the layout below replace them.
		for (int i = 0; i < pEqu.length; i++) {
			pEqu[i] = new X6Panel();
		}
		for (int i = 0; i < lEqu.length; i++) {
			lEqu[i] = new X6Label();
		}
		mBtnClose = (X6Button) mTui
				.findComponent(TuiHeroEqu.btn_guanbi);
		mBtnHelp = (X6Button) mTui
				.findComponent(TuiHeroEqu.btn_bangzhu);
		mBtnHelp.setEnable(false);
		mBtnHelp.setGray(true);
	
		mBtnPutoff = (X6Button) mTui
				.findComponent(TuiHeroEqu.btn_xiexiazhuangbei);
		// The fire button has no layout entry, so it is built in code with the unequip button's
		// size; its position is set in updataHeroInfo.
		mBtnFire = new X6Button();
		mBtnFire.setBitmaps("u6_anniu1_4.png", "u6_anniu1_4.png", "u6_anniu1_4_1.png");
		mBtnFire.setSize(mBtnPutoff.getWidth(), mBtnPutoff.getHeight());
		mTui.addChild(mBtnFire);
		
		mHeroList = (X6Panel) mTui
				.findComponent(TuiHeroEqu.list_xuanze);
		mHeroList.removeAllChildren();
		// On small screens, the last four arguments are multiplied by the TuiDefault scale
		// factors; for example, 125 becomes (int)(125 * scaleX).
		if(EngineConstant.isSmall){
			mHeroPacket = new X6Packet(1,5,1,(int)(125 * TuiDefault.scaleX),(int)(45 * TuiDefault.scaleY),(int)(5 * TuiDefault.scaleX),(int)(5 * TuiDefault.scaleY));
		}else{
			mHeroPacket = new X6Packet(1,5,1,125,45,5,5);
		}
		mHeroList.addChild(mHeroPacket);
		mHeroPacket.setLocation(mHeroList,0,0,17);
		
		mHeroListSlider = (X6Panel)mTui.findComponent(TuiHeroEqu.silder);
		// The scrollbar is attached to the packet so the hero list can scroll inside the slider
		// panel.
		slider = new UI_Scrollbar();
		slider.direct = 1;
		mHeroListSlider.removeAllChildren();
		mHeroListSlider.addChild(slider);
		mHeroPacket.setSlider(slider);
		
		mLabTitle = (X6Label) mTui
				.findComponent(TuiHeroEqu.lab_title);
		// The title label may be missing from the layout, so it is styled only when it is found.
		if (mLabTitle != null) {
			mLabTitle.setTextType(2, 0xffffe1a0, 0,
					0xff000000);
		}
		
		lTitle = (X6Label)mTui.findComponent(TuiHeroEqu.wujiang);
		
		lPower = (X6Label)mTui.findComponent(TuiHeroEqu.lab_zhanlishuzhi);
		lRank  = (X6Label)mTui.findComponent(TuiHeroEqu.lab_paihangshuzhi);
		lLevel = (X6Label)mTui.findComponent(TuiHeroEqu.lab_dengjishuzhi);
		
		lExp = (X6Label)mTui.findComponent(TuiHeroEqu.lab_jingyanshuzhi);
		lExp.setWidth(50);
		lGroup = (X6Label)mTui.findComponent(TuiHeroEqu.lab_chengzhangshuzhi);
		lHeath = (X6Label)mTui.findComponent(TuiHeroEqu.lab_jiankangshuzhi);
		lAtk = (X6Label)mTui.findComponent(TuiHeroEqu.lab_gongjishuzhi);
		lDef = (X6Label)mTui.findComponent(TuiHeroEqu.lab_fangyushuzhi);
		lInt = (X6Label)mTui.findComponent(TuiHeroEqu.lab_zhilishuzhi);
		lCon = (X6Label)mTui.findComponent(TuiHeroEqu.lab_tilishuzhi);
		lName = (X6Label)mTui.findComponent(TuiHeroEqu.lab_wujiangmingzi);
		lHead = new X6Label();
		
		pHead = (X6Panel)mTui.findComponent(TuiHeroEqu.touxiang);

		pEqu[0] = (X6Panel)mTui.findComponent(TuiHeroEqu.ing_zhuangbei1);
		pEqu[1] = (X6Panel)mTui.findComponent(TuiHeroEqu.ing_zhuangbei2);
		pEqu[2] = (X6Panel)mTui.findComponent(TuiHeroEqu.ing_zhuangbei3);
		pEqu[3] = (X6Panel)mTui.findComponent(TuiHeroEqu.ing_zhuangbei4);
		pEqu[4] = (X6Panel)mTui.findComponent(TuiHeroEqu.ing_zhuangbei5);
		mCCareer = mTui.findComponent(TuiHeroEqu.zhiye);
		pStarBk = (X6Panel)mTui.findComponent(TuiHeroEqu.biaoxing);
		// The stars start at 0 and are set from the hero's growth in updataHeroInfo.
		herostar = new HeroStar(0.0F);
		pStarBk.addChild(herostar);
		herostar.setLocation(pStarBk,0,0,20);
		herostar.setWidth(pStarBk.getWidth());
		herostar.setHeight(pStarBk.getHeight());
		
		for (int i = 0; i < lEqu.length; i++) {
			pEqu[i].addChild(lEqu[i]);
			// Each slot label covers the slot's background image, so a tap anywhere on the slot
			// reaches the listener.
			lEqu[i].setSize(pEqu[i].getBackgroundImg().getWidth(), pEqu[i].getBackgroundImg().getHeight());
			lEqu[i].setLocation(pEqu[i], 0, 0, 20);
			
			if(i == 1) {
				lEqu[i].setName("武将面板_装备_武器");
			}
			
			// A final copy of the loop index is needed for the listener to capture.
			final int index = i;
			lEqu[index].addListener(new ActionAdapter(){
				@Override
				protected final void onReleased(MotionEvent e) {
					super.onReleased(e);
					// a second tap on the selected slot opens the equipment package
					if(equSelectedIdx == index){
						if(!isLadderRanking){
							lastMasterPower = ArmyManager.getHeroPower(
									World.getWorld().userProfileManager.getPlayerHeros(),true);
							UIHeroEquPackage.getInstance().show(index);
						}
						equSelectedIdx = -1;
						for (int i = 0; i < pEqu.length; i++) {
							pEqu[i].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01.png"));
						}	
					}else{
						for (int i = 0; i < pEqu.length; i++) {
							pEqu[i].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01.png"));
						}	
						equSelectedIdx = index;
						pEqu[index].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01_1.png"));
						if(playerHeroSelect != null){
							if(!isLadderRanking){
								PlayerHero ph = playerHeroSelect;
								PlayerItem[]pis = World.getWorld().userProfileManager.getEquipments(ph);
								// An empty or missing slot shows a hint that tapping again opens
								// the equipment window; an occupied slot shows the item
								// description.
								if(pis.length <= index || pis[index] == null){
									UI.postMsg("暂无装备，再次点击进入装备界面");
								}else{
									UI.postMsg(UI_PlayerItemPanel.getEquipItemDes(pis[index]), 5);
								}
							}else{
								PlayerHero ph = playerHeroSelect;
								// In ladder mode the description comes from the ladder strings for
								// that slot, and a null or empty string posts nothing.
								String[]temp = UserProfileManager.getLadderEquipmentDesc(ph);
								if(temp != null && temp.length > index){
									if(!StringUtils.isNullOrEmpty(temp[index])){
										UI.postMsg(temp[index], 5);
									}
								}
							}
						}
					}
					
				}
				
			});
		}
	}

	/**
	 * In ladder mode with a list, the first listed hero is always selected, so the list must not
	 * be empty. Otherwise the player's own heroes are used, and the current selection is kept
	 * unless it is null.
	 */
	private void initHeroList(List<PlayerHero> list) {
		mHeroPacket.removeAllChildren();
		if(isLadderRanking && list != null){
			playerHeroSelect = list.get(0);
			for (int i = 0; i < list.size(); i++) {
				refreshOneHero(list.get(i));
			}
		}else{
			ItemsCollection phs = World.getWorld().userProfile.getPlayerHeros();
			if(playerHeroSelect == null){
				playerHeroSelect = (PlayerHero)phs.getItemAt(0);
			}
			for (int i = 0; i < phs.size(); i++) {
				refreshOneHero((PlayerHero)phs.getItemAt(i));
			}
		}
	}
	
	private void refreshOneHero(final PlayerHero ph){
		X6CapsuleLabel xb = new X6CapsuleLabel(BitmapManager.getBitmap("u6_anniu005.png"),8);
		xb.setOnPressImg(BitmapManager.getBitmap("u6_anniu005_1.png"));
		xb.setBorder();
		// The selected hero is matched by uid, so playerHeroSelect must be set before this runs.
		if(ph.getUid().equals(playerHeroSelect.getUid())) xb.setSelect(true);
		xb.setText(ph.getName());
		xb.setTextSize(24 * TuiDefault.scaleText);
		xb.setForeground(UIConfig.getHeroNameColor(ph.getIsFamous()));
		xb.setAnchor(3);
		mHeroPacket.addChild(xb);
		
		xb.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent e) {
				super.onReleased(e);
				// Choosing another hero clears the slot selection and all slot highlights, so a
				// later slot tap starts as a first tap.
				playerHeroSelect = ph;
				instance.updataHeroInfo(playerHeroSelect);
				equSelectedIdx = -1;
				for (int i = 0; i < pEqu.length; i++) {
					pEqu[i].setBackground(BitmapManager.getBitmap("u6_kuang_zhuangbei01.png"));
				}	
			}
		});
	}
	
	/**
	 * Does nothing for null; the displayed values are read from playerHeroSelect, which every
	 * caller passes in.
	 */
	private void updataHeroInfo(PlayerHero ph){
		if(ph != null){
			mHeroList.setBackground(null);
			mHeroListSlider.setBackground(null);
			slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
			slider.setHeight(mHeroListSlider.getHeight() - 5);
			slider.setLocation(mHeroListSlider, 0, 0, 20);
			lTitle.setAnchor(3);
			lTitle.setTextType(2, 0xffffe1a0, 0xffbc8147, 0xff000000);
			int[][] attrs = UserProfileManager.getHeroBaseAndExtraAttr(playerHeroSelect);
			
			// Scans the hero buttons to find the selected one, so the ladder power string matches
			// the hero shown.
			for (int i = 0; i < mHeroPacket.getChildCount(); i++) {
				if(mHeroPacket.getChild(i) instanceof X6CapsuleLabel){
					if(((X6CapsuleLabel)mHeroPacket.getChild(i)).isSelect()) selectedIdx = i;
				}
			}
			int idx = selectedIdx;
			if(isLadderRanking && heroPowers != null && heroPowers.length > idx){
				lPower.setText(heroPowers[idx]);
			}else{
				lPower.setText("" + ArmyManager.getHeroPower(playerHeroSelect, true));
			}
			// A ranking of zero or less is shown as "--".
			if(playerHeroSelect.getAtkRanking() > 0){
				lRank.setText(playerHeroSelect.getAtkRanking() + "");
			}else{
				lRank.setText("--");
			}
			lLevel.setText(playerHeroSelect.getLevel() + "");
			
			lExp.setText(HeroManager.getExpProgress(playerHeroSelect) + "%");
			
			lGroup.setText(playerHeroSelect.getGrowth() + "");
			lHeath.setText(playerHeroSelect.getHealth() + "");
			// Each stat is shown as base plus extra, from row 0 and row 1 of the same column.
			// Column 0 is attack, 2 is defense, 1 is intelligence and 3 is constitution; for
			// example, 120 and 30 give "120(+30)".
			lAtk.setText(attrs[0][0] + "(+" + attrs[1][0] + ")");
			lDef.setText(attrs[0][2] + "(+" + attrs[1][2] + ")");
			lInt.setText(attrs[0][1] + "(+" + attrs[1][1] + ")");
			lCon.setText(attrs[0][3] + "(+" + attrs[1][3] + ")");
			
			// The portrait file name is built from the icon id; for example, icon 7 gives
			// "u6_touxiang7.png".
			lHead.setBitmap(BitmapManager.getBitmap("u6_touxiang" + playerHeroSelect.getIcon() + ".png"));
			Hero h = (Hero)UserProfileManager.getItemSpec(playerHeroSelect.getItemId());
			Bitmap career = HeroManager.getHeroCareerBmp(h.getCareerId());
			X6Image xi = new X6Image(career);
			mCCareer.addChild(xi);
			xi.moveToCenter();
			
			lHead.packWithBitmap();
			pHead.addChild(lHead);
			lHead.setLocation(pHead, 0, 0, 3);
			
			lName.setText(playerHeroSelect.getName() + "");
			lName.setForeground(UIConfig.getHeroNameColor(playerHeroSelect.getIsFamous()));
			lName.setTextSize(24 * TuiDefault.scaleText);
			lName.setAnchor(3);
			
			
			herostar.growthToLevel(playerHeroSelect.getGrowth());
			if(!isLadderRanking){
				PlayerItem[] items = upm.getEquipments(playerHeroSelect);
				// Each slot is cleared first, so an emptied slot does not keep the previous hero's
				// icon.
				for(int i = 0 ; i < lEqu.length ; i ++){
					lEqu[i].setBitmap(null);
					if(items.length > 0 && items[i] != null && UserProfileManager.getItemByPlayItem(items[i]).getIcon() != null){
						lEqu[i].setBitmap(BitmapManager.getBitmap(UserProfileManager.getItemByPlayItem(items[i]).getIcon()));
						// On small screens the icon is 10 scaled pixels smaller than the slot in
						// each dimension; otherwise it takes the bitmap's own size.
						if(EngineConstant.isSmall){
							lEqu[i].setSize(pEqu[i].getWidth() - (int)(10 * TuiDefault.scaleX), pEqu[i].getHeight() - (int)(10 * TuiDefault.scaleY));
						}else{
							lEqu[i].packWithBitmap();
						}
						lEqu[i].setLocation(pEqu[i], 0, 0, 3);
					}
				}
			}else{
				Item[]items = UserProfileManager.getLadderEquipments(playerHeroSelect);
				for(int i = 0 ; i < lEqu.length ; i ++){
					lEqu[i].setBitmap(null);
					if(items.length > 0 && items[i] != null && items[i].getIcon() != null){
						lEqu[i].setBitmap(BitmapManager.getBitmap(items[i].getIcon()));
						if(EngineConstant.isSmall){
							lEqu[i].setSize(pEqu[i].getWidth() - (int)(10 * TuiDefault.scaleX), pEqu[i].getHeight() - (int)(10 * TuiDefault.scaleY));
						}else{
							lEqu[i].packWithBitmap();
						}
						lEqu[i].setLocation(pEqu[i], 0, 0, 3);
					}
				}
			}
			
			
			// Listeners are set again on every refresh, each replacing the previous one.
			mBtnClose.setName("将领装备_关闭");
			mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public final void onClick() {
					close();
				}
			});
			if(mBtnPutoff != null){
				UIStyle.setButtonStyle(mBtnPutoff, "卸下装备", 30);
			}
			mBtnPutoff.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public final void onClick() {
					GoogleAnalysis.trackEvent("武将", "装备", "卸下装备", 1L);
					PlayerItem[]pis = World.getWorld().userProfileManager.getEquipments(playerHeroSelect);
					// Unequips only when a slot is selected and holds an item, and passes this
					// window to the action.
					if(equSelectedIdx >= 0 && pis.length > equSelectedIdx && pis[equSelectedIdx] != null){
						UnEquipItemAction.doUnEquipItemAction(equSelectedIdx, playerHeroSelect.getUid(), instance);
					}
				}
			});
			
			// Centers the fire button horizontally on the window, level with the unequip button;
			// for example, x 100, width 600 and button width 150 give 100 + 300 - 75 = 325.
			int x = mTui.getX() + mTui.getWidth() / 2 - mBtnFire.getWidth() / 2;
			mBtnFire.setLocation(x , mBtnPutoff.getY());
			if(mBtnFire != null){
				UIStyle.setButtonStyle(mBtnFire, "解雇武将", 30);
			}
			mBtnFire.setOnClickListener(new X6Component.OnClickListener() {
				@Override
				public final void onClick() {
					UIFireTip.getInstance().show();
					GoogleAnalysis.trackEvent("武将", "解雇", "卸下装备并解雇武将", 1L);
				}
			});
			if(isLadderRanking){
				mBtnPutoff.setEnable(false);
				mBtnPutoff.setVisible(false);
				mBtnFire.setEnable(false);
				mBtnFire.setVisible(false);
			}
		}
	}

	/**
	 * Shows the power animation only when the total rose since the last snapshot, then refreshes
	 * the details; the snapshot itself is not updated here.
	 */
	public final void HeroEquFinish(){
		int now = lastMasterPower;
		int next = ArmyManager.getHeroPower(World.getWorld()
				.userProfileManager.getPlayerHeros(), true);
		if(next > now){
			PowerShow.getInstance().show(now, next);
		}
		instance.updataHeroInfo(playerHeroSelect);
	}
	
	/**
	 * Own-hero mode: the list comes from the player's profile.
	 */
	public final void show() {
		initHeroList(null);
		updataHeroInfo(playerHeroSelect);
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
	
	/**
	 * The power strings are stored before the list is built, so updataHeroInfo can read them.
	 */
	public final void show(List<PlayerHero> list, String[] heroPowers) {
		this.heroPowers = heroPowers;
		initHeroList(list);
		updataHeroInfo(playerHeroSelect);
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
}
