/*
 * Builds recommended-target cards from a TUI layout loaded once by the constructor. newUIRecPart()
 * takes a reusable TUI for the root, fills placeholder text, adds the head image and returns the
 * card. setInfo then writes a name and level into that card. close() clears the manager and the
 * singleton.
 */
package UIEditor.battlefield;

import UIEditor.tui.TuiManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import tools.MathTools;

import ui.X6Component;
import ui.X6Image;
import ui.X6Label;

/**
 * 推荐攻击目标
 */
public final class UIRecPart
{
	private static UIRecPart instance = null;
								
	private TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root    = TuiRecPart.root_tuijianmubiaogeti;
	private String xmlPath = "Tui/tui_rectargetpart.xml";
	
	private X6Component  mCHead    = null;
	private X6Component  mCGlass   = null;
	
	private X6Label       mLabName       = null;
	private X6Label       mLabLevel      = null;
	private X6Label  mLabTime       = null;
	private X6Label  mLabAction     = null;
	
	public static UIRecPart getInstance() {
		if(null == instance) {
			instance = new UIRecPart(); }
		return instance;
	}

	private UIRecPart() {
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
	}

	// 关闭本界面
	public final void close() {
		mTuiMgr.clear();
		mTuiMgr = null;
		instance = null;
	}
	
	// 创建
	public final X6Component newUIRecPart() {
		// Each call replaces mTui and the label fields, so setInfo only reaches the card built
		// most recently.
		mTui = mTuiMgr.getReusableTui(root);
		mLabTime   = (X6Label)mTui.findComponent(TuiRecPart.tuijainmubiao1_lab_shijian);
		mLabAction = (X6Label)mTui.findComponent(TuiRecPart.tuijainmubiao1_lab_xingdongli);
		
		mLabName = (X6Label) mTui.findComponent(TuiRecPart.Lab_wanjiamingzi);
		mLabName.setForeground(0xFFFFE1A0);
		mLabLevel = (X6Label)mTui.findComponent(TuiRecPart.tuijainmubiao1_lab_dengji);
		
		mLabName.setText("");
		mLabLevel.setText("");
		mLabTime.setText(MathTools.formatTimeFromLong(60000L));
		
		mLabAction.setText("5");
		
		mCHead  = mTui.findComponent(TuiRecPart.tuijainmubiao1_ing_tupian);
		final X6Image img = new X6Image("u6_shachang2ji.png");
		mCHead.addChild(img);
		// On small screens the image is scaled to the head slot's size before it is centred.
		if(EngineConstant.isSmall) {
			img.setScaleBackBitmap();
			img.setSize(mCHead.getWidth(), mCHead.getHeight());
		}
		img.moveToCenter();
		
		mCGlass = mTui.findComponent(TuiRecPart.mengban);
		return mTui;
	}
	
	/** 描述信息： [1] name [2] level */
	public final void setInfo(String[] info) {
		// Uses info[1] and info[2] only, so the array needs at least three entries; info[2] "15"
		// shows as 等级：15级.
		mLabName.setText(info[1]);
		mLabLevel.setText("");
		mLabLevel.setText("等级：" + info[2] + "级");
	}
}
