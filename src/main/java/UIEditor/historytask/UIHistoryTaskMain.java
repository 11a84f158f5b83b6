/*
 * Builds and runs the history task selection window: a singleton loads a layout asset, wires its
 * buttons and fills a scrolling packet with one radio button per task of the player's country.
 * show and taskGuide attach the window and call refreshLocks, which works out gateUnlockId, the
 * highest index the player may attack. refreshLocks then draws a lock icon on every entry and
 * selects the entry at that index. Selecting an entry rewrites the intro, hero and rate fields
 * through setTaskIntro. Attacking opens the task panel for the chosen task and drops the
 * singleton, so the next getInstance builds a fresh window.
 */
package UIEditor.historytask;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dorrano.items.spec.ItemBase;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;
import ui.X6UI;
import ui.task.UI_HistoryTaskPanel;


public final class UIHistoryTaskMain {
	private static UIHistoryTaskMain instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiHistoryTaskMain.root_lishirenwu;
	private String xmlPath = "Tui/tui_historyTaskMain.xml";
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnAttack = null;
	private X6Button mBtnBack = null;
	private X6Button mBtnLeft = null;
	private X6Button mBtnRight = null;
	private X6Label mLabTitle = null;
	
	private X6Label mLabGateName = null;
	private X6Label mLabGateInfo = null;
	private X6Label mLabHeroName = null;
	private X6Label mLabRate = null;
	private X6Component mCHead = null;
	private X6Component[] mCBattleList = new X6Component[4];
	
	private List<ItemBase> taskList;
	private X6Packet packetBattles = null;
	
	private X6Packet mPacketIntro = null;
	
	/**
	 * The field is static, so it outlives the instance that close drops. -1 means the value is not
	 * yet known or the saved task was not found in the list.
	 */
	static int gateUnlockId = -1;

