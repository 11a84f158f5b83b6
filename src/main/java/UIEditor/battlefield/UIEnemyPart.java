/*
 * Produces row components for the enemy-forces list from a layout loaded once into a Tui manager.
 * newUIEnemyPart takes a reusable copy of the row root, stores its labels in fields and fills
 * placeholder texts and a head image, and setInfo then overwrites those labels from a FightNotice.
 * Because the fields always point at the most recently built row, setInfo must follow its own
 * newUIEnemyPart call before the next row is built. setInfo also attaches a label whose onLogic
 * recomputes a countdown and the row's status text from the notice time.
 */
package UIEditor.battlefield;

import UIEditor.tui.TuiManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.battlefield.FightNotice;

import tools.MathTools;

import ui.X6Component;
import ui.X6Image;
import ui.X6Label;

//敌对势力
public final class UIEnemyPart{
	/**
	 * Singleton slot, reset to null by close.
	 */
	private static UIEnemyPart instance = null;
	private TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiEnemyPart.root_diduigeti;
	private String xmlPath = "Tui/tui_enemypart.xml";

	
	private X6Component mCHead = null;	
	private X6Component mCGlass = null;
	
	private X6Label mLabName = null;
	private X6Label mLabLevel = null;
	private X6Label mLabStatus = null;
	private X6Label mLabRecord = null;
	private X6Label mLabPower = null;
	private X6Label mLabTime = null;
	private X6Label mLabAction = null;

	
	private UIEnemyPart(){
		mTuiMgr = new TuiManager();
		try {
			InputStream input = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
	}
	
	public static UIEnemyPart getInstance(){
		if(instance == null){
			instance = new UIEnemyPart();
		}
		return instance;
	}
	
	public void close(){
		mTuiMgr.clear();
		mTuiMgr = null;
		instance = null;
	}
	
	public X6Component newUIEnemyPart(){
		// Each call takes a fresh reusable copy of the row root and repoints all label fields at
		// it.
		mTui = mTuiMgr.getReusableTui(root);	
		
		mLabStatus = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_lab_zhuangtai);
		mLabRecord = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_lab_zhanji);
		mLabPower = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_lab_zhanli);
		mLabAction = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_lab_xingdongli); 
		mLabName = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_Lab_wanjiamingzi);
		mLabName.setForeground(0xFFFFE1A0);
		mLabLevel = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_Lab_dengji);
		
		// Shifts the name label up by its own height; for example y 50 and height 20 move it to y
		// 30.
		mLabName.setLocation(mLabName.getX(), mLabName.getY() - mLabName.getHeight());
		
		mLabName.setText("");
		mLabLevel.setText("");
		
		
		// Placeholders: setInfo replaces the record and power, the timer label rewrites the
		// status, and the action value "5" stays.
		mLabStatus.setText("无效");
		mLabRecord.setText("20" + "胜" + "100" + "负");
		mLabPower.setText("320");
		mLabAction.setText("5");
		
		mCHead = mTui.findComponent(TuiEnemyPart.diduimibiao1_ing_wanjiaming);
		
		X6Image img = new X6Image("u6_shachang2ji.png");
		
		mCHead.addChild(img);
		
		// On small screens the image is scaled to fill the head slot exactly; in both cases it is
		// centered.
		if(EngineConstant.isSmall){
			img.setScaleBackBitmap();
			img.setSize(mCHead.getWidth(), mCHead.getHeight());
		}
		img.moveToCenter();
		
		
		mCGlass = mTui.findComponent(TuiEnemyPart.diduimibiao1_mengban);
		
		return mTui;
	}
	
	
	public void setInfo(final FightNotice target){
		mLabName.setText(target.getTargetName());
		mLabLevel.setText("");
		mLabRecord.setText(target.getWinTimes() + "胜" + target.getFailTimes() + "负");
		mLabPower.setText(target.getEnemyPower() < 0 ? "？？" : target.getEnemyPower() + "");//负值显示？？
		
		X6Label lab_status = (X6Label) mTui.findComponent(TuiEnemyPart.diduimibiao1_lab_shijian);
		// Copied into a final local so the timer keeps writing to this row's status label even
		// after a later newUIEnemyPart reassigns mLabStatus.
		final X6Label status = mLabStatus;

		mLabTime = new X6Label("-- : -- : --  ", lab_status.getTextSize()){
			@Override
			public void onLogic() {
				String text = "";
				
				if(target == null){
					text = "--:--:--";
				}else{			
					long now = World.currentTimeMillis();
					// The countdown runs first to notice time + 20000 ms, then to notice time +
					// 90000000 ms; for example a notice at 0 shows 15000 ms left at now 5000 and
					// 89970000 ms left at now 30000, and past both the text stays empty.
					long end = target.getNoticeTime() + 20000L;
					if(now >= end){
						end = target.getNoticeTime() + 90000000L;
					}
					
					if(end > now){
						text = MathTools.formatTimeFromLong(end - now);
					}
				} 
				setText(text);
				
				String statusText = "";
				long now = World.currentTimeMillis();
				long in = target.getNoticeTime() + 20000L;
				long out = target.getNoticeTime() + 90000000L;
				
				// Status is 备战 in the first 20000 ms, 宣战 until 90000000 ms, and 无效 after that; a
				// time exactly equal to out leaves the text empty.
				if(now < in){
					statusText = "备战";
				}else if(now < out){
					statusText = "宣战";
				}else if(now > out){
					statusText = "无效";
				}
				status.setText(statusText + "");
			}			
		};
		
		// The timer becomes a child of the time label, whose own text is cleared so only the
		// countdown shows.
		lab_status.addChild(mLabTime);
		lab_status.setText("");
		mLabTime.setLocation(lab_status, 0, 0, 20);
		mLabTime.setForeground(0xFF000000);
	}
	
}
