/*
 * Builds a panel listing eleven daily activities, each row showing an icon, a name, a description,
 * a progress or lock remark and a "前往" button. The constructor loads the layout from a TUI XML
 * asset and shows its root. It then has initData read the current user profile to fill in each
 * entry's counts, completion and lock state, and has initList turn the entries into rows. initData
 * moves completed entries toward the end and locked ones to the very end. getInstance creates the
 * single instance lazily, and close discards it, so each new getInstance reads the profile again.
 * show is static and uses the manager set by the constructor, so getInstance must run before it.
 */
package UIEditor.mainui;

import UIEditor.battleTower.UIBattleTowerEnter;
import UIEditor.battlefield.UITargetDetail;
import UIEditor.common.UIStyle;
import UIEditor.master.UILevy;
import UIEditor.promotions.UIRaffles;
import UIEditor.tasks.UIDailyTasks;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.UIHeroDevelop;
import UIEditor.uihero.UIHeroTrain;
import UIEditor.uihero.UINewHero;
import UIEditor.union.UIUnionShow;

import jaldeLio.PlayerBuildingLogic;

import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.Actor;
import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.player.Profile;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.building.UI_ForgingHousePanel;
import ui.collect.UI_CollectPanel;
import ui.common.UI_Scrollbar;
import ui.mainui.UI_MainUI;

/**
 * 
 * @类功能说明： 政务列表界面
 *
 */
public final class UIBeauty 
{
	/**
	 * Single instance; close sets it back to null, so the next getInstance builds a new panel from
	 * current profile data.
	 */
	private static UIBeauty instance = null;
	/**
	 * Static so that the static show can reach it; it is assigned only in the constructor.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiBeauty.root_zhengwu;
	private String xmlPath = "Tui/tui_beauty.xml";
	private X6Button mBtnClose = null;
	private X6Label mLabTitle = null;
	private X6Packet mList = null;
	/**
	 * Number of rows initList builds; it equals the eleven entries in initData's table, and
	 * initList reads dataList by position up to this count.
	 */
	private final int LIST_NUM = 11;
	/**
	 * Entries in display order once initData has moved completed and locked entries to the end.
	 */
	private List<BeautyData> dataList = new ArrayList<BeautyData>();
	
