/*
 * Builds the battlefield main window once from a Tui XML asset, fills in its description texts,
 * styles its three target buttons and wires every button's click handler. The field-forces button
 * opens the field target screen only after the player's guide progress reaches 6, while the enemy
 * and recommended buttons open UITargetDetail only from player level 25. getInstance creates the
 * window lazily and keeps it as a singleton, show adds it to X6UI, and close clears the Tui
 * manager and drops the singleton, so the next getInstance builds a fresh window.
 */
package UIEditor.battlefield;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import cn.belranex.common.pub.PubConfig;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;

//沙场主界面
public final class UIBattleFieldMain{
	/**
	 * Singleton slot: null until the first getInstance, and set back to null by close.
	 */
	private static UIBattleFieldMain instance = null;
	private TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiBattleFieldMain.root_shachang;
	private String xmlPath = "Tui/tui_battlefieldmain.xml";

	private final int btnTextSize = 30;	
	
	private X6Button mBtnField = null;	
	
	private UIBattleFieldMain(){
		mTuiMgr = new TuiManager();
		try {
			// An IOException while opening or parsing the layout is only printed, and construction
			// goes on with whatever the manager holds.
			InputStream input = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		
		mTui = mTuiMgr.showTui(root);//show一下直接获取TuiRoot
		
		//设置ui空间风格
		X6Label title = (X6Label) mTui.findComponent(TuiBattleFieldMain.lab_title);
		title.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		X6Label yewaishuoming = (X6Label) mTui.findComponent(TuiBattleFieldMain.lab_yewaishuoming);
		X6Label diduishuoming = (X6Label) mTui.findComponent(TuiBattleFieldMain.lab_diduiishuoming);
		X6Label tuijianshuoming = (X6Label) mTui.findComponent(TuiBattleFieldMain.lab_tuijianishuoming);
		
		
		yewaishuoming.setText("城外四处分布着一些暴民和流寇，经常影响百姓生活，请主公讨伐。");
		diduishuoming.setText("曾经和主公打过仗的敌对势力，不妨经常地教训他们一下。");
		tuijianshuoming.setText("打击敌对国的诸侯，抑制敌人，就是让主公的国家发展得更好。");		
		
		
		// The close and help buttons are used without null checks below, so the layout must
		// contain them.
		X6Button btn_guanbi = (X6Button) mTui.findComponent(TuiBattleFieldMain.btn_guanbi);
		X6Button btn_bangzhu = (X6Button) mTui.findComponent(TuiBattleFieldMain.btn_bangzhu);
		mBtnField = (X6Button) mTui.findComponent(TuiBattleFieldMain.btn_yewaizhengtao);
		X6Button btn_diduizhengtao = (X6Button) mTui.findComponent(TuiBattleFieldMain.btn_diduizhengtao);
		X6Button btn_tuijianzhengtao = (X6Button) mTui.findComponent(TuiBattleFieldMain.btn_tuijianzhengtao);
		
		mBtnField.setName("主界面_新沙场_野外势力");
		
		// All three target buttons share the same style and text size 30, each with its own
		// caption.
		if(mBtnField != null){
			UIStyle.setButtonStyle(mBtnField, "野外势力", btnTextSize);
		}
		
		if(btn_diduizhengtao != null){
			UIStyle.setButtonStyle(btn_diduizhengtao, "敌对势力", btnTextSize);
		}
		
		
		if(btn_tuijianzhengtao != null){
			UIStyle.setButtonStyle(btn_tuijianzhengtao, "推荐目标", btnTextSize);
		}	
			
		
		// Closing tears down the whole window, including the singleton, not just hiding it.
		btn_guanbi.setOnClickListener(new X6Component.OnClickListener() {			
			@Override
			public void onClick() {
				close();
				
			}
		});
		
		btn_bangzhu.setOnClickListener(new X6Component.OnClickListener() {			
			@Override
			public void onClick() {
				// Shows the help entry at index 5 of UIConfig.HELP_TEXT through the shared help
				// dialog.
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[5]);
			}
		});
				
		
		btn_diduizhengtao.setOnClickListener(new X6Component.OnClickListener() {			
			@Override
			public void onClick() {
				
				UserProfile profile = World.getWorld().userProfile;
				String tips = "等级：" + World.getWorld().userProfile.getLevel() + "，新手等级：25";
				
				// Below level 25 only a protection message is posted; for example level 24 is
				// refused and level 25 opens the enemy list.
				if(profile.getLevel()<25){
					UI.postMsg("您正处于新手保护期，暂不能参加竞技活动");
				}else{
					// The title is set on the shared UITargetDetail singleton right after showing
					// it, and the event is then reported to analytics.
					UITargetDetail.getInstance().showEnemy();	
					UITargetDetail.getInstance().setTitle("敌对势力");
					GoogleAnalysis.trackEventBuilding("沙场","敌对势力");
				}
			}
		});
		
		mBtnField.setOnClickListener(new X6Component.OnClickListener() {			
			@Override
			public void onClick() {
				
				UserProfile profile = World.getWorld().userProfile;
				// A guide value below 6 posts the locked-function tip picked by the player's
				// country index; 6 or above opens the field target list.
				if(profile.getFuncGuideVar()<6){
					UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[0][profile.getCountry()]);	
				}
				else{
					UIFieldTarget.getInstance().show();	
					UITargetDetail.getInstance().setTitle("野外势力");
					GoogleAnalysis.trackEventBuilding("沙场","野外势力");
				}
				
			}
		});
		
		btn_tuijianzhengtao.setOnClickListener(new X6Component.OnClickListener() {			
			@Override
			public void onClick() {
				
				UserProfile profile = World.getWorld().userProfile;
				String tips = "等级：" + profile.getLevel() + "，新手等级：25";
				
				// Same level-25 gate as the enemy button, but this opens the recommended list
				// through showRec.
				if(profile.getLevel()<25){
					UI.postMsg("您正处于新手保护期，暂不能参加竞技活动");
				}else{
					UITargetDetail.getInstance().showRec();	
					UITargetDetail.getInstance().setTitle("推荐目标");
					GoogleAnalysis.trackEventBuilding("沙场","推荐势力");
				}
				
			}
		});
	
	}
	
	/**
	 * The first call builds and wires the whole window; later calls return the same object until
	 * close resets it.
	 */
	public static UIBattleFieldMain getInstance(){
		if(instance == null){
			instance = new UIBattleFieldMain();
		}
		return instance;
	}
	
	public void close(){
			// Clearing the manager before dropping both references releases the loaded layout;
			// this object is not reused afterwards.
			mTuiMgr.clear();
			mTuiMgr = null;
			instance = null;
	}


	/**
	 * Returns the field-forces button captured during construction.
	 */
	public X6Button getmBtnField() {
		return mBtnField;
	}
	
	public void show(){
		// Each call adds the same manager's window to the shared X6UI.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}
	
	
}
