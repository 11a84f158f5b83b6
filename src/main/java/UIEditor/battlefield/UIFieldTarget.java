/*
 * Builds and runs a singleton window that lists field targets. The constructor loads a TUI layout
 * from an asset XML, looks up its labels and buttons, and wires the click handlers. It then fills
 * a pageable packet with one radio button per row of NPCGroupConfig.NPCGroupLV_2_1. Releasing a
 * button stores its row in mSelIndex and shows that row's description and reward text. The fight
 * button opens the detail view for the stored row and closes both this window and the battlefield
 * main window. close() discards the manager and the singleton, so the next getInstance() builds
 * everything again.
 */
package UIEditor.battlefield;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.battle.NPCGroupConfig;

import gameEngine.GameActivity;
import gameEngine.UI;

import java.io.IOException;
import java.io.InputStream;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;
import ui.X6UI;

/**
 * 野外势力的UI控制器
 */
public final class UIFieldTarget
{
	private static UIFieldTarget instance = null;
	
	private TuiManager mTuiMgr = null;
	private X6Component mTui   = null;
	private String root    = TuiFieldTarget.root_yewaishili;
	private String xmlPath = "Tui/tui_fieldtarget.xml";
	
	private X6Button mBtnClose  = null;
	private X6Button mBtnHelp   = null;	// 帮助
	private X6Button mBtnFight  = null;	// 征讨
	private X6Button mBtnBack   = null;	// 返回
	private X6Button mBtnRight  = null;
	private X6Button mBtnLeft   = null;
	private X6Label  mLabTitle  = null;
	private X6Label   mLabInfo   = null; // 势力说明
	private X6Label   mLabPrise  = null; // 奖励说明
	private X6Packet   mTargetList  = null;
	
	/**
	 * Row index shared by targetList and NPCGroupLV_2_1. It starts at 0, so the first button gets
	 * focus, but the labels keep their fixed constructor text until a button is released.
	 */
	private int mSelIndex = 0;
	
	/**
	 * Column 0 of each config row, in config order, so a button's position equals its row index.
	 */
	String[] targetList    = null;
	