	/**
	 * 构造函数
	 */
	private UIBeauty() 
	{
		mTuiMgr = new TuiManager();
		
		try {
			// The layout must be loaded before showTui below; on an IOException the error is only
			// printed.
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		// The returned root is where every named component below is looked up.
		mTui = mTuiMgr.showTui(root);
		
		// Must run before initList, which builds its rows from dataList.
		initData();

		//标题
		mLabTitle = (X6Label) mTui.findComponent(TuiBeauty.zhengwu_lab_title);
		// The title is styled only if the layout contains that label.
		if ( mLabTitle != null ) {
			mLabTitle.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		}
		
		//关闭按钮
		mBtnClose = (X6Button) mTui.findComponent(TuiBeauty.zhengwu_btn_guanbi);
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				close();
			}
		});
		
		// Runs last, once dataList holds the reordered entries.
		initList();
	}
	
	/**
	 * Lazily creates the panel, so the counts it shows are a snapshot taken when it was created.
	 */
	public static UIBeauty getInstance() {
		if ( instance == null ) {
			instance = new UIBeauty();
		}
		return instance;
	}
	
	private void initData(){
		// Each row holds an index, a name, a description and an icon file; the index, not the
		// display position, selects the state logic below and the button listener.
		String[][] data = new String[][]{
		  {"0","登录抽奖","连续登录抽大奖","u6_zjm_choujiang1.png"},
		  {"1","征税","可获得铜钱，每天12次","u6_zjm_zhengshui1_1.png"},
		  {"2","武将训练","获得武将经验","u6_zjm_xunlian1_1.png"},
		  {"3","日常任务","做日常，得铜钱，每天可免费刷新两次","u6_zjm_richang1.png"},
		  {"4","农田","种植资源，自给自足","u6_zjm_nongtian1.png"},
		  {"5","武将培养","增强武将属性","u6_zjm_peiyang1_1.png"},
		  {"6","装备淬炼","随机强化装备属性，每天首次免费","u6_zjm_cuilian1_1.png"},
		  {"7","百战塔","可获得收藏品、武将经验，每天前两次免费","u6_zjm_baizhanta1.png"},
		  {"8","资源掠夺","掠夺玩家资源，增强自身实力","u6_zjm_lueduo1.png"},
		  {"9","夺藏品","抢夺收藏品兑换装备","u6_zjm_duocangpin1.png"},
		  {"10","联盟","召集盟友闯三国","u6_zjm_lianmeng1.png"},
		};
		
		for(int i=0;i<data.length;i++){
			int index = Integer.parseInt(data[i][0]);
			String name = data[i][1];
			String content = data[i][2];
			String icon = data[i][3];
			BeautyData beautyData = new BeautyData(index,name,content,icon);
			dataList.add(beautyData);
			
			UserProfile userProfile = World.getWorld().userProfile;
			UserProfileManager upMng = World.getWorld().userProfileManager;
			/**处理完成条件*/
			switch(dataList.get(i).getIndex()){
			case 0://登录抽奖
				int freeCount = World.getWorld().userProfile.getFreeLotteyTime();
				int payCount = World.getWorld().userProfile.getPayLotteyTime();
				// For example, 1 free draw plus 2 paid draws gives "剩余3"; a total of 0 clears the
				// condition, so initList falls back to the count fraction.
				int count = freeCount + payCount;
				dataList.get(i).setCondition("剩余"+count);
				if(count <=0){
					dataList.get(i).setCondition("");
				}
				break;
			case 1://征税
				Profile profile1 = upMng.getProfilesCollection("cdTax");
				// level3 holds '|'-separated values and only the first is used as the maximum,
				// e.g. "12|..." gives 12; level1 is the current count.
				String levy1 = profile1.getLevel3().split("\\|")[0];
				int maxCount1 = Integer.parseInt(levy1);
				int curCount1 = Integer.parseInt(profile1.getLevel1());
				dataList.get(i).setNum(curCount1);
				dataList.get(i).setTotalNum(maxCount1);
				// Marked done only when the current count is positive and equals the maximum.
				if(curCount1>0&&curCount1 == maxCount1){
					dataList.get(i).setDown();
				}
				break;
			case 4://农田
				// Features are unlocked by funcGuideVar thresholds; a locked entry is grayed and
				// shows the tip for its feature row and the player's country.
				if(userProfile.getFuncGuideVar()<7){
					dataList.get(i).setGray();
					dataList.get(i).setCondition(PubConfig.OPEN_FUNCTION_TIPS[1][userProfile.getCountry()]);
				}
				break;
			case 5://武将培养
				if(userProfile.getFuncGuideVar()<15){
					dataList.get(i).setGray();
					dataList.get(i).setCondition(PubConfig.OPEN_FUNCTION_TIPS[2][userProfile.getCountry()]);
				}
				break;
			case 6://装备淬炼
				if(World.getWorld().userProfile.getFuncGuideVar()<20){
					dataList.get(i).setGray();
					dataList.get(i).setCondition(PubConfig.OPEN_FUNCTION_TIPS[3][userProfile.getCountry()]);
				}else{
					int usedCount = upMng.getQuenchCount();
					int maxCount = Sys.enchantingFreeTime;
					dataList.get(i).setNum(usedCount);
					dataList.get(i).setTotalNum(maxCount);
					// Done once the used quench count reaches the free limit.
					if(usedCount>=maxCount){
						dataList.get(i).setDown();
					}
				}
				break;
			case 7://百战塔
				if(userProfile.getFuncGuideVar()<18){
					dataList.get(i).setGray();
					dataList.get(i).setCondition(PubConfig.OPEN_FUNCTION_TIPS[4][userProfile.getCountry()]);
					break;
				}
				FightPVE fightPVE = UserProfileManager.getBoatBattle();
				int curCount5 = 0;
				if(fightPVE != null){
					// Remaining count is ship times minus used item times, e.g. 3 - 1 = 2.
					curCount5 = fightPVE.getShipTimes()-fightPVE.getUsedItemTimes();
				}
				// A positive day comparison against the enter time sets the displayed count to 0.
				if(fightPVE != null && (DateUtils.compareByDay(World.currentTimeMillis(), fightPVE.getEnterTime()) > 0)){
					curCount5 = 0;
				}
				int maxCount5 = Sys.shipTimes;
				dataList.get(i).setNum(curCount5);
				dataList.get(i).setTotalNum(maxCount5);
				if(curCount5 > 0 && (curCount5 == maxCount5)){
					dataList.get(i).setDown();
				}
				break;
			case 8://掠夺资源
				if(World.getWorld().userProfile.getLevel() <25){
					dataList.get(i).setGray();
					dataList.get(i).setCondition("25级后可抢夺玩家资源");
					break;
				}
				int curCount6 = World.getWorld().userProfile.getFightNoticeTimes();
				int maxCount6 = Sys.fightNoticeTimes;
				dataList.get(i).setNum(curCount6);
				dataList.get(i).setTotalNum(maxCount6);
				if(curCount6 > 0 && (curCount6 == maxCount6)){
					dataList.get(i).setDown();
				}
				break;
			case 9:	//夺藏品
				if(World.getWorld().userProfile.getLevel() <25){
					dataList.get(i).setGray();
					dataList.get(i).setCondition("25级后可抢夺藏品换取装备");
					break;
				}
				//跨天后重置次数
				if (DateUtils.compareByDayWithServerRawOffset(World.currentTimeMillis(), userProfile.getFightSeizeTime()) > 0) {
					userProfile.setFightSeizeItem(0);
					userProfile.setFightSeizeTimes(0);
				}
				// For example, 3 seize times with 1 seize item gives 2; a negative difference is
				// clamped to 0.
				int usedTime = userProfile.getFightSeizeTimes() - userProfile.getFightSeizeItem();
				int curCount7 = Math.max(usedTime,0);
				int maxCount7 = Sys.fightSeizeTimes;
				dataList.get(i).setNum(curCount7);
				dataList.get(i).setTotalNum(maxCount7);
				if(curCount7 >0&&(curCount7 == maxCount7)){
					dataList.get(i).setDown();
				}
				break;
			case 10://联盟
				if(userProfile.getLevel() < 30){
					dataList.get(i).setGray();
					dataList.get(i).setCondition("君主30级开启");
				}
				break;
			default:
				break;
			}
		}
		
		// Moves completed entries to the end while keeping their relative order; the second pass
		// then moves grayed entries after them, giving active, then completed, then locked.
		List<BeautyData> downs = new ArrayList<BeautyData>();
		for(BeautyData beautyData:dataList){
			if(beautyData.isDown()){
				downs.add(beautyData);
			}
		}
		if(downs.size()>0){
			dataList.removeAll(downs);
			dataList.addAll(downs);
		}
		
		downs.clear();
		for(BeautyData beautyData:dataList){
			if(beautyData.isGray()){
				downs.add(beautyData);
			}
		}
		if(downs.size()>0){
			dataList.removeAll(downs);
			dataList.addAll(downs);
		}
	}
	
	/**
	 * Swaps the layout's slider for a UI_Scrollbar with the same height, position and name, so a
	 * lookup by that name still finds it.
	 */
	private void initList() {
		X6Component slider = mTui.findComponent(TuiBeauty.zhengwu_silder);
		UI_Scrollbar silder2 = new UI_Scrollbar();
		mTui.removeChild(slider);
		mTui.addChild(silder2);
		silder2.setHeight(slider.getHeight());
		silder2.setLocation(slider.getX(), slider.getY());
		silder2.setName(TuiBeauty.zhengwu_silder);
		mList = (X6Packet)mTui.findComponent(TuiBeauty.zhengwu_list_liebiao);
		// Clears the list's template children before the rows are added.
		mList.removeAllChildren();
		mList.setSlider(silder2);// 设置滑动栏
		
		for(int i=0;i<LIST_NUM;i++){
			BeautyData data = dataList.get(i);
			// Each entry gets its own row built from the row template.
			X6Component root = mTuiMgr.getReusableTui(TuiBeauty.root_lb1);
			X6Panel icon = (X6Panel) root.findComponent(TuiBeauty.lb1_tubiao1);
			X6Label name = (X6Label) root.findComponent(TuiBeauty.lb1_lab_mc_1);
			X6Label remark = (X6Label) root.findComponent(TuiBeauty.lb1_lab_beizhu);
			X6Label content = (X6Label) root.findComponent(TuiBeauty.lb1_lab_js_1);
			X6Button btn = (X6Button) root.findComponent(TuiBeauty.lb1_btn_qianwang1);
			
			X6Image image = new X6Image(BitmapManager.getBitmap(data.getIcon()));
			icon.addChild(image);
			image.setLocation(icon, 0, 0, 20);
			// Only the lottery icon keeps its original size and place; every other icon is scaled
			// by TuiDefault.scaleX and, on small screens, its panel is moved 8 pixels up and left.
			if(!data.getIcon().equals("u6_zjm_choujiang1.png")){
				if(EngineConstant.isSmall){
					icon.setLocation(icon.getX()-8, icon.getY()-8);
				}
				image.setScaleOfImage(TuiDefault.scaleX);
			}
			
			name.setText(data.getName());

			// A condition takes priority and is shown as "(text)"; otherwise the remark shows
			// "(num/total)", e.g. "(3/12)", when both values are non-negative, and is empty if
			// not.
			String reStr = "";
			if(!StringUtils.isNullOrEmpty(data.getCondition())){
				reStr = "("+data.getCondition()+")";
			}else{
				String frac = "";
				if(data.getNum()>=0&&data.getTotalNum()>=0){
					frac = "("+data.getNum()+"/"+data.getTotalNum()+")";
				}
				reStr = frac;
			}
			remark.setText(reStr);
			remark.setForeground(0xFF00FF00);
			content.setText(data.getContent());
			if ( btn != null ) {
				UIStyle.setButtonStyle(btn, "前往", 30);
			}
			// Locked rows get a gray, disabled button, but the listener below is still attached.
			if(data.isGray()){
				btn.setGray(true);
				btn.setEnable(false);
			}
			// The listener is chosen by the entry's index, so reordering keeps each button tied to
			// its own activity.
			if(getClickListener(data.getIndex())!=null){
				btn.setOnClickListener(getClickListener(data.getIndex()));
			}
			mList.addChild(root);
			
		}
		
	}

	/**
	 * Adds the shared manager as a window; the constructor must already have run.
	 */
	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * Closes the layout root and drops the instance; the static manager is kept.
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}
	
	/**
	 * Builds a new listener on each call and returns null for any index outside 0 to 10; most
	 * listeners close this panel before opening their target screen.
	 */
	private X6Component.OnClickListener getClickListener(final int index) {
		X6Component.OnClickListener clickListener = null;
		switch (index) {
		case 0:
			clickListener = new X6Component.OnClickListener() {// 登陆抽奖
				@Override
				public final void onClick() {
					close();
					new UIRaffles().show();
				}
			};
			break;
		case 1:
			clickListener = new X6Component.OnClickListener() {// 征税
				@Override
				public final void onClick() {
					close();
					UILevy.getInstance().show();
				}
			};
			break;
		case 2:
			clickListener = new X6Component.OnClickListener() {// 武将训练
				@Override
				public final void onClick() {
					close();
					ItemsCollection heroItemsCollection = World.getWorld().userProfile
							.getPlayerHeros();
					if (heroItemsCollection != null
							&& heroItemsCollection.size() != 0) {
						// Cleared before the hero screen opens.
						UINewHero.needBackToMainPanel = false;
						UIHeroTrain.getInstance();
						UIHeroTrain.show();
					} else {
						UI.postMsg("现在没有武将，请先到酒馆中招募");
					}
				}
			};
			break;
		case 3:
			clickListener = new X6Component.OnClickListener() {// 日常任务
				@Override
				public final void onClick() {
					close();
					UIDailyTasks.getInstance().show();
				}
			};
			break;
		case 4:
			clickListener = new X6Component.OnClickListener() {// 农田
				@Override
				public final void onClick() {
					// While the scene's other items are still loading, the panel stays open and
					// only a message is posted.
					if (!World.myScene.hasLoadOtherItems) {
						UI.postMsg("数据加载中请稍后", 4);
					} else {
						close();
						X6UI.sharedUI().showFarm();
						UI_MainUI.isFarm = false;
					}
				}
			};
			break;
		case 5:
			clickListener = new X6Component.OnClickListener() {// 武将培养
				@Override
				public final void onClick() {
					close();
					ItemsCollection heroItemsCollection = World.getWorld().userProfile
							.getPlayerHeros();
					if (heroItemsCollection != null
							&& heroItemsCollection.size() != 0) {
						UINewHero.needBackToMainPanel = false;
						UIHeroDevelop.getInstance();
						UIHeroDevelop.show();
					} else {
						UI.postMsg("现在没有武将，请先到酒馆中招募");
					}
				}
			};
			break;
		case 6:
			clickListener = new X6Component.OnClickListener() {// 装备淬炼
				@Override
				public final void onClick() {
					UserProfile userProfile = World.getWorld().userProfile;
					// Checks the unlock threshold again at click time, because the button may
					// still be clickable.
					if(userProfile.getFuncGuideVar() < 20){
						UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[3][userProfile.getCountry()]);
						return;
					}
					// Opens the forging panel on tab 3 for the first building whose type id is 6;
					// the panel closes whether or not such a building is found.
					for (int i = 0; i < World.getWorld().userProfile.getPlayerBuildings().size(); i++) {
						PlayerBuilding buiding = (PlayerBuilding) World.getWorld().userProfile
								.getPlayerBuildings().getItemAt(i);
						if (UserProfileManager.getBuildingByPlayBuildingUid(buiding).getBuildingTypeId() == 6) {
							PlayerBuildingLogic buidlingLogic = new PlayerBuildingLogic(new Actor());
							buidlingLogic.setData(buiding);
							UI_ForgingHousePanel.showPanel(buidlingLogic);//装备铁匠打开的主界面
							UI_ForgingHousePanel.sharedUi_ForgingHousePanel().setTab(3);//打开第3个标签装备淬炼
							break;
						}
					}
					close();
				}
			};
			break;
		case 7:
			clickListener = new X6Component.OnClickListener() {// 百战塔
				@Override
				public final void onClick() {
					close();
					UIBattleTowerEnter.getInstance().show();
				}
			};
			break;
		case 8:
			clickListener = new X6Component.OnClickListener() {// 掠夺资源
				@Override
				public final void onClick() {
					// The level gate is checked again here, with its own message.
					if(World.getWorld().userProfile.getLevel() <25){
						UI.postMsg("您正处于新手保护期，暂不能参加竞技活动");
						return;
					}
					UITargetDetail.getInstance().showRec();
					UITargetDetail.getInstance().setTitle("推荐目标");
					// Logs an analytics event before this panel closes.
					GoogleAnalysis.trackEventBuilding("沙场","推荐势力");
					
					close();	
				}
			};
			break;
		case 9:
			clickListener = new X6Component.OnClickListener() {// 夺藏品
				@Override
				public final void onClick() {
					close();	
					UI_CollectPanel.showPanel();
				}
			};
			break;
		case 10:
			clickListener = new X6Component.OnClickListener() {// 联盟
				@Override
				public final void onClick() {
					close();
					new UIUnionShow().show();
				}
			};
			break;
		}
		return clickListener;
	}

}