	private UIHistoryTaskMain() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);
		mLabTitle = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_title);
		mLabTitle.setTextType(2, 0xFFFFE1A0,  0, 0xFF000000);
		mLabTitle.setAnchor(3);
		
		mLabGateName = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_guanqiaming);
		mLabGateName = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_guanqiaming);
		mLabGateInfo = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_guanqiashuoming);
		mLabHeroName = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_mingzi);
		mLabRate = (X6Label) mTui.findComponent(TuiHistoryTaskMain.lab_gailvdaxiao);
		
		mLabHeroName.setText("王小二");
		mLabRate.setText("中");
		mLabGateInfo.setText("");


		// A packet of line labels takes over the intro label's text. It is sized from the label's
		// width and text size plus 10, then placed at the label's position and height.
		// setTaskIntro refills it for each task.
		mPacketIntro = new X6Packet(1, 1, 1, mLabGateInfo.getWidth(), ((int) mLabGateInfo.getTextSize()) + 10, 10, 0);
		mTui.addChild((X6Component) mPacketIntro);
		mPacketIntro.moveLocation(mLabGateInfo.getX(), mLabGateInfo.getY());
		mPacketIntro.setHeight(mLabGateInfo.getHeight());


		mBtnClose = (X6Button) mTui.findComponent(TuiHistoryTaskMain.btn_guanbi);
		mBtnClose.setName("历史战役_关闭");
		mBtnHelp = (X6Button) mTui.findComponent(TuiHistoryTaskMain.btn_bangzhu);
		mBtnLeft = (X6Button) mTui.findComponent(TuiHistoryTaskMain._btn_zuojiantou);
		mBtnRight = (X6Button) mTui.findComponent(TuiHistoryTaskMain._btn_youjiantou);



		mBtnAttack = (X6Button) mTui.findComponent(TuiHistoryTaskMain.btn_zhengtao);
		mBtnAttack.setName("历史战役_征讨");

		mBtnBack =  (X6Button) mTui.findComponent(TuiHistoryTaskMain.btn_fanhui);
		final UIHistoryTaskMain self = this;

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				self.close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[30]);
			}
		});

		if (mBtnBack != null) {
			UIStyle.setButtonStyle(mBtnBack, "返回", 30);
		}
		mBtnBack.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				self.close();
			}
		});

		if (mBtnAttack != null) {
			UIStyle.setButtonStyle(mBtnAttack, "征讨", 30);
		}
		mBtnAttack.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				Task t = null;
				boolean islocked = false;
				boolean isPassed = false;

				// An entry is locked when its index is above gateUnlockId and already passed when
				// it is below. For example, with gateUnlockId 2, index 3 is refused, index 1 opens
				// as passed and index 2 opens as the current task.
				int startIndex = gateUnlockId;
				for(int i = 0; i < packetBattles.getChildCount(); i++){
					X6RadioButton rb = (X6RadioButton) packetBattles.getChild(i);
					if(rb.isSelected()){
						t = (Task) rb.getUserInfo();
						if(i > startIndex){
							islocked = true;
						}
						if(i < startIndex){
							isPassed = true;
						}
						break;
					}

				}

				if(t == null){
					UI.postMsg("未选中任何战役");
				}else{
					if(islocked){
						UI.postMsg("当前战役未解锁");
					}else{
						GoogleAnalysis.trackEventBuilding("点将台", "征讨");
						UI_HistoryTaskPanel.showPanel(t, isPassed);
						self.close();
					}
				}
			}			
		});

		// The layout's own list is emptied; the task entries go into a separate packet that
		// initBattlePacket adds to the root.
		X6Component logList = mTui.findComponent(TuiHistoryTaskMain.list_guanqiaxuanze);
		logList.removeAllChildren();
		mCHead = mTui.findComponent(TuiHistoryTaskMain.ing_wujiangtouxiang);

		initBattlePacket();
	}

	static public UIHistoryTaskMain getInstance() {
		if (null == instance) {
			instance = new UIHistoryTaskMain();
		}
		return instance;
	}

	private void initBattlePacket() {
		Bitmap bmFrame = BitmapManager.getBitmap("u6_kuang_zhuangbei05.png");
		// Each cell is the frame bitmap's size scaled by TuiDefault's factors, so cells match the
		// button frame at any screen scale.
		packetBattles = new X6Packet(0, 1, 4,
				(int)(bmFrame.getWidth()*TuiDefault.scaleX),(int)(bmFrame.getHeight()*TuiDefault.scaleY),(int)(10*TuiDefault.scaleX), 0);
		mTui.addChild((X6Component) packetBattles);
		packetBattles.setWidth((int)(545*TuiDefault.scaleX));
		packetBattles.moveToCenter((int)(73*TuiDefault.scaleX));
		packetBattles.setComGoBack(mBtnLeft);
		packetBattles.setComGoForward(mBtnRight);
		// Each arrow press scrolls one full page. For example, a cell width of 120 and a gap of 10
		// with 4 visible columns give a step of 520.
		packetBattles.setGoStepSize((packetBattles.getCellW() + packetBattles.getGapW()) * packetBattles.getVisibleColumn());

		String countryTaskId = null;
		// Only country codes 1, 2 and 3 map to a task spec list id.
		switch (UserProfileManager.getInstance().userProfile.getCountry()){
			case 1:
				countryTaskId = "PoemTask1";
				break;
			case 2:
				countryTaskId = "PoemTask2";
				break;
			case 3:
				countryTaskId = "PoemTask3";
				break;
		}
		taskList = UserProfileManager.getItemSpecList(countryTaskId);
		// The first task fills the intro until refreshLocks selects the unlocked entry.
		if(taskList.size()>0){
			setTaskIntro((Task) taskList.get(0));
		}
		// i cycles from 1 to 5 to pick one of five foreground images. The sixth task (c = 5)
		// pushes i to 6, which resets it to 1, so that task reuses the first image.
		int i = 1;
		for (int c = 0; c < taskList.size(); c++) {
			if (i > 5) {
				i = 1;
			}
			final Task t = (Task) taskList.get(c);
			final X6RadioButton btn = new X6RadioButton();
			btn.setText("关卡" + (c+1) + "\n" + t.getName());

			btn.setTextSize( btn.getTextSize() + 2f);
			btn.setName("历史战役_关卡" + (c+1));
			btn.getLabelForeground().setMultiLine(true);
			X6Label lf = btn.getLabelForeground();
			if( lf != null ){
				lf.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
			}
			btn.setBitmaps(bmFrame, BitmapManager.getBitmap("u6_kuang_zhuangbei05_1.png"), bmFrame);
			btn.setForeground(BitmapManager.getBitmap("u6_lishirenwu" + i + ".png"));
			// The Task is kept as user info so that the attack button, taskGuide and refreshLocks
			// can read it back from the selected entry.
			btn.setUserInfo(t);

			final UIHistoryTaskMain self = this;
			btn.addListener(new ActionAdapter(){
				@Override
				protected void onReleased(MotionEvent evt) {
					btn.setFocused(true);
					self.setTaskIntro(t);
				}
			});

			packetBattles.addChild((X6Component) btn);
			i++;
		}
	}
	
	private void refreshLocks(){
		String world_lishirenwu_id = World.getWorld().userProfile.getHisTask();
		// The saved task string may carry extra parts after '@'. Only the part before the first
		// '@' is matched against task ids, so "X@Y" matches the task with id "X".
		String[] hisTask = world_lishirenwu_id.split("@");
		world_lishirenwu_id = hisTask[0];
		int i = 0;
		for(; i < taskList.size(); i++) {
			Task t = (Task) taskList.get(i);
			if(world_lishirenwu_id.equals(t.getId())){
				break;
			}
		}
		// current task not in the list
		if(i >= taskList.size()) {
			i = -1;
		}

		// The found index is stored only while gateUnlockId is still unset; otherwise the stored
		// value stays unless the fight check below resets it.
		if(gateUnlockId<0) {
			gateUnlockId = i;
		}

		// If no fight has type id 8 with status 2, the index is taken from the saved task again on
		// every call, replacing any stored value.
		FightPVE[] pves = World.getWorld().userProfileManager.getFightPVEs();
		boolean noLevel = true;
		for(FightPVE pve : pves){
			if(pve.getTypeId() == 8 && pve.getStatus() == 2){
				noLevel = false;
				break;
			}
		}
		if(noLevel){
			gateUnlockId = i;
		}

		int size = this.packetBattles.getChildCount();
		for(i = 0; i < size; i++){
			// Every index above gateUnlockId gets the locked icon and the rest get the open icon.
			// With gateUnlockId -1, every entry shows as locked and none is selected.
			boolean islock = i > gateUnlockId;
			Bitmap suoBm = BitmapManager.getBitmap(islock ? "u6_suo.png" : "u6_suo1.png");
			X6Label suoLab = new X6Label(suoBm);

			X6RadioButton temp = (X6RadioButton) this.packetBattles.getChild(i);
			
			// Old icons are cleared first, so repeated show calls do not stack lock icons.
			temp.getLabelForeground().removeAllChildren();
			temp.getLabelForeground().addChild(suoLab);

			suoLab.setLocation(temp, 3, 0, 20);

			// The unlock entry is selected, its intro is shown and the packet scrolls to it.
			if( i == gateUnlockId ){
				temp.setSelected(true);
				setTaskIntro((Task) temp.getUserInfo());
				this.packetBattles.moveToIndex(i);
			}
		}
	}

	private void setTaskIntro(Task t){
		// The description is wrapped into lines that fit the intro label's width at its text size,
		// and each line becomes one label in the intro packet.
		List<String> descList = Tools.splitString(t.getDescription(), mLabGateInfo.getTextSize(), mLabGateInfo.getWidth());
		mPacketIntro.removeAllChildren();
		for(int i = 0; i < descList.size(); i++){
			String content = descList.get(i);
			X6Label lab = new X6Label(content, mLabGateInfo.getTextSize());
			lab.setForeground(0xFFFFE1A0);
			mPacketIntro.addChild(lab);
		}

		mLabGateName.setText(t.getName());

		// The head slot is cleared first. If looking up the hero spec or its icon throws, the slot
		// stays empty and the previous hero name remains.
		try {
			mCHead.removeAllChildren();
			HeroName hero = (HeroName) UserProfileManager.getItemSpec(t.getHeroId());
			Bitmap bm = BitmapManager.getBitmap("u6_touxiang" + hero.getIcon() + ".png");
			X6Image img = new X6Image(bm);
			int fc = UIConfig.getHeroNameColor(hero.getIsFamous());
			mLabHeroName.setTextType(2, fc, 0, 0xFF000000);
			mLabHeroName.setText(hero.getName());
			mCHead.addChild(img);
			img.moveToCenter();
		}catch (Exception e){
		}

		// A null or empty rate sets both the rate and the hero name to fixed placeholder texts,
		// replacing the name set above.
		String ratestr = t.getHeroRate();
		if(ratestr==null || ratestr.equals("")){
			mLabRate.setText("猜");
			mLabHeroName.setText("靓仔");
		}else{
			mLabRate.setText(ratestr);
		}

	}

	/**
	 * Clearing instance makes the next getInstance reload the layout and rebuild the packet, while
	 * gateUnlockId keeps its value.
	 */
	public void close(){
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public void show(){

		X6UI.sharedUI().addWindow(mTuiMgr, true);

		// Because refreshLocks runs on every show, the lock icons and the selection follow the
		// current saved task.
		refreshLocks();
	}

	public void taskGuide(final int id){
		// Guide ids map six to one task index: ids 1 to 6 give 0 and 7 to 12 give 1, so id 13
		// gives 12 / 6 = 2.
		int index = (id - 1) / 6;
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		refreshLocks();

		for(int i=0;i<packetBattles.getChildCount();i++){
			X6RadioButton temp = (X6RadioButton) this.packetBattles.getChild(i);
			if( i == index )
				temp.setSelected(true);
		}


		Task t = null;
		boolean islocked = false;
		boolean isPassed = false;

		int startIndex = gateUnlockId;
		// This runs the same lock check as the attack button, on the first selected entry in index
		// order.
		for(int i = 0; i < packetBattles.getChildCount(); i++){
			X6RadioButton rb = (X6RadioButton) packetBattles.getChild(i);
			if(rb.isSelected()){
				t = (Task) rb.getUserInfo();
				if(i > startIndex){
					islocked = true;
				}
				if(i < startIndex){
					isPassed = true;
				}
				break;
			}
		}

		if(t == null){
			UI.postMsg("未选中任何战役");
		}else{
			if(islocked){
				UI.postMsg("当前战役未解锁");
			}else{
				GoogleAnalysis.trackEventBuilding("点将台", "征讨");
				// Here the layout is closed directly and the singleton is cleared after the panel
				// opens.
				mTuiMgr.closeTui(root);
				UI_HistoryTaskPanel.showPanel(t, isPassed);
				instance = null;
			}
		}

	}
}