	private UIFieldTarget()
	{
		mTuiMgr = new TuiManager();

		// 从XMlPath中载入界面描述数据
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		
		// Must follow loadTuiXml. A failed load is only printed, and every findComponent lookup
		// below reads from this component.
		mTui = mTuiMgr.showTui(root);
		// 标题
		mLabTitle = (X6Label) mTui.findComponent(TuiFieldTarget.lab_title);
		mLabTitle.setTextType(2,
				0xFFFFE1A0, 0,
				0xFF000000);
		
		mLabInfo  = (X6Label) mTui.findComponent(TuiFieldTarget.lab_direnshuoming);
		mLabPrise = (X6Label) mTui.findComponent(TuiFieldTarget.lab_jianglineirong);
		mLabInfo.setText("边城多匪寇，猖狂至极烧杀抢掠，无恶不作。");
		mLabPrise.setText("君主经验：10 武将经验：20-90");
		mLabPrise.setTextSize(mLabInfo.getTextSize());
		
		mBtnClose = (X6Button) mTui.findComponent(TuiFieldTarget.btn_guanbi);
		mBtnHelp  = (X6Button) mTui.findComponent(TuiFieldTarget.btn_bangzhu);
		mBtnFight = (X6Button) mTui.findComponent(TuiFieldTarget.btn_zhanguo);
		mBtnBack  = (X6Button) mTui.findComponent(TuiFieldTarget.btn_chakan);
		mBtnLeft  = (X6Button) mTui.findComponent(TuiFieldTarget.btn_zuojiantou);
		mBtnRight = (X6Button) mTui.findComponent(TuiFieldTarget.btn_youjiantou);
		
		mBtnFight.setName("野外势力_征讨");
		if(null != mBtnFight) {
			UIStyle.setButtonStyle(mBtnFight, "征讨", 30); }
		if(null != mBtnBack) {
			UIStyle.setButtonStyle(mBtnBack, "返回", 30); }
		
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		// 帮助
		mBtnHelp.setEnable(false);
		mBtnHelp.setSelected(true);
		mBtnHelp.setGray(true);
		
		// 征讨
		mBtnFight.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				//打开detail
				UITargetDetail.getInstance().showField(mSelIndex);
				// showField receives the index first; both windows are then closed. setTitle still
				// reads this object's targetList afterwards, because close() only nulls mTuiMgr
				// and the static instance.
				UIBattleFieldMain.getInstance().close();
				UIFieldTarget.getInstance().close();
				UITargetDetail.getInstance().setTitle(targetList[mSelIndex]);
				UI.postMsg("武将等级大于沙场目标等级，所得经验衰减，不掉落奖励。", 3);
			}
		});
		
		// 返回
		mBtnBack.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		
		// Runs last because the packet needs mTui and the arrow buttons already looked up.
		initTargetList();
	}
	
	/**
	 * Builds lazily on the first call and again after each close(), since close() resets instance
	 * to null.
	 */
	public static UIFieldTarget getInstance() {
		if(null == instance) {
			instance = new UIFieldTarget(); }
		return instance;
	}

	// 初始化目标列表
	private void initTargetList() {
		Bitmap normalPic = BitmapManager.getBitmap("u6_kuang_zhuangbei05.png");
		
		// The frame bitmap's size, scaled by TuiDefault.scaleX and scaleY, gives the cell size.
		// For example, a 100x120 bitmap at scale 1.5 becomes 150x180.
		mTargetList = new X6Packet(0 , 1 , 4, 
				(int)(normalPic.getWidth()  * TuiDefault.scaleX),
				(int)(normalPic.getHeight() * TuiDefault.scaleY),
				(int)(10 * TuiDefault.scaleY), 0);

		// 添加到UI界面
		mTui.addChild(mTargetList);
		
		mTargetList.setWidth((int)(545 * TuiDefault.scaleX));
		
		// 移动到合适位置
		mTargetList.moveToCenter((int)(73 * TuiDefault.scaleY));
		mTargetList.setComGoBack(mBtnLeft);
		mTargetList.setComGoForward(mBtnRight);
		
		// Each arrow press moves one page of visible cells. For example, cellW 150, gapW 15 and 3
		// visible columns give a step of 495.
		mTargetList.setGoStepSize(
				(mTargetList.getCellW() + mTargetList.getGapW()) * mTargetList.getVisibleColumn());

		int len = NPCGroupConfig.NPCGroupLV_2_1.length;
		String[] strList = new String[len];
		for (int i = 0; i < len; i++) {
			strList[i] = NPCGroupConfig.NPCGroupLV_2_1[i][0];
		}
		targetList    = strList;
	
		if(targetList.length > 0) {
			// 添加数据项
			for(int i = 0; i < targetList.length; i++) {
				// A final copy of the loop index, so each listener keeps its own row.
				final int index = i;
				final X6RadioButton btn = new X6RadioButton();
				btn.setText(targetList[i]);
				btn.setTextSize(btn.getTextSize() + 1);
				btn.setName("野外势力_关卡" + (i + 1));
				btn.getLabelForeground().setMultiLine(true);
				
				X6Label labelForeground = btn.getLabelForeground();
				if(labelForeground != null) {
					labelForeground.setTextType(2,
							0xFFFFE1A0, 0,
							0xFF000000);
				}
				btn.setBitmaps(normalPic,
						BitmapManager.getBitmap("u6_kuang_zhuangbei05_1.png"),
						normalPic);
				
				// Column 3 names the row's foreground image, and the label is resized to that
				// image's scaled size.
				Bitmap pic = BitmapManager.getBitmap(NPCGroupConfig.NPCGroupLV_2_1[i][3]);

				labelForeground = btn.getLabelForeground();
				btn.setForeground(pic);
				labelForeground.setSize(
						(int)(pic.getWidth()  * TuiDefault.scaleX),
						(int)(pic.getHeight() * TuiDefault.scaleY));
				labelForeground.setScaleBackBitmap(true);
				
				if(i == mSelIndex) {
					btn.setFocused(true); }
				
				btn.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent event) {
						// Column 1 fills the description label and column 2 fills the reward label
						// for the released row.
						btn.setFocused(true);
						mSelIndex = index;
						mLabInfo.setText(
								NPCGroupConfig.NPCGroupLV_2_1[mSelIndex][1]);
						mLabPrise.setText(
								NPCGroupConfig.NPCGroupLV_2_1[mSelIndex][2]);
					}
				});
				
				// 添加到UI界面
				mTargetList.addChild(btn);
			}
		}
	}
	
	/**
	 * Once this runs the object holds no manager, so only a fresh getInstance() result should be
	 * shown again.
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		mTuiMgr = null;
		instance = null;
	}
	
	public final void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true); }
}
